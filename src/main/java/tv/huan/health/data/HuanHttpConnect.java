/*
 * Posts a request XML string to a URL over HTTP and hands the reply to an XmlMsgFactory for
 * parsing. SendHttpRequest opens the connection and writes the body as UTF-8. It reads the whole
 * response into the factory's mXMLRspContent field and then calls ParsingXmlMsg on that same
 * factory. The factory is both input and output, so callers read the parsed results from it after
 * a true return.
 */
package tv.huan.health.data;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import tv.huan.health.utils.AppUtil;

/** 类或接口注释
 * @类名    	: HuanHttpConnect
 * @功能描述     	：Http请求、接收响应信息
 */



public class HuanHttpConnect {
	private String TAG = "HuanHttpConnect";

	//网络超时时间（毫秒）
	private static int NET_TIMEOUT_TICK = 10000;

	public HuanHttpConnect(){
	}

	/**
	 * Returns true only when a response body was read and ParsingXmlMsg returns true. A malformed
	 * URL, an I/O failure while connecting, writing or reading, or a failed parse all give false.
	 * Both timeouts use NET_TIMEOUT_TICK, so a server that does not answer makes the call fail
	 * after about 10 seconds instead of blocking.
	 */
	public boolean SendHttpRequest(String url,String requestXml,XmlMsgFactory xmlMsgFactory){
		Log.d(TAG,"SendHttpRequest() enter...");
		Log.e(TAG,"SendHttpRequest(),request xml = "+requestXml);
		OutputStreamWriter out = null;
		URL  											inputUrl = null;
		HttpURLConnection 	uc = null;
		//响应解析失败时，关闭输出流后记录日志
		boolean parseFailed = false;
		try
		{

			inputUrl = new URL(url);
			//打开网络连接
			uc = (HttpURLConnection)inputUrl.openConnection();
			// setDoOutput must be set before connect(), or getOutputStream below cannot send the
			// request body.
			uc.setDoOutput(true);
			uc.setDoInput(true);
			uc.setUseCaches(false);
			uc.setRequestProperty("Content-type", "text/html");
			uc.setRequestProperty("Charset", "UTF-8");
			uc.setRequestMethod("POST");
			uc.setConnectTimeout(NET_TIMEOUT_TICK); //10s超时
			uc.setReadTimeout(NET_TIMEOUT_TICK);
			uc.connect();
			//写入请求xml
			out = new OutputStreamWriter(uc.getOutputStream(), "utf-8");
			out.write(requestXml);
			out.flush();

			//把读到的字符串转换为String
			xmlMsgFactory.mXMLRspContent = AppUtil.convertStreamToString(uc.getInputStream());
			Log.e(TAG,"SendHttpRequest(),response xml = "+xmlMsgFactory.mXMLRspContent);
			if((null != xmlMsgFactory.mXMLRspContent)&&(xmlMsgFactory.ParsingXmlMsg() == true)){
				return true;
			}
			else{
				parseFailed = true;
				return false;
			}
		}
		catch (MalformedURLException e)
		{
			Log.d(TAG,"SendHttpRequest() MalformedURLException...");
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.d(TAG,"SendHttpRequest() IOException...");
			return false;
		}
		finally
		{
			// This close runs on every exit path; if close itself throws, the method returns false
			// whatever the try block returned.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Log.d(TAG,"SendHttpRequest() finally IOException...");
				return false;
			}
			if (parseFailed) {
				Log.d(TAG, "cgf FileDownload done");
			}
		}
	}
}
