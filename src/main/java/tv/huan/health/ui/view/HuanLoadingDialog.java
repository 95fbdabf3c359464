/*
 * A loading dialog that plays a frame animation and closes itself after a timeout. onCreate
 * inflates the layout, takes the AnimationDrawable from the image background, creates the handler
 * and schedules the timer. onStart launches a thread that waits until the image reports VISIBLE
 * and then sends message 0, which starts the animation on the handler's thread. The timer later
 * sends message 1 to the same handler, which dismisses the dialog, and onStop stops the animation.
 */
package tv.huan.health.ui.view;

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

import tv.huan.health.R;

/**
 * 自定义Progress Dialog
 *
 */
public class HuanLoadingDialog extends Dialog{
	private static final String TAG = "LoadDialog";
	private boolean isViewVisible =false;
	private Context mContext;
	AnimationDrawable rocketAnimation;
	ImageView rocketImage;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private HuanLoadingDialog.MyHander outHander;
	 private DialogInterface.OnCancelListener cancelListener;
	 
	public HuanLoadingDialog(Context context) {
		super(context, R.style.App_Loading_Dialog);
		this.mContext = context;
		}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "Oncreate");
        setContentView(R.layout.app_loading_dialog);
     	
        rocketImage = (ImageView) findViewById(R.id.animimage);
     	rocketAnimation = (AnimationDrawable) rocketImage.getBackground();
     	// The handler is created on the thread running onCreate, so both the start message and the
     	// timeout message are handled there. It must exist before startTimerTask runs, because the
     	// task only sends when outHander is set.
     	outHander = new MyHander();	
     	
     	startTimerTask();
    }
	@Override
    protected void onStart() {
		
		       super.onStart();
		     	// Resetting this makes each start poll the image visibility again.
		     	isViewVisible = false;
		     	new MyThread(outHander).start();
		     	
	    }
    
    @Override
	protected void onStop() {
		
    	
    	rocketAnimation.stop();
    	Log.d(TAG, "WaitingDialog is dismiss ");
		super.onStop();
	}
    // 等待图片可见后通知Handler启动动画
    private class MyThread extends Thread {
    	private Handler mHandler=null;
    	public MyThread(Handler mHandler){
    		this.mHandler = mHandler;
    	} 
		public void run(){
			// The loop spins without sleeping until the image is visible, then exits after sending
			// exactly one start message.
			while(!isViewVisible)
			{
				
				if (rocketImage.getVisibility() == View.VISIBLE ){
					mHandler.sendEmptyMessage(0);
					isViewVisible = true;     		
	            	
				}
			}
				
		
	}
    }
	private class MyHander extends Handler{
    
    	public void handleMessage(Message msg){
    		Log.i(TAG, "myHander update");
    		// what 1 comes from the timeout task; any other value, here the 0 sent by MyThread,
    		// starts the animation.
    		if(msg.what==1){
    			dismiss();
    		}else{
    			rocketAnimation.start();
    			boolean isAnimationRuning = rocketAnimation.isRunning();
                Log.d(TAG, "isAnimationRuning"+isAnimationRuning);
    		}
    		
    	}
    }
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean is = true;
		// Back calls cancel first only when a listener was registered through setOnCancelListener,
		// then dismisses; Back is always consumed and other keys return false.
		if(keyCode == KeyEvent.KEYCODE_BACK){
		    if (cancelListener != null)
			{
			    cancel();
			}
	    		dismiss();
	    }
		else
		{
			is = false;
		}
		 return is; 
	}
	
	
	//timeout task: dismisses the dialog after 40 seconds
		  private void startTimerTask(){
		        if(mTimer==null){
		            mTimer = new Timer();          
		        }
		        if(mTimerTask==null){
		            mTimerTask = new TimerTask() {
		                
		                @Override
		                public void run() {                   
		                	Message msg = new Message();
		                	msg.what = 1;
		                	if(outHander!=null)
		                    outHander.sendMessage(msg);
		                }
		            };
		        } 
		        // A one-shot delay in milliseconds: 40000 ms fires 40 seconds after onCreate.
		        mTimer.schedule(mTimerTask, 40000);
		    }
	  	
	@Override
	public void show()
	{
		try 
		{
			super.show();
		} 
		catch (Exception e) 
		{
			Log.e("ErrorDialog", e.toString());
		}
	}
	
	@Override
	public void setOnCancelListener(DialogInterface.OnCancelListener listener)
	{
		// Kept so that onKeyDown can tell whether a listener exists before calling cancel.
		cancelListener = listener;
		super.setOnCancelListener(listener);
	}
	
	@Override
	public void dismiss()
	{
		// The timeout ends with the dialog, so it cannot dismiss a later showing.
		if (mTimer != null)
		{
			mTimer.cancel();
		}
		try 
		{
			super.dismiss();
		} 
		catch (Exception e) 
		{
			Log.e("ErrorDialog", e.toString());
		}
	}

}
