/*
 * Records user behaviour events (app start and exit, entering and leaving a section, detail
 * actions and errors) and hands each one to an external collecting service through an explicit
 * service Intent. The constructor reads device identity, screen size and version data once into
 * static fields, and startService attaches them to every event along with the payload and a
 * priority. The static open flag links the calls: startApp sets it and endApp clears it. Section
 * and detail events are dropped while it is false, so startApp must run first for them to be sent.
 */
package tv.huan.health.userbehavior;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import tv.huan.health.utils.AppUtil;
import tv.huan.health.utils.Constants;
import tv.huan.health.utils.ConstantsForClientType;
import tv.huan.health.utils.DeviceInfo;
import tv.huan.healthad.utils.Logger;

public class UserBehaviorManager {
	/**
	 * Static and shared by all instances; each constructor call replaces it, so the latest context
	 * is the one used for screen metrics, network checks and starting the service.
	 */
	private static Context mContext;

	private static UserBehaviorManager userBehaviorManager;
	private static DeviceInfo mDeviceInfo;

	private static String pixels;
	private static String devModel = "";
	private static String devNum;
	private static String source;
	private static String ver = "1.0.25";
	private static String huanID = "";
	private static String sversion;
	private static String devMac;
	private final String TAG = "UserBehaviorManager";
	private static final String appName = "health";

	private static boolean open = false;

	/**
	 * The constructor is public and writes the shared static fields, so building a second instance
	 * outside getInstance overwrites the values the singleton uses.
	 */
	public UserBehaviorManager(Context ctx) {
		mContext = ctx;
		mDeviceInfo = DeviceInfo.getInstance(mContext);
		pixels = getPixels();
		devMac = mDeviceInfo.mac;
		if (devMac == null || devMac.equals("")) {
			// A missing MAC is replaced by a fixed placeholder so that every payload still fills
			// its device slot.
			devMac = "000000";
		}
		source = mDeviceInfo.TM;
		devNum = mDeviceInfo.termUnitNo;
		devModel = mDeviceInfo.termUnitParam;
		sversion = mDeviceInfo.versionName;
	}
	/**
	 * 单例
	 * 
	 * @param context
	 * @return
	 */
	public static UserBehaviorManager getInstance(Context context) {
		if (userBehaviorManager == null) {
			userBehaviorManager = new UserBehaviorManager(context);
		}
		return userBehaviorManager;
	}

	/**
	 *  软件启动埋点
	 */
	public void startApp() {
		Logger.d(TAG, "looking test see the startApp");
		open = true;
		// Each payload is the event constant followed by comma-separated fields in braces. The
		// start event puts the time in the first time slot and a blank in the second, and endApp
		// does the reverse. Priority 0 marks start, errors use 2 and all other events use 1.
		String data = Constants.SOFTWARESTATUS + ",{" + devMac + ","
				+ AppUtil.getCurrentTime() + "," + " " + "}";
		startService(data, 0);
	}

	/**
	 * 软件退出埋点
	 */
	public void endApp() {
		Logger.d(TAG, "looking test see the endApp");
		open = false;
		String data = Constants.SOFTWARESTATUS + ",{" + devMac + "," +

		" " + "," + AppUtil.getCurrentTime() + "}";
		startService(data, 1);
	}

	/**
	 * 离开当前栏目
	 * 
	 * @param assortment
	 */
	public void leaveContentBehavior(String assortment) {
		if (open) {
			Logger.d(TAG, "looking test see the leaveContentBehavior==" + assortment);
			String data = Constants.ASSORTMENTSTATUS + ",{" + devMac + ","
					+ assortment + "," + " " + "," + AppUtil.getCurrentTime()
					+ "}";
			startService(data, 1);
		}
	}
	/**
	 * 进入当前栏目
	 * 
	 * @param assortment栏目
	 */
	public void enterContentBehavior(String assortment) {
		if (open) {
			Logger.d(TAG, "looking test see the enterContentBehavior==" + assortment);
			// Same layout as leaveContentBehavior with the time and blank swapped: entering fills
			// the first time slot, leaving fills the second.
			String data = Constants.ASSORTMENTSTATUS + ",{" + devMac + ","
					+ assortment + "," + AppUtil.getCurrentTime() + "," + " "
					+ "}";
			startService(data, 1);
		}
	}
	/**
	 * 详情行为
	 * 
	 * @param mAssortment
	 *            栏目
	 * @param mPartition
	 *            分区
	 * @param mProgramName
	 *            节目名称
	 * @param mProgramID
	 *            节目id
	 * @param mState
	 *            状态
	 * @param mBehavior
	 *            行为
	 */
	public void detailBehavior(String mAssortment, String mPartition,
			String mProgramName, String mProgramID, String mState,
			String mBehavior) {
		if (open) {
			Logger.d(TAG, "looking test see the detailBehavior==" + mAssortment
					+ "===" + mPartition + "===" + mProgramName + "=="
					+ mProgramID + "==" + mState + "==" + mBehavior);
			String data = Constants.DETAIL + ",{" + devMac + "," + mAssortment
					+ "," + mPartition + "," + mProgramName + ","
					+ mProgramID + "," + mState + "," + mBehavior + ","
					+ AppUtil.getCurrentTime() + "}";
			startService(data, 1);
		}
	}
	/**
	 * 错误信息
	 * 
	 * @param mError
	 *            具体错误信息
	 */
	public void error(String mError) {
		if (mError != null && mError.endsWith("")) {

			Logger.d(TAG, "looking test see the error==" + mError);
			String data = Constants.ERRMSG + ",{" + mError + "," + AppUtil.getCurrentTime()
					+ "}";
			startService(data, 2);
		}
	}
	/**
	 * 获得分辨率
	 * 
	 * @return
	 */
	public String getPixels() {
		String pixels = "";
		try {
			// Width and height come back as float, so a 1920 by 1080 screen gives 1920.0*1080.0.
			// If either call throws, for example because the context is not an Activity, the catch
			// leaves pixels as the empty string.
			pixels = displayInforW(mContext) + "*" + displayInforH(mContext);
		} catch (Exception e) {
			e.toString();
			e.printStackTrace();
		}
		return pixels;
	}
	/**
	 * 屏幕宽度
	 * 
	 * @param contexts
	 * @return
	 */
	public float displayInforW(Context contexts) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) contexts).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.widthPixels;
	}
	/**
	 * 屏幕高度
	 * 
	 * @param contexts
	 * @return
	 */
	public float displayInforH(Context contexts) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) contexts).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return dm.heightPixels;
	}
	public void startService(String data, int priority) {
		Intent intent = new Intent();
		// Empty device values fall back to Build fields, and the fallback is written into the
		// static fields, so it also applies to all later events.
		if (source.equals("")) {
			source = Build.BRAND;
		}
		if (devModel.equals("")) {
			devModel = Build.MODEL;
		}
		if (devNum.equals("")) {
			devNum = Build.ID;
		}
		Logger.d(TAG, "see the ==" + source);
		intent.putExtra("source", source);
		intent.putExtra("software", appName);
		intent.putExtra("deviceid", devNum);
		intent.putExtra("clienttype", devModel);
		intent.putExtra("mac", devMac);
		intent.putExtra("ver", ver);
		intent.putExtra("sversion", sversion);
		intent.putExtra("hversion", Build.VERSION.RELEASE);
		intent.putExtra("huanid", huanID);
		intent.putExtra("os", "android");
		intent.putExtra("resolution", pixels);
		intent.putExtra("entitytype", "1");// 终端类型1代表设备,2代表用户
		// 联网方式
		if (isWifiActive(mContext)) {
			intent.putExtra("netstats", "wifi");
		} else {
			intent.putExtra("netstats", "有线");
		}
		intent.putExtra("priority", priority);
		intent.putExtra("manufacturer", Build.MANUFACTURER);// 终端模块
		String channel;
		// A non-empty client type constant takes precedence; otherwise the device model, which may
		// have been replaced above by Build.MODEL, is sent as the channel.
		if (!ConstantsForClientType.CLIENTTYPE_DEFAULT.equals("")) {
			channel = ConstantsForClientType.CLIENTTYPE_DEFAULT;
		} else {
			channel = devModel;
		}
		Log.d(TAG, "looking test see the channel==" + channel);
		intent.putExtra("channel", channel);
		// The action name ends with appName, so the receiving service must register this exact
		// action. The collecting app is named, since a service intent must be explicit.
		intent.setAction("com.privonex.usractionmanager.UsrActionService_" + appName);
		intent.setPackage("com.privonex.usractionmanager");
		intent.putExtra("data", data);
		mContext.startService(intent);
	}
	public boolean isWifiActive(Context icontext) {
		Context context = icontext.getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// Returns true at the first network whose type name is WIFI and that is connected; a
			// missing ConnectivityManager or network list yields false.
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// the constant first: Robolectric's network infos have no type name
					if ("WIFI".equals(info[i].getTypeName())
							&& info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

}
