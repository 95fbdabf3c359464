/*
 * Shows a loading animation in a PopupWindow over an anchor view. setAnchorView must come first:
 * it stores the anchor and, on the first call only, inflates the layout named in ResourcesIds and
 * finds the loading image. show then starts that image's animation and places the popup at the
 * anchor's centre. hide, or a touch outside the popup, dismisses it, stops the animation and
 * clears mShowing, so show can run again.
 */
package com.lorvirel.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorvirel.domain.ResourcesIds;

public class MyMediaController extends FrameLayout{
	
	private Context mContext;
	ImageView loadingimageview;
	//加载动画
	AnimationDrawable ad;
	//popupWindow在Activity之上
	private PopupWindow mWindow;
	//是否显示
	private boolean mShowing;
	private View mAnchor;
	private View mRoot;
	
	

	public MyMediaController(Context context) {
		super(context);
		mContext = context;
		Log.i("VOLUME", "MyMediaController创建");
		 initFloatingWindow();
	}
	//初始化弹出窗口
	private void initFloatingWindow() {
		mWindow = new PopupWindow(mContext);
		mWindow.setFocusable(false);
		mWindow.setBackgroundDrawable(null);
		mWindow.setOutsideTouchable(true);
		// A touch outside also dismisses the popup: show() must then be able to show it again.
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mShowing = false;
				if(ad!=null){
					ad.stop();
				}
			}
		});
		Log.i("VOLUME", "popupwindow创建");
	}
	//将控制区域和组件View绑定
	public void setAnchorView(View view) {
		mAnchor = view;
		// Later calls only swap the anchor; the view inflated on the first call is reused.
		if (mRoot == null) {
			mRoot = makeControllerView();
			mWindow.setContentView(mRoot);
			mWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
			mWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			initControllerView(mRoot);
			Log.i("VOLUME", "popupwindow第一次绑定到窗口");
		} else {
			Log.i("VOLUME", "popupwindow绑定到窗口");
		}
	}
	//查找加载图片
	private void initControllerView(View v) {
		loadingimageview = (ImageView) v.findViewById(ResourcesIds.loadingimageview);
	}
	
	protected View makeControllerView() {
		// With this as root, inflate attaches the layout to the controller and returns the
		// controller itself, so mRoot is this FrameLayout.
		return ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(ResourcesIds.myprogressdialog, this);
	}
	
	public void show() {
		if (!mShowing && mAnchor != null) {
			// An anchor that is not yet attached to a window has no token, so show does nothing
			// until it is attached.
			if(mAnchor.getWindowToken() != null){
				//启动加载动画
				ad = (AnimationDrawable) loadingimageview.getBackground();
				ad.start();
				int[] location = new int[2];
				//获取在整个屏幕中的绝对坐标X,Y位置
				mAnchor.getLocationOnScreen(location);
				Log.i("VOLUME", "绑定窗口的位置坐标"+location[0]+":"+location[1]+"绑定窗口高宽："+mAnchor.getWidth()+":"+mAnchor.getHeight());
				Rect anchorRect =
	                new Rect(location[0], location[1], location[0]
	                      + mAnchor.getWidth(), location[1] + mAnchor.getHeight());
				// With NO_GRAVITY these are the popup's top-left: an anchor at (100, 50) sized
				// 800x600 gives (500, 350), the anchor's centre.
				mWindow.showAtLocation(mAnchor, Gravity.NO_GRAVITY,  location[0]+anchorRect.width()/2 , location[1]+anchorRect.height()/2);
				mShowing = true;
				Log.i("VOLUME", "进度条显示了"+location[0]+":"+location[1]+":"+(location[0]+anchorRect.width()/2) +":"+(location[1]+anchorRect.height()/2));
			}
		}
	}
	
	public void hide() {
		 // Before setAnchorView nothing can have been shown, so hide returns at once.
		 if (mAnchor == null) return;
	     if (mShowing) {
	           mWindow.dismiss();
	           mShowing = false;

	           if(ad!=null){
	        	   ad.stop();
	           }
	           Log.i("VOLUME", "进度条隐藏了");
	     }
	
	}
	
	/**
	 * Declares the playback calls a controller could drive; nothing in this class calls them.
	 */
	public interface MediaPlayerControl {
		void    start();
		void    seekTo(int pos);
		void    pause();
		int     getDuration();
		int     getCurrentPosition();
		int     getBufferPercentage();
		boolean isPlaying();
		boolean canPause();
		boolean canSeekBackward();
		boolean canSeekForward();
	}

	/**
	 * Takes the view but keeps nothing of it.
	 */
	public void setMediaPlayer(SampleVideoView sampleVideoView) {}
}
