package tv.huan.player.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;

/**
 * Resource lookups by name (the player finds its resources through ResourcesIds), the network
 * state and bitmap decoding.
 */
public class AppUtil {

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, name, "id");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, name, "layout");
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResIDByName(context, name, "string");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResIDByName(context, name, "drawable");
	}

	public static int getStyleResIdByName(Context context, String name) {
		return getResIDByName(context, name, "style");
	}

	public static int getRawResIDByName(Context context, String name) {
		return getResIDByName(context, name, "raw");
	}

	/** 0 when the app has no resource of that name and type. */
	private static int getResIDByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** Whether a network is connected. */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Decodes the stream into a bitmap and closes it; null when it holds no image. */
	public static Bitmap InputStreamToBitmap(InputStream is) {
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (Exception e) {
			}
		}
	}
}
