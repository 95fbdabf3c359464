package com.lorvirel.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.lorvirel.domain.SkinBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's helpers: resources looked up by name in the app's package, skin images read from
 * the assets folder of a skin, and the favourite callback the host app registers.
 */
public class Utils {
	/** The assets folders of the skins. */
	private static final String[] SKINS = { "skin-default", "skin-orange", "skin-green" };

	private static final Map<String, Bitmap> cacheBitmaps = new HashMap<String, Bitmap>();
	private static OnFavoriteCallBack favoriteCallBack;

	private static int getResIdByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResIdByName(context, name, "id");
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIdByName(context, name, "layout");
	}

	public static int getStyleResIdByName(Context context, String name) {
		return getResIdByName(context, name, "style");
	}

	public static int getAnimResIdByName(Context context, String name) {
		return getResIdByName(context, name, "anim");
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResIdByName(context, name, "string");
	}

	/**
	 * The image fileName in the assets folder skin (the assets root when skin is null), or null
	 * when there is no such image. Images are kept until clearCacheDrawables.
	 */
	public static Drawable getDrawableFromAssert(Resources res, String fileName, String skin) {
		String path = skin == null ? fileName : skin + "/" + fileName;
		Bitmap bitmap;
		synchronized (cacheBitmaps) {
			bitmap = cacheBitmaps.get(path);
			if (bitmap == null) {
				try {
					InputStream in = res.getAssets().open(path);
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					Log.w("player", "no skin image " + path);
					return null;
				}
				cacheBitmaps.put(path, bitmap);
			}
		}
		return new BitmapDrawable(res, bitmap);
	}

	public static void clearCacheDrawables() {
		synchronized (cacheBitmaps) {
			cacheBitmaps.clear();
		}
	}

	/** The skins, named later by the player. */
	public static List<SkinBean> getSkinList() {
		List<SkinBean> list = new ArrayList<SkinBean>();
		for (String skin : SKINS) {
			list.add(new SkinBean(skin));
		}
		return list;
	}

	public static void inintFavoriteCallBack(OnFavoriteCallBack callBack) {
		favoriteCallBack = callBack;
	}

	public static OnFavoriteCallBack getOnCollectListener() {
		return favoriteCallBack;
	}

	/** Whether text holds a Chinese character. */
	public static boolean isIncludeChanse(String text) {
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\u4e00' && c <= '\u9fa5') {
				return true;
			}
		}
		return false;
	}

	public static void printLog(String tag, String msg) {
		Log.i(tag, msg);
	}
}
