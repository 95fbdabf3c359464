/*
 * Plays a playlist full screen in landscape. onCreate reads a parcelable playlist from the
 * launching intent and finishes at once if there is none; otherwise it builds the views, registers
 * a connectivity receiver and passes the list and the shared handler to the MediaController. Work
 * from other threads is posted as messages to that handler, which updates views, videoIndex and
 * the title on the UI thread. Subtitles are downloaded on a worker thread into subtitleList, then
 * message 17 polls index() to show the current cue. The back key runs backData for the result
 * intent, then FINISH, closePlayer, CLOSE_PLAYER and finish.
 */
package com.lorvirel.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirel.domain.MediaBean;
import com.lorvirel.domain.ResourcesIds;
import com.lorvirel.domain.VideoSubTitle;
import com.lorvirel.keycode.Create2Key;
import com.lorvirel.keycode.KeyCode;
import com.lorvirel.keycode.KeycodeFactory;
import com.lorvirel.util.PlayMode;
import com.lorvirel.util.ReadSubtitle;
import com.lorvirel.widget.MediaController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TestPlayerActivity extends Activity implements View.OnKeyListener, View.OnClickListener, View.OnFocusChangeListener {
	private VideoView mVideoView;
	private FrameLayout title;
	private TextView titleText;
	private ArrayList<MediaBean> mList;//播放列表
	/**
	 * Position in mList of the current item. It comes from the intent's "index" extra (default 0),
	 * UPDATE_TITLE changes it, and backData and the network receiver read it.
	 */
	int videoIndex;//播放位置
	private MediaController mMediaController;//控制器
	private FrameLayout fsubtitle;
	private TextView subtitletext;
	private List<VideoSubTitle> subtitleList;// 字幕列表
	String[] subtitleUrls;
	Dialog dialog;
	/**
	 * Set on the first closePlayer call, so a second FINISH message does not start another stop
	 * thread.
	 */
	private boolean isClosed;
	private String skin="skin-default";
	Resources res ;
	/**
	 * False after the receiver finds no connected network while an http item plays; playOrPause
	 * acts only while this is false.
	 */
	private boolean isNetwork=true;
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Intent intent=getIntent();
		// Must come first because the views and the controller all use mList. Returning here
		// leaves mVideoView null, and onDestroy relies on that to skip unregistering the receiver.
		if(!getPlayList(intent)){
			this.finish();
			return;
		}
		// Runs before setContentView and the findViewById calls, which take their ids from
		// ResourcesIds.
		ResourcesIds.inint(this);
		initKeyCiode();
		res= getResources();
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourcesIds.tvplayer_901);//识别各个布局
		mVideoView = (VideoView) findViewById(ResourcesIds.playContrloBatteryFillImg);
		title=(FrameLayout) findViewById(ResourcesIds.title_bg);
		titleText=(TextView) findViewById(ResourcesIds.Title);
		// 动态注册网络状态的广播接收器
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mConnectionChangeReceiver, mFilter);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Built only after mList is loaded, and given the activity's handler and the playlist.
		mMediaController = new MediaController(this, handler, skin, mList);  
		mVideoView.setMediaController(mMediaController);
		mVideoView.requestFocus();
		PlayMode.total=mList.size();
		fsubtitle=(FrameLayout) this.findViewById(ResourcesIds.fsubtitle);
		subtitletext=(TextView) this.findViewById(ResourcesIds.subtitletext);
		mMediaController.playVideos(videoIndex);
	}
	/**
	 * Sets up key codes for the device named by Build.DEVICE. A properties entry for the device is
	 * checked first and wins over the two hardcoded device names, which only map OK to ENTER. Any
	 * other device keeps the KeyCode defaults.
	 */
	private void initKeyCiode(){
		String version = Build.DEVICE;
		KeycodeFactory kf = KeycodeFactory.getInstance();
		Properties p = kf.getProps();
		if (p.containsKey(version)) {
			System.out.println("该键盘版本已经支持" + p.getProperty(version));
			kf.getKeyCode(p.getProperty(version), Create2Key.class).setKey();
		} else if (version.equals("augustrush")) {
			KeyCode.OK = KeyEvent.KEYCODE_ENTER;
		} else if (version.equals("tcl_901")) {
			KeyCode.OK = KeyEvent.KEYCODE_ENTER;
		} else {
			System.out.println("该键盘版本暂不支持，使用默认版本");
		}
	}
	/**
	 * 关闭或者取消播放回调数据
	 */
	private void backData(){
		// Stops progress messages, then builds the result. lastPlayPosition is "" when the
		// duration is 0, and hh:mm:ss when the position lies between 1000 ms and the duration (65
		// 432 ms gives "00:01:05"); otherwise it is left out. The result is always RESULT_CANCELED
		// and carries the current MediaBean.
		handler.removeMessages(VideoPlayerUIConst.PROGRESS_CHANGED);
		Intent data=new Intent();
		MediaBean mb=mList.get(videoIndex);
		int seekBarMax = mVideoView.getDuration();
		int currentPlayPosition=mVideoView.getCurrentPosition();
		if (seekBarMax == 0) {
			data.putExtra("lastPlayPosition", "");
		} else if (currentPlayPosition > 999&&currentPlayPosition<seekBarMax){
			Log.i("PLAY", "播放中间开始");
			data.putExtra("lastPlayPosition", UtilsTool.toTime(currentPlayPosition));
		}
		Bundle bd=new Bundle();
		bd.putParcelable("mediaBean", mb);
		data.putExtras(bd);
		setResult(RESULT_CANCELED,data);
	}
	
	/**
	 * 获取播放列表
	 */
	private boolean getPlayList(Intent intent){
		// Returns true only when IsMediaBean is set and the playlist is non-empty. Without that
		// flag mList stays null, so the result is false.
		boolean flag=false;
		if(intent.getBooleanExtra("IsMediaBean", false)){
			mList=intent.getParcelableArrayListExtra("playlist");
			if(mList!=null){
				videoIndex=intent.getIntExtra("index", 0);
			}else{
				return flag;
			}
		}
		if(mList!=null&&mList.size()>0){
			subtitleUrls=mList.get(videoIndex).subTitleURL;
			flag=true;
		}
		return flag;
	}

	/**
	 * Created on the UI thread, so every case below runs there even when a worker thread posts the
	 * message.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case VideoPlayerUIConst.START_SUBTITLE://获取字幕
				// msg.obj carries the subtitle URL; the download runs on a new thread so the UI
				// thread does not block on network I/O.
				String subtitle=(String) msg.obj;
				Runnable st=new MySubtitleRunable(subtitle);
				new Thread(st).start();
				break;
			// Polls every 200 ms. Each tick shows the cue at the current position, or clears the
			// text for -1. Polling stops and the box hides once the last cue is over.
			case 17://处理显示字幕入点
				fsubtitle.setVisibility(View.VISIBLE);
				int i = index();
				if (i == -1) {
					subtitletext.setText("");
				} else {
					if (subtitleList == null || subtitleList.size() <= 0) {
						break;
					}
					// getContent must return at least two lines. The second line is shown after a
					// newline only when it is non-empty.
					String stc[]=subtitleList.get(i).getContent();
					if(stc[1]==null||"".equals(stc[1])){
						subtitletext.setText(stc[0]);
					}else{
						subtitletext.setText(stc[0]+"\n"+stc[1]);
					}
				}
				// Treats the last list entry as the latest cue, so the list is expected in time
				// order.
				if (mVideoView.getCurrentPosition() > subtitleList.get(subtitleList.size() - 1).getEndTime()) {
					fsubtitle.setVisibility(View.INVISIBLE);
				} else {
					handler.sendEmptyMessageDelayed(17, 200);
				}
				break;
			case VideoPlayerUIConst.HIDE_SUBTITLE://隐藏字幕
				fsubtitle.setVisibility(View.INVISIBLE);
				break;
			case VideoPlayerUIConst.READY_URL:
				Bundle data=msg.getData();
				String url=data.getString("url");
				mVideoView.setVideoPath(url);
				break;
			// Keeps videoIndex in step with the item now playing, because backData and the network
			// receiver index mList with it.
			case VideoPlayerUIConst.UPDATE_TITLE:
				Bundle data1=msg.getData();
				int indexs=data1.getInt("index");
				videoIndex=indexs;
				titleText.setText(mList.get(indexs).mName);
				break;
			case VideoPlayerUIConst.FINISH://关闭播放器
				closePlayer();
				break;
			// Only the connectivity receiver sends this, and only on disconnection.
			case VideoPlayerUIConst.PAUSE_OR_PLAY://网络状态改变
				playOrPause();
				break;
			case VideoPlayerUIConst.BACK_DATA:
				backData();
				break;
			case VideoPlayerUIConst.CLOSE_PLAYER:
				finish();
				break;
			// Toggles the title bar; when showing it, it uses the name of the item at the
			// message's videoIndex, not the field.
			case VideoPlayerUIConst.SHOWORHIDE_TITLE: 
				Log.i("PLAY", "处理显示标题");
				if(title.getVisibility()==View.INVISIBLE){
					int index=msg.getData().getInt("videoIndex");
					title.setVisibility(View.VISIBLE);
					titleText.setText(mList.get(index).mName);
				}else{
					title.setVisibility(View.INVISIBLE);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Downloads one subtitle file with GET and 30-second timeouts, and parses it as SRT or ASS
	 * according to the URL. A null result hides the subtitle box, an empty result changes nothing,
	 * and otherwise the cues replace subtitleList and message 17 starts polling.
	 */
	class MySubtitleRunable implements Runnable {

		String subtitleurl;

		public MySubtitleRunable(String url) {
			subtitleurl = url;
		}

		public void run() {
			try {
				URL url = null;
				System.out.println("执行线程方法" + subtitleurl);
				if(Utils.isIncludeChanse(subtitleurl)){
					// Only the text between the last '=' and the last '.' is URL-encoded, so the
					// URL needs an '=' before its last '.'. For example, "…?f=a b.srt" becomes
					// "…?f=a+b.srt".
					String ff=subtitleurl.substring(subtitleurl.lastIndexOf("=")+1, subtitleurl.lastIndexOf("."));
					String ss=subtitleurl.substring(0,subtitleurl.lastIndexOf("=")+1);
					String houfix=subtitleurl.substring(subtitleurl.lastIndexOf("."));
					url = new URL(ss+URLEncoder.encode(ff)+houfix);
					System.out.println(url);
				}else{
					url = new URL(subtitleurl);
				}
				// 通过HTTP打开链接
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// 设置连接的方法：GET POST
				conn.setRequestMethod("GET");
				// 设置连接超时的时间
				conn.setConnectTimeout(30 * 1000);
				// 设置从主机读取数据超时
				conn.setReadTimeout(30 * 1000);
				// 连接
				conn.connect();
				// A response other than 200 ends the thread without touching the subtitle views.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					ReadSubtitle rs = new ReadSubtitle();
					if (subtitleurl.contains(".srt")) {
						rs.readSrtFromStream(is);
					} else if (subtitleurl.contains(".ass")) {
						rs.getSubtitleAsAss(is);
					}
					if (rs.getSContent() == null) {
						System.out.println("没有请求到数据");
						handler.sendEmptyMessage(VideoPlayerUIConst.HIDE_SUBTITLE);
					} else if (rs.getSContent().size() == 0) {
						System.out.println("请求的数据为零");
					} else {
						// clear plus addAll keeps the same list object that index() and case 17
						// read.
						if (subtitleList != null) {
							subtitleList.clear();
							subtitleList.addAll(rs.getSContent());
						} else {
							subtitleList = rs.getSContent();
						}
						handler.sendEmptyMessage(17);
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 处理网络状态改变事件
	private BroadcastReceiver mConnectionChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Utils.printLog("网络状况", "netWorkstatus Changed!");
			// Only http playlist items react. Losing all connectivity sends PAUSE_OR_PLAY to pause; a
			// reconnect only resets the flag.
			if (mList!=null && mList.size()>videoIndex){
				if(mList.get(videoIndex).mPath.startsWith("http")){
					if (!getNetworkStatus(intent)) {
						isNetwork=false;
						handler.sendEmptyMessage(VideoPlayerUIConst.PAUSE_OR_PLAY);
					}else{
						isNetwork=true;
					}
				}
				
			}
		}

	};

	/**
	 * Returns true if any network reports CONNECTED. EXTRA_NO_CONNECTIVITY from the broadcast is
	 * only logged and does not affect the result.
	 */
	private boolean getNetworkStatus(Intent intent) {
		boolean netWorkState = false;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// 获取所有网络连接的信息
		NetworkInfo[] networks = manager.getAllNetworkInfo();
		boolean noConnectivity=intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		System.out.println("==============================================getADSL status ="+noConnectivity);
		for (int i = 0; i < networks.length; i++) {
			// 判断是否互联网连接
			if (networks[i].getState() == NetworkInfo.State.CONNECTED) {
				System.out.println("==============================================Connected NetName ="+networks[i].getTypeName());
				netWorkState = true;
				break;
			}
		}
		return netWorkState;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses on leaving the foreground; onResume does not restart playback.
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoView != null) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An activity that finished in onCreate for want of a list registered no receiver.
		if (mVideoView != null) {
			unregisterReceiver(mConnectionChangeReceiver);
		}
		// The subtitle ticker (17) re-posts itself; it must not outlive the activity.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 关闭播放器
	 */
	private void closePlayer() {
		// isClosed is set before any other work, so repeated FINISH messages do nothing. The
		// dialog cannot be cancelled by the user while stopPlayback runs.
		if (!isClosed) {
			isClosed = true;
			final Dialog closeProgress=createLoadingDialog(TestPlayerActivity.this, "正在关闭播放器....");
			closeProgress.show();
			// stopPlayback runs off the UI thread behind the loading dialog. finish happens back
			// on the handler through CLOSE_PLAYER.
			new Thread() {
				public void run() {
					mVideoView.stopPlayback();
					closeProgress.cancel();
					handler.sendEmptyMessage(VideoPlayerUIConst.CLOSE_PLAYER);
					super.run();
				}

			}.start();
		}
	}

	/**
	 * 播放或者停止播放
	 */
	protected void playOrPause() {
		// Returns early while the network is up, so only a disconnection changes the controller's
		// pause state.
		if(isNetwork){
			return ;
		}
		mMediaController.updatePauseState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("PLAY", "keycode:"+keyCode+":"+KeyCode.OK);
		if(keyCode==KeyCode.MENU&&mMediaController!=null){
			if (!mMediaController.isShowing()) {
				mMediaController.show(1); // 首次启动或者隐藏状态的时候，点击菜单键弹出控制面板。
			}
		}else if(keyCode==KeyCode.OK&&mMediaController!=null){
			if (!mMediaController.isShowing()) {
				mMediaController.show(2);
				Log.i("PLAY", "呼出面板，改变播放状态:"+keyCode);
			}
		}else if(keyCode==KeyCode.BACK&&mMediaController!=null){
			if(!mMediaController.isShowing()){
				backData();
				handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Returns the subtitle index at the current position (paused too), or -1 before the first cue,
	 * between cues or after the last. With cues 1000–2000 and 3000–4000, 2500 ms gives -1 and
	 * 3500 ms gives 1.
	 */
	public int index() {
		// When the position is not less than the duration, for example a duration of 0, this
		// returns 0 rather than -1. Each check in the loop overrides earlier ones, so the last
		// matching rule decides the result.
		int index = 0;
		int CurrentTime = mVideoView.getCurrentPosition();
		int CountTime = mVideoView.getDuration();
		if (CurrentTime < CountTime) {
			for (int j = 0; j < subtitleList.size(); j++) {
				if (CurrentTime < subtitleList.get(j).getStartTime()
						&& j == 0) {
					index = -1;
				}
				if (j < subtitleList.size() - 1) {
					if (CurrentTime < subtitleList.get(j + 1).getStartTime()
							&& CurrentTime > subtitleList.get(j).getEndTime()) {
						index = -1;
					}
				}
				if (CurrentTime >= subtitleList.get(j).getStartTime()
						&& CurrentTime <= subtitleList.get(j).getEndTime()) {
					index = j;
				}
				if (j == subtitleList.size() - 1) {
					if (CurrentTime > subtitleList.get(j).getEndTime()) {
						index = -1;
					}
				}
			}
			return index;
		} else {
			return index;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.i("PLAY", "onkey:keycode:"+keyCode);
		return false;
	}

	@Override
	public void onClick(View view) {
		// Each click toggles between pause and start.
		if(mVideoView.isPlaying()){
			mVideoView.pause();
		}else{
			mVideoView.start();
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Toast.makeText(this, "focus change", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resolves a channel to a play URL off the UI thread and posts READY_URL. A null URL posts
	 * nothing, while "" is still posted.
	 */
	public class ReadyUrl implements Runnable{
		String url;
		String ChanID;
		String Server;
		public ReadyUrl(String ChanID,String Server){
			this.ChanID=ChanID;
			this.Server=Server;
		}
		@Override
		public void run() {
			// readyToPlay returns "" when the id or server is blank and null when the channel
			// switch fails.
			url=UtilsTool.readyToPlay(ChanID, Server);
			Log.i("ss", ChanID+"====="+url);
			Message msg=Message.obtain();
			if(url!=null){
				msg.getData().putString("url", url);
				msg.what=VideoPlayerUIConst.READY_URL;
				handler.sendMessage(msg);
			}
		}
	}
	/**
	 * 加载对话框
	 */
	 public Dialog createLoadingDialog(Context context, String msg) {
	 	// Inflates the loading layout, loads its background from assets and starts the slide
	 	// animation on the slider image. The dialog cannot be dismissed by the user, and the
	 	// caller must show it.
	 	LayoutInflater inflater = LayoutInflater.from(context);
	 	View v = inflater.inflate(ResourcesIds.loading, null);
	 	ImageView loadingbg=(ImageView) v.findViewById(ResourcesIds.loading_bg);
	 	loadingbg.setBackgroundDrawable(Utils.getDrawableFromAssert(res, "player_loadingbg.png", null));
	 	ImageView spaceshipImage = (ImageView) v.findViewById(ResourcesIds.loading_slider);
	 	TextView tipTextView = (TextView) v.findViewById(ResourcesIds.loading_text);
	 	Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, ResourcesIds.slide_right);
	 	spaceshipImage.startAnimation(hyperspaceJumpAnimation);
	 	tipTextView.setText(msg);
	 	Dialog loadingDialog = new Dialog(context, ResourcesIds.CustomProgressDialog);// 创建自定义样式dialog
	 	 WindowManager.LayoutParams params=loadingDialog.getWindow().getAttributes();//居中显示
	 	 params.gravity=Gravity.CENTER;
	 	 loadingDialog.setCancelable(false);
	 	loadingDialog.setContentView(v);
	 	return loadingDialog;
	 }
}
