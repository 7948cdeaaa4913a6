/*
 * The game's start, as an example: Android starts the launcher activity, the game's
 * scripts sign in and ask for the currency and the service switches, and this prints
 * what the engine stand-in received. Run it alone: mvn -q -B test -Dtest=GameExample
 */
package com.obmelor.fswy;

import android.provider.Settings;

import com.ms.msxj.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() {
		UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
		game.OnShowLoginView();
		game.GetCurrencyType();
		game.startEyouService("{\"serverId\":\"1\",\"roleId\":\"1001\"}");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			System.out.println(item.msg);
		}
	}
}
