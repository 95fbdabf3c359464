/*
 * Forwards an incoming share intent to one of several screens and then closes itself. onCreate and
 * onNewIntent both pass the current intent to enterSharedScreen, which reads the string extra
 * "type" and starts the matching activity. For type "0", enterInfoDetailOrRankingActivity also
 * reads "startparam", "title" and "cateId" from the shared bundle field and picks the target page
 * from the split "startparam". onStop calls finish, so the activity lives only until the started
 * screen covers it.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import tv.huan.health.R;
import tv.huan.player.utils.StringFormatUtil;

public class ShareActivity extends Activity {
	/**每日资讯**/
	private static final String INFO_USER = "0";
	/**健康视频**/
	private static final String VIDEO = "1" ;
	/**宝贝相册**/
	private static final String BABY = "2" ;
	/**用户设置**/
	private static final String SET = "3" ;
	
	/**
	 * Extras of the intent handled most recently; enterSharedScreen sets it before
	 * enterInfoDetailOrRankingActivity reads it.
	 */
	Bundle bundle;
	private String TAG = "ShareActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "............................onCreate()...............");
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
		// Finishing as soon as the activity is hidden keeps it off the back stack, so Back from
		// the started screen skips it.
		finish();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		Log.e(TAG, "onNewIntent()="+intent);
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one rather than the
		// intent that first created the activity.
		setIntent(intent);
		enterSharedScreen(intent);
	}
	
	/**
	 * Values of "type" other than the four constants, including null, are only logged and nothing
	 * is started.
	 */
	private void enterSharedScreen(Intent mIntent) {
		bundle = mIntent.getExtras();
		if(bundle==null){
			Log.e(TAG, "enterSharedScreen() bundle is null...");
		}else{
			String type = bundle.getString("type");
			if(INFO_USER.equals(type)){
				enterInfoDetailOrRankingActivity();
			}else if(VIDEO.equals(type)){
				enterGuidesActivity();
			}else if(BABY.equals(type)){
				enterGalleryActivity();
			}else if(SET.equals(type)){
				enterUserSetListActivity();				
			}else {
				Log.e(TAG, "onCreate(),type = "+type );
			}
		}
	}

	private void enterGuidesActivity() {
		Log.d(TAG, "****************enterGuidesActivity() enter...");	
		Intent intent=new Intent(ShareActivity.this, GuidesActivity.class);
		startActivity(intent);
	}

	private void enterGalleryActivity() {
		Log.d(TAG, "****************enterGalleryActivity() enter...");	
		Intent intent=new Intent(ShareActivity.this, GalleryActivity.class);
		startActivity(intent);
	}
	private void enterUserSetListActivity() {
		Log.d(TAG, "****************enterUserSetListActivity() enter...");	
		Intent intent=new Intent(ShareActivity.this, UserSetListActivity.class);
		startActivity(intent);
	}
	private void enterInfoDetailOrRankingActivity() {
		Log.d(TAG, "enterInfoDetailOrRankingActivity() enter...");
		// "startparam" is split into at least two parts: part 0 names the target page and part 1
		// is an item id.
		String startparam = bundle.getString("startparam");
		String title = bundle.getString("title");
		String cateId = bundle.getString("cateId");
		Log.d(TAG, "****************startparam = "+startparam);	
		Log.d(TAG, "****************title = "+title);	
		Log.d(TAG, "****************cateId = "+cateId);	
		// A null or empty "startparam" starts nothing.
		if(startparam==null || "".equals(startparam)){
			Log.d(TAG, "9999999999");
		}else{
			String[] parm = StringFormatUtil.strSplit(startparam);
			String page = parm[0].toString();
			String id = parm[1].toString();
			Log.e(TAG, "===================page = "+page);
			Log.e(TAG, "===================id = "+id);
			
			// Only these two page names are handled; any other page value starts nothing. The
			// ranking screen gets cateId and title, and the detail screen also gets the id as
			// "infoId".
			if("RankingActivity".equals(page)){
				Log.e(TAG, "****************RankingActivity*************************");
				Intent intent=new Intent(ShareActivity.this, RankingActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("cateId", cateId);
				mBundle.putString("title", title);
				intent.putExtras(mBundle);
				startActivity(intent);
			}else if("FamilyDetailActivity".equals(page)){
				Log.e(TAG, "****************FamilyDetailActivity*************************");
				Intent intent=new Intent(ShareActivity.this, FamilyDetailActivity.class);
				Bundle mBundle=new Bundle();
				mBundle.putString("infoId", id);
				mBundle.putString("cateId", cateId);
				mBundle.putString("title", title);
				intent.putExtras(mBundle);
				startActivity(intent);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng analytics onPause and onResume calls are paired with the lifecycle so that
		// time on this screen is recorded.
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
