/*
 * Fetches application version information from a server. getAppInfoDetail loads the request body
 * AppVersion.xml from the class resources under XML_FILE_SRC and flattens it into a string. It
 * then POSTs that string to NET_REQUEST_RUL and parses the XML reply into an AppInfo with a newly
 * initialised AppInfoSaxParserFactory. Network errors and parse failures both give null. The call
 * does blocking network I/O, so it must run off the Android main thread.
 */
package tv.huan.health.update;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import tv.huan.health.bean.AppInfo;

public class AppInfoNetDataManager 
{
	private Context mContext;
	//request xml resource path.
	private String XML_FILE_SRC = "/tv/huan/health/xmlreq";
	
	private String NET_REQUEST_RUL = "http://cloud.example/CloudService/health";
	
	public AppInfoNetDataManager(Context mContext)
	{
		this.mContext = mContext;
	}
	
	private InputStream getReqXmlStreamByFielName(String xmlFileName){
		// The path is resolved against the classpath as an absolute path, e.g.
		// /tv/huan/health/xmlreq/AppVersion.xml; a missing resource yields null.
		return AppInfoNetDataManager.class.getResourceAsStream(XML_FILE_SRC+File.separator+xmlFileName);
	}

	public AppInfo getAppInfoDetail()
	{
		AppInfo appInfo = null;
		
		InputStream inputStream;
		
		//Load the request xml from the class resources.
		inputStream = getReqXmlStreamByFielName("AppVersion.xml");
		Log.d("zhangsan", "zhangsan inputstream=="+inputStream);
		
		AppInfoSaxParserFactory saxParserFactory = new AppInfoSaxParserFactory();
		// initFactory must run before parsing, because the parse methods use the SAXParserFactory
		// it creates.
		saxParserFactory.initFactory();
	
	    appInfo = SendHttpRequest(NET_REQUEST_RUL, StreamToString(inputStream),saxParserFactory) ;
	
		return appInfo;
	}
	
	/**
	 * Joins lines with no separator, so "<a>\n<b/>" becomes "<a><b/>". The stream is closed even
	 * when reading fails, and a read error returns whatever was read so far.
	 */
	public String StreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.d("zhangsan", "zhangsan sb.(toString)=="+sb.toString());
		return sb.toString();
	}
	
	
	public AppInfo SendHttpRequest(String strUrl, String requestSt,AppInfoSaxParserFactory saxParserFactory) 
	{
		  HttpURLConnection urlConn = null;
		  OutputStreamWriter out = null;
		  AppInfo appInfo = null;
		  
		  try {
		   Log.d("zhangsan", "zhangsan urlConn.1");
		   
		   URL postUrl = new URL(strUrl);
		   urlConn = (HttpURLConnection)postUrl.openConnection();
		   
		   Log.d("zhangsan", "zhangsan urlConn.1.1");
		   // 设置是否向HttpURLConnection输出
		   urlConn.setDoOutput(true);
		   urlConn.setDoInput(true);
		   // 设置是否使用缓存
		   urlConn.setUseCaches(false);
		   // 设置请求头信息
		   urlConn.setRequestProperty("Content-type", "text/html");
		   urlConn.setRequestProperty("Charset", "UTF-8");
		   // 设置此 HttpURLConnection 实例的请求方法, 默认值为 GET
		   urlConn.setRequestMethod("POST");
		   
		   Log.d("zhangsan", "zhangsan urlConn.1.2");
		   // Each timeout is 10000 ms, that is 10 seconds, for connecting and for each read.
		   urlConn.setConnectTimeout(10000);
		   urlConn.setReadTimeout(10000);
		   Log.d("zhangsan", "zhangsan urlConn1.3");
		   urlConn.connect();
		   Log.d("zhangsan", "zhangsan urlConn1.4");
		   
		   Log.d("zhangsan", "zhangsan urlConn.2");
		   
		   // 创建输出流,用于往连接里面输出携带的参数
		Log.d("zhangsan", "zhangsan urlConn.getInputStream()=fffff="+urlConn.getOutputStream());
		   // The body is written as UTF-8 after connect; reading the reply stream completes the
		   // request, and that stream is handed straight to the SAX parser.
		   out = new OutputStreamWriter(urlConn.getOutputStream() ,"utf-8");
		   out.write(requestSt);
		   out.flush();
		  
		    Log.d("zhangsan", "zhangsan urlConn.getInputStream()=mmmmm="+urlConn.getInputStream());
		    appInfo = saxParserFactory.SaxXmlByStream(urlConn.getInputStream())  ;
		   
		  } catch (MalformedURLException e) {
		   e.printStackTrace();
		   // A bad URL or any I/O failure, including a timeout, returns null, while the finally
		   // block still closes the writer.
		   return null;
		  } catch (IOException e) {
		   e.printStackTrace();
		   return null;
		  } finally {
		      if(out!=null)
		      {
		        try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		      }
		  }
		return appInfo;
	}
	
	private AppInfo testPostXml(InputStream inputStream,AppInfoSaxParserFactory saxParserFactory){
		return saxParserFactory.SaxXmlByStream(inputStream) ;
		
	}
}
