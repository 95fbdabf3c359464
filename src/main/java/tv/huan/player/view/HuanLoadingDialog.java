/*
 * Loading dialog that plays a frame animation and closes itself after a timeout. onCreate sets the
 * layout, creates the handler and schedules a one-shot timer task that posts message 1 after 40
 * seconds; the handler dismisses the dialog on that message and starts the animation on any other.
 * onStart launches a thread that spins until the image is visible, then posts message 0, so the
 * animation is started on the handler's thread. dismiss cancels the timer before closing, and back
 * cancels first when a cancel listener was set, then dismisses.
 */
package tv.huan.player.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;

import tv.huan.player.utils.ResourcesIds;

public class HuanLoadingDialog extends Dialog
{

	private static final String TAG 		= "LoadDialog";
	AnimationDrawable rocketAnimation;
	ImageView rocketImage;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private Context mContext;
	/**
	 * Ends the polling thread's loop once it has posted the start message.
	 */
	private boolean isViewVisible = false;
	private DialogInterface.OnCancelListener cancelListener;
	
	public HuanLoadingDialog(Context context){
		super(context, ResourcesIds.App_Loading_Dialog);
		mContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG, "Oncreate");
		setContentView(ResourcesIds.tvp_app_loading_dialog);
		rocketImage 	  = (ImageView) findViewById(ResourcesIds.animimage);
		rocketAnimation   = (AnimationDrawable) rocketImage.getBackground();
		// Created before startTimerTask so the timeout message has a handler to reach.
		outHander 		  = new MyHander();
		startTimerTask();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Reset on each start so the new polling thread runs until it sees the image visible
		// again.
		isViewVisible = false;
		new MyThread(outHander).start();
	}

	
	@Override
	protected void onStop()
	{
		rocketAnimation.stop();
		Log.d(TAG, "WaitingDialog is dismiss ");
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode 	== KeyEvent.KEYCODE_BACK){
			//判断是否有监听，有则回调。
			if( cancelListener != null){
				// cancel() runs only when a listener was recorded by setOnCancelListener below.
				cancel();
			}
			dismiss();
			return true;
		}
		
		return false;
	}
	private MyHander outHander;
	
	private class MyHander extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			Log.i(TAG, "myHander update");
			if(msg.what==1){//超时等待40秒。取消，dimiss
				//取消加载页面
				dismiss();
			}else{
				rocketAnimation.start();
				boolean isAnimationRuning = rocketAnimation.isRunning();
				Log.d(TAG, "isAnimationRuning" + isAnimationRuning);
			}
			
		}
	}
	
	private class MyThread extends Thread
	{
		private Handler mHandler;
		
		public MyThread(Handler handler){
			this.mHandler = handler;
		}
		
		@Override
		public void run()
		{
			// Busy-waits without sleeping until the image reports VISIBLE.
			while(!isViewVisible){
				if(rocketImage.getVisibility() == View.VISIBLE){
					mHandler.sendEmptyMessage(0);
					isViewVisible = true;
				}
			}
		}
		
	}
	
	private void startTimerTask()
	{
		if( mTimer==null ){
			mTimer 	 = new Timer();
		}
		
		if( mTimerTask == null){
			mTimerTask = new TimerTask() {
				@Override
				public void run()
				{
					Message msg = new Message();
					// what = 1 marks the timeout; the handler answers it with dismiss.
					msg.what = 1;
					if( outHander != null ){
						outHander.sendMessage(msg);
					}
					
				}
			};
		}
		//40秒后执行
		mTimer.schedule(mTimerTask, 40*1000);
	}
	
	@Override
	public void show()
	{
		try{
            super.show();
        }catch(Exception e){
        	Log.e("ErrorDialog", e.toString());
        }
	}
	
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener)
	{
		// Recorded so onKeyDown can tell whether a cancel callback is registered.
		cancelListener = listener;
		super.setOnCancelListener(listener);
	}

	@Override
	public void dismiss()
	{
		// The timeout has nothing left to do; cancelling ends the timer's thread.
		if (mTimer != null) {
			mTimer.cancel();
		}
		try{
			super.dismiss();
		}catch(Exception e){
			Log.e("ErrorDialog", e.toString());
		}
	}

}
