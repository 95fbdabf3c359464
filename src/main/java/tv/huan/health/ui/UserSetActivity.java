/*
 * Edits one family role's profile: name, age, order, avatar and health tags, starting from a
 * UserInfo passed in the intent extras. onCreate runs getBundle, init and initData in that order.
 * getBundle fills the lists and the selected indexes that init needs for the choice dialogs, and
 * init creates the adapter and image dialog that initData then fills. Clicks go to one shared
 * listener. Network work runs in AsyncTasks whose results come back as integer message codes to
 * mHandler, and handleMessage turns those codes into dialogs, toasts or finishing the activity.
 * Submitting saves the role and deleting resets it through HealthNetDataManage.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.bean.UserInfo;
import tv.huan.health.data.GetFamliyRoleData;
import tv.huan.health.data.GetHeadListData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.adapter.HealthStateAdapter;
import tv.huan.health.ui.adapter.OrderListAdapter;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.ui.view.ImgSetDialog;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;

/**
 * 类说明：用户设置页面
 */
public class UserSetActivity extends Activity implements Handler.Callback{
	protected static final String TAG = "UserSetActivity";
	
	private HealthApp mApp;
	
	private TextView ageView;
	private EditText nameView;
	private TextView orderView;
	private ImageDownloader downloader;
	private UserInfo userInfo;
	private AlertDialog ageDialog;
	private AlertDialog orderDialog;
	/**
	 * Position of the chosen entry in ageList, or -1 when there is none; the age dialog updates it
	 * and submit reads it.
	 */
	private int ageIndex=-1;
	/**
	 * Same as ageIndex but for orderList.
	 */
	private int orderIndex=-1;
	private List<TempInfo> vlist;
	/**
	 * The entries of vlist whose isSelect is "true". The list is handed to the health-tag adapter,
	 * and submit joins its ids into the sicknessids parameter.
	 */
	private List<TempInfo> slist;
	private List<TempInfo> orderList;
	/**
	 * Stays null until the first successful avatar list fetch; after that, avatar clicks reuse it
	 * without going to the network again.
	 */
	private List<TempInfo> headlist;
	private List<TempInfo> ageList;
	private ArrayList<String> rolIds;
	private ArrayList<String> names;
	
	private Button subBtn;
	private Button delBtn;
	private ImageView userImg;
	private GridView gridview;
	private HealthStateAdapter healthStatAdapter;
	private HuanLoadingDialog mDialog;
	
	private View.OnClickListener clickListener;
	
	private HealthNetDataManage dataManage;
	private GetFamliyRoleData familyRoleData;
	private GetHeadListData headListData;
	/**
	 * Public static; onCreate sets it to true and message 204 clears it.
	 */
	public static boolean flag = true;
	private ImgSetDialog imgDialog;
	private Handler mHandler;
	private HuanToast toast;
	private String headSelectId;

	private HuanDialog huanDialog;

	/**
	 * When the chosen avatar id equals this value, submit is refused with msg_img_change.
	 */
	public static String defaultImgId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("UserSetActivity", "onCreate");
		flag = true;
		huanDialog = new HuanDialog(UserSetActivity.this);
		setContentView(R.layout.user_set_main);
		// The loading dialog covers setup, which is synchronous, so it is shown and dismissed
		// within the same onCreate call.
		showDialog();
		getBundle();
		init();
		initData();
		dismissDialog();
		
	}
	/**
	 * 方法功能：获取上一个activity的信息
	 */
	private void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Everything below uses userInfo and its lists without null checks, so extras that are
			// present must include a full UserInfo.
			userInfo = (UserInfo) bundle.get("userInfo");
			vlist = userInfo.getSicknessCate();				//获取健康标签列表
			ageList = userInfo.getAgeCate();				//获取年龄列表
			orderList = userInfo.getOrderCate();
			headSelectId = userInfo.getHeadPic().getId();
			rolIds = (ArrayList<String>) bundle.get("ids");
			names = (ArrayList<String>) bundle.get("names");

			// slist stays null when vlist is null or empty, and submit then shows msg_no_health.
			if(vlist!=null && vlist.size()>0){
				slist = new ArrayList<TempInfo>();
				for (TempInfo ti : vlist) {
					if(ti.getIsSelect() !=null && ti.getIsSelect().equals("true")){
						slist.add(ti);
					}
				}
			}
			// The first entry marked "true" wins. With none marked, index 1 is used, not 0, or the
			// last index of a shorter list (-1 when it is empty); the order list below follows the
			// same rule.
			int i;
			for (i = 0; i < ageList.size(); i++) {
				TempInfo ti = ageList.get(i);
				if(ti != null && ti.getIsSelect()!= null && ti.getIsSelect().equals("true")){
					ageIndex = i;
					break;
				}
			}
			if(ageIndex==-1){
				// For example, with 5 ages and none marked the index is min(1, 4) = 1; with 1 age
				// it is 0; with none it is -1.
				ageIndex = Math.min(1, ageList.size()-1);
			}
			for (i = 0; i < orderList.size(); i++) {
				TempInfo ti = orderList.get(i);
				if(ti != null && ti.getIsSelect()!= null && ti.getIsSelect().equals("true")){
					orderIndex = i;
					break;
				}
			}
			if(orderIndex==-1){
				orderIndex = Math.min(1, orderList.size()-1);
			}
		}
	}
	/**
	 * 方法功能：初始化adapter中的数据信息
	 */
	private void initData() {
		mApp = HealthApp.getInstance();
		dataManage = mApp.getHealthNetDataManage();
		mHandler = new Handler(this);
		downloader = new ImageDownloader(UserSetActivity.this, "");
        
		healthStatAdapter.setHandler(mHandler);
		healthStatAdapter.setmHealthList(vlist);
		healthStatAdapter.setSlist(slist);
		gridview.setAdapter(healthStatAdapter);
		
		if(userInfo != null){
			
			downloader.download(userInfo.getHeadPic().getImgUrl(), userImg);
			nameView.setText(userInfo.getName());
			// The -1 guard covers an empty list, so no entry is read.
			if(ageIndex>=0){
				ageView.setText(ageList.get(ageIndex).getName());
			}
			if(orderIndex >=0){
				orderView.setText(orderList.get(orderIndex).getName());
			}
			if(userInfo.getHeadPic() != null){
				imgDialog.setCurRolId(userInfo.getHeadPic().getId().toString());
			}
		}
		
		
		
	}
	
	/**
	 * 方法功能：初始页面全部控件;
	 */
	private void init() {
		gridview = (GridView)findViewById(R.id.health_stat_gridview);
		healthStatAdapter = new HealthStateAdapter(this);
		userImg = (ImageView)findViewById(R.id.user_set_img);
		subBtn = (Button)findViewById(R.id.submit_btn);
		delBtn = (Button)findViewById(R.id.delete_btn);
		ageView = (TextView)findViewById(R.id.set_age);
		nameView = (EditText)findViewById(R.id.set_name);
		orderView = (TextView)findViewById(R.id.set_order);
		// With an empty or null list the dialog is not built, and a click on the age field shows
		// msg_no_selector instead.
		if(ageList!=null&&ageList.size()>0){

			ageDialog = new AlertDialog.Builder(UserSetActivity.this)
			.setTitle(getString(R.string.dialog_ageTitle))
			.setSingleChoiceItems(new OrderListAdapter(UserSetActivity.this, R.layout.alertdialog_item, ageList),ageIndex, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ageView.setText(ageList.get(which).getName());
					ageIndex = which;
					ageDialog.dismiss();
				}
			}).create();
		}
		
		if(orderList!=null&&orderList.size()>0){
			orderDialog = new AlertDialog.Builder(UserSetActivity.this)
			.setTitle(getString(R.string.dialog_orderTitle))
			.setSingleChoiceItems(new OrderListAdapter(UserSetActivity.this, R.layout.alertdialog_item, orderList),orderIndex, 
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					orderView.setText(orderList.get(which).getName());
					orderIndex = which;
					orderDialog.dismiss();
				}
			}).create();
		}

		// The image dialog receives the avatar view and the name field, and also the current
		// selection and the role ids, so it can work with them.
		imgDialog = new ImgSetDialog(this, R.style.Theme_videoDialog,userImg,nameView);
		imgDialog.setSelectId(headSelectId);
		imgDialog.setRolIds(rolIds);
		initListener();
		userImg.setOnClickListener(clickListener);
		ageView.setOnClickListener(clickListener);
		orderView.setOnClickListener(clickListener);
		subBtn.setOnClickListener(clickListener);
		delBtn.setOnClickListener(clickListener);
	}

	private void initListener() {
		clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.user_set_img://点击头像时候弹出头像选择列表;
					// Message 200 shows the image dialog from the cached list; otherwise
					// GetHeadListTask fetches the list and posts 200 itself.
					if(headlist != null){
						mHandler.sendMessage(mHandler.obtainMessage(200,null));
					}else{
						if(AppUtil.isNetworkAvailable(UserSetActivity.this)){
							showDialog();
							GetHeadListTask headListTask = new GetHeadListTask();
							headListTask.execute();
						}else{
							showToast(R.string.msg_network);
						}
					}
					break;
				case R.id.set_age:
					if(ageDialog==null){
						showToast(R.string.msg_no_selector);
					}else{
						ageDialog.show();
						// The dialog window is forced to 400 by 450 pixels.
						ageDialog.getWindow().setLayout(400, 450);
					}
					break;
				case R.id.set_order:
					if(orderDialog==null){
						showToast(R.string.msg_no_selector);
					}else{
						orderDialog.show();
						orderDialog.getWindow().setLayout(400, 450);
					}
					break;
				case R.id.submit_btn:
					// The ids are joined with commas and no trailing comma; for example, ids "3"
					// and "7" give "3,7". It stays null when nothing is selected.
					String sicknessids = null;
					if(slist != null && slist.size() > 0){
						for (int i = 0; i < slist.size(); i++) {
							TempInfo ti = slist.get(i);
							if(sicknessids == null){
								sicknessids = "";
							}
							if(slist.size()-1 == i){
								sicknessids = sicknessids+ti.getId();
							}else
								sicknessids = sicknessids+ti.getId()+",";
						}
					}
					
					String idd = userInfo.getId();
					String name = nameView.getText().toString();
					// The age is sent as its id but the order is sent as its display name.
					String ageid = ageIndex >= 0 ? ageList.get(ageIndex).getId() : null;
					String headId = imgDialog.getSelectId();
					String order = orderIndex >= 0 ? orderList.get(orderIndex).getName() : null;
					// A name containing any one of these ASCII or full-width punctuation
					// characters is rejected.
					String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]"; 
					Pattern p = Pattern.compile(regEx);
					Matcher m = p.matcher(name);
					// Checks run in a fixed order: forbidden punctuation, blank name, the
					// unchanged "待设置" name, the default avatar, then at least one health tag, then
					// network access. Only the first failing check shows its toast.
					if(m.find()){
						showToast(R.string.msg_name_except);
						nameView.requestFocus();
					}else if(name == null || "".equals(name.trim())){
						showToast(R.string.msg_name_noexsit);
						nameView.requestFocus();
					}else if(name != null && "待设置".equals(name.trim())){
						showToast(R.string.msg_name_change);
						nameView.requestFocus();
					}else if(defaultImgId != null && defaultImgId.equals(headId)){
						showToast(R.string.msg_img_change);
					}else{
						Log.i(TAG, "id="+idd+" name="+name+" ageid="+ageid+" headId="+headId+" sicknessids="+sicknessids+" order="+order);
						if(sicknessids == null || "".equals(sicknessids) || ",,".equals(sicknessids)){
							showToast(R.string.msg_no_health);
						}else{
							if(AppUtil.isNetworkAvailable(UserSetActivity.this)){
								showDialog();
								SaveSettingTask saveSetTask = new SaveSettingTask();
								// The argument order must match the params indexes 0 to 5 read in
								// SaveSettingTask.doInBackground.
								saveSetTask.execute(idd,name.trim(),ageid,headId,sicknessids,order);
							}else{
								showToast(R.string.msg_network);
							}
						}
					}
					break;
				case R.id.delete_btn:
					deleteRoleDialog(getResources().getString(R.string.role_delete));
					break;
				}
			}
		};
		
	}
	public void onBackPressed() {
		super.onBackPressed();
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/* 按返回键后执行的事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// finish runs before the default key handling, and the default handling still gets the
			// Back event.
			finish();            
			break;
		default:
		  break;
		}
		return super.onKeyDown(keyCode,event); 
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	private void showDialog() {
		try {
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		}catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "showDialog() is error");
		}
	}
	private void dismissDialog() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			Log.e(TAG, "dismissDialog() is error");
		}
	}
	private void showToast(int textId) {
		if (toast == null)
			toast = new HuanToast(this);
		toast.setText(textId);
		toast.show();
	}
	
	public void deleteRoleDialog(String str) {
		huanDialog.setShowMessage(str);
		// huanDialog is reused, so both button listeners are set again on every call, replacing
		// the previous ones.
		if (huanDialog.isShowing()) {
			huanDialog.dismiss();
		}
		huanDialog.show();
		huanDialog.getPositivism().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirm, the role with this user id is reset in the background and the
				// loading dialog stays up until the result arrives.
				DeleteUserTask deleteTask = new DeleteUserTask();
				deleteTask.execute(userInfo.getId());
				huanDialog.dismiss();
				showDialog();
			}
		});
		huanDialog.getCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				huanDialog.dismiss();
			}
		});
	}
	/**
	 * Resets the role through dataManage.resetRole. A null response, an error header or an
	 * exception all count as failure.
	 */
	class DeleteUserTask extends AsyncTask<String, Void, Boolean> {
		
		@Override
		protected Boolean doInBackground(String ... params) {
			String id = params[0];
			Boolean b ;
			try {
				GetFamliyRoleData gfrd = dataManage.resetRole(id);
				if (gfrd == null) {
					b = false;
				} else {
					ResponseHeadInfo rspMsg = gfrd.getRspHeadInfo();
	
					// Success requires a response header whose isError is not "true". A missing
					// header counts as failure.
					b = rspMsg != null && !"true".equals(rspMsg.getIsError()) ? true : false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissDialog();
			if (result) {
				// Message 205 shows the success toast and finishes the activity; 206 shows the
				// error toast and leaves the screen open.
				mHandler.sendMessage(mHandler.obtainMessage(205, null));
			} else {
				mHandler.sendMessage(mHandler.obtainMessage(206, null));
			}
		}
	}

	/**
	 * Fetches the avatar list with page "1" and count "6", hands it to imgDialog and posts 200 on
	 * success or 201 on failure from doInBackground. Success also caches the list in headlist.
	 */
	class GetHeadListTask extends AsyncTask<String, Void, Boolean> {  
          
        @Override  
        protected Boolean doInBackground(String ... params) {  
        	// b stays null when the response is null or a call throws; onPostExecute handles only
        	// that case, because the other outcomes have already posted a message.
        	Boolean b = null;
        	String page = "1";
			String count = "6";
            try {  
                headListData = dataManage.getHeadList(page,count);
                if(headListData != null){
                	headlist = headListData.getHeadList(); 
                	ResponseHeadInfo rspMsg = headListData.getRspHeadInfo();
					if(rspMsg != null && !"true".equals(rspMsg.getIsError())){
						if (headlist != null) {
							imgDialog.setImglist(headlist);
							mHandler.sendMessage(mHandler.obtainMessage(200, null));
							String reMsg = rspMsg.getResultMsg();
							Log.d(TAG, "rspMsg.getResultMsg() = "+reMsg);
							b = true;
						} else {
							mHandler.sendMessage(mHandler.obtainMessage(201, null));
							b = false;
						}
					}else{
						mHandler.sendMessage(mHandler.obtainMessage(201, null));
						b = false;
					}
                }
            } catch (Exception e) {
            	e.printStackTrace();
            	Log.e("UserSetActivity", e.getMessage());
            }  
            return b;
        }  
      
        @Override  
        protected void onPostExecute(Boolean result) {
        	super.onPostExecute(result);
        	if(result == null){
        		dismissDialog();
        		showToast(R.string.msg_data);
        	}
        }  
    }
	/**
	 * Saves the role with the six validated values. A true result posts 202 and anything else
	 * posts 201.
	 */
	class SaveSettingTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String ... params) {
			String id = params[0];
			String name = params[1];
			String ageid = params[2];
			String headId = params[3];
			String sicknessids = params[4];
			String order = params[5];
			Boolean b ;
			try {
				familyRoleData = dataManage.saveFamliyRole(id, name, ageid, headId, sicknessids, order);
				if(familyRoleData == null){
					b = false;
				}else{
					ResponseHeadInfo rspMsg = familyRoleData.getRspHeadInfo();
					b = (rspMsg!=null && !"true".equals(rspMsg.getIsError()))?true:false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An exception gives null rather than false, but onPostExecute treats both the
				// same way.
				b = null;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result != null && result){
				mHandler.sendMessage(mHandler.obtainMessage(202, null));
			}else{
				mHandler.sendMessage(mHandler.obtainMessage(201, null));
			}
		}
	}

	/**
	 * Receives codes from the background tasks and from the health-tag adapter, which is given
	 * mHandler in initData, and runs the matching UI step on the main thread. Codes not listed are
	 * ignored, and false is always returned.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			imgDialog.show();
			dismissDialog();
			break;
		case 201:
			dismissDialog();
			showToast(R.string.msg_data);
			break;
		case 202:
			dismissDialog();
			showToast(R.string.msg_save_ok);
			finish();
			break;
		case 203:
			// Setting the adapter again makes the grid rebuild its cells from the adapter's
			// current lists.
			gridview.setAdapter(healthStatAdapter);
			break;
		case 204:
			userImg.requestFocus();
			flag = false;
			break;
		case 205:
			showToast(R.string.role_delete_ok);
			finish();
			break;
		case 206:
			showToast(R.string.role_delete_error);
			break;

		}
		return false;
	}
}
