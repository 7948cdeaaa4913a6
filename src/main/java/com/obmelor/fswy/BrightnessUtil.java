package com.obmelor.fswy;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public class BrightnessUtil {

	/** The player's system brightness, 0 to 255. */
	public static int getScreenBrightness(Activity activity) {
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 150);
	}

	/** Sets a brightness of 0 to 255 on the activity's own window. */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.screenBrightness = brightness / 255f;
		activity.getWindow().setAttributes(params);
	}
}
