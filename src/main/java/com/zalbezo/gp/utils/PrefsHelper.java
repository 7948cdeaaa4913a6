/*
 * Reads and writes one private preferences file, storing each value under the type it has at run
 * time.
 */
package com.zalbezo.gp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static final String PREFS_NAME = "zalbezo_gp";

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// Anything else, including a String or null, is stored as text; null becomes the
			// string "null".
			editor.putString(key, String.valueOf(value));
		}
		// apply writes to disk in the background, but later reads in this process already see the
		// value.
		editor.apply();
	}

	/** The stored value, of the type it was stored with, else the default. */
	public static Object get(Context context, String key, Object defaultValue) {
		Object value = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll().get(key);
		return value != null ? value : defaultValue;
	}
}
