/*
 * Shows the family's members as a grid and opens the editing screen for whichever one is clicked.
 * On every resume it shows a loading dialog and fetches the role list on a background task. It
 * then fills UserSetListAdapter from the result and builds parallel lists of head-picture ids and
 * names. Those lists, plus the clicked UserInfo, go to UserSetActivity. Back returns to
 * FamilyActivity when the screen was opened with src "FamilyActivity".
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.UserInfo;
import tv.huan.health.data.GetFamliyRoleData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.adapter.UserSetListAdapter;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;

public class UserSetListActivity extends Activity{
	private static final String TAG = "UserSetListActivity";
	private HealthNetDataManage dataManage;
	private UserSetListAdapter userSetListAdapter;
	private GetFamliyRoleData familyRoleData;
	private List<UserInfo> userList;
	private GridView gridview;
	/**
	 * Parallel to userList: index i holds the head-picture id and name of the i-th user, rebuilt
	 * on each load and handed whole to the editor.
	 */
	ArrayList<String> ids=new ArrayList<String>();
	ArrayList<String> names=new ArrayList<String>();
	HuanLoadingDialog mDialog;
	HuanToast toast;
	/**
	 * Read from the "src" extra, so it is null when the caller sets none; onBackPressed checks for
	 * null before comparing.
	 */
	String src="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_set_list);
		userSetListAdapter = new UserSetListAdapter(this);

		HealthApp mApp = HealthApp.getInstance();
		dataManage = mApp.getHealthNetDataManage();
		gridview= (GridView)findViewById(R.id.user_set_list_grid);
		toast = new HuanToast(this);
		
		src=getIntent().getStringExtra("src");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including coming back from UserSetActivity, so the
		// grid is reloaded after each edit.
		showDialog();
		GetFamilyRoleListTask task = new GetFamilyRoleListTask();
		task.execute();
		
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onBackPressed() {
		// Coming from FamilyActivity starts a fresh FamilyActivity instead of popping the back
		// stack; the screen is finished in both branches.
		if(src!=null && src.equals("FamilyActivity")){
			Intent intent = new Intent(this, FamilyActivity.class);
			startActivity(intent);
		}else{
			super.onBackPressed();
		}
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Called on the UI thread from onPostExecute; it does nothing when the fetch returned no data
	 * or no user list.
	 */
	private void setdata(){
		if (familyRoleData != null) {
			userList = familyRoleData.getUserList();
			ResponseHeadInfo rspMsg = familyRoleData.getRspHeadInfo();
			if(userList!=null){
				userSetListAdapter.setList(userList);
				ids=new ArrayList<String>();
				names=new ArrayList<String>();
				for(UserInfo u : userList){
					// A user named "待设置" sets the static UserSetActivity.defaultImgId, which is
					// shared with that screen; if several match, the last one wins.
					if("待设置".equals(u.getName())){
						UserSetActivity.defaultImgId = u.getHeadPic().getId();
					}
					ids.add(u.getHeadPic().getId());
					names.add(u.getName());
				}
				// The adapter is attached through post, so the grid binds on a later UI-loop pass,
				// after setList and both lists are filled.
				gridview.post(runnableUi);
				
				// The listener reads userList, ids and names when clicked, so it always sees the
				// most recent load.
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(getApplicationContext(), UserSetActivity.class);
						UserInfo userInfo = userList.get(position);
						intent.putExtra("userInfo", userInfo);
						intent.putStringArrayListExtra("ids", ids);
						intent.putStringArrayListExtra("names", names);
						startActivity(intent);
					}
				});
				
				rspMsg.getResultMsg();
				Log.d(TAG, "rspMsg.getResultMsg() = " + rspMsg.getResultMsg());
			}
		}
	}
	
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			gridview.setAdapter(userSetListAdapter);
        }
    };
    
	//----------------------------来自网络的数据-----------------------------------------------------------
	
	class GetFamilyRoleListTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... param) {
			// Any exception turns into false and a toast; a null return from the data manager
			// still counts as success and is filtered in setdata.
			boolean result = true;
			
			try {
				Log.d(TAG, "开始访问接口");
				
				// Fixed request: page "1" with a count of "6".
				String page = "1";
				String count = "6";
				
				// Written on the background thread and read by setdata only after onPostExecute,
				// which AsyncTask runs once doInBackground has returned.
				familyRoleData = dataManage.getFamliyRoleList(page, count);
				
			} catch (Exception e) {
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				setdata();
			}else{
				toast.setText(R.string.msg_data);
				toast.show();
			}
			
	   		// Dismissed after both success and failure, so the dialog opened in onResume never
	   		// stays up.
	   		dismissDialog();
			super.onPostExecute(result);
		}

	}
	
	/**
	 * Reuses a single dialog across resumes; failures while showing are only logged.
	 */
	private void showDialog(){
		try {
			if(mDialog==null){
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "showDialog() is error");
		}
	}
	
	private void dismissDialog(){
		try {
			if(mDialog!=null){
				if(mDialog.isShowing()){
					mDialog.dismiss();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "dismissDialog() is error");
		}
	}
}
