/*
 * Stand-in for the Unity engine's player view: the engine is not rebuilt here.
 * It holds only the members that the game's activity calls and writes each call,
 * and each message meant for the game's scripts, to the log under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	private static final String TAG = "Unity";

	public UnityPlayer(Context context) {
		super(context);
	}

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i(TAG, gameObject + "." + method + ": " + arg);
	}

	public Bundle getSettings() {
		return new Bundle();
	}

	public void configurationChanged(Configuration config) {
		Log.i(TAG, "configurationChanged: " + config);
	}

	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent: " + event);
		return true;
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged: " + hasFocus);
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}
}
