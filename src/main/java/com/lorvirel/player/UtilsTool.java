/*
 * Static helpers for the player: converting between milliseconds and clock text, a file-friendly
 * timestamp, toasts, URL name extraction, and switching channels through a local HTTP service that
 * must return a non-empty body before a play URL is built.
 */
package com.lorvirel.player;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.domain.ResourcesIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UtilsTool {
	private final static String TAG = "player";
	/**
	 * Truncates to whole seconds, and hours do not wrap at 24. For example, 3 725 000 ms is 3725
	 * s, which gives minute 62, then hour 1 and minute 2, with second 5, so "01:02:05".
	 */
	public final static  String toTime(int time) {  
		time /= 1000;  
		int minute = time / 60;  
	    int hour = 0;  
	    if (minute >= 60) {  
	        hour = minute / 60;  
	        minute %= 60;  
	    }  
	    int second = time % 60;  
	    return String.format("%02d:%02d:%02d", hour, minute, second);  
	}  
	
	/**
	 * Casts to int before dividing, then formats the same way as the int version.
	 */
	public static final  String toTime(long time) {  
		time /= 1000;  
		int minute = (int) time / 60;  
	    int hour = 0;  
	    if (minute >= 60) {  
	        hour = minute / 60;  
	        minute %= 60;  
	    }  
	    int second = (int) time % 60;  
	    return String.format("%02d:%02d:%02d", hour, minute, second);  
	}
	
	/**
	 * 获取当前日期
	 */
	public static String getCurrentTime(){
		Date currentTime=new Date();
		// Uses underscores, so the result has no colons or spaces.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss");
		String dateString=sdf.format(currentTime);
		return dateString;
	}
	
	/**
	 * 把00:00:00格式的时间转为毫秒数
	 */
	public static int fromTime(String timeStr){
		// Colons become dots and then all dots become '@', so "01:02:03.500" splits into 01, 02,
		// 03 and 500. The fraction is ignored and the result is 3 723 000. At least three numeric
		// parts are required.
		int millis=0;
		String []parts=timeStr.replace(":", ".").replace(".", "@").split("@");
		int minute=Integer.parseInt(parts[1]);
		int second=Integer.parseInt(parts[2]);
		int hour=Integer.parseInt(parts[0]);
		millis=(hour*3600+minute*60+second)*1000;
		return millis;
	}
	public static void toastInfo(Context activity,String content){
		if (activity==null||content==null || "".equals(content) ){
			return ;
		}
		Toast toast=Toast.makeText(activity, content, content.length());
		if(toast!=null){
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	
	public static void toastInfoView(Context activity,String content,View view){
		if (activity==null || view==null || content==null || "".equals(content) ){
			return ;
		}
		// The view must contain a TextView with the toast_info id.
		TextView text=(TextView) view.findViewById(ResourcesIds.toast_info);
		text.setText(content);
		Toast toast=new Toast(activity);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// The view must contain a toast_info TextView.
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	public static void showDialog(){
		
	}
	/**
	 * Returns the last path segment without its last extension: ".../a/movie.v1.mp4" gives
	 * "movie.v1". A string without '/' is used whole.
	 */
	public static String subStringUrl(String str){
		String re = str.substring(str.lastIndexOf("/") + 1);
		return re.contains(".") ? re.substring(0, re.lastIndexOf(".")) : re;
	}
	
	/**
	 * 播放节目
	 * @param mID 频道ID
	 * @param mServer 服务器名称
	 */
	public static String readyToPlay(String mID, String mServer) {
		// A blank id or server returns "" with no request. Otherwise it asks the local service to
		// switch channel and returns its URL for that id, or null if httpGet fails.
		String mPlayPath = "";
		if (mID.trim().length() > 0) {
			if (mServer.trim().length() > 0) {
				Log.i(TAG, mID + "Mid......Mserver" + mServer);
				if (httpGet("http://127.0.0.1:9906/cmd.xml?cmd=switch_chan&id="+ mID + "&server=" + mServer)) {
					mPlayPath = "http://127.0.0.1:9906/" + mID;
				}else{
					mPlayPath=null;
				}
			}
		}
		return mPlayPath;
	}
	/**
	 * GET请求URL,判断是否返回了内容
	 */
	 private static  boolean httpGet(String url){
	     // True only when the request completes and the body text is longer than one character.
	     // Each line gets a separator appended, so one line "x" gives two characters and passes,
	     // while an empty body fails. Any exception gives false.
	     boolean result = true;
	     BufferedReader in = null;
	     try {
	         HttpClient client = new DefaultHttpClient();
	         HttpGet request = new HttpGet();
	         request.setURI(URI.create(url));
	         HttpResponse response = client.execute(request);
	         in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	         StringBuffer sb = new StringBuffer("");
	         String line = "";
	         String NL = System.getProperty("line.separator");
	         while ((line = in.readLine()) != null) {
	             sb.append(line + NL);
	         }
	         in.close();
	         String page = sb.toString();
	         Log.i(TAG,page);
	         if(page!=null&&page.length()>1){
	        	 result=true;
	         }else{
	        	 result=false;
	         }
	     } catch (Exception e) {
	         Log.e(TAG,e.toString());
	         result=false;
	     } finally {
	         if (in != null) {
	             try {
	                 in.close();
	             } catch (IOException e) {
	                 Log.e(TAG,e.toString());
	             }
	         }
	     }
	     if(!result){
	         Log.i(TAG,"null");
	     }
	     return result;
	 }
}
