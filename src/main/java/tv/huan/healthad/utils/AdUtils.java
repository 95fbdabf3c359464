/*
 * Static helpers: a tips on/off flag kept in shared preferences, lazily built Universal Image
 * Loader objects, and a check of whether the current time lies between two timestamps. The
 * preferences, the default display options, the loader configuration and the loader are each
 * created on first use and reused afterwards, so a Context passed on later calls has no effect on
 * them.
 */
package tv.huan.healthad.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.text.SimpleDateFormat;
import java.util.Date;

import tv.huan.health.R;

/**
 * 通用使用方法类
 * 
 * 
 */
public class AdUtils {
	/**
	 * Cached on the first call to any of the three tips methods and reused by the others.
	 */
	private static SharedPreferences preferences;
	public static final String TAG = "Utils";
	private static DisplayImageOptions options;
	private static ImageLoaderConfiguration config;
	private static ImageLoader mImageLoader;
	private static DisplayImageOptions Defineoptions;

	public static void openTips(Context mContext) {
		if (preferences == null)
			preferences = mContext.getSharedPreferences("tipsStaus",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("staus", AdConstants.OPEN);
		// commit writes synchronously, so a readTipsCanPop call right after this sees the new
		// value.
		editor.commit();
		Logger.i(TAG, "see =====================>" + "openTips");
	}

	public static void closeTips(Context mContext) {
		if (preferences == null)
			preferences = mContext.getSharedPreferences("tipsStaus",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("staus", AdConstants.CLOSE);
		editor.commit();
		Logger.i(TAG, "see =====================>" + "closeTips");
	}

	public static boolean readTipsCanPop(Context mContext) {
		if (preferences == null)
			preferences = mContext.getSharedPreferences("tipsStaus",
					Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
		// Anything other than the stored string OPEN, including no value yet, reads as closed.
		return preferences.getString("staus", AdConstants.CLOSE).equals(
				AdConstants.OPEN);
	}

	/**
	 * 获取ImageLoder所需要的配置
	 * 
	 * @param context
	 */
	public static DisplayImageOptions getImageOptions(Context context) {

		// Built once and reused; the context argument is not used here.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.loadingimg)
					.showImageForEmptyUri(R.drawable.loadingimg)
					.showImageOnFail(R.drawable.loadingimg).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return options;
	}
	/**
	 * 获取已初始化的ImageLoader
	 * 
	 * @param mContext
	 */
	public static ImageLoader getImageLoader(Context mContext) {

		if (mImageLoader == null) {
			mImageLoader = ImageLoader.getInstance();
			// ImageLoader is a singleton; init runs once here with the cached configuration, and
			// later calls return the same instance.
			mImageLoader.init(getImageConfig(mContext));
		}
		return mImageLoader;
	}

	/**
	 * 获取ImageLoder所需要的配置
	 * 
	 * @param mContext
	 */
	public static ImageLoaderConfiguration getImageConfig(Context mContext) {

		if (config == null) {
			config = new ImageLoaderConfiguration.Builder(mContext)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		}
		return config;
	}

	public static DisplayImageOptions getImageOptions(int resId) {
		// Unlike the other getters, this builds new options on every call and overwrites
		// Defineoptions.
		Defineoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(resId).showImageForEmptyUri(resId)
				.showImageOnFail(resId).cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		return Defineoptions;
	}

	/**
	 * Returns true when the current time, cut to whole seconds, lies between fstrTime and
	 * fstrTime2 inclusive. For example, a start one hour ago and an end one hour ahead give l
	 * below zero and l2 above zero, so the result is true.
	 */
	public static boolean DateCompare(String fstrTime, String fstrTime2)
			throws Exception {
		// Both strings must match this pattern; otherwise parse throws, and the exception reaches
		// the caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date last = sdf.parse(fstrTime);
		Date end = sdf.parse(fstrTime2);
		Date now = new Date(System.currentTimeMillis());
		Logger.d(TAG, "last===" + last + "==" + end + "==" + now + "=="
				+ last.getTime() + "==" + end.getTime() + "==" + now.getTime());
		String format = sdf.format(now);
		// Formatting and reparsing drops the milliseconds, so an end equal to the current second
		// still counts as inside the range.
		Date now2 = sdf.parse(format);
		long l = now2.getTime() - end.getTime();
		long l2 = now2.getTime() - last.getTime();
			return l <= 0 && l2 >= 0;
	}
}
