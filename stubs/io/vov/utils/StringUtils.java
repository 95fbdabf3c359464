package io.vov.utils;

import java.util.Locale;

/**
 * Stand-in for the Vitamio library's string helper (Vitamio is not served).
 */
public class StringUtils {

	/** A time in milliseconds as hours, minutes and seconds: 00:01:05. */
	public static String generateTime(long time) {
		long seconds = time / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
