/*
 * Playback control bar for a video player, shown in a popup window whose top-left corner sits at
 * the anchor view's bottom-left. The programmatic constructor creates the popup; setAnchorView
 * then inflates the layout, binds the buttons and progress views and fills in the title from the
 * player list, so it must come before show. setMediaPlayer and setHandler must be called first
 * too: clicks drive the player directly, and show, seeks and key events post AppMessage codes such
 * as PLAYER_UPDATE_PROGRESS and PLAYER_CLOSE_MENU to that handler. Progress uses the player's
 * position units, with the bar's maximum set to the duration.
 */
package tv.huan.player.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import io.vov.utils.StringUtils;

import tv.huan.player.utils.ResourcesIds;
import tv.huan.player.widget.AppMessage;
import tv.huan.player.widget.MediaEngine;
import tv.huan.player.widget.PlayerList;

/**
 * 媒体控制类
 */
public class MediaController 
	extends FrameLayout
{
	private static final String TAG = "MediaController";
	public  PlayerList playerList	= null;
	private Context mContext;
	private View mAnchor;
	private PopupWindow mWindow;
	private int mAnimStyle;
	private View mRoot;
	private boolean mShowing;
	/**
	 * Needed before show, a seek or any key event, as each posts to it without a null check.
	 */
	private Handler UIHandler;
	private MediaEngine mPlayer;
	private boolean mFromXml = false;
	
	ImageButton imgbtn_pre;
	ImageButton imgbtn_play;
	ImageButton imgbtn_next;
	TextView tv_mediaName;
	TextView tv_startTime;
	TextView tv_endTime;
	/**
	 * Seek step, in the same units as the player's position and duration.
	 */
	private  int SEEK_INDEX = 15000;
	private long minPostion = 0;//当前进度
	/**
	 * Stays 0 until setProgressMaxTime reads a positive duration; setProgress and addSeek compare
	 * against it.
	 */
	private long mimDuration = 0;//最大长度


	/**
	 * Sets mFromXml so setAnchorView binds this view's own children instead of building the popup
	 * content.
	 */
	public MediaController(Context context, AttributeSet attrs){
		super(context, attrs);
		mRoot = this;
		mFromXml = true;
	}
	
	public MediaController(Context context, PlayerList paramPlayerList) {
		super(context);
		mContext = context;
		playerList = paramPlayerList;
		// mFromXml is always false in this constructor, so the popup window is always created
		// here.
		if (!mFromXml){
			initFloatingWindow();
		}
	}
	ProgressBar seekbar_process;
	VideoListDialog videoListDialog;

	/**
	 * 初始化窗口浮动
	 */
	private void initFloatingWindow(){
		mWindow = new PopupWindow(mContext);
		// Focusable so the popup takes key events, which then pass through dispatchKeyEvent.
		mWindow.setFocusable(true);
		mWindow.setBackgroundDrawable(null);
		mWindow.setOutsideTouchable(true);
		mAnimStyle = ResourcesIds.Animation;
	}

	/**
	 * 设置锚点视图填充对象
	 */
	public void setAnchorView(View view){
		mAnchor = view;
		if(!mFromXml){
			// Drops children from an earlier call before inflating again.
			removeAllViews();
			mRoot = makeControllerView();
			mWindow.setContentView(mRoot);
			// Full width, height fitted to the content.
			mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		initControllerView(mRoot);
	}
	
	/**
	 * 填充显示
	 */
	protected View makeControllerView() {
		LayoutInflater inflate = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as the parent the layout is attached to the controller and inflate returns
		// this view, so the popup's content is the controller itself.
		View view = inflate.inflate(ResourcesIds.tvp_mediacontroller, this);
		return view;
	}

	/**
	 * 播放控制器的基础组件
	 */
	private void initControllerView(View v) {
		//前进或后退
		imgbtn_pre 	= (ImageButton) v.findViewById(ResourcesIds.imgbtn_pre);
		imgbtn_play = (ImageButton) v.findViewById(ResourcesIds.imgbtn_play);
		imgbtn_next = (ImageButton) v.findViewById(ResourcesIds.imgbtn_next);
		
		//进度
		tv_mediaName 		= (TextView) v.findViewById(ResourcesIds.tv_mediaName);
		tv_startTime 		= (TextView) v.findViewById(ResourcesIds.tv_startTime);
		tv_endTime 			= (TextView) v.findViewById(ResourcesIds.tv_endTime);
		seekbar_process 	= (ProgressBar) v.findViewById(ResourcesIds.seekbar_process);
		// playerList must hold a current item, because its name is read below without a null
		// check.
		Log.e(TAG, "initControllerView(),playerList.getCurrMediaBean() = "+ playerList.getCurrMediaBean());
		Log.e(TAG, "initControllerView(),tv_mediaName = "+ tv_mediaName);
		tv_mediaName.setText(playerList.getCurrMediaBean().mName);
		if (seekbar_process != null) {
			if(seekbar_process instanceof SeekBar){
				SeekBar pseekbar = (SeekBar) seekbar_process;
				pseekbar.setThumbOffset(1);
			}
			// Placeholder maximum until setProgressMaxTime replaces it with the duration.
			seekbar_process.setMax(100);
		}
		//注册监听器
		imgbtn_pre.setOnClickListener(mOnClickListener);
		imgbtn_play.setOnClickListener(mOnClickListener);
		imgbtn_next.setOnClickListener(mOnClickListener);
		imgbtn_play.requestFocus();	
	}

	private android.view.View.OnClickListener mOnClickListener = new android.view.View.OnClickListener(){

		public void onClick(View v) {
			int id = v.getId();
			
			// Before seeking, pre and next remove any pending PLAYER_UPDATE_PROGRESS, send
			// PLAYER_SHOW_LOADINGDIALOG and pause playback.
			if ( id == imgbtn_pre.getId() ){
				//后退，设置时间进度
				UIHandler.removeMessages(AppMessage.PLAYER_UPDATE_PROGRESS);
				UIHandler.sendEmptyMessage(AppMessage.PLAYER_SHOW_LOADINGDIALOG);
				mPlayer.pause();
				plusSeek();
				
			}else if ( id == imgbtn_play.getId() ){
				// Toggles on the player's current state, then updatePausePlay sets the button
				// background to match.
				if (mPlayer.isPlaying()){
					mPlayer.pause();
				}else{
					mPlayer.start();
				}
				updatePausePlay();
			}else if( id == imgbtn_next.getId() ){
				//快进，设置播放进度
				UIHandler.removeMessages(AppMessage.PLAYER_UPDATE_PROGRESS);
				UIHandler.sendEmptyMessage(AppMessage.PLAYER_SHOW_LOADINGDIALOG);
				mPlayer.pause();
				addSeek();
			}
			
		}
	};

	public void setMediaPlayer(MediaEngine player){
		this.mPlayer = player;
		updatePausePlay();
	}
	
	private static int sDefaultTimeout = 15000;
	
	@Override
	 public boolean dispatchKeyEvent(KeyEvent event){
		int keyCode = event.getKeyCode();
		 if (UIHandler.hasMessages(AppMessage.PLAYER_CLOSE_MENU))
      {
			 UIHandler.removeMessages(AppMessage.PLAYER_CLOSE_MENU);
			 // While a PLAYER_CLOSE_MENU is pending, any key pushes it back by another sDefaultTimeout.
			 UIHandler.sendMessageDelayed(UIHandler.obtainMessage(AppMessage.PLAYER_CLOSE_MENU), sDefaultTimeout);
      }
		 
		// Back is consumed even when the controller is hidden.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.d(TAG , "**********************************");
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mShowing) {
					hide();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	public void setProgressMaxTime(){
		//获取视频文件最大长度
		if(mPlayer != null){
			mimDuration = mPlayer.getDuration();
			// A duration of 0 or less leaves the bar maximum and the end time untouched.
			if (seekbar_process != null && mimDuration>0) {
				Log.d(TAG, "setProgressMaxTime() progress max values is : " + mimDuration);
				seekbar_process.setMax((int)mimDuration);
				
				//设置该视频的总播放时间
				if(tv_endTime != null){
					Log.d(TAG, "setProgress() mimDuration = " + StringUtils.generateTime(mimDuration) );
					tv_endTime.setText(StringUtils.generateTime(mimDuration));
				}else{
					tv_endTime.setText( "00:00:00" );
				}
				
			}
		}
		
	}
	
	public void setProgressCompletion(){
		//设置播放完毕时进度
		if (seekbar_process != null) {
			// At completion both the bar and the elapsed time are set to the full duration.
			seekbar_process.setProgress((int)mimDuration);
		}
		if(tv_startTime != null){
			tv_startTime.setText(StringUtils.generateTime(mimDuration));
		}
	}
	
	public void setProgress() {
		if (mPlayer != null) {
			
			minPostion = mPlayer.getCurrentPosition();
			Log.e(TAG, "setProgress() mimDuration = " + mimDuration );
			// A position of 0, or one beyond the known duration (which includes any position while
			// the duration is still 0), leaves the bar and the elapsed time unchanged.
			if( minPostion>0 ){
				Log.d(TAG, "setProgress() current player postion is :" + minPostion );
				if(minPostion <= mimDuration){
					//对进度条进行进度设置
					seekbar_process.setProgress((int)minPostion);
					if(tv_startTime != null){
						tv_startTime.setText(StringUtils.generateTime(minPostion));
					}
				}
			}
		}
		
	}

	//设置界面消息处理器
	public void setHandler(Handler paramHandler) {
		this.UIHandler = paramHandler;
	}

	// 更改暂停/播放按钮背景
	private void updatePausePlay() {
		if (mRoot == null)
			return;
		if (mPlayer.isPlaying())
			imgbtn_play.setBackgroundResource(ResourcesIds.tvp_pause_selector);
		else
			imgbtn_play.setBackgroundResource(ResourcesIds.tvp_play_selector);
	}

	public void show() {
		show(sDefaultTimeout);
	}

	public void show(int timeout) {
		int[] location = new int[2];
		
		// Without an anchor nothing is shown and no messages are posted.
		if (mAnchor == null){
			return;
		}
		
		//获取锚点
		mAnchor.getLocationOnScreen(location);
		// Screen bounds of the anchor; only left and bottom are used, which places the popup's
		// top-left corner at the anchor's bottom-left.
		Rect anchorRect = new Rect(location[0], location[1], location[0]+ mAnchor.getWidth(), location[1]+ mAnchor.getHeight());
		
		//显示到用户UI界面
		mWindow.setAnimationStyle(mAnimStyle);
		mWindow.showAtLocation(mAnchor,Gravity.NO_GRAVITY, anchorRect.left, anchorRect.bottom);

		mShowing = true;
		updatePausePlay();
		UIHandler.sendEmptyMessage( AppMessage.PLAYER_UPDATE_PROGRESS_TIME );
		UIHandler.sendEmptyMessage( AppMessage.PLAYER_UPDATE_PROGRESS );
		// A timeout of 0 schedules no PLAYER_CLOSE_MENU and removes any pending one.
		// PLAYER_UPDATE_PROGRESS_TIME and PLAYER_UPDATE_PROGRESS are sent on every show.
		if( timeout != 0 ){
			UIHandler.sendMessageDelayed(UIHandler.obtainMessage(AppMessage.PLAYER_CLOSE_MENU), timeout);
		}else{
			UIHandler.removeMessages(AppMessage.PLAYER_CLOSE_MENU);
		}
	}

	public void hide(){
		// Dismisses only while shown, so repeated calls do nothing.
		if (mShowing){
			mWindow.dismiss();
			mShowing = false;
		}
	}

	public boolean isShowing(){
		return mShowing;
	}
	
	//增加时间
	private void addSeek(){
				
		Log.e(TAG, "addSeek() enter...");
		// Steps from the bar's progress, not the player position. For example, 100000 becomes
		// 115000. Past the duration the bar jumps to the end, the player seeks to the end (so the
		// item completes) and PLAYER_DISSMISS_LOADINGDIALOG is sent.
		int prog = seekbar_process.getProgress() + SEEK_INDEX;
		if (prog > mimDuration) {
			seekbar_process.setProgress((int)mimDuration);
			mPlayer.seekTo(mimDuration);
			UIHandler.sendEmptyMessage(AppMessage.PLAYER_DISSMISS_LOADINGDIALOG);
			
		}else{
			// Only the player and minPostion take the new target here; the bar moves later, when
			// setProgress runs.
			minPostion = prog;
			mPlayer.seekTo(minPostion);
		}
	}
	
	//减少时间 
	private void plusSeek(){
		
		Log.e(TAG, "plusSeek() enter...");
		// For example, at 10000 a step back gives -5000, so it seeks to 0 and sends
		// PLAYER_DISSMISS_LOADINGDIALOG.
		int prog = seekbar_process.getProgress() - SEEK_INDEX;
		if (prog >= 0 ) {
			minPostion = prog;
			mPlayer.seekTo(minPostion);
		}else{
			mPlayer.seekTo(0L);
			UIHandler.sendEmptyMessage(AppMessage.PLAYER_DISSMISS_LOADINGDIALOG);
		}
	}

}
