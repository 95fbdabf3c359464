/*
 * Fetches and shows an ad tip for the channel stored on HealthApp, moving each step through its
 * handler. onStart registers the command receiver and posts TIP_SHOW_VIEW. That message starts
 * GetActContentTask, which loads the content off the main thread and posts REQUEST_SHOWWING with
 * the result, and the handler then builds and shows a Tips. A command broadcast of type ONE posts
 * TIP_HIDE_VIEW, which hides the window, unregisters the receiver and stops the service.
 */
package tv.huan.healthad.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import tv.huan.health.app.HealthApp;
import tv.huan.healthad.bean.ActMsg;
import tv.huan.healthad.bean.BaseData;
import tv.huan.healthad.data.AdDataBean;
import tv.huan.healthad.data.AdDataFactory;
import tv.huan.healthad.data.AdDataManager;
import tv.huan.healthad.utils.AdAppMessage;
import tv.huan.healthad.utils.AdConstants;
import tv.huan.healthad.utils.Logger;
import tv.huan.healthad.view.Tips;

public class AdService extends AdBaseService{
	String TAG="AdService";
	Tips mTips;
	boolean tipsVisible=false;
	boolean showCommand=true;
    /**
     * Uses the looper of the thread constructing the service, the main thread for services, so
     * results posted by the background task are handled there.
     */
    Handler mHandler=new Handler(Looper.myLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AdAppMessage.TIP_SHOW_VIEW:
				ActMsg msId=HealthApp.getActMsg();
				// A fetch starts only when HealthApp holds an ActMsg with a non-empty code and
				// name, the same rule MainReceiver applies before storing one.
				if(msId!=null&&msId.getChannelCode()!=null&&!msId.getChannelCode().equals("")&&msId.getChannelName()!=null&&!msId.getChannelName().equals("")){
					GetActContentTask task=new GetActContentTask();
					task.execute(msId.getChannelName(),msId.getChannelCode());
				}
				break;
			case AdAppMessage.TIP_HIDE_VIEW:
				tipsVisible=false;
				sendACRChangeShowStaus();
				// Drops any further queued hide messages so the stop sequence runs only once for
				// them.
				removeMessages(AdAppMessage.TIP_HIDE_VIEW);
				hideView();
				try {
					// Unregistering throws if the receiver is not registered, for example on a
					// second hide; the exception is ignored.
					unregisterReceiver(CommandReceiver);
				} catch (Exception e) {
				}
				AdService.this.stopSelf();
				break;
			case AdAppMessage.REQUEST_SHOWWING:
				if(msg.obj!=null){
					mTips=new Tips(getBaseContext(), mHandler, (BaseData)msg.obj);
					tipsVisible=true;
					// If a hide command arrived while loading, showCommand is false, so the tip is
					// built but never shown.
					if(showCommand)
					mTips.show();
				}
				break;
			}
		};
    };
    
    
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.d(TAG, "see ====================="+">"+" in onStart");
		registerCommandReceiver();
		if(mHandler != null){
			// Reset on each start so an earlier hide command does not block the new show.
			showCommand=true;
            mHandler.sendEmptyMessage(AdAppMessage.TIP_SHOW_VIEW);
		}
	}
	class GetActContentTask extends AsyncTask<String, Void, Boolean>{
		String channelName;
		String channelCode;
		BaseData data;
		@Override
		protected Boolean doInBackground(String... params) {
			channelName=params[0];
			channelCode=params[1];
			Logger.d(TAG, "see the result=111="+channelName+"=="+channelCode);
			try {
				AdDataManager DataManager=AdDataFactory.getDataManager();
				AdDataBean mActDataBean=DataManager.GetActContent( channelCode, channelName);
				data=mActDataBean.getInteraction();
				Logger.d(TAG, "see the result=="+channelName+"=="+channelCode);
				// Error code "0" means success. Any other code, or any exception including a null
				// result, sends the ACR-complete broadcast instead of showing a tip.
				if(mActDataBean.getError().getCode().equals(AdConstants.STR_ZERO)){
					Logger.d(TAG, "see the result1=="+true);
						if(data!=null&&mHandler!=null){
							Message msg=new Message();
							msg.obj=data;
							msg.what=AdAppMessage.REQUEST_SHOWWING;
							mHandler.sendMessage(msg);
						}
					}else{
						sendACRChangeShowStaus();
					}
			} catch (Exception e) {
				sendACRChangeShowStaus();
			   }
			return false;
		  }

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		   }
		}

	
	private BroadcastReceiver CommandReceiver=new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if(intent!=null){
					int status= intent.getIntExtra(AdConstants.COMMAND_TYPE, -1);
					// Only type ONE acts; a missing extra reads as -1 and is ignored.
					if(status==AdConstants.ONE){
						showCommand=false;
						mHandler.sendEmptyMessage(AdAppMessage.TIP_HIDE_VIEW);
					}
				}
			} catch (Exception e) {
			}
		}
	};
	/**
     * 结束共享ACR服务
     */
    private void sendACRChangeShowStaus(){//huan.tv.strongtv.ITV.complete
        Intent intent = new Intent(AdConstants.EXIT_ACR_INTENT);
        // Includes stopped packages, so receivers in apps not yet launched also get the broadcast.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(AdConstants.PACKAGE_NAME, AdConstants.PACKAGE_VALUE);//tv.huan.health
        sendBroadcast(intent);
    }
    private void registerCommandReceiver(){
    	IntentFilter filter=new IntentFilter();
    	filter.addAction(AdConstants.AD_COMMAND);
    	registerReceiver(CommandReceiver, filter);
    }
}
