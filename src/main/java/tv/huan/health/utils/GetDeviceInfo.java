package tv.huan.health.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import com.tcl.xian.StartandroidService.SqlCommon;

import java.util.HashMap;

/**
 * The device values of GetDeviceMac plus the user's authentication from the TCL middleware:
 * didtoken, huanid and token.
 */
public class GetDeviceInfo {
	private static final String TAG = "GetDeviceInfo";

	public static HashMap<String, String> GetAuthInfoMap(Context context, boolean debug) {
		HashMap<String, String> map = GetDeviceMac.getDeviceMap(context, false);
		ContentResolver resolver = context.getContentResolver();
		SqlCommon common = new SqlCommon();
		map.put("didtoken", common.getDidtoken(resolver));
		map.put("huanid", common.getHuanid(resolver));
		map.put("token", common.getToken(resolver));
		if (debug) {
			Log.d(TAG, "auth map = " + map);
		}
		return map;
	}
}
