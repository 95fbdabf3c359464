/*
 * Builds this device's identity once per process: the MAC from the Wi-Fi service, the device
 * number and model through SqlCommon, and the app's version name, each passed through orEmpty.
 * getInstance caches the first result.
 */
package tv.huan.health.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

import com.tcl.xian.StartandroidService.SqlCommon;

/**
 * This device: its MAC, vendor, device number and model (from the TCL middleware) and the app's
 * version name. Every field is non-null; an unknown value is "".
 */
public class DeviceInfo {
	/**
	 * Built once by getInstance, so later changes on the device are not picked up.
	 */
	private static DeviceInfo instance;

	public String mac = "";
	/** 设备厂商 */
	public String TM = "";
	/** 设备号 */
	public String termUnitNo = "";
	/** 机型 */
	public String termUnitParam = "";
	public String versionName = "";

	private DeviceInfo(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// The manager or its connection info can be absent; mac then keeps its "".
		if (wifi != null && wifi.getConnectionInfo() != null) {
			mac = orEmpty(wifi.getConnectionInfo().getMacAddress());
		}
		ContentResolver resolver = context.getContentResolver();
		SqlCommon common = new SqlCommon();
		termUnitNo = orEmpty(common.getDum(resolver));
		termUnitParam = orEmpty(common.getDeviceModel(resolver));
		// TM is filled only when the middleware gave a device number.
		if (!termUnitNo.equals("")) {
			TM = "TCL";
		}
		try {
			versionName = orEmpty(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized so that two first callers still build one instance; the contexts of later
	 * callers are ignored.
	 */
	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		return instance;
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}
}
