/*
 * Takes a channel code and name from the broadcast, stores them as an ActMsg on HealthApp, and
 * then starts the ad service inside this package. The service reads that stored ActMsg back, so
 * the store has to happen before the start.
 */
package tv.huan.healthad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tv.huan.health.app.HealthApp;
import tv.huan.healthad.bean.ActMsg;
import tv.huan.healthad.utils.AdConstants;
import tv.huan.healthad.utils.Logger;

public class MainReceiver extends BroadcastReceiver{
	private static final String TAG="mainReceiver";
	private	String channelCode;
	private String channelName;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
		 channelCode=intent.getStringExtra("channelCode");
		 channelName=intent.getStringExtra("channelName");
		 Logger.d(TAG,"see the channelCode and channelName=="+channelCode+"=="+channelName);
		 // Both extras must be non-null and non-empty; otherwise nothing is stored and no service
		 // is started.
		 if(channelCode!=null&&!channelCode.equals("")&&channelName!=null&&!channelName.equals("")){
			 ActMsg mActMsg=new ActMsg();
			 mActMsg.setChannelCode(channelCode);
			 mActMsg.setChannelName(channelName);
			 HealthApp.setActMsg(mActMsg);
			 Intent it=new Intent();
			 it.setAction(AdConstants.AD_SERVICE);
			 // A service intent must be explicit: the action is kept and resolved in this app.
			 it.setPackage(context.getPackageName());
				context.startService(it);
		 }
		}
		
	}

}
