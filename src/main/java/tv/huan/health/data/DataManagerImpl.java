/*
 * Sends an update request through the inherited request helper and turns the JSON reply into an
 * UpdateWrapRes with Gson. A socket timeout is passed on to the caller. An empty reply or any
 * parse failure yields null, so callers must treat null as no update information.
 */
package tv.huan.health.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import tv.huan.health.net.BaseImpl;
import tv.huan.health.update.bean.UpdateWrapReq;
import tv.huan.health.update.bean.UpdateWrapRes;
import tv.huan.healthad.utils.Logger;

/**
 * 网络请求的具体实现类
 *
 */
public class DataManagerImpl extends BaseImpl implements DataManager {

	/** tag of this java file */
	public static final String tag = DataManagerImpl.class.getSimpleName();

	/**
	 * Sets the inherited gson field that the parsing step reads; it must exist before any request
	 * is made.
	 */
	public DataManagerImpl() {
		gson = new Gson();
	}

	private UpdateWrapRes baseAppStoreUpgradeData(UpdateWrapReq msg) throws SocketTimeoutException {
		UpdateWrapRes dataBean = null;
		String response = null;
		try {
			response = sendAppStoreUpgradeRequest(msg);
			Logger.e(tag, "see the phone response=" + response);
		} catch (SocketTimeoutException e) {
			throw e;
		}

		// A missing or empty reply is returned as null without being parsed.
		if (response == null || response.length() == 0) {
			return dataBean;
		}

		Type upgradeResponseType = new TypeToken<UpdateWrapRes>() {
		}.getType();
		try {
			dataBean = gson.fromJson(response, upgradeResponseType);
		} catch (IllegalStateException e) {
			Log.e(tag, "IllegalStateException :");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(tag, "Exception :");
			e.printStackTrace();
			dataBean = null;
		}
		return dataBean;
	}

	@Override
	public UpdateWrapRes getUpdateByAppStore(UpdateWrapReq msg) throws SocketTimeoutException {
		return baseAppStoreUpgradeData(msg);
	}

}
