/*
 * Offers HTTP helpers: three POST variants built on HttpConnBase.POST and two GET variants with
 * their own connections. httppostBackReader sends the JSON as the single form field "jsonstr" and
 * returns an unread Reader. httppost form-encodes a parameter map, and reportHttpPost sends a raw
 * JSON body; both return the whole text. The POST variants rethrow SocketTimeoutException and
 * return null on any other failure. getContent lets its exceptions propagate, while
 * getContentByURL swallows them and returns what it read.
 */
package tv.huan.health.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import tv.huan.healthad.utils.Logger;

public class HttpConn extends HttpConnBase {
	private final static String TAG = HttpConn.class.getSimpleName();

	// 添加执行查找的方法
	public synchronized Reader httppostBackReader(String url,
			String requeststr) throws SocketTimeoutException {
		// Start time, used only for the load-time log.
		long t = System.currentTimeMillis();
		Logger.e(TAG, "httppostBackReader requestsrt=\n" + requeststr);
		HttpPost httpRequest = new HttpPost(url);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("jsonstr", requeststr);
		List<NameValuePair> np = new ArrayList<NameValuePair>();
		for (HashMap.Entry<String, String> entry : params.entrySet()) {
			np.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			// Form-encodes in UTF-8, so a request of {"a":1} is sent as jsonstr=%7B%22a%22%3A1%7D.
			HttpEntity he = new UrlEncodedFormEntity(np, ENCODING);
			httpRequest.setEntity(he);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		}
		BufferedReader responseReader = null;
		try {
			// POST has already read the whole body into memory and closed the connection; null
			// here means the status was not 200.
			InputStream in = POST(httpRequest);
			if (in == null) {
				Logger.e(TAG,
						"httppostBackReader HttpConn respone xml InputStream is null ");
				return null;
			}
			// The reader is returned open and unread; the caller owns it and should close it.
			responseReader = new BufferedReader(new InputStreamReader(in,
					ENCODING));

			if (responseReader == null) {
				Logger.e(TAG,
						"httppostBackReader HttpConn respone xml responseReader is null ");
				return null;
			}
			Logger.e(
					TAG,
					"%%%%%%%%%%%%%%%%%%% in load net time = "
							+ (System.currentTimeMillis() - t));
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			responseReader = null;
		}

		return responseReader;
	}

	// 添加执行查找的方法
	public synchronized StringBuffer httppost(String url,
			HashMap<String, String> params) throws SocketTimeoutException {
		long t = System.currentTimeMillis();

		HttpPost httpRequest = new HttpPost(url);
		List<NameValuePair> np = new ArrayList<NameValuePair>();
		// Each map entry becomes one form field; HashMap gives no order for the fields.
		for (HashMap.Entry<String, String> entry : params.entrySet()) {
			np.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		try {
			HttpEntity he = new UrlEncodedFormEntity(np, ENCODING);
			httpRequest.setEntity(he);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return null;
		}
		StringBuffer sb = new StringBuffer();
		InputStream in = null;
		BufferedReader responseReader = null;
		try {
			in = POST(httpRequest);
			if (in == null) {
				Logger.e(TAG, " HttpConn respone xml InputStream is null ");
				return null;
			}
			responseReader = new BufferedReader(new InputStreamReader(in,
					ENCODING));
			if (responseReader == null) {
				Logger.e(TAG, " HttpConn respone xml responseReader is null ");
				return null;
			}
			String input = null;

			// readLine strips line endings and each line gets "\n", so "a\r\nb" comes back as
			// "a\nb\n".
			while ((input = responseReader.readLine()) != null)
				sb.append(input).append("\n");

			Logger.e(TAG, "%%%%%%%%%%%%%%%%%%% in load net time = "
					+ (System.currentTimeMillis() - t));
			return sb;

		} catch (SocketTimeoutException e) {
			throw e;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every exit, including the early null return and the success return.
			try {
				if (in != null)
					in.close();
				if (responseReader != null)
					responseReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reached only after a non-timeout exception has been printed.
		return null;
	}

	// 上传信息到服务器
	public String reportHttpPost(String url, String report)
			throws ClientProtocolException, IOException,
			SocketTimeoutException {
		HttpPost httpRequest = null;

		httpRequest = new HttpPost(url);
		// The body is the JSON text itself, not a form field, and the header declares it as UTF-8
		// JSON.
		httpRequest.setHeader("Content-Type", "application/json;charset=UTF-8");
		StringEntity reportStrEntity = new StringEntity(report, "UTF-8");
		httpRequest.setEntity(reportStrEntity);
		/* 发出HTTP request */
		InputStream in = null;
		StringBuffer sb = new StringBuffer();
		BufferedReader responseReader = null;
		String input = null;
		try {
			in = POST(httpRequest);
			if (in == null) {
				Logger.e(TAG, " see the phone server no response result ");
				return null;
			}
			responseReader = new BufferedReader(new InputStreamReader(in,
					ENCODING));
			if (responseReader == null) {
				Logger.e(TAG, " see the phone server response data is null; ");
				return null;
			}
			while ((input = responseReader.readLine()) != null)
				sb.append(input).append("\n");
			Logger.e(TAG, "see the phone ==" + sb.toString());
			return sb.toString();
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
				if (responseReader != null)
					responseReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	//使用通过URL地址的方式进行数据的获取
	public synchronized String getContent(String url) throws Exception {  
        // A new client per call, with tighter timeouts than POST's: 3000 ms to connect and 5000 ms
        // to wait for data.
        HttpClient client = new  DefaultHttpClient();  
        
         HttpParams httpParameters = client.getParams();
        // Set the timeout in milliseconds until a connection is established.
         int timeoutConnection = 3000;
         HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
         // Set the default socket timeout (SO_TIMEOUT) // in milliseconds which is the timeout for waiting for data.
         int timeoutSocket = 5000;
         HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
         
        try {
            HttpGet get = new  HttpGet(new URI(url));  
            HttpResponse responce = client.execute(get);           
            HttpEntity entity = responce.getEntity();    
            StringBuilder sb = new  StringBuilder();   
            // A response with no entity gives an empty string rather than null.
            if (entity != null){  
                BufferedReader reader = new  BufferedReader(new InputStreamReader(entity.getContent(),  
                        "UTF-8"), 8192 );   
                try {
                    String line = null;   
                    while ((line = reader.readLine()) != null){  
                        sb.append(line + "\n" );   
                    }    
                } finally {
                    reader.close();                
                }
            }   
            return sb.toString();    
        } finally {
            // Shuts down the client whether the read succeeds or throws, releasing its connection.
            client.getConnectionManager().shutdown();
        }
    }
	
	 /**
	  * Uses a plain URLConnection with no timeouts set, and decodes with the platform's default
	  * charset rather than UTF-8.
	  */
	 public synchronized String getContentByURL(String url){
		 String result = "";
		 BufferedReader in = null;
		 try {
			URL realUrl = new URL(url);
			URLConnection conn = realUrl.openConnection();
			conn.connect();
			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// Each line is preceded by "\n", so lines "a" and "b" give "\na\nb". On an error
				// the text read so far is returned, or "" if nothing was read.
				result += "\n" + line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	 }
}
