/*
 * Sends a prepared HttpPost through its own short-lived client and hands back the body only for a
 * 200 status. The whole body is copied into memory, so the client can be shut down before the
 * caller reads it. Any other status yields null, and exceptions, timeouts among them, reach the
 * caller.
 */
package tv.huan.health.net;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import tv.huan.healthad.utils.Logger;

public class HttpConnBase {

	public static final String TAG = HttpConnBase.class.getSimpleName();
	/**
	 * Both timeouts are in milliseconds: 10 s to connect and 20 s to wait for data.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int SOCKET_TIMEOUT = 20000;
	/**
	 * Used by HttpConn both to form-encode requests and to decode responses.
	 */
	protected static final String ENCODING = "UTF-8";

	// 添加执行查找的方法
	public InputStream POST(HttpPost httpRequest) throws ClientProtocolException,
			IOException , SocketTimeoutException {
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, SOCKET_TIMEOUT);
		/* HttpClient对象请求发送和接收Http request/response */
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			/* 请求HttpClient，取得HttpResponse */
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			/* 请求成功 */
			Logger.e(TAG, " code =" + httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				/* 取得相应字符串 */
				// Read whole, so the client can be shut down below.
				return new ByteArrayInputStream(EntityUtils.toByteArray(httpResponse.getEntity()));
			} else {
				// The body of a non-200 reply is discarded; the shutdown below releases the
				// connection.
				return null;
			}
		} finally {
			// Each call has its own client: shutting it down closes its connection, read or not.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
