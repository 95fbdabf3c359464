/*
 * Test screen that builds a fixed nine-item HTTP playlist. On a button click it launches
 * Tv_PlayerActivity with that list, a favourites URL and the IsMediaBean and decode flags. Before
 * launching, it registers an OnFavoriteCallBack through Utils. The callback's add and cancel
 * methods send the sku to the favourites URL and report the outcome to the given Handler as
 * message codes. Results handed back to this activity are only logged.
 */
package com.lorvirel.player;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lorvirel.domain.MediaBean;
import com.lorvirel.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import tv.huan.health.R;

public class TestJARActivity extends Activity {
	private static String TAG = TestJARActivity.class.getSimpleName();
	Button btn_screen, btn_window;
	private List<MediaBean> list;
	/**
	 * Paired by index with names; fillList loops over paths.length, so names must be at least as
	 * long.
	 */
	private String[] paths = { 
			"http://media.example/ts/20130702-B/CDN2013070200053.ts",
			"http://media.example/ts/20130702-B/CDN2013070200065.ts",
			"http://media.example/ts/20130702-B/CDN2013070200077.ts",
			"http://media.example/ts/20130702-B/CDN2013070200089.ts",
			"http://media.example/ts/20130702-B/CDN2013070200101.ts",
			"http://media.example/ts/20130702-B/CDN2013070200124.ts",
			"http://media.example/ts/20130702-B/CDN2013070200136.ts",
			"http://media.example/ts/20130702-B/CDN2013070200148.ts",
			"http://media.example/ts/20130702-B/CDN2013070200160.ts" };
	private String[] names = { "1帽哆土豆", "2帽哆大白菜", "3帽哆茄子", "4帽哆胡萝卜",
			"5帽哆西红柿", "6帽哆萝卜", "7帽哆黄瓜", "8帽哆南瓜", "9帽哆青椒" };

	/**
	 * Gives item i the video ID i + "a", for example "0a" for the first item, with ads off, VOD
	 * type 1 and URL type HTTP.
	 */
	private List<MediaBean> fillList() {
		List<MediaBean> playList = new ArrayList<MediaBean>();
		for (int i = 0; i < paths.length; i++) {
			MediaBean mb = new MediaBean();
			mb.mName = names[i];
			mb.mPath = paths[i];
			mb.mVideoID = i + "a";
			mb.isPlayAds = "no";
			mb.mVodType = 1;
			mb.mURLType = "HTTP";
			playList.add(mb);
		}
		return playList;
	}

	/**
	 * The favourites service; the system property lorvirel.favorite.url points it elsewhere.
	 */
	private static String favoriteUrl() {
		// Read on every call, so changing the property changes the target of later requests.
		return System.getProperty("lorvirel.favorite.url",
				"http://203.0.113.10:8080/VideoServer/FavoriteControlServlet");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(getClass().getSimpleName(), "onCreate"
				+ System.currentTimeMillis());
		// Must run before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		list = fillList();
		Log.i(TAG, "playList size = " + list.size());
		setContentView(R.layout.gallery_page);
		btn_screen = (Button) findViewById(R.id.name1);
		btn_screen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				if (Build.DEVICE.equals("tcl_901")) {
					intent = new Intent(TestJARActivity.this,
							Tv_PlayerActivity.class);// 拿到全屏所在的窗口

				} else {
					intent = new Intent(TestJARActivity.this,
							Tv_PlayerActivity.class);// 拿到全屏所在的窗口

				}
               //收藏请求路径
				intent.putExtra("favoriteUrl", favoriteUrl());
				intent.putExtra("IsMediaBean", true);
				intent.putExtra("decode", true);
				// The cast holds because fillList always returns an ArrayList.
				intent.putParcelableArrayListExtra("playlist",
						(ArrayList<MediaBean>) list);
				
				// Registered again on each click, before the player starts. Both methods build the
				// same query and differ only in the success reply they expect and the codes they
				// send.
				Utils.inintFavoriteCallBack(new OnFavoriteCallBack(){
					@Override
					public void caaelFavorite(Handler mHandler, String catgory_top) {
						// The sku is appended as given; for example, catgory_top "42" gives
						// "?sku=42".
						String paramter = "?sku="+catgory_top;
						Object obj = null;
						// msg is only sent when there is no network.
						Message msg = new Message();
						if (NetUtil.hasNetwork(TestJARActivity.this)) {// 判断有无网络
							obj =NetUtil.get(paramter, favoriteUrl());
							
							// Reply "DELSUCESS" sends 13, a null reply sends 100, and any other
							// reply sends nothing; no network sends 12.
							if ("DELSUCESS".equals(obj)) {
								mHandler.sendEmptyMessage(13);

							}  else {
								if(obj==null){
							    	mHandler.sendEmptyMessage(100);
							    }
							}
							
						}else{
							// obj is still null here because no request was made.
							msg.what = VideoPlayerUIConst.NET_FAILED;
							msg.obj = obj;
							mHandler.sendMessage(msg);
						}
					}
	
					@Override
					public void addFavorite(Handler mHandler, String catgory_top) {
						String paramter = "?sku="+catgory_top;
						Object obj = null;
						Message msg = new Message();
						if (NetUtil.hasNetwork(TestJARActivity.this)) {// 判断有无网络
							// Same request as the cancel path; only the server's reply decides
							// which code is sent.
							obj =NetUtil.get(paramter, favoriteUrl());
							
							// Reply "ADDSUCESS" sends 14, a null reply sends 102, and any other
							// reply sends nothing; no network sends 12.
							if ("ADDSUCESS".equals(obj)) {
								mHandler.sendEmptyMessage(14);

							}  else {
								if(obj==null){
							    	mHandler.sendEmptyMessage(102);
							    }
							}
							
						}else{
							msg.what = VideoPlayerUIConst.NET_FAILED;
							msg.obj = obj;
							mHandler.sendMessage(msg);
						}
					}
					
					});
				try {
					startActivity(intent);// 如果有接参数，需要增加startActivityForResult方法
				} catch (ActivityNotFoundException anf) {
					// If the player activity cannot be found, the stack trace is printed and the
					// click does nothing further.
					anf.printStackTrace();
				}

			}
		});

	}

	@Override
	protected void onResume() {
		Log.i(getClass().getSimpleName(), "onResume"
				+ System.currentTimeMillis());
		super.onResume();
	}

	   /**
	    * Only resultCode RESULT_CANCELED is read; videoIndex falls back to -1 when absent.
	    */
	   @Override protected void onActivityResult(int requestCode, int
	   resultCode, Intent data) { if(resultCode ==RESULT_CANCELED){ MediaBean mb
	   =(MediaBean) data.getExtras().getParcelable("mediaBean"); String
	   lastPlayPosition = data.getStringExtra("lastPlayPosition"); int
	   videoIndex=data.getIntExtra("videoIndex", -1);
	   // The player's reply is only logged; nothing is stored or acted on.
	   Log.e(getClass().getSimpleName(),"回传数据videoIndex:"+videoIndex);
	   // Each missing part is logged on its own, then whichever values are present are logged.
	   if(mb==null){
		Log.e(getClass().getSimpleName(),"回传数据MediaBean为空");   
	   
	   }
	   if(TextUtils.isEmpty(lastPlayPosition)){
		   Log.e(getClass().getSimpleName(),"回传数据lastPlayPosition为空"); 
	   }
	   if(mb!=null){
		Log.e(getClass().getSimpleName(),mb.mVideoID+mb.mName+mb.mURLType+mb.mVideoID+
		mb.mPath);
	   }
	   	if(!TextUtils.isEmpty(lastPlayPosition)){
		Log.e(getClass().getSimpleName(),lastPlayPosition);
	   	}
	   } super.onActivityResult(requestCode, resultCode, data);
	   }
}
