/*
 * Declares the three ad-interaction requests. The shown implementation returns the parsed reply or
 * null, and lets a socket timeout propagate.
 */
package tv.huan.healthad.data;

import java.net.SocketTimeoutException;

public interface AdDataManager {


	public AdDataBean GetActContent(String channelCode,String channelName) throws SocketTimeoutException;

	public AdDataBean SubmitSupport(String interactionId, String channelName,String channelCode,String type) throws SocketTimeoutException;

	public AdDataBean SubmitResults(String interactionId, String channelName,String channelCode,String type, String title,String optionId) throws SocketTimeoutException;

}
