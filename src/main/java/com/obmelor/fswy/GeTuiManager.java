package com.obmelor.fswy;

import android.content.Context;

import com.igexin.sdk.PushManager;

public class GeTuiManager {

	private static final GeTuiManager instance = new GeTuiManager();

	public static GeTuiManager GetInstance() {
		return instance;
	}

	/** Registers this install with the push service. */
	public void initialize(Context context) {
		PushManager.getInstance().initialize(context);
	}

	/** The client id that the push service gave this install, null before. */
	public String getClientid(Context context) {
		return PushManager.getInstance().getClientid(context);
	}
}
