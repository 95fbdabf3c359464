/*
 * Shows one family-care info item and up to four related items fetched over the network. onCreate
 * reads the category id, info id and title from the intent extras, shows a loading dialog and runs
 * GetInfoDetailTask. The task loads the item list for cateId and infoId and returns the index of
 * the entry flagged as selected. onPostExecute stores that index in curinfonum and posts setData
 * to fill the views. Tapping a related item makes its id the new infoId and repeats the same load,
 * so infoId, itemlist and curinfonum are overwritten by each load.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.data.GetInfoDetailData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.player.utils.ImageDownloader;

/**
 * 
 * 家庭保健：家庭详细内容
 * 
 */
public class FamilyDetailActivity extends Activity {
	private String TAG = "FamilyDetailActivity";
	/** 用户操作设置 **/
	private Button setBtn;

	private TextView titleView;
	private TextView desView1;
	private ImageView imgView;
	private RelativeLayout rlist_1, rlist_2;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it run on the UI thread.
	 */
	private Handler handler = null;
	/**
	 * These defaults are replaced only when the intent has extras; getString returns null for a
	 * missing key.
	 */
	private String title = "资讯标题";
	private String infoId = "1";
	private String cateId = "1";

	// 数据获取类
	HealthNetDataManage dataManage;
	HealthApp mApp;
	private HuanToast toast;
	ImageDownloader imageDownloader;
	/**
	 * Written by the background task and read by setData; entries 0 to 3 feed the related-item
	 * slots.
	 */
	List<ItemInfo> itemlist;

	// 对话框
	HuanLoadingDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_detail);

		handler = new Handler();

		// 应用
		mApp = HealthApp.getInstance();
		// 数据获取类
		dataManage = mApp.getHealthNetDataManage();

		imageDownloader = new ImageDownloader(this, "");

		toast = new HuanToast(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			cateId = bundle.getString("cateId");
			infoId = bundle.getString("infoId");
			title = bundle.getString("title");
			Log.d(TAG, "***************onCreate() cateId = " + cateId);
			Log.d(TAG, "***************onCreate() infoId = " + infoId);
			Log.d(TAG, "***************onCreate() title = " + title);
		}
		initView();
		initListener();
		// The title from the extras shows until setData replaces it with the selected item's
		// title.
		titleView.setText(title);
		showDialog();
		GetInfoDetailTask infoDetailTask = new GetInfoDetailTask();
		infoDetailTask.execute();
	}

	private void initView() {
		setBtn = (Button) findViewById(R.id.info_setting_btn);
		titleView = (TextView) findViewById(R.id.info_ltitle);
		desView1 = (TextView) findViewById(R.id.info_lcontent1);
		imgView = (ImageView) findViewById(R.id.info_img);
		rlist_1 = (RelativeLayout) findViewById(R.id.info_rlist_l1);
		rlist_2 = (RelativeLayout) findViewById(R.id.info_rlist_l2);
	}

	private void initListener() {
		setBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FamilyDetailActivity.this,
						UserSetListActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置资讯详细信息
	 */
	Runnable setData = new Runnable() {
		@Override
		public void run() {
			// curinfonum is the index the task returned; the description gets leading full-width
			// spaces as a paragraph indent.
			String description = "　　"
					+ itemlist.get(curinfonum).getDescription();
			titleView.setText(itemlist.get(curinfonum).getTitle());
			desView1.setText(description);
			imageDownloader.download(
					itemlist.get(curinfonum).getBigImageUrl(), imgView);

			// The related slots fill cumulatively: with 1 item only the first row is set, with 2
			// both rows, with 3 also the left title of the third row, and with 4 or more also its
			// small image. With 3 items the right image keeps whatever it showed before. Entries
			// past index 3 are never shown, and the selected item can appear among these slots.
			if (itemlist.size() >= 1) {
				TextView rltitle = (TextView) findViewById(R.id.info_rl1_title);
				TextView rlcontent = (TextView) findViewById(R.id.info_rl1_content);
				rltitle.setText(itemlist.get(0).getTitle());
				rlcontent.setText(itemlist.get(0).getDescription());
				// The tag holds the item id that rlistListener reads back as the next infoId.
				rlist_1.setTag(itemlist.get(0).getId());
				rlist_1.setOnClickListener(rlistListener);
				if (itemlist.size() >= 2) {
					TextView rltitle2 = (TextView) findViewById(R.id.info_rl2_title);
					TextView rlcontent2 = (TextView) findViewById(R.id.info_rl2_content);
					rltitle2.setText(itemlist.get(1).getTitle());
					rlcontent2.setText(itemlist.get(1).getDescription());
					rlist_2.setTag(itemlist.get(1).getId());
					rlist_2.setOnClickListener(rlistListener);
					if (itemlist.size() >= 3) {
						TextView rltitle3 = (TextView) findViewById(R.id.info_rl3_left);
						rltitle3.setText(itemlist.get(2).getTitle());
						rltitle3.setTag(itemlist.get(2).getId());
						rltitle3.setOnClickListener(rlistListener);
						if (itemlist.size() >= 4) {
							ImageView rlist3Img = (ImageView) findViewById(R.id.info_rl3_right);
							imageDownloader.download(
									itemlist.get(3).getSmallImageUrl(),
									rlist3Img);
							rlist3Img.setTag(itemlist.get(3).getId());
							rlist3Img.setOnClickListener(rlistListener);
						}
					}
				}
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics agent can track the page session.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	View.OnClickListener rlistListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the id set as a tag in setData; cateId is left unchanged, so the new load
			// stays in the same category.
			infoId = (String) v.getTag();
			showDialog();
			GetInfoDetailTask infoDetailTask = new GetInfoDetailTask();
			infoDetailTask.execute();
		}
	};

	/** 显示对话框 **/
	private void showDialog() {
		System.out.println("家庭-显示对话框");
		try {
			// The dialog is created once and reused for every load.
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "showDialog() is error");
		}
	}

	/** 取消对话框显示 **/
	private void dismissDialog() {
		try {
			// The isShowing check lets this run after every task result, including when no dialog
			// was shown.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "dismissDialog() is error");
		}
	}

	/**
	 * Index into itemlist of the selected entry; set only when the task returns a non-null result.
	 */
	private Integer curinfonum;

	class GetInfoDetailTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			try {
				Log.d(TAG, "开始请求数据");
				Log.d(TAG, "****************cateId = " + cateId);
				Log.d(TAG, "****************infoId = " + infoId);
				Log.d(TAG, "****************title = " + title);
				GetInfoDetailData itemData = dataManage.getFamilyDetail(cateId,
						infoId);
				itemlist = itemData.getItemList();
				ResponseHeadInfo rspMsg = itemData.getRspHeadInfo();
				rspMsg.getResultMsg();
				Log.d(TAG, "rspMsg.getResultMsg() = " + rspMsg.getResultMsg());
				// Returns the first index whose selected flag equals "true"; for flags [false,
				// true, true] it returns 1. If no flag matches, or anything throws, null is
				// returned.
				for (int i = 0; i < itemlist.size(); i++) {
					if (itemlist.get(i).getSelected().equals("true")) {
						return i;
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "GetInfoDetailTask", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// A null result means failure or no selected entry; a toast is shown and the views
			// keep their previous content.
			if (result != null) {
				curinfonum = result;
				// Queues setData on the main looper rather than running it inline.
				handler.post(setData);
			} else {
				Log.d(TAG, "no data......");
				toast.setText(R.string.msg_data);
				toast.show();
			}
			// Runs on both branches, so the dialog closes whether or not data arrived.
			dismissDialog();
		}
	}

}
