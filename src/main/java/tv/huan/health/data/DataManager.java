/*
 * Declares the app-store update request; a socket timeout reaches the caller as a checked
 * exception.
 */
package tv.huan.health.data;

import java.net.SocketTimeoutException;

import tv.huan.health.update.bean.UpdateWrapReq;
import tv.huan.health.update.bean.UpdateWrapRes;

/**
 * 网络请求接口类
 *
 */
public interface DataManager {

	UpdateWrapRes getUpdateByAppStore(UpdateWrapReq msg) throws SocketTimeoutException;
	
}
