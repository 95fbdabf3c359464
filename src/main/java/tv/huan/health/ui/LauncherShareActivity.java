/*
 * Routes an incoming intent to one of four screens by its action, compared without regard to case,
 * and forwards the cateId extra, plus infoId for the two detail actions, with enterType set to
 * "huan". Routing runs on the first launch and again in onNewIntent. Because onStop finishes the
 * activity, it closes once the target screen covers it. An action that matches none of the four
 * starts nothing and leaves the share layout shown.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import tv.huan.health.R;

public class LauncherShareActivity extends Activity {

	private String TAG = "LauncherShareActivity";
	/**
	 * Each accepted action is this prefix plus one of the four suffixes below.
	 */
	private static final String SHARE_ACTION = "huan.health.action.";
	// 指南视频详情
	private static final String GUIDE_DETAIL = SHARE_ACTION + "GUIDE_DETAIL";
	// 指南视频分类
	private static final String GUIDE_LIST = SHARE_ACTION + "GUIDE_LIST";
	// 百宝囊详情
	private static final String BOX_DETAIL = SHARE_ACTION + "BOX_DETAIL";
	// 百宝囊分类
	private static final String BOX_LIST = SHARE_ACTION + "BOX_LIST";
	/**
	 * Holds the extras of the intent that was routed most recently; the enter methods read infoId
	 * and cateId from it.
	 */
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "............................onCreate()...............");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share);
		enterSharedScreen(getIntent());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing here means Back from the launched screen does not return to this routing
		// screen.
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.e("ShareActivity", "onNewIntent()=" + intent);
		super.onNewIntent(intent);
		// setIntent keeps getIntent() in step with the intent being routed now.
		setIntent(intent);
		enterSharedScreen(intent);
	}
	
	private void enterSharedScreen(Intent mIntent) {
		String action = mIntent.getAction();
		bundle = mIntent.getExtras();
		// GUIDE_DETAIL leads to GuidesVideoListActivity and BOX_DETAIL to InfoDetailActivity, both
		// with infoId; the two list actions send only cateId.
		if (GUIDE_DETAIL.equalsIgnoreCase(action)) {
			enterGuidesVideoListActivity();
		} else if (GUIDE_LIST.equalsIgnoreCase(action)) {
			enterGuidesCatagroyListActivity();
		} else if (BOX_DETAIL.equalsIgnoreCase(action)) {
			enterInfoDetailActivity();
		} else if (BOX_LIST.equalsIgnoreCase(action)) {
			enterGalleryCatagroyListActivity();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * <p>Title: enterGuidesVideoListActivity</p>
	 * <p>Description: 跳转到指南视频List</p>
	 */
	private void enterGuidesVideoListActivity() {
		Log.d(TAG, "****************enterGuidesVideoListActivity() enter...");
		Intent intent = new Intent(this, GuidesVideoListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("infoId",
				bundle.getString("infoId"));
		mBundle.putString("cateId",
				bundle.getString("cateId"));
		mBundle.putString("enterType", "huan");
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	
	/**
	 * <p>Title: enterGuidesCatagroyListActivity</p>
	 * <p>Description: 跳转到指南视频分类</p>
	 */
	private void enterGuidesCatagroyListActivity() {
		Log.d(TAG, "****************enterGuidesCatagroyListActivity() enter...");
		Intent intent = new Intent(this, GuidesCatagroyListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("cateId",
				bundle.getString("cateId"));
		mBundle.putString("enterType", "huan");
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	
	/**
	 * <p>Title: enterInfoDetailActivity</p>
	 * <p>Description: 跳转到百宝囊详情</p>
	 */
	private void enterInfoDetailActivity() {
		Log.d(TAG, "****************enterInfoDetailActivity() enter...");
		Intent intent = new Intent(this, InfoDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("infoId",
				bundle.getString("infoId"));
		mBundle.putString("cateId",
				bundle.getString("cateId"));
		mBundle.putString("enterType", "huan");
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	
	/**
	 * <p>Title: enterGalleryCatagroyListActivity</p>
	 * <p>Description: 跳转到百宝囊分类</p>
	 */
	private void enterGalleryCatagroyListActivity() {
		Log.d(TAG, "****************enterGalleryCatagroyListActivity() enter...");
		Intent intent = new Intent(this, GalleryCatagroyListActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("cateId",
				bundle.getString("cateId"));
		mBundle.putString("enterType", "huan");
		intent.putExtras(mBundle);
		startActivity(intent);
	}
}
