package io.vov.utils;

/**
 * Stand-in for the Vitamio library's log helper (Vitamio is not served): hands the
 * messages on to android.util.Log.
 */
public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
