package tv.huan.player.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Ends the player activity it is given when the screen goes off (the TV goes to standby).
 */
public class ScreenActionReceiver extends BroadcastReceiver {

	private Activity mActivity;
	private boolean registered;

	public ScreenActionReceiver(Activity activity) {
		mActivity = activity;
	}

	public void registerScreenActionReceiver() {
		if (!registered) {
			mActivity.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
			registered = true;
		}
	}

	/** Safe to call again: VideoActivity's quit calls onDestroy itself before finishing. */
	public void unRegisterScreenActionReceiver() {
		if (registered) {
			mActivity.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			mActivity.finish();
		}
	}
}
