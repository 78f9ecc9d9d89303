/*
 * Writes debug and error messages under the tag LogUtil with a fixed prefix, only while the static
 * enabled flag is true.
 */
package com.tools.wifi.analyse.util;

import android.util.Log;

public class LogUtil {

	public static boolean enabled = true;

	public static void debug(String msg) {
		if (enabled) {
			Log.d("LogUtil", "Log---------------->" + msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e("LogUtil", "Log---------------->" + msg);
		}
	}
}
