/*
 * On a boot-completed broadcast, starts a service by its action within this app's own package and
 * adds a boot extra; a null intent or any other action does nothing.
 */
package com.privonex.usractionmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UsrActionBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
			Intent serviceIntent = new Intent("com.privonex.usractionmanager.UsrActionService_health");
			serviceIntent.setPackage("com.privonex.usractionmanager");
			serviceIntent.putExtra("boot", "boot");
			context.startService(serviceIntent);
		}
	}

}
