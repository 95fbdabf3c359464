/*
 * Shows a loading dialog while one background request runs, then hides it when the request ends.
 * On creation the activity sets StrictMode policies, gets the shared network data manager from the
 * application object, shows the dialog and starts GetFamilyRoleSetTask. When that task finishes on
 * the main thread, it dismisses the dialog. Each nested AsyncTask calls one data-manager method
 * with fixed arguments, stores the result in an activity field and logs parts of the response.
 * Every task catches its own exceptions and returns null.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.bean.UserInfo;
import tv.huan.health.data.GetCategoryListData;
import tv.huan.health.data.GetFamliyRoleData;
import tv.huan.health.data.GetHeadListData;
import tv.huan.health.data.GetIndexData;
import tv.huan.health.data.GetInfoDetailData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanLoadingDialog;

public class MainActivity extends Activity {
	private String TAG = "MainActivity";
	HealthApp mApp;
	HealthNetDataManage dataManage;
	GetIndexData infoListData = null;
	GetHeadListData headListData;
	GetCategoryListData cateListData = null;
	String cateNum = "3";
	GetInfoDetailData itemData;
	GetFamliyRoleData famliyRoleData = null;
	HuanLoadingDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The thread policy only logs disk and network access on the thread that sets it, the main
		// thread. The requests in doInBackground run on worker threads.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()   // or .detectAll() for all detectable problems
				.penaltyLog().build());
		// penaltyDeath ends the process after logging when a leaked SQLite object is detected.
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		mApp = HealthApp.getInstance();
		// Must be assigned before any task executes, because every doInBackground calls a method
		// on dataManage.
		dataManage = mApp.getHealthNetDataManage();
		// The dialog stays visible until GetFamilyRoleSetTask's onPostExecute calls dismissDialog.
		showDialog();
		GetFamilyRoleSetTask task = new GetFamilyRoleSetTask();
		// The empty array is passed as params, and this task never reads it.
		task.execute(new String[] {});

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
	 * Creates the dialog once and reuses it. Any exception from construction or show() is logged
	 * here and not passed to onCreate.
	 */
	private void showDialog() {
		try {

			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "showDialog() is error");
		}
	}

	private void dismissDialog() {
		try {
			// The isShowing check means calling this again after the dialog is dismissed does
			// nothing.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "dismissDialog() is error");
		}
	}

	class GetVideoIndexTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {

				infoListData = dataManage.getVideoIndex(cateNum);
				// The first category's id is the key into the item map. An empty category list, or
				// a key with no entry, throws here or in the loop, and the catch below absorbs it.
				String cateId = infoListData.getCategoryList().get(0).getCateId();
				HashMap<String, List<ItemInfo>> itemMap = infoListData.getMapList();
				List<ItemInfo> itemList = itemMap.get(cateId);
				for (int i = 0; i < itemList.size(); i++) {
					Log.e(TAG, "***************" + itemList.get(i).getSmallImageUrl());
				}
				ResponseHeadInfo rspMsg = infoListData.getRspHeadInfo();
				if (rspMsg != null) {
					rspMsg.getErrorCode();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// All tasks return null here, so onPostExecute receives null, not true or false.
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	class GetVideoItemTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// Always requests the detail for video id "1".
			String videoId = "1";
			try {

				itemData = dataManage.getVideoDetail(videoId);
				List<ItemInfo> itemList = itemData.getItemList();
				ResponseHeadInfo rspMsg = itemData.getRspHeadInfo();
				// rspMsg is used only when itemList is non-null. A null response head with a
				// non-null list throws into the catch.
				if (itemList != null) {

					itemList.get(0).getVideoUrl();
					rspMsg.getResultMsg();
					Log.d(TAG, "rspMsg.getResultMsg() = " + rspMsg.getResultMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * Does the same as GetVideoIndexTask but calls getHealthFamilyIndex, and it overwrites the
	 * same shared infoListData field.
	 */
	class GetFamilIndexTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				infoListData = dataManage.getHealthFamilyIndex(cateNum);
				String cateId = infoListData.getCategoryList().get(0).getCateId();

				HashMap<String, List<ItemInfo>> itemMap = infoListData.getMapList();
				List<ItemInfo> itemList = itemMap.get(cateId);
				for (int i = 0; i < itemList.size(); i++) {
					Log.e(TAG, "***************" + itemList.get(i).getSmallImageUrl());
				}
				ResponseHeadInfo rspMsg = infoListData.getRspHeadInfo();
				if (rspMsg != null) {
					rspMsg.getErrorCode();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	class GetHeadListTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			String page = "1";
			// Requests page "1" with a count of "6".
			String count = "6";
			try {
				headListData = dataManage.getHeadList(page, count);
				List<TempInfo> headlist = headListData.getHeadList();
				ResponseHeadInfo rspMsg = headListData.getRspHeadInfo();
				if (headlist != null) {

					rspMsg.getResultMsg();
					Log.d(TAG, "rspMsg.getResultMsg() = " + rspMsg.getResultMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	class GetVideoListTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// Requests category "1", page "1", with a count of "8".
			String cateId = "1";
			String page = "1";
			String count = "8";
			try {
				cateListData = dataManage.getVideoList(cateId, page, count);
				List<ItemInfo> itemList = cateListData.getItemList();
				ResponseHeadInfo rspMsg = cateListData.getRspHeadInfo();
				if (itemList != null) {

					itemList.size();
					rspMsg.getResultMsg();
					Log.d(TAG, "rspMsg.getResultMsg() = " + rspMsg.getResultMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}

	/**
	 * The only task started in onCreate, and the only one whose onPostExecute does more than call
	 * super.
	 */
	class GetFamilyRoleSetTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			String page = "1";
			String count = "6";
			try {
				famliyRoleData = dataManage.getFamliyRoleList(page, count);
				List<UserInfo> userList = famliyRoleData.getUserList();
				ResponseHeadInfo rspMsg = famliyRoleData.getRspHeadInfo();
				if (userList != null) {
					// On an empty list, get(0) throws IndexOutOfBoundsException. Control jumps to
					// the catch, and the result message is not logged.
					userList.get(0);
					rspMsg.getResultMsg();
					Log.d(TAG, "rspMsg.getResultMsg() = " + rspMsg.getResultMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the main thread whether the request worked or not, because doInBackground
			// never lets an exception escape.
			dismissDialog();
			super.onPostExecute(result);
		}
	}

}
