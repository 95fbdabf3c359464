/*
 * Receives broadcasts and ignores them, because onReceive does nothing.
 */
package com.lorvirel.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastRecevicer extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
