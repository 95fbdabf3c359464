/*
 * Full-screen player. It reads a play list and start index from the launching intent, hands them
 * to a PlayerList and VideoView, and gives the VideoView and MediaController one Handler whose
 * callback is this activity. handleMessage turns AppMessage codes into toasts, the loading dialog,
 * controller updates or exit. A network receiver pauses playback when connectivity drops and
 * restarts it when connectivity returns. The back key opens a confirm dialog instead of leaving.
 * Confirming unregisters the receivers, finishes and kills the process.
 */
package tv.huan.player.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import io.vov.vitamio.Vitamio;

import java.util.List;

import tv.huan.player.bean.MediaBean;
import tv.huan.player.share.ScreenActionReceiver;
import tv.huan.player.utils.AppUtil;
import tv.huan.player.utils.ResourcesIds;
import tv.huan.player.view.HuanDialog;
import tv.huan.player.view.HuanLoadingDialog;
import tv.huan.player.view.HuanToast;
import tv.huan.player.view.MediaController;
import tv.huan.player.widget.AppMessage;
import tv.huan.player.widget.PlayerList;
import tv.huan.player.widget.VideoView;

public class VideoActivity extends Activity implements Handler.Callback {

	private static final String TAG = "VideoActivity";
	public List<MediaBean> favList;
	private VideoView mVideoView;
	private Handler UIHandler;
	private HuanLoadingDialog mDialog;
	public PlayerList playerList;
	private HuanDialog huanDialog;
	private HuanToast huanToast;
	MediaController menuController;
	ScreenActionReceiver actionReceiver;
	Message msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 播放器初始化
		Log.i(TAG, "================HuanTvPlayer enter==================");
		// 资源申请类初始
		ResourcesIds.inint(this);
		// Runs before the layout, with its VideoView, is inflated.
		Vitamio.initialize(this);
		setContentView(ResourcesIds.tvp_video);
		// handler的初始化
		UIHandler = new Handler(this);
		// 初始化弹出框
		huanDialog = new HuanDialog(this);
		huanToast = new HuanToast(this);
		// 初始UI
		initUI();
		Intent intent = getIntent();
		IntentFilter intentFilter = new IntentFilter();
		// CONNECTIVITY_ACTION is a sticky broadcast, so onReceive also runs soon after
		// registering, with the current state.
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Unregistered in onDestroy, or in exit() when the quit dialog or PLAYER_COMPLETION_BG ends
		// the player.
		registerReceiver(netConnectReceiver, intentFilter);
		// Unregistered in onDestroy.
		actionReceiver =  new ScreenActionReceiver(this);
		actionReceiver.registerScreenActionReceiver();
		// 初始化数据
		initData(intent);
	}

	/**
	 * Returning false lets Handler's own handleMessage run as well. That is the default no-op
	 * here, because the Handler is a plain one built with this callback.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case AppMessage.PLAYER_SHOW_LOADINGDIALOG:
			// 显示loading 圈
			showDialog();
			break;
		case AppMessage.PLAYER_DISSMISS_LOADINGDIALOG:
			// 隐藏loading圈
			dismissDialog();
			break;
		case AppMessage.PLAYER_ERROR_VIDEO:
			// 视频播放失败，之后继续执行控制游标的逻辑
			if (huanToast != null) {
				huanToast.setText(ResourcesIds.msg_error_video);
				huanToast.show();
			}
		// Re-posts itself every 1000 ms, so once started the progress update keeps repeating; a
		// pending one is dropped first, so however often it arrives only one chain runs.
		case AppMessage.PLAYER_UPDATE_PROGRESS:
			// 控制游标
			menuController.setProgress();
			UIHandler.removeMessages(AppMessage.PLAYER_UPDATE_PROGRESS);
			UIHandler.sendMessageDelayed(UIHandler.obtainMessage(AppMessage.PLAYER_UPDATE_PROGRESS), 1000);
			break;
		case AppMessage.PLAYER_FIRST_VIDEO:
			// 第一个视频
			if (huanToast != null) {
				huanToast.setText(ResourcesIds.msg_first_video);
				huanToast.show();
			}
			break;
		case AppMessage.PLAYER_LAST_VIDEO:
			// 最后一个视频
			if (huanToast != null) {
				huanToast.setText(ResourcesIds.msg_last_video);
				huanToast.show();
			}
			break;
		case AppMessage.PLAYER_CLOSE_MENU:
			// 隐藏控制器
			if (menuController != null) {
				menuController.hide();
			}
			break;
		case AppMessage.VIDEO_ERRORLISNTER:
			showHuanDialog(getResources().getString(ResourcesIds.vitamio_videoview_error_text_unknown));
			break;
		// finish leads to onDestroy, which unregisters the receivers and clears pending messages.
		case AppMessage.PLAYER_COLSE_APP:
			finish();
			break;
		case AppMessage.PAGE_LAST:
			// 最后一页
			if (huanToast != null) {
				huanToast.setText(ResourcesIds.msg_last_Page);
				huanToast.show();
			}
			break;
		case AppMessage.PAGE_FIRST:
			// 第一页
			if (huanToast != null) {
				huanToast.setText(ResourcesIds.msg_first_Page);
				huanToast.show();
			}
			break;
		case AppMessage.PLAYER_UPDATE_PROGRESS_TIME:
			menuController.setProgressMaxTime();
			break;
		case AppMessage.PLAYER_NET_ERROR:
			if (huanToast != null) {
				huanToast.setText(ResourcesIds.msg_net_error);
				huanToast.show();
			}
			break;
		// exit kills the process, so nothing runs after this case.
		case AppMessage.PLAYER_COMPLETION_BG:
			// 退出播放器
			exit();
		}
		return false;
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		mVideoView = (VideoView) findViewById(ResourcesIds.mVideoView);
	}

	/**
	 * 初始化播放数据
	 * 
	 * @param intent
	 *            接受播放信息
	 */
	private void initData(Intent intent) {
		//根据intent获取playList和playIndex 
		List<MediaBean> plist = intent.getParcelableArrayListExtra("playList");
		// favList is optional. When the extra is missing, null is passed on to PlayerList.
		List<MediaBean> favlist = intent.getParcelableArrayListExtra("favList");
		int playIndex = intent.getIntExtra("playIndex", 0);
		Log.e("VideoActivity", "initData(),playList = " + plist);
		// Without a play list the method returns before the handler, PlayerList and controller are
		// set up, so menuController stays null.
		if(plist==null){
			Log.e("VideoActivity", "initData(),playList is not null");
			return ;
		}else{
			Log.e("VideoActivity", "initData(), playList size = " + plist.size());
			Log.e("VideoActivity", "initData(),playIndex = " + playIndex);
			//设置UIHandler
			mVideoView.setHandler(UIHandler);
			playerList = new PlayerList(plist,favlist,playIndex,mVideoView);
			playerList.setplayingType(true);
			MediaBean mediaBean = playerList.getCurrMediaBean();
			if(mediaBean!=null){
				Log.e("VideoActivity", "initData(),playurl = " + mediaBean.mPath);
				mVideoView.setVideoPath(mediaBean.mPath);
			}else{
				Log.e("VideoActivity", "initData() mediaBean is null");
			}
			mVideoView.setVideoQuality(16);
			// Built after PlayerList so the controller can navigate the same list the VideoView
			// plays.
			menuController = new MediaController(this, playerList);
			menuController.setHandler(UIHandler);
			mVideoView.setMediaController(menuController);
			mVideoView.setPlayerList(playerList);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// super runs first, then this activity's receivers and Handler queue are cleaned up.
		super.onDestroy();	
		actionReceiver.unRegisterScreenActionReceiver();
		unregisterNetReceiver();
		// Ends the repeating progress update and any other pending message.
		UIHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Center and Enter bring up the controller. Every key still goes on to the default
		// handling.
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (menuController != null) {
				menuController.show();
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Set to 4 when the receiver pauses playback and to 3 after it restarts it. Only this receiver
	 * changes it, so only a pause it made is undone when the network returns.
	 */
	private int isPaused = 0;

	private BroadcastReceiver netConnectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "netConnectReceiver.onReceive() enter...");
			Log.i(TAG,
					"netConnectReceiver,player state = "
							+ mVideoView.isPlaying());

			if (AppUtil.isNetworkAvailable(VideoActivity.this)) {
				Log.i(TAG,
						"netConnectReceiver,net connected======================>");
				// Restarts only a pause the receiver made itself. Setting 3 stops a later connect
				// broadcast from starting again.
				if (!mVideoView.isPlaying() && isPaused == 4) {
					Log.d(TAG, "netConnectReceiver.onReceive() start...");
					mVideoView.start();
					isPaused = 3;
				}
			} else {
				Log.e(TAG,
						"netConnectReceiver,net disconnect===================>");
				// Sent on every disconnect broadcast, even when nothing is playing.
				UIHandler.sendEmptyMessage(AppMessage.PLAYER_NET_ERROR);
				if (mVideoView != null && mVideoView.isPlaying()) {
					mVideoView.pause();
					isPaused = 4;
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		Log.e(TAG, "onBackPressed() enter...");
		showHuanDialog(getResources().getString(ResourcesIds.quit));
	}

	/**
	 * 退出弹出框的一些数据的设置
	 * 
	 * @param str
	 */
	public void showHuanDialog(String str) {
		huanDialog.setShowMessage(str);
		// A dialog already showing is dismissed first, so it reappears with the new message.
		if (huanDialog.isShowing()) {
			huanDialog.dismiss();
		}
		huanDialog.show();
		huanDialog.getPositivism().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calls onDestroy directly before finish, so the receivers are released at
						// once. exit then kills the process.
						onDestroy();
						VideoActivity.this.finish();
						huanDialog.dismiss();
						exit();
					}
				});
		huanDialog.getCancel().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						huanDialog.dismiss();
					}
				});
	}

	/**
	 * 显示loading框
	 */
	private void showDialog() {
		try {
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Log.e(TAG, "showDialog() is error");
		}
	}

	/**
	 * 隐藏loading框
	 */
	private void dismissDialog() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (final Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "dismissDialog() is error");
		}
	}

	/**
	 * 退出时，注销网络广播，杀死进程
	 */
	private void exit() {
		unregisterNetReceiver();
		finish();
		// Ends the whole app process, including any other activity it hosts.
		Process.killProcess(Process.myPid());
	}

	/** Safe to call again: the quit dialog calls onDestroy and then exit(). */
	private void unregisterNetReceiver() {
		// Nulling the field makes every later call a no-op.
		if (netConnectReceiver != null) {
			unregisterReceiver(netConnectReceiver);
			netConnectReceiver = null;
		}
	}
	
}
