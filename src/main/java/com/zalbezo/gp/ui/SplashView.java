package com.zalbezo.gp.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ms.msxj.R;

public class SplashView {

	private static final long SHOW_MILLIS = 2000;

	/** Lays the splash picture for a portrait or a landscape screen over the activity, for about two seconds. */
	public static void show(Activity activity, boolean isPortrait) {
		final ImageView splash = new ImageView(activity);
		splash.setImageResource(isPortrait ? R.drawable.splash_portrait : R.drawable.splash_landscape);
		splash.setScaleType(ImageView.ScaleType.FIT_XY);
		activity.addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				((ViewGroup) splash.getParent()).removeView(splash);
			}
		}, SHOW_MILLIS);
	}
}
