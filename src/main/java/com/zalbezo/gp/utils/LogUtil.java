/*
 * Wraps android.util.Log. Each of the five methods logs at its own level under the fixed tag
 * LogVersion, but only while isDebug is true, and nothing in this class sets it to false.
 */
package com.zalbezo.gp.utils;

import android.util.Log;

public class LogUtil
{
	public static final String LogVersion = "EYOULOG_V2.2.2";
	
	private static boolean isDebug = true;

	public static void i(String msg)
	{
		if (isDebug == true)
		{
			Log.i(LogVersion, msg);
		}
	}
	public static void e(String msg)
	{
		if (isDebug == true)
		{
			Log.e(LogVersion, msg);
		}
	}
	public static void v(String msg)
	{
		if (isDebug == true)
		{
			Log.v(LogVersion, msg);
		}
	}
	public static void d(String msg)
	{
		if (isDebug == true)
		{
			Log.d(LogVersion, msg);
		}
	}
	public static void w(String msg)
	{
		if (isDebug == true)
		{
			Log.w(LogVersion, msg);
		}
	}
}
