/*
 * Runs an on-screen playback panel: either a bottom dialog, or the view itself when inflated from
 * XML, holding previous, rewind, play/pause, forward, next and favorite buttons plus a seek bar.
 * Key, touch and focus events on these buttons become messages on mHandler. mHandler moves
 * videoIndex through mList with getPlayIndex, refreshes progress every 100 ms while the panel is
 * shown, hides the panel 30 s after the last input and keeps favorite state. setVideo resolves or
 * plays an address, playerUrl hands it to the player and registers the listeners, and onPrepared
 * resumes history or starts playback. setMediaPlayer and setAnchorView must be called before show
 * or setVideo.
 */
package com.lorvirel.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.forcetech.android.ForceTV;
import com.lorvirel.domain.DrawableName;
import com.lorvirel.domain.MediaBean;
import com.lorvirel.domain.ResourcesIds;
import com.lorvirel.domain.SkinBean;
import com.lorvirel.keycode.KeyCode;
import com.lorvirel.player.OnFavoriteCallBack;
import com.lorvirel.player.Utils;
import com.lorvirel.player.UtilsTool;
import com.lorvirel.player.VideoPlayerUIConst;
import com.lorvirel.util.PlayMode;
import com.lorvirel.viewpager.PlayListAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tv.huan.sdk.ad.interior.dataprocessing.AdManager;
import tv.huan.sdk.ad.interior.javabean.AdType;

/**
 * The controller registers itself as focus, key and touch listener on the panel buttons, so
 * onFocusChange, onKey and onTouch each serve every button by switching on the view id.
 */
public class MediaController extends FrameLayout implements View.OnFocusChangeListener,View.OnKeyListener,View.OnTouchListener{
	private static final int FADE_OUT = 1000;// 面板消失事件的消息类型
	private static final int SHOW_PROGRESS = 2000;// 更新进度条及当前时间的消息类型
	/**
	 * Milliseconds; hideLayoutDelay posts FADE_OUT with this delay, so the panel hides 30 s after
	 * the last key, touch or focus change.
	 */
	private static final int sDefaultTimeout = 30000; //面板自动消失的延时
	/**
	 * Seek step in milliseconds for forward, rewind and the D-pad seek bar steps; for example,
	 * forward from 45000 targets 75000.
	 */
	private static final int SEEK_INDEX = 30000;
	/**
	 * A back press on the loading dialog less than 800 ms after the last accepted one is ignored.
	 */
	private static long CLICK_INTERVAL = 800;
	/**
	 * Null until setMediaPlayer is called; most playback paths dereference it without a check.
	 */
	private MediaPlayerControl mPlayer;
	private Context mContext;
	private boolean mShowing;//播放面板是否在显示
	private boolean mDragging;//是否正在拖动进度条
	/**
	 * Created only by the list constructor through initFloatingWindow; the XML constructor leaves
	 * it null.
	 */
	private AlertDialog mWindow; //弹出面板的对象
	private View mAnchor;//播放面板的锚视图
	private View mRoot;//面板根视图
	/**
	 * Set from getDuration in onPrepared, and reset to 0 on completion and on error; with 0, a
	 * backward seek2Position always moves to the previous video.
	 */
	private int mDuration;//视频播放的全长时间
	private OnShownListener mShownListener;
	private OnHiddenListener mHiddenListener;
	/**
	 * Starts playback of mList at index; url is that entry's path. For an entry whose mURLType is
	 * "VOD", the address is split into a channel id and a server part and resolved on a worker
	 * thread by ReadyUrl, which posts READY_URL back. Any other entry goes straight to playerUrl.
	 */
	public void setVideo(String url,int index){
		System.out.println("视频位置\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014"+index);
		Log.i("ss", ""+url);
		// index must lie within mList, or get throws IndexOutOfBoundsException.
		MediaBean mb = mList.get(index);
		if("VOD".equals(mb.mURLType)){
			// The client object is initialised here and not kept; the address itself is resolved
			// later through UtilsTool.readyToPlay.
			ForceTV forceTV = new ForceTV();
			forceTV.initForceClient();
			String ChanID = UtilsTool.subStringUrl(url);

			// Takes the characters from index 7 up to the last '/' of the address as the server
			// part.
			String Server = url.substring(7,url.lastIndexOf("/"));
				
	        // Resolution runs off the main thread, and nothing on this path touches mPlayer until
	        // READY_URL is handled on mHandler.
	        new Thread(new ReadyUrl(ChanID,Server)).start();
			
		}else{
			playerUrl(url,mb);
		}
	}
	/**
	 * Resolves a playable address on a background thread and hands it to mHandler as READY_URL,
	 * with the address under the "url" key of the message data. When readyToPlay returns null, no
	 * message is sent, so playback does not start for that entry.
	 */
	public class ReadyUrl implements Runnable{

		String url;
		String ChanID;
		String Server;
		public ReadyUrl(String ChanID,String Server){
			this.ChanID = ChanID;
			this.Server = Server;
		}
		@Override
		public void run() {
			url = UtilsTool.readyToPlay(ChanID, Server);
			Log.i("ss", ChanID+"====="+url);
			android.os.Message msg = android.os.Message.obtain();
			if(url!=null){
				msg.getData().putString("url", url);
				msg.what = VideoPlayerUIConst.READY_URL;
				mHandler.sendMessage(msg);

			}
		}

	}
	public interface OnShownListener { //当面板显示时回调接口
		void onShown();
	}

	public interface OnHiddenListener { //当面板消失时回调
		void onHidden();
	}

	/**
	 * XML constructor: the controller is its own root view, and mFromXml makes show toggle
	 * visibility instead of opening a dialog. mList, handler and favoriteCallBack stay null on
	 * this path.
	 */
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRoot = this;
		mFromXml = true;
		initController(context);
	}
	/**
	 * List constructor: list and outer handler are stored before initController runs. The skin
	 * argument is replaced inside initController by the value saved in the "skin" preferences.
	 */
	public MediaController(Context context, Handler handler,String skin,ArrayList<MediaBean> list){
		super(context);
		this.skin = skin;
		this.handler = handler;
		this.mList = list;
		// When Utils has no favorite callback, initControllerView hides the favorite button and
		// makes D-pad focus skip it.
		favoriteCallBack = Utils.getOnCollectListener();
		// mFromXml still holds its default false here, and initController returns true, so this
		// constructor creates the floating window.
		if (!mFromXml && initController(context))
            initFloatingWindow();
	}
	/**
	 * Caches resources, the audio manager and the "skin" preferences, then loads and names the
	 * skin list. It then picks the skin: the saved value, or "skin-default" on first run, which is
	 * written back with commit so later reads find it.
	 */
	private boolean initController(Context context) {
		mContext = context;
		res = mContext.getResources();
		mAM = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		//获取皮肤的SharedPreferences
		sp = mContext.getSharedPreferences("skin",0);
		try {
			skinList = Utils.getSkinList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(skinList.size()+"皮肤数量");
		// inintSkinList fills three display names by fixed position, so skinList needs at least
		// three entries here.
		inintSkinList();
		//默认皮肤是蓝色
		skin = sp.getString("skin", null);
		if(skin == null){
			skin = "skin-default";
			//保存
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("skin", skin);
			editor.commit();
		}
		return true;
	}
	/**
	 * 初始化控制面板View
	 */
	@Override
	public void onFinishInflate() {
		// For the XML-inflated controller mRoot is this, so the child views of the layout are
		// bound here once inflation has finished.
		if (mRoot != null)
			initControllerView(mRoot);
	}
	/**
	 * 初始化播放窗口对象
	 */
	private void initFloatingWindow() {
		// The dialog is themed with ResourcesIds.dialog, then sized to full width and content
		// height and pinned to the bottom edge.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext,ResourcesIds.dialog));
		mWindow = builder.create();
		Window win = mWindow.getWindow();
		win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = mWindow.getWindow().getAttributes();
		lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		lp.gravity = Gravity.FILL_HORIZONTAL|Gravity.BOTTOM;
		win.setAttributes(lp);
		// Touching outside the panel dismisses it, which runs the dismiss listener below.
		mWindow.setCanceledOnTouchOutside(true);
		// 面板消失事件
		mWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
					// Runs on every dismissal, whether from hide(), an outside touch or the back
					// key: it clears mShowing and isMenu and asks the outer handler to toggle the
					// title.
					@Override
					public void onDismiss(DialogInterface dialog) {
						Log.i("PLAY", "对话框已经消失");
						mShowing = false;
						isMenu = 0;
						handler.sendEmptyMessage(VideoPlayerUIConst.SHOWORHIDE_TITLE);
						Log.i("PLAY","发送消息让标题隐藏");
					}
				});
	}
	/**
	 * 设置锚view用于显示播放面板
	 * 
	 * @param view
	 *            The view to use as an anchor.
	 */
	public void setAnchorView(View view) {
		// Must be called before show(), which does nothing while mAnchor is null or not attached
		// to a window. On the programmatic path it rebuilds the panel inside this frame and makes
		// it the dialog content, with the key listener on the root so the dialog's root view
		// receives keys.
		mAnchor = view;
		// 如果FromXml属性为空的话移除根布局，重新生成
		if (!mFromXml) {
			// Clearing first keeps repeated calls from stacking a second panel layout.
			removeAllViews();//移除所有的
			// inflate with this as root attaches the layout and returns this, so mRoot becomes the
			// controller itself.
			mRoot = makeControllerView();//重新生成并赋上值。
			// 因为在播放窗口上设置按键侦听，所以设置可获得焦点的
			mRoot.setFocusable(true);
			mRoot.setFocusableInTouchMode(true);
			mRoot.setOnKeyListener(this);
			mWindow.setView(mRoot, 0, 0, 0, 0);
		}
		// 初始化播放窗口控制面板
		initControllerView(mRoot);
	}
	/**
	 * 生成播放控件的根布局
	 */
	protected View makeControllerView() {
		// The toast layout inflated here is kept in view and passed to every toastInfoView call;
		// it is not attached to this frame.
		LayoutInflater inflate = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflate.inflate(ResourcesIds.toastview, null);
		return inflate.inflate(ResourcesIds.control_view, this);//往this里面添加
	}
	/**
	 * 初始化面板上的按钮、进度条和监听
	 */
	private void initControllerView(View v) {
		// Binds the buttons and gives them their normal skin drawables, then rebuilds the seek bar
		// through changeSeekBar. It sets the favorite state from the current entry, adjusts D-pad
		// focus wrap and registers the listeners. When a favorite callback exists, mList must be
		// non-empty, because the entry at videoIndex is read.
		rlseekBar = (RelativeLayout) v.findViewById(ResourcesIds.rlseekBar);
		next = (ImageButton) v.findViewById(ResourcesIds.playControlnext);
		rewind = (ImageButton) v.findViewById(ResourcesIds.playrewind);
		pre = (ImageButton) v.findViewById(ResourcesIds.playControlpre);
		forward = (ImageButton) v.findViewById(ResourcesIds.playControlforward);
		forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_normal, skin));
		pause = (ImageButton) v.findViewById(ResourcesIds.playControlPause);
		pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_focus, skin));
		// The pause drawable tracks isPause, which starts true; this tag is separate from it.
		pause.setTag(false);
		// changeSeekBar creates playControlProgress for the current skin. It must run before the
		// listener setup just below, and it leaves the bar null for a skin key other than the
		// three it knows.
		changeSeekBar(skin);
		favorite = (ImageButton) v.findViewById(ResourcesIds.playControlfavorite);
		favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.favorite_normal, skin));
		next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_normal, skin));
		rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_normal, skin));
		pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_normal, skin));
		playControlCurrentTime = (TextView) v.findViewById(ResourcesIds.playControlCurrentTime);
		playControlDnTime = (TextView) v.findViewById(ResourcesIds.playControlDnTime);
		if(playControlProgress != null){
			playControlProgress.setOnSeekBarChangeListener(mSeekListener);
			playControlProgress.setOnKeyListener(this);
		}
		// INVISIBLE keeps the favorite button's layout space; focus wraps from next back to pre so
		// the hidden button is never reached.
		if(favoriteCallBack == null){
			//没有收藏回调时隐藏收藏按钮
			favorite.setVisibility(View.INVISIBLE);
			next.setNextFocusRightId(ResourcesIds.playControlpre);
			pre.setNextFocusLeftId(ResourcesIds.playControlnext);
		}else{
			MediaBean mb = mList.get(videoIndex);
			// mIsSaved 1 shows the cancel-favorite image and tags true, and 0 shows the add image
			// and tags false. Any other value leaves the tag unset, and later (Boolean) casts
			// expect it set.
			if(mb.mIsSaved == 1){
				favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.cacel_favorite_normal, skin));
				favorite.setTag(true);
			}else if(mb.mIsSaved == 0){
				favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.favorite_normal, skin));
				favorite.setTag(false);
			}
			favorite.setVisibility(View.VISIBLE);
		}
		// With a single video, moving right from the last visible button wraps to pre and moving
		// left from pre wraps back, so focus circles the row.
		if(mList.size() == 1){
			if(favoriteCallBack == null){
				next.setNextFocusRightId(ResourcesIds.playControlpre);
				pre.setNextFocusLeftId(ResourcesIds.playControlnext);
			}else{
				favorite.setNextFocusRightId(ResourcesIds.playControlpre);
				pre.setNextFocusLeftId(ResourcesIds.playControlfavorite);
			}
		}
		pre.setOnKeyListener(this);
		rewind.setOnKeyListener(this);
		next.setOnKeyListener(this);
		forward.setOnKeyListener(this);
		pause.setOnKeyListener(this);
		pre.setOnTouchListener(this);
		rewind.setOnTouchListener(this);
		next.setOnTouchListener(this);
		forward.setOnTouchListener(this);
		pause.setOnTouchListener(this);
		pause.setOnFocusChangeListener(this);
		forward.setOnFocusChangeListener(this);
		next.setOnFocusChangeListener(this);
		rewind.setOnFocusChangeListener(this);
		pre.setOnFocusChangeListener(this);
		// favorite gets only the focus listener; its key and touch events are not routed to onKey
		// or onTouch from here.
		favorite.setOnFocusChangeListener(this);
	}
	private ImageButton pause;
	private ImageButton pre;
	private ImageButton rewind;
	private ImageButton forward;
	private ImageButton next;
	private ImageButton favorite;
	private SeekBar playControlProgress;
	private TextView playControlDnTime;
	private TextView playControlCurrentTime;
	/**
	 * Layout handed to UtilsTool.toastInfoView for every message shown by this class.
	 */
	private View view;
	/**
	 * Set by show(int) and reset to 0 on dismissal. While it is 1, onKey ignores OK presses, and
	 * the first MENU press only clears it instead of hiding the panel.
	 */
	private int isMenu;
	private AudioManager mAM;
	/**
	 * When true, dragging seeks at each progress change and mutes the music stream for the drag;
	 * when false, the seek happens once on release.
	 */
	private boolean mInstantSeeking = true;
	private boolean mFromXml = false;
	/**
	 * Created on the thread that builds the view, so every case below runs there. It is the one
	 * place where videoIndex, favorite state and the progress refresh change.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case FADE_OUT://面板消失消息
				Log.i("HANDLER", "时间到了，触发面板消失事件");
				hide();
				break;
			// Progress loop: while the panel is shown and not being dragged, it writes the player
			// position to the time text and bar, then reposts itself 100 ms later. For example, at
			// 12345 ms the bar gets 12345. It stops on its own once hidden or dragging and is
			// restarted by show, onSeekComplete, playOrPause and the seek bar release.
			case SHOW_PROGRESS://更新进度条
				//如果不在拖动，并且正在显示，才更新
				if (!mDragging && mShowing) {
					long pos = mPlayer.getCurrentPosition();
					playControlCurrentTime.setText(UtilsTool.toTime(pos));
					playControlProgress.setProgress((int)pos);
					if (!mDragging && mShowing) {
						sendEmptyMessageDelayed(SHOW_PROGRESS, 100);//再次更新
					}
				}
				break;
				//下一个视频
			case VideoPlayerUIConst.SEEK_TO_NEXT:
				hideProgressDialog();
				int nextIndex = getPlayIndex(true, videoIndex);
				if(nextIndex ==-1){
					// isPreparing is true between playerUrl and onPrepared or onError. Reaching
					// the end in that state exits through BACK_DATA and FINISH; otherwise only a
					// toast is shown and the current video plays on.
					if(isPreparing){
						UtilsTool.toastInfoView(mContext, "已经到达视频列表末端了,不能播放下一个，即将退出播放器", view);
						backData();
						handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
					}else{
						UtilsTool.toastInfoView(mContext, "已经到达视频列表末端了", view);
					}
					break;
				}else if(nextIndex == -2){
					if(isPreparing){
						UtilsTool.toastInfoView(mContext, "已经到达视频列表末端了,不能播放下一个，即将退出播放器", view);
						backData();
						handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
					}else{
						UtilsTool.toastInfoView(mContext, "列表随机播放已经结束", view);
					}
					break;
				}else if(nextIndex == -3){//随机播放的list都为空
					nextIndex = videoIndex;
				}
				videoIndex = nextIndex;
				pause.requestFocus();
				handler.sendEmptyMessage(VideoPlayerUIConst.HIDE_SUBTITLE);
				if(mHandler.hasMessages(SHOW_PROGRESS)){
					mHandler.removeMessages(SHOW_PROGRESS);
				}
				// Clears pending what-66 messages here and what-17 messages on the outer handler
				// before the next video is loaded.
				removeMessages(66);
				handler.removeMessages(17);
				// The favorite button is redrawn for the new entry before setVideo, so it is right
				// even while the video is still loading.
				int isSaved = mList.get(videoIndex).mIsSaved;
				if(isSaved == 1){
					favorite.setTag(true);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_normal,skin));
				}else if(isSaved == 0){
					favorite.setTag(false);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_normal,skin));
				}
				Log.i("PROGRESSBAR","next video");
				setVideo(mList.get(videoIndex).mPath,videoIndex);
				break;
				//上一个
			case VideoPlayerUIConst.SEEK_TO_PREV:
				hideProgressDialog();
				int preIndex = getPlayIndex(false, videoIndex);
				if(preIndex ==-1){
					UtilsTool.toastInfoView(mContext, "已经到达视频列表顶端了",view);
					break;
				}else if(preIndex == -2){
						UtilsTool.toastInfoView(mContext, "列表随机播放已经结束", view);
					break;
				}else if(preIndex == -3){
					preIndex = videoIndex;
				}
				videoIndex = preIndex;
				pause.requestFocus();
				handler.sendEmptyMessage(VideoPlayerUIConst.HIDE_SUBTITLE);
				if(mHandler.hasMessages(SHOW_PROGRESS)){
					mHandler.removeMessages(SHOW_PROGRESS);
				}
				removeMessages(66);
				if(handler.hasMessages(17)){
					handler.removeMessages(17);
				}
				int isSaved2 = mList.get(videoIndex).mIsSaved;
				if(isSaved2 == 1){
					favorite.setTag(true);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_normal,skin));
				}else if(isSaved2 == 0){
					favorite.setTag(false);
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_normal,skin));
				}
				Log.i("PLAY_INDEX","跳到上一个视频视频名称："+mList.get(videoIndex).mPath);
				Log.i("PROGRESSBAR","previous video");
				setVideo(mList.get(videoIndex).mPath,videoIndex);
				break;
			case VideoPlayerUIConst.PAUSE_OR_PLAY://播放/暂停
				Log.i("PROGRESSBAR","handler use the playpause");
				playOrPause();
				break;
			// msg.obj must be an Integer index within mList; it replaces videoIndex before
			// playback starts.
			case VideoPlayerUIConst.PLAY_TO_INDEX://播放指定序号的视频
				videoIndex = (Integer) msg.obj;
				Log.i("PROGRESSBAR","play in index");
				setVideo(mList.get(videoIndex).mPath,videoIndex);
				break;
			// The favorite tag is left unchanged; only the drawable that matches the tag and the
			// focus is restored, undoing any pressed look.
			case VideoPlayerUIConst.NET_FAILED:
				//还原标志位
				UtilsTool.toastInfoView(mContext,"无网络，无法收藏", view);
				if((Boolean)favorite.getTag()){
					if(favorite.isFocused()){
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_focus,skin));
					}else{
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_normal,skin));
					}
				}else{
					if(favorite.isFocused()){
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_focus,skin));
					}else{
						favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_normal,skin));
					}
				}
				break;
			// Cases 13, 14, 100 and 102 carry favorite request results. Each sets the tag and
			// mIsSaved of the current entry and shows the focus image while the panel is up.
			// Removal success and add failure end unsaved; add success and removal failure end
			// saved.
			case 13://取消收藏成功
				UtilsTool.toastInfoView(mContext,"已经取消收藏", view);
				favorite.setTag(false);
				if(mShowing){
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_focus,skin));
				}else{
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_normal,skin));
				}
				mList.get(videoIndex).mIsSaved = 0;
				break;
			case 14://收藏成功
				UtilsTool.toastInfoView(mContext,"收藏成功", view);
				favorite.setTag(true);
				if(mShowing){
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_focus,skin));
				}else{
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_normal,skin));
				}
				mList.get(videoIndex).mIsSaved = 1;
				break;
			// Reloads every skin-dependent drawable and the seek bar from the saved skin key.
			case 22:
				//进行换背景工作
				changeSkin();
				break;
			case 18:
				completePlayList();
				break;
		    case 100://取消收藏失败
		    	UtilsTool.toastInfoView(mContext,"取消收藏失败", view);
		    	favorite.setTag(true);
		    	if(mShowing){
		    		favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_focus,skin));
		    	}else{
		    		favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_normal,skin));
		    	}
		    	mList.get(videoIndex).mIsSaved = 1;
				break;
			case 102://收藏失败
				UtilsTool.toastInfoView(mContext,"收藏失败", view);
				favorite.setTag(false);
				if(mShowing){
		    		favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_focus,skin));
		    	}else{
		    		favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_normal,skin));
		    	}
				mList.get(videoIndex).mIsSaved = 0;
				break;
			// msg.obj must be the String to show; onError posts its failure text this way.
			case VideoPlayerUIConst.SHOW_INFO://提示信息
				
				String message = (String) msg.obj;
				UtilsTool.toastInfoView(mContext, message, view);
				break;
			// The resolved address is paired with the entry at videoIndex as it stands when this
			// message arrives.
			case VideoPlayerUIConst.READY_URL://播放解析后的地址
				String url = msg.getData().getString("url");
				MediaBean mb = mList.get(videoIndex);
				playerUrl(url, mb);
				break;
			// msg.obj is a path given straight to the player; the listeners are not registered on
			// this path.
			case 200:
				String path = (String) msg.obj;
				mPlayer.setVideoPath(path);
				break;
			default:
				break;
			}
		}

	};
	private int tclSeekChange = 0;

	/**
	 * Set in playerUrl and cleared by onPrepared, onError and the exit confirmation; SEEK_TO_NEXT
	 * reads it to decide whether reaching the end closes the player.
	 */
	private boolean isPreparing;
	/**
	 * On completion: in mode "01" at the last index, or in mode "11" once isplayListOver is set,
	 * the player stops and exits through BACK_DATA and FINISH. Mode "04" replays the same entry,
	 * and every other case goes to SEEK_TO_NEXT. For example, with five videos in mode "01", index
	 * 4 exits, while index 2 moves on to 3.
	 */
	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {//播放完成
			mDuration = 0;
			int size = mList.size()-1;
			if(videoIndex == size &&"01".equals(mode) ){//自动播放模式
				backData();
				mPlayer.stopPlayback();
				handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
			}else if("11".equals(mode)&&isplayListOver){//随机播放
				mPlayer.stopPlayback();
				backData();
				handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
			}else if("04".equals(mode)){//单个视频重复播放
				Log.i("PROGRESSBAR","04SINGALPLAYER");
				setVideo(mList.get(videoIndex).mPath,videoIndex);
			}else {
				mHandler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
			}
		}
	};
	/**
	 * Taken from the current entry by dealWithSubtitle; only the entries before the first null or
	 * empty one count.
	 */
	private String[] subtitleUrls;
	private Dialog pd;
	/**
	 * Playback order key, compared as a string in getPlayIndex, onCompletion, onKey and onTouch;
	 * it starts as "01".
	 */
	private String mode = "01";
	/**
	 * When true, the next getPlayIndex call in a random mode returns randomList[0] without
	 * advancing randomIndex.
	 */
	private boolean isFirstRandom;
	/**
	 * Position in randomList of the video last chosen by getPlayIndex.
	 */
	private int randomIndex;
	private int[] randomList;
	/**
	 * Index into mList of the current video; the favorite state, title messages and READY_URL all
	 * read it.
	 */
	private int videoIndex;
	/**
	 * Set when randomIndex reaches the last slot of randomList; onCompletion in mode "11" then
	 * exits after that video.
	 */
	private boolean isplayListOver;
	private ArrayList<MediaBean>  mList;
	private OnFavoriteCallBack favoriteCallBack;
	/**
	 * Outer handler given by the caller; it receives SHOWORHIDE_TITLE, UPDATE_TITLE,
	 * HIDE_SUBTITLE, START_SUBTITLE, BACK_DATA and FINISH.
	 */
	private Handler handler;
	/**
	 * Skin key such as "skin-default", passed to every drawable lookup.
	 */
	private String skin;
	private Resources res;
	private SharedPreferences sp;
	List<SkinBean> skinList;
	PlayListAdapter playListAdapter;
	/**
	 * Clears isPreparing, then sets the bar maximum and the total time text from getDuration and
	 * refreshes the pause and favorite images. With no saved start time, or one that parses to 0
	 * or less, it goes on to subtitle handling, which starts playback. A positive saved position
	 * instead opens the resume dialog.
	 */
	private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			isPreparing = false;
			if(mPlayer.isPlaying()){
				Log.i("PLAY", "准备好了，播放状态，開始播放");
			}else{
				Log.i("PLAY", "准备好了,暂停状态，開始播放");
			}
			MediaBean mb = mList.get(videoIndex);
			Log.e("PLAY_INDEX", "当前要播放的视频序号："+videoIndex+":名字:"+mb.mName+"  地址:"+mb.mPath);
			mDuration = mPlayer.getDuration();
			playControlProgress.setMax(mDuration);
			Log.i("PLAY", ""+mDuration);
			playControlDnTime.setText("/ "+UtilsTool.toTime(mDuration));
			if(pause.isFocused()){
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.pause_focus,skin));
			}else{
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.pause_normal,skin));
			}
			//判断这个视频是否被收藏过
			int isSaved = mb.mIsSaved;
			if(isSaved==1){
				favorite.setTag(true);
				favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.cacel_favorite_normal, skin));
			}else if(isSaved==0){
				favorite.setTag(false);
				favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.favorite_normal, skin));
			}
			//判断是否有播放历史，如果有历史的话，弹出是否从历史开始播放的对话框
			if(TextUtils.isEmpty(mb.playStartTime)){
				//处理字幕
				dealWithSubtitle(mb);
				hideProgressDialog();
			}else{
				// fromTime turns the saved start time back into a position; a result of 0 or less
				// counts as having no history.
				int lastplayPosition = UtilsTool.fromTime(mb.playStartTime);
				if(lastplayPosition>0){
					// Start then pause leaves the player paused. The dialog's "yes" seeks from
					// there, and "no" goes through dealWithSubtitle, whose playOrPause finds the
					// player not playing and starts it.
					mPlayer.start();
					mPlayer.pause();
					showPlayDialog(lastplayPosition,mb);
				}else{
					dealWithSubtitle(mb);
					hideProgressDialog();
				}
				
			}
		}
	};
	/**
	 * Closes the loading dialog opened before a button seek and restarts the progress loop unless
	 * one is already queued.
	 */
	private MediaPlayer.OnSeekCompleteListener onSeekCompletionListener = new MediaPlayer.OnSeekCompleteListener() {

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			hideProgressDialog();
			if(!mHandler.hasMessages(SHOW_PROGRESS)){
				mHandler.sendEmptyMessage(SHOW_PROGRESS);
			}
			Log.i("TEST", "onSeekCompletionListener被调用"+isShowing());
		}
	};
	/**
	 * On a player error: closes the loading dialog, zeroes mDuration and shows the play image on a
	 * focused pause button. It then stops the player, toasts the failure through SHOW_INFO and
	 * tells the outer handler FINISH.
	 */
	private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			hideProgressDialog();
			Message msg = Message.obtain();
			msg.obj = "视频播放失败!";
			msg.what = VideoPlayerUIConst.SHOW_INFO;
			mDuration = 0;
			pause.requestFocus();
			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.play_focus,skin));
			isPreparing = false;
			mPlayer.stopPlayback();
			mHandler.sendMessage(msg);
			handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
			return false;
		}
	};
	private RelativeLayout rlseekBar;
	/**
	 * 该弹出面面板展现并自动消失
	 */
	public void show(int isMenu) {
		// isMenu is stored before showing; 1 makes onKey ignore OK and the first MENU press.
		this.isMenu = isMenu;
		show();
	}

	/**
	 * 判断是否支持暂停，否的话设置暂停按钮不可用
	 */
	private void disableUnsupportedButtons() {
		// If the player cannot pause, the pause button is disabled; an
		// IncompatibleClassChangeError from canPause leaves the button as it was.
		try {
			if (pause != null && !mPlayer.canPause()) {
				pause.setEnabled(false);
			}
		} catch (IncompatibleClassChangeError ex) {
		}
	}
	public void setAnimationStyle(int animationStyle) {
 
	}
	/**
	 * 显示播放
	 */
	public void show() {
		// Only a call made while hidden, with the anchor attached to a window, opens the panel.
		// Every call still posts SHOW_PROGRESS and restarts the 30 s fade timer, so show(0) from
		// touches and keys also works as a keep-alive.
		if (!mShowing && mAnchor != null) {
			if (mAnchor.getWindowToken() != null) {// 弹窗基于anchor视图的token
				if (pause != null) {//暂停按钮获得焦点
					pause.requestFocus();
				}
				disableUnsupportedButtons();// 如果播放器不支持暂停，禁用掉该暂停按钮
				if (mFromXml) {
					setVisibility(View.VISIBLE);
				} else {
					mWindow.show();//显示播放面板
					Log.i("PLAY", "发送消息让标题显示");
					// The outer handler gets SHOWORHIDE_TITLE with videoIndex in the bundle, so it
					// can show the current title.
					Message msg = Message.obtain(handler);
					Bundle bundle = new Bundle();
					bundle.putInt("videoIndex", videoIndex);
					msg.setData(bundle);
					msg.what = VideoPlayerUIConst.SHOWORHIDE_TITLE;
					handler.sendMessage(msg);
				}
				mShowing = true;
				if (mShownListener != null)
					mShownListener.onShown();
			}
		}
		//发送显示进度条的消息
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		//发送让面板hide的消息，底下更新和刷新FADE_OUT
		hideLayoutDelay();
	}
	public boolean isShowing() {
		return mShowing;
	}
	//隐藏面板 
	//1.面板存在；2.面板处于显现状态。
	public void hide() {
		if (mAnchor == null)
			return;
		if (mShowing) {
			try {
				mHandler.removeMessages(SHOW_PROGRESS);//停止更新进度条
				// dismiss also runs the dismiss listener, which clears mShowing and sends
				// SHOWORHIDE_TITLE to the outer handler. An IllegalArgumentException from dismiss
				// is swallowed, and mShowing is still cleared below.
				mWindow.dismiss();
				mShowing = false;
			} catch (IllegalArgumentException ex) {
			}
			mShowing = false;
			//清除焦点,因为面板隐藏了，就是用的是根面板，隐藏后不能在有焦点
			mRoot.clearFocus();
			if (mHiddenListener != null){
				mHiddenListener.onHidden();
			}
		}
	}

	public void setOnShownListener(OnShownListener l) {
		mShownListener = l;
	}

	public void setOnHiddenListener(OnHiddenListener l) {
		mHiddenListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {//调用底下的显现方法
		// Any touch on the controller shows or keeps the panel alive and is consumed.
		show(0);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// A trackball event shows the panel but is not consumed.
		show(0);
		return false;
	}

	//按键分发：播放/暂停键切换播放状态，停止键暂停，其余按键显示面板后交给父类
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		int keyCode = event.getKeyCode();
		// Only the first press (repeat count 0) of headset hook, play/pause or space toggles
		// playback; held repeats fall through to the last branch. The stop key pauses without
		// showing the panel and is consumed.
		if (event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
			doPauseResume();// 暂停播放
			show(0);// 显示面板
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();// 暂停播放
			}
		} else {
			show(0);// 显示面板
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
	/** 
	 * 根据mPlayer当前的状态 ||改变当前的暂停/播放状态
	 */
	private void doPauseResume() {
		// Unlike playOrPause, this toggles the player without touching isPause or the pause button
		// image.
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mPlayer.start();
		}
	}

	//快进时超出时长则切换下一个，快退到开头之前则切换上一个，否则seek到指定位置
	protected void seek2Position(int position,boolean next) {
		// Forward: a target past mDuration queues SEEK_TO_NEXT at most once; otherwise the player
		// seeks. Backward: a positive target with a known duration seeks, and anything else queues
		// SEEK_TO_PREV. With mDuration 600000, forward to 620000 goes next; backward to -10000
		// goes previous. It runs on worker threads and only posts to mHandler or calls seekTo.
		Log.i("TEST", position+"");
		if(next){
			if (position > mDuration) {//说明快进以后超过了这个视频的播放时长，满足切换下一个条件
				mHandler.removeMessages(1);
				//发送切换到下一个视频消息
				if(!mHandler.hasMessages(VideoPlayerUIConst.SEEK_TO_NEXT)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
				}
			} else {
				mHandler.removeMessages(1);
				mPlayer.seekTo(position);
				Log.i("TEST", "seek中..........");
			}
		}else{
			if (position > 0&&mDuration>0) {//说明后退以后还在这个视频的时长内
				mHandler.removeMessages(1);
				mPlayer.seekTo(position);
			} else {
				mHandler.removeMessages(1);
				//发送切换到上一个视频消息
				if(!mHandler.hasMessages(VideoPlayerUIConst.SEEK_TO_PREV)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_PREV);
				}
			}
		}
	}
	public void showProgressDialog(){
		// Built once and reused until hideProgressDialog clears pd; the next call then builds a
		// new dialog with a new key listener.
		if(pd == null){
			pd = createLoadingDialog(mContext, "视频正在加载中");
		pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			// Starts at 0, so the first back press is always accepted.
			long lastClickBack;

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// A back press opens an exit confirmation; "yes" sends BACK_DATA and FINISH and
				// closes the loading dialog, while "no" does nothing. The listener returns false
				// for every key.
				if (keyCode == KeyCode.BACK) {
					long time = System.currentTimeMillis();
					if ((time - lastClickBack) < CLICK_INTERVAL){
						Log.i("TEST", "点击favorite事件不足800ms不处理该事件");
					} else {
						lastClickBack = time;
						Log.i("PLAY", "回退对话框，释放资源,关闭播放器");
						//确认是否退出播放器
						new AlertDialog.Builder(mContext)
						.setTitle("您要退出播放器吗？")
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										backData();
										isPreparing = false;
										handler.sendEmptyMessage(VideoPlayerUIConst.FINISH);
									dialog.dismiss();
									hideProgressDialog();
									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
					}
				}
				return false;
			}
		});
		}
		if (!pd.isShowing()) {
			pd.show();
		}
	}
										
	
	public void hideProgressDialog(){
		// Runs only while the dialog is showing; pd is then cleared. Focus is restored afterwards:
		// pause gets it when nothing in the panel has it, forward and rewind keep it with their
		// focus image in place of the pressed one, and any other focused view hands focus to
		// pause.
		if(pd!=null&&pd.isShowing()){
			pd.dismiss();
			pd.cancel();
			pd = null;
			Log.i("TEST", "對話框已經消失");
			Log.i("tclSeekChange", tclSeekChange+"");
				View focusView = mRoot.findFocus();
				if(focusView==null){
					pause.requestFocus();
				}else{
					if(focusView.getId()==ResourcesIds.playControlforward){
						forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.forward_focus,skin));
					}else if(focusView.getId()==ResourcesIds.playrewind){
						rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.rewind_focus,skin));
					}else{
						pause.requestFocus();
					}
				}
		}
	}

	private void showPlayDialog(final int lastplayPosition, final MediaBean mb) {
		// The dialog cannot be cancelled, so one of its two buttons must be chosen. "Yes" seeks
		// forward-style, so a saved position beyond the duration moves to the next video. "No"
		// runs subtitle handling, which resumes playback, then closes the loading dialog.
		AlertDialog dialog = 
		new AlertDialog.Builder(mContext)
		.setTitle("是否从上次的播放位置开始播放")
		.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.i("TEST", "確定從上次的播放位置開始播放");
						seek2Position(lastplayPosition,true);
						dialog.dismiss();
					}
				})
		.setNegativeButton("否",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dealWithSubtitle(mb);
						hideProgressDialog();
						dialog.dismiss();
					}
				}).create();
		dialog.setCancelable(false);
		dialog.show();
	}
	@Override
	public void setEnabled(boolean enabled) {
		// pause takes the requested state, then the canPause check runs again, so a player that
		// cannot pause keeps the button disabled.
		if (pause != null) {
			pause.setEnabled(enabled);
		}
		disableUnsupportedButtons();
		super.setEnabled(enabled);
	}
	public void controlSeekBarUpdate(boolean enable) {
	}
	
	//根据焦点变化切换按钮图标
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		System.out.println(view.getId());
		// Gaining focus shows the focus image and losing it shows the normal one. favorite chooses
		// between its cancel and add images by its tag, and pause chooses between play and pause
		// by isPause. Every focus change restarts the fade timer.
		int id = v.getId();
		if(hasFocus){
			if(id==ResourcesIds.playControlfavorite){
				// Unboxing needs the tag to be set, which initControllerView and onPrepared do for
				// mIsSaved 0 or 1.
				Boolean isCollected = (Boolean)favorite.getTag();
				if(isCollected){
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_focus,skin));
				}else{
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.favorite_focus, skin));
				}
			}else if(id==ResourcesIds.playControlforward){
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_focus, skin));
			}else if(id==ResourcesIds.playControllist){
			}else if(id==ResourcesIds.playControlnext){
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_focus, skin));
			}else if(id==ResourcesIds.playControlPause){
				if(isPause){
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_focus, skin));
				}else{
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_focus, skin));
				}
			}else if(id==ResourcesIds.playrewind){
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_focus, skin));
			}else if(id==ResourcesIds.playControlpre){
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_focus, skin));
			}else if(id==ResourcesIds.changeSkin){
			}else if(id==ResourcesIds.subtitle){
			}
		}else{
			if(id==ResourcesIds.playControlfavorite){
				Boolean isCollected = (Boolean)favorite.getTag();
				if(isCollected){
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.cacel_favorite_normal, skin));
				}else{
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.favorite_normal, skin));
				}
			}else if(id==ResourcesIds.playControlforward){
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_normal, skin));
			}else if(id==ResourcesIds.playControllist){
			}else if(id==ResourcesIds.playControlnext){
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_normal, skin));
			}else if(id==ResourcesIds.playControlPause){
				if(isPause){
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_normal, skin));
				}else{
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_normal, skin));
				}
			}else if(id==ResourcesIds.playrewind){
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_normal, skin));
			}else if(id==ResourcesIds.playControlpre){
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_normal, skin));
			}else if(id==ResourcesIds.changeSkin){
			}else if(id==ResourcesIds.subtitle){
			}
		}
		hideLayoutDelay();
		
	}
	//处理面板按钮和进度条的按键事件
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Log.i("PLAY", "按键事件触发了"+v.getId()+"按下了什么键"+keyCode+(isMenu==0)+isMenu);
		// OK down acts on the focused button only while the panel is shown and isMenu is 0. OK up
		// restores the focus image, and MENU either hides the panel or clears isMenu. D-pad left
		// and right on the seek bar only move the thumb. It returns false, so the views still get
		// their default key handling, and every key restarts the fade timer.
		int id = v.getId();
		if (KeyCode.OK == keyCode&& event.getAction()== KeyEvent.ACTION_DOWN && mShowing&&isMenu == 0){//按下
			if(id==ResourcesIds.playControlfavorite){
			}else if(id==ResourcesIds.playControlforward){
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_selected, skin));
				int progress = mPlayer.getCurrentPosition();
				System.out.println("快进前的进度条时间："+progress);
				System.out.println("MediaPlayer播放的位置："+mPlayer.getCurrentPosition());
				System.out.println(progress==mPlayer.getCurrentPosition());
				final int position = progress + SEEK_INDEX;
				Log.i("TEST", "forward"+position);
				// The forward refusal rule: "01" refuses at the last index, "11" by randomIndex,
				// and any other mode refuses only for "04". For example, in "01" with three videos
				// at index 2, a position of 580000 in a 600000 video gives a 610000 target, so it
				// is refused with a toast.
				boolean isLast;
				if(mode.equals("01")){
					//默认自动播放
					isLast = videoIndex==mList.size()-1;
				}else if(mode.equals("11")){
					//随机播放
					isLast = randomIndex==mList.size()-1;
				}else{
					//单个视频播放时不能快进到下一个
					isLast = mode.equals("04");
				}
				if(position>=mDuration && isLast){
					UtilsTool.toastInfoView(mContext, "已经是最后一个视频，当前模式下不能进行快进操作", view);
				}else{
					tclSeekChange = 1;
					// The loading dialog opens before the seek; it is closed by onSeekComplete or
					// by the next video's load path.
					if(pd==null||!pd.isShowing()){
						showProgressDialog();
					}
					new Thread(){
						public void run() {
							seek2Position(position,true);
							super.run();
						}
					}.start();
				}
			}else if(id==ResourcesIds.playControllist){
				if(!mHandler.hasMessages(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.SHOW_ORHIDE_PLAYLIST);
				}
			}else if(id==ResourcesIds.playControlnext){
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_selected, skin));
				if(!mHandler.hasMessages(VideoPlayerUIConst.SEEK_TO_NEXT)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
				}
			}else if(id==ResourcesIds.playControlPause){
				if(isPause){
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_selected, skin));
				}else{
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_selected, skin));
				}
				if(!mHandler.hasMessages(VideoPlayerUIConst.PAUSE_OR_PLAY)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.PAUSE_OR_PLAY);
				}
			}else if(id==ResourcesIds.playControlpre){
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_selected, skin));
				if(!mHandler.hasMessages(VideoPlayerUIConst.SEEK_TO_PREV)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_PREV);
				}
			}else if(id==ResourcesIds.playrewind){
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_selected, skin));
				int progress = mPlayer.getCurrentPosition();
				System.out.println("快退前的进度条时间："+progress);
				// Rewind target is current minus 30000. For example, in "01" at index 0 and
				// position 10000, the -20000 target is refused; at index 3 the same press moves to
				// the previous video through seek2Position.
				final int position = progress - SEEK_INDEX;
				Log.i("TEST", "rewind"+position);
				boolean isFirst;
				if(mode.equals("01")){
					isFirst = videoIndex==0;
				}else if(mode.equals("11")){
					isFirst = randomIndex==mList.size()-1;
				}else{
					//单个视频播放时不能快退到上一个
					isFirst = mode.equals("04");
				}
				if(position<0 && isFirst){
					UtilsTool.toastInfoView(mContext, "已经是第一个视频，当前模式下不能进行快退操作", view);
				}else{
					tclSeekChange = 1;
					if(pd==null||!pd.isShowing()){
						showProgressDialog();
					}
					new Thread(){
						public void run() {
							seek2Position(position,false);
							super.run();
						}
					}.start();
				}
			}else if(id==ResourcesIds.changeSkin){
			}else if(id==ResourcesIds.subtitle){
			}else if(id==ResourcesIds.playControlProgress){
				// OK on the seek bar commits the thumb position chosen with addSeek or plusSeek,
				// using the backward rule: a positive position with a known duration seeks, while
				// 0 moves to the previous video.
				final int position = playControlProgress.getProgress();
				tclSeekChange = 1;
				if(pd==null||!pd.isShowing()){
					showProgressDialog();
				}
				new Thread(){
					public void run() {
						seek2Position(position,false);
						super.run();
					}
				}.start();
				Log.i("PLAY", "progre开始seek");
			}
		}else if (KeyCode.OK == keyCode&& event.getAction()== KeyEvent.ACTION_UP && mShowing){//按下放起
			if(id==ResourcesIds.playControlfavorite){
				Boolean isCollected = (Boolean)favorite.getTag();
				if(isCollected){
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.cacel_favorite_focus, skin));
				}else{
					favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.favorite_focus, skin));
				}
			}else if(id==ResourcesIds.playControlforward){
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_focus, skin));
			}else if(id==ResourcesIds.playControllist){
			}else if(id==ResourcesIds.playControlnext){
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_focus, skin));
			}else if(id==ResourcesIds.playControlPause){
				if(isPause){
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_focus, skin));
				}else{
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_focus, skin));
				}
			}else if(id==ResourcesIds.playControlpre){
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_focus, skin));
			}else if(id==ResourcesIds.playrewind){
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_focus, skin));
			}
		} else if (keyCode == KeyCode.BACK && event.getAction() == KeyEvent.ACTION_DOWN && mShowing) {
			//面板显示时返回键在这里不做处理
		}else if (keyCode == KeyCode.MENU && event.getAction() == KeyEvent.ACTION_DOWN && mShowing) {
			// With isMenu 1, the first MENU press only resets it, so a second press is needed to
			// hide the panel.
			if(isMenu == 1){
				isMenu = 0;
			}else{
				hide();
				Log.i("PLAY", "面板消失了");
			}
			Log.i("PLAY", "MENU键响应了");
		}else if(event.getAction() == KeyEvent.ACTION_DOWN && mShowing){
			// On the seek bar, right and left move the thumb by seekIndex without seeking; OK then
			// commits.
			if(this.playControlProgress.isFocused()){
				if(keyCode == KeyCode.DPAD_RIGHT){
					addSeek();
				}else if(keyCode == KeyCode.DPAD_LEFT){
					plusSeek();
				}
			}
			
		}
		hideLayoutDelay();
		return false;
	}
	private void addSeek() {
		// Moves the thumb forward by seekIndex, capped at the bar maximum; when capped, the time
		// text copies the total time. For example, max 600000 and progress 590000 give 600000.
		int currentIndex = playControlProgress.getProgress();
		int newIndex = currentIndex + seekIndex;
		if(newIndex > playControlProgress.getMax()){
			mHandler.removeMessages(1);
			playControlProgress.setProgress(playControlProgress.getMax());
			playControlCurrentTime.setText(playControlDnTime.getText());
		}else{
			mHandler.removeMessages(1);
			playControlProgress.setProgress(newIndex);
			playControlCurrentTime.setText(UtilsTool.toTime(newIndex));
		}
	}
	private void plusSeek() {
		// Moves the thumb back by seekIndex and clamps at 0. For example, 20000 gives -10000,
		// which becomes 0.
		int currentIndex = playControlProgress.getProgress();
		int newIndex = currentIndex - seekIndex;
		if(newIndex > 0){
			mHandler.removeMessages(1);
			playControlProgress.setProgress(newIndex);
			playControlCurrentTime.setText(UtilsTool.toTime(newIndex));
		}else{
			mHandler.removeMessages(1);
			playControlProgress.setProgress(0);
			playControlCurrentTime.setText(UtilsTool.toTime(0));
		}
	}
	//移除FADE_OUT，重新发送；走下面方法先移除。
	private void hideLayoutDelay(){
		// Keeps at most one FADE_OUT pending, so the panel hides 30 s after the last call.
		if(mHandler.hasMessages(FADE_OUT)){
			mHandler.removeMessages(FADE_OUT);
		}
		mHandler.sendEmptyMessageDelayed(FADE_OUT, sDefaultTimeout);
	}


	private void changeSeekBar(String skin) {
		// 皮肤改变后
		LayoutInflater inflate = LayoutInflater.from(mContext);
		// Swaps in the seek bar layout of the given skin inside rlseekBar. The progress loop stops
		// first because the old bar is dropped. An unknown skin key adds no bar and leaves
		// playControlProgress null. When a video is loaded (mDuration > 0), the maximum and the
		// progress loop are restored. The listeners are not attached here; the callers attach
		// them.
		View seekBar = null;
		FrameLayout.LayoutParams lp;
		if(this.playControlProgress != null){
			if(mHandler.hasMessages(SHOW_PROGRESS)){
				mHandler.removeMessages(SHOW_PROGRESS);
			}
			this.playControlProgress = null;
			rlseekBar.removeAllViews();
		}
		if ("skin-default".equals(skin)) {
			seekBar = inflate.inflate(ResourcesIds.seekbar_blue, null);
			playControlProgress = (SeekBar) seekBar.findViewById(ResourcesIds.playControlProgress);
			
		} else if ("skin-orange".equals(skin)) {
			seekBar = inflate.inflate(ResourcesIds.seekbar_orange, null);
			playControlProgress = (SeekBar) seekBar.findViewById(ResourcesIds.playControlProgress);
		}else if ("skin-green".equals(skin)) {
			seekBar = inflate.inflate(ResourcesIds.seekbar_green, null);
			playControlProgress = (SeekBar) seekBar.findViewById(ResourcesIds.playControlProgress);
		}
		
		if(seekBar!= null){
			lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			rlseekBar.addView(seekBar, lp);
		}
		if(this.playControlProgress != null && mDuration>0){
			this.playControlProgress.setMax(mDuration);
			if(!mHandler.hasMessages(SHOW_PROGRESS))
				mHandler.sendEmptyMessage(SHOW_PROGRESS);
		}
	}
	/**
	 * Handles touch dragging of the bar; mDragging stops the progress loop from moving the thumb
	 * while the user drags it.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			mDragging = true;//拖动
			hideLayoutDelay();//重新计时面板消失
			mHandler.removeMessages(SHOW_PROGRESS);
			if (mInstantSeeking){
				mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
			}
			Log.i("PLAY", "SEEKBAR滑动开始");
		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			// Progress set from code, such as by the refresh loop, is ignored here, so the loop
			// never causes a seek.
			if (!fromuser) {
				return;
			}
			Log.i("PLAY", "SEEKBAR位置改变了");
			final String newTime = UtilsTool.toTime(progress);
			if (mInstantSeeking){
				mPlayer.seekTo(progress);
			}
			if (mInfoView != null) {
				// Centres mInfoView over the thumb, 30 px below the bar top. For example, a bar
				// 1000 px wide at 150000 of 600000 gives scale 0.25 and centre 250; a 100 px wide
				// info view then spans 200 to 300.
				float scale = bar.getProgress() / (float) bar.getMax();
				int width = bar.getWidth();
				int center = (int) (width * scale);
				int left = center - mInfoView.getWidth() / 2;
				int right = center + mInfoView.getWidth() / 2;
				mInfoView.layout(left, bar.getTop() + 30, right, bar.getTop()
						+ 30 + mInfoView.getHeight());
				mInfoView.setText(newTime);
			}
			if (playControlCurrentTime != null){
				playControlCurrentTime.setText(newTime);
			}
		}

		public void onStopTrackingTouch(SeekBar bar) {
			// The music stream is unmuted on every release, and the progress loop resumes after 1
			// s so the seek can settle first.
			if (!mInstantSeeking){
				mPlayer.seekTo(bar.getProgress());
			}
			if (mInfoView != null) {
				mInfoView.setText("");
				mInfoView.setVisibility(View.GONE);
			}
			hideLayoutDelay();
			mHandler.removeMessages(SHOW_PROGRESS);
			mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
			mDragging = false;
			mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);
			Log.i("PLAY", "SEEKBAR滑动已经结束");
		}
	};
	TextView mInfoView;
	/**
	 * Step used by addSeek and plusSeek; it starts at SEEK_INDEX.
	 */
	int seekIndex = SEEK_INDEX;
	/**
	 * 播放器控制接口
	 */
	public interface MediaPlayerControl {
		/**
		 * Implemented by the host player. Positions and durations from it feed the seek bar
		 * directly, and playerUrl registers the four listeners of this class through it.
		 */
		void start();
		void pause();
		int getDuration();
		int getCurrentPosition();
		void seekTo(long pos);
		boolean isPlaying();
		int getBufferPercentage();
		boolean canPause();
		boolean canSeekBackward();
		boolean canSeekForward();
		public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);
		public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);
		public void setOnErrorListener(MediaPlayer.OnErrorListener listener);
		public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener onSeekCompletionListener);
		public void setVideoPath(String path);
		public void stopPlayback();
		
	}
	/**
	 * Starts true, so the first playOrPause after a load starts playback; playOrPause resets it
	 * from the real player state.
	 */
	private boolean isPause = true;

	private void playerUrl(String url, MediaBean mb) {
		// A null or empty address shows the error dialog and nothing else.
		if(url!=null&&!"".equals(url)){
			// When Utils.isIncludeChanse is true, only the part between the last '=' and the last
			// '.' is URL-encoded, using the platform default charset. For "a?f=名.mp4" the prefix
			// is "a?f=", the body is "名" and the suffix is ".mp4".
			if(Utils.isIncludeChanse(url)){
				String body = url.substring(url.lastIndexOf("=")+1,url.lastIndexOf("."));
				String url1 = url.substring(0,url.lastIndexOf("=")+1);
				String url3 = url.substring(url.lastIndexOf("."));
				url = url1+URLEncoder.encode(body)+url3;
			}
			final String path = url;
			if (mPlayer != null) {
				mPlayer.stopPlayback();
			}
			playControlProgress.setProgress(0);
			// The previous video is stopped and the bar reset before isPreparing marks the new
			// load.
			isPreparing = true;
			// With isPlayAds "no", loading starts now. For any other value, an AdManager is
			// created, and loading, the title update and show(0) wait for its completion callback.
			if("no".equals(mb.isPlayAds)){
				if (mHandler.hasMessages(SHOW_PROGRESS)) {
					mHandler.removeMessages(SHOW_PROGRESS);
				}
				Log.i("ADS", "不播放广告");
				showProgressDialog();
				mPlayer.setVideoPath(path);
				// The outer handler gets UPDATE_TITLE with the index under "index"; show(0) then
				// brings up the panel for the new video.
				Message ms = android.os.Message.obtain(handler);
				Bundle b = new Bundle();
				b.putInt("index", videoIndex);
				ms.setData(b);
				ms.what = VideoPlayerUIConst.UPDATE_TITLE;
				handler.sendMessage(ms);
				 show(0);
			}else{
				Log.i("ADS", "播放广告");
				AdManager am = new AdManager(AdType.VIDEO_ADS, mContext);
				am.setOnVideoCompletionListener(new AdManager.OnVideoCompletionListener() {
					
					@Override
					public void onCompletion() {
						Log.i("TEST", "广告播放完成");
						if (mHandler.hasMessages(SHOW_PROGRESS)) {
							mHandler.removeMessages(SHOW_PROGRESS);
						}
						showProgressDialog();
						mPlayer.setVideoPath(path);
						Message ms = android.os.Message.obtain(handler, VideoPlayerUIConst.UPDATE_TITLE);
						ms.getData().putInt("index", videoIndex);
						handler.sendMessage(ms);
						show(0);
					}
				});
				
			}
			// The listeners are registered at once on both paths, before the ad path has loaded
			// anything.
			mPlayer.setOnSeekCompleteListener(onSeekCompletionListener);
			mPlayer.setOnCompletionListener(onCompletionListener);
			mPlayer.setOnPreparedListener(onPreparedListener);
			mPlayer.setOnErrorListener(onErrorListener);
		}else{
			showError();
		}
	}

	private void playOrPause() {
		// isPause is recomputed from the player, so the toggle follows the real state. A playing
		// player is paused, the progress loop stops and the play image is shown. Otherwise the
		// player starts, the loop restarts and the pause image is shown. The image shows the
		// action available next.
		isPause = !mPlayer.isPlaying();//如果播放状态为true，则后者为false，否则后者为true。
		Log.i("PLAY","当前的播放状态"+(isPause?"暂停":"播放"));
		if (isPause) {
			if(!mPlayer.isPlaying()){
				mPlayer.start();
				mHandler.sendEmptyMessage(SHOW_PROGRESS);
			}
			if(pause.isFocused()){
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.pause_focus,skin));
			}else{
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.pause_normal,skin));
			}
			System.out.println("播放时位置："+mPlayer.getCurrentPosition());
			isPause = false;
		} else {
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				mHandler.removeMessages(SHOW_PROGRESS);
			}
			if(pause.isFocused()){
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.play_focus,skin));
			}else{
				pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.play_normal,skin));
			}
			isPause = true;
		}
		Log.i("PLAY","更改后的播放状态"+(isPause?"暂停":"播放"));
	}
	public void updatePauseState() {
		// Shows the play image and a network toast and marks the state paused; the player itself
		// is not paused here.
		if(pause.isFocused()){
			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.play_focus,skin));
		}else{
			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.play_normal,skin));
		}
		UtilsTool.toastInfoView(mContext, "网络不正常，请检查网络", view);
		isPause = true;
	}

	private void changeSkin() {
		// The drawable cache is cleared so the new skin's images are loaded instead of cached
		// ones; the buttons are then repainted in their normal state.
		Utils.clearCacheDrawables();
		// The chosen skin is the one saved in the preferences.
		skin = sp.getString("skin", skin);
		if(isPause){
			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.play_normal,skin));
		}else{
			pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.pause_normal,skin));
		}
		pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.prev_normal,skin));
		next.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.next_normal,skin));
		rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.rewind_normal,skin));
		forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.forward_normal,skin));
		Boolean isCollected = (Boolean) favorite.getTag();
		if (isCollected) {
			favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.cacel_favorite_normal,skin));
		} else {
			favorite.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.favorite_normal,skin));
		}
		changeSeekBar(skin);
		// The new bar needs the listeners that initControllerView gave the old one.
		if(playControlProgress != null){
			playControlProgress.setOnSeekBarChangeListener(mSeekListener);
			playControlProgress.setOnKeyListener(this);
		}
		UtilsTool.toastInfoView(mContext, "换肤已完成", view);
	}

	private void completePlayList() {
		// Shows the play image and a restart hint and parks videoIndex on the last entry.
		pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res,DrawableName.play_focus,skin));
		UtilsTool.toastInfoView(mContext, "视频列表已经播放完成,点击将重新播放",view);
		videoIndex = mList.size()-1;
	}
	
	private int getSubtitleNumber() {
		// Counts the leading non-empty URLs and stops at the first null or empty one. For example,
		// ["a","b",null,"c"] gives 2.
		int subTitleLength = 0;
		if(subtitleUrls == null){
			return 0;
		}
		for (int i = 0; i < subtitleUrls.length; i++) {
			if(subtitleUrls[i] == null || "".equals(subtitleUrls[i])){
				break;
			}
			subTitleLength = i + 1;
		}
		return subTitleLength;
	}
	
	protected void dealWithSubtitle(MediaBean mb) {//处理字幕
		subtitleUrls = mb.subTitleURL;
		int len = getSubtitleNumber();
		// More than one subtitle opens a chooser, and playback starts after a choice. Exactly one
		// is sent to the outer handler as START_SUBTITLE before playback starts. With none,
		// playback starts at once. playOrPause starts playback only when the player is not already
		// playing.
		if(len>1){
			String[] subtitlenames = new String[len];
			for (int i = 0; i < len; i++) {
				// The display name is the text after the last '='; with no '=', lastIndexOf gives
				// -1, so the whole URL is used.
				subtitlenames[i] = subtitleUrls[i].substring(subtitleUrls[i].lastIndexOf("=")+1);
				System.out.println("字幕名字\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014"+subtitlenames[i]);
			}
			showSubTitleSelect(subtitlenames);
		}else{
			if(len==1){
				Message msg = android.os.Message.obtain(handler,VideoPlayerUIConst.START_SUBTITLE);
				msg.obj = subtitleUrls[0];
				handler.sendMessage(msg);
			}
			Log.i("PROGRESSBAR","preper use the playpause");
			playOrPause();
		}
		
	}

	//弹出字幕选择框，选中后通知播放并开始播放
	private void showSubTitleSelect(String[] subtitlenames) {
		// A choice sends that URL as START_SUBTITLE and then starts playback. Dismissing the list
		// without a choice sends nothing and leaves the player as it is.
		mRoot.clearFocus();
		Log.i("showSubTitle", "显示字幕菜单时的播放状态："+mPlayer.isPlaying());
		new AlertDialog.Builder(mContext)
		.setTitle("请选择字幕")
		.setItems(subtitlenames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Message msg = android.os.Message.obtain(handler,VideoPlayerUIConst.START_SUBTITLE);
				msg.obj = subtitleUrls[which];
				handler.sendMessage(msg);
				Log.i("PROGRESSBAR","subtitle use the playpause");
				playOrPause();
				pause.requestFocus();
			}
		}).create().show();
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}
	public void setInstantSeeking(boolean seekWhenDragging) {
		mInstantSeeking = seekWhenDragging;
	}
	/** 
	 * 从列表中指定序号的视频开始播放
	 * 
	 * @param index
	 */
	public void playVideos(int index) {
		// Entry point for starting from a given entry; index must lie within mList.
		Log.i("PROGRESSBAR", "playVideos----one use");
		videoIndex = index;
		setVideo(mList.get(videoIndex).mPath, videoIndex);
		
	}
	 
	private int getPlayIndex(boolean isNext, int currentIndex) {
		// Returns the next or previous index, or a negative code: -1 for "01" past either end, -2
		// for "11" once the random list is used up, and -3 for "11" or "12" without a list. "02"
		// wraps around, and "03" and "04" keep the current index. For example, in "02" with four
		// videos, next from 3 gives 0 and previous from 0 gives 3.
		int index = currentIndex;
		if (isNext) {
			if("01".equals(mode)){
				index = index+1;
				if(index > mList.size()-1){
					index = mList.size()-1;
					return -1;
				}
			}else if("03".equals(mode)){
			}else if("04".equals(mode)){
			}else if("02".equals(mode)){
				index = index+1;
				if(index >= mList.size()){
					index = 0;
				}
			}
		} else {
			if("01".equals(mode)){
				index = index-1;
				if(index < 0){
					return -1;
				}
			}else if("03".equals(mode)){
			}else if("04".equals(mode)){
			}else if("02".equals(mode)){
				index = index-1;
				if(index < 0){
					index = mList.size()-1;
				}
			}
		}
		// The random branch runs after the direction branch and ignores it, so in "11" and "12"
		// both next and previous advance randomIndex.
		if("11".equals(mode) || "12".equals(mode)){
			if(randomList!=null && randomList.length>0){
				if(isFirstRandom){
					isFirstRandom  = false;
					return randomList[0];
				}
				randomIndex++;
				// For example, with a list of length 3, randomIndex goes 1, then 2, which sets
				// isplayListOver; the next call reaches 3 and returns -2 in "11".
				if(randomIndex == randomList.length-1){
					isplayListOver = true;
				}
				if(randomIndex>=randomList.length){
					if("11".equals(mode)){
						return -2;
					}else{
						// "12" builds a new order for mList.size() entries and restarts at its
						// first slot instead of ending.
						randomList = PlayMode.inintRandomArray(mList.size());
						randomIndex = 0;
					}
				}
				index = randomList[randomIndex];
				Log.i("RANDOM", "随机视频位置"+index+":"+randomIndex);
			}else{
				return -3;
			}
		}
		return index;
	}
	
	private void backData() {
		// 移除定时
		mHandler.removeMessages(SHOW_PROGRESS);
		handler.sendEmptyMessage(VideoPlayerUIConst.BACK_DATA);
	}
	private void showError() { 
		// Modal notice; its button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);  
		builder.setMessage("播放视频失败！");  
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface dialog, int which) {  
			} 
		}); 
		builder.show(); 
		}
	public Dialog createLoadingDialog(Context context, String msg) {  
		  
		// Builds the loading dialog: it loads the background asset without a skin key, runs the
		// slide animation on the slider image and shows msg. Because the dialog cannot be
		// cancelled, the back key reaches the key listener set in showProgressDialog.
		LayoutInflater inflater = LayoutInflater.from(context);  
		View v = inflater.inflate(ResourcesIds.loading, null);// 得到加载view  
		ImageView imgbg = (ImageView)v.findViewById(ResourcesIds.loading_bg);
		imgbg.setBackgroundDrawable(Utils.getDrawableFromAssert(res, "player_loadingbg.png", null));
		ImageView spaceshipImage = (ImageView) v.findViewById(ResourcesIds.loading_slider);
		TextView tipTextView = (TextView) v.findViewById(ResourcesIds.loading_text);// 提示文字  
		// 加载动画  
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(  
		        context, ResourcesIds.slide_right);  
		// 使用ImageView显示动画  
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);  
		tipTextView.setText(msg);// 设置加载信息  
		Dialog loadingDialog = new Dialog(context,  
		        ResourcesIds.CustomProgressDialog);// 创建自定义样式dialog  
		loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		loadingDialog.setCancelable(false);// 不可以用“返回键”取消  
		loadingDialog.setContentView(v); // 设置布局  
		return loadingDialog;  
	}
	private void inintSkinList() {
		// skins is sized to the list but fills only its first three slots. Each entry is named by
		// its skin path, so entries with other paths keep their names.
		int length = skinList.size();
		skins = new String[length];
		skins[0]="华贵金";
		skins[1]="动感绿";
		skins[2]="经典蓝";
		for(int i = 0;i<length;i++){
			String skinPath = skinList.get(i).getSkinPath();
			if("skin-default".equals(skinPath)){
				skinList.get(i).setSkinName(skins[2]);
			}
			if("skin-orange".equals(skinPath)){
				skinList.get(i).setSkinName(skins[0]);
			}
			if("skin-green".equals(skinPath)){
				skinList.get(i).setSkinName(skins[1]);
			}
			System.out.println(skinList.get(i).getSkinPath()+":"+skinList.get(i).getSkinName());
		}
	}
	private String[] skins;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("PLAY", "touch事件触发了"+v.getId());
		// Mirrors the OK handling in onKey for touches, without the mShowing and isMenu checks. A
		// press acts on the button and restarts the fade timer, and a release restores the focus
		// image. It returns false so the buttons still get their normal touch handling.
		int id = v.getId();
		if(MotionEvent.ACTION_DOWN==event.getAction()){
			if(id==ResourcesIds.playControlforward){
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_selected, skin));
				int progress = mPlayer.getCurrentPosition();
				System.out.println("快进前的进度条时间："+progress);
				System.out.println("MediaPlayer播放的位置："+mPlayer.getCurrentPosition());
				System.out.println(progress==mPlayer.getCurrentPosition());
				final int position = progress + SEEK_INDEX;
				Log.i("TEST", "forward"+position);
				boolean isLast;
				if(mode.equals("01")){
					isLast = videoIndex==mList.size()-1;
				}else if(mode.equals("11")){
					isLast = randomIndex==mList.size()-1;
				}else{
					//单个视频播放时不能快进到下一个
					isLast = mode.equals("04");
				}
				if(position>=mDuration && isLast){
					UtilsTool.toastInfoView(mContext, "已经是最后一个视频，当前模式下不能进行快进操作", view);
				}else{
					tclSeekChange = 1;
					if(pd==null||!pd.isShowing()){
						showProgressDialog();
					}
					new Thread(){
						public void run() {
							seek2Position(position,true);
							super.run();
						}
					}.start();
				}
			}else if(id==ResourcesIds.playControlnext){
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_selected, skin));
				if(!mHandler.hasMessages(VideoPlayerUIConst.SEEK_TO_NEXT)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_NEXT);
				}
			}else if(id==ResourcesIds.playControlPause){
				if(isPause){
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_selected, skin));
				}else{
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_selected, skin));
				}
				if(!mHandler.hasMessages(VideoPlayerUIConst.PAUSE_OR_PLAY)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.PAUSE_OR_PLAY);
				}
			}else if(id==ResourcesIds.playControlpre){
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_selected, skin));
				if(!mHandler.hasMessages(VideoPlayerUIConst.SEEK_TO_PREV)){
					mHandler.sendEmptyMessage(VideoPlayerUIConst.SEEK_TO_PREV);
				}
			}else if(id==ResourcesIds.playrewind){
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_selected, skin));
				int progress = mPlayer.getCurrentPosition();
				System.out.println("快退前的进度条时间："+progress);
				final int position = progress - SEEK_INDEX;
				Log.i("TEST", "rewind"+position);
				boolean isFirst;
				if(mode.equals("01")){
					isFirst = videoIndex==0;
				}else if(mode.equals("11")){
					isFirst = randomIndex==mList.size()-1;
				}else{
					//单个视频播放时不能快退到上一个
					isFirst = mode.equals("04");
				}
				if(position<0 && isFirst){
					UtilsTool.toastInfoView(mContext, "已经是第一个视频，当前模式下不能进行快退操作", view);
				}else{
					tclSeekChange = 1;
					if(pd==null||!pd.isShowing()){
						showProgressDialog();
					}
					new Thread(){
						public void run() {
							seek2Position(position,false);
							super.run();
						}
					}.start();
				}
			}
			hideLayoutDelay();
		}else if(MotionEvent.ACTION_UP==event.getAction()){
			if(id==ResourcesIds.playControlforward){
				forward.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.forward_focus, skin));
			}else if(id==ResourcesIds.playControlnext){
				next.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.next_focus, skin));
			}else if(id==ResourcesIds.playControlPause){
				if(isPause){
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.play_focus, skin));
				}else{
					pause.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.pause_focus, skin));
				}
			}else if(id==ResourcesIds.playControlpre){
				pre.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.prev_focus, skin));
			}else if(id==ResourcesIds.playrewind){
				rewind.setBackgroundDrawable(Utils.getDrawableFromAssert(res, DrawableName.rewind_focus, skin));
			}
		}
		return false;
	}
}
