package tv.huan.health.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * The device values every content request carries, keyed by the names the request templates
 * (src/main/resources/tv/huan/health/xmlreq) use: mac, dnum, devmodel, clientType, version.
 */
public class GetDeviceMac {
	private static final String TAG = "GetDeviceMac";

	public static HashMap<String, String> getDeviceMap(Context context, boolean debug) {
		DeviceInfo info = DeviceInfo.getInstance(context);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mac", info.mac);
		map.put("dnum", info.termUnitNo);
		map.put("devmodel", info.termUnitParam);
		map.put("clientType", ConstantsForClientType.CLIENTTYPE_DEFAULT);
		map.put("version", info.versionName);
		if (debug) {
			Log.d(TAG, "device map = " + map);
		}
		return map;
	}
}
