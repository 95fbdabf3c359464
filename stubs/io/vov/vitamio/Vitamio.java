package io.vov.vitamio;

import android.content.Context;

/**
 * Stand-in for the Vitamio player library, which no registry serves: playback is handed on
 * to android.media.MediaPlayer, so there are no native libraries to unpack here and
 * initialising only records that it was asked for.
 */
public class Vitamio {
	private static boolean initialized;

	public static boolean initialize(Context context) {
		initialized = true;
		return true;
	}

	public static boolean isInitialized(Context context) {
		return initialized;
	}
}
