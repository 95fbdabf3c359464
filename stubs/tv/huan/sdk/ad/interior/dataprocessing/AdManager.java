package tv.huan.sdk.ad.interior.dataprocessing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import tv.huan.sdk.ad.interior.javabean.AdType;

/**
 * Stand-in for the ad SDK's manager (the SDK and its ad service are not served): no ad plays, so
 * an ad asked for ends at once and its completion callback runs on the main thread, where the
 * caller goes on to load its video.
 */
public class AdManager {

	public interface OnVideoCompletionListener {
		void onCompletion();
	}

	public static void init(Context context, String appKey, String channel) {
	}

	public AdManager(AdType type, Context context) {
	}

	public void setOnVideoCompletionListener(final OnVideoCompletionListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCompletion();
			}
		});
	}
}
