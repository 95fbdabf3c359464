/*
 * Shows one information entry as a series of pages, plus up to four recommended entries. onCreate
 * reads infoId, title and cateId from the extras and, when the network is up, shows a loading
 * dialog and runs GetInfoDetailTask, which fetches the page list for infoId and a recommendation
 * list for cateId off the UI thread. The first page goes through onPostExecute into the setData
 * runnable, which fills the text and image views. The up and down arrows move pagenum through
 * itemlist and post setData again. itemlist, rightData and pagecount are written by the task and
 * read later on the UI thread.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.data.GetCategoryListData;
import tv.huan.health.data.GetInfoDetailData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;

public class InfoDetailActivity extends Activity{
	private String TAG = "InfoDetailActivity";
	
	HealthApp mApp;
	HealthNetDataManage dataManage;
	ItemInfo itemInfo;
	List<ItemInfo> itemlist;
	ImageDownloader downloader;
	GetCategoryListData rightData;
	HuanToast toast;
	HuanLoadingDialog mDialog;
	
	private Handler handler = null;
	/**
	 * pagenum is 1-based, so the page shown is itemlist.get(pagenum-1); pagecount stays 0 until
	 * the task sets it to itemlist.size(), so a down press before loading only shows the last-page
	 * toast (1 >= 0).
	 */
	private int pagenum = 1;
	private int pagecount = 0;
	
	/**
	 * These defaults apply only without extras; with extras, onCreate overwrites both, and a
	 * missing key gives null.
	 */
	private String title = "资讯标题";
	private String infoId = "1";
	String cateId;
	private Button setBtn;
	private TextView titleView;
	private TextView desView1;
	private TextView desView2;
	private ImageView imgView;
	private ImageView upView;
	private ImageView downView;
	
	/**
	 * Runs on the UI thread through handler and needs itemInfo set first; it renders that page
	 * and, when rightData is present, the recommendation panel.
	 */
	Runnable setData = new Runnable() {
		@Override
		public void run() {
			// Cleared first so a short page does not keep the overflow text of the page shown
			// before it.
			desView2.setText("");
			// The two full-width spaces indent the first line of the paragraph.
			String desStr = "　　"+itemInfo.getDescription();
			desView1.setText(desStr);
			
			// 如果第一页还正好没显示完，则再取第二个TextView里显示剩下的内容
			try {
				// getLineEnd(5) is the character offset where the sixth line of desView1 ends, and
				// the rest of the string goes into desView2; e.g. if the six lines end at offset
				// 120, desView2 gets desStr.substring(120). With fewer than six lines the call
				// throws ArrayIndexOutOfBoundsException, which is caught, so desView2 stays empty.
				int size =  desView1.getLayout().getLineEnd(5);
				if(size > 0){
					String desStr2 = desStr.substring(size);
					desView2.setText(desStr2);
				}
			} catch (ArrayIndexOutOfBoundsException e) {
			}
			
			downloader.download(itemInfo.getBigImageUrl(), imgView);
			//右边推荐
			if(rightData !=null){
				final List<ItemInfo> list = rightData.getItemList();
				// Overwrites the cateId from the extras with the recommendation list's own
				// category, which every click below passes on.
				cateId = rightData.getCategoryInfo().getCateId();
				if(list != null && list.size() >= 1){
					TextView text = (TextView) findViewById(R.id.info_rl1_title);
					text.setText(list.get(0).getTitle());
					text = (TextView) findViewById(R.id.info_rl1_content);
					text.setText(list.get(0).getDescription());
					View view = findViewById(R.id.info_rlist_l1);
					// Each recommendation click opens a new instance of this activity for that
					// entry and finishes this one, so the back stack does not grow while browsing.
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(InfoDetailActivity.this,InfoDetailActivity.class);
							intent.putExtra("infoId", list.get(0).getId());
							intent.putExtra("cateId", cateId);
							intent.putExtra("title", list.get(0).getTitle());
							startActivity(intent);
							finish();
						}
					});
					// Slots fill in order: one item fills slot 1, two fill slot 2, a third fills
					// the text in row 3, and a fourth fills only the small image in row 3.
					if(list.size() >= 2){
						TextView text1 = (TextView) findViewById(R.id.info_rl2_title);
						text1.setText(list.get(1).getTitle());
						text1 = (TextView) findViewById(R.id.info_rl2_content);
						text1.setText(list.get(1).getDescription());
						view = findViewById(R.id.info_rlist_l2);
						view.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(InfoDetailActivity.this,InfoDetailActivity.class);
								intent.putExtra("infoId", list.get(1).getId());
								intent.putExtra("cateId", cateId);
								intent.putExtra("title", list.get(1).getTitle());
								startActivity(intent);
								finish();
							}
						});
						if(list.size() >= 3){
							TextView text2 = (TextView) findViewById(R.id.info_rl3_left);
							text2.setText(list.get(2).getTitle());
							text2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(InfoDetailActivity.this,InfoDetailActivity.class);
									intent.putExtra("infoId", list.get(2).getId());
									intent.putExtra("cateId", cateId);
									intent.putExtra("title", list.get(2).getTitle());
									startActivity(intent);
									finish();
								}
							});
							if(list.size() >= 4){
								ImageView imageView = (ImageView) findViewById(R.id.info_rl3_right);
								downloader.download(list.get(3).getSmallImageUrl(), imageView);
								View left_v1 = findViewById(R.id.left_v1);
								// The click for the fourth item is set on left_v1, not on the
								// image view that shows it.
								left_v1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(InfoDetailActivity.this,InfoDetailActivity.class);
										intent.putExtra("infoId", list.get(3).getId());
										intent.putExtra("cateId", cateId);
										intent.putExtra("title", list.get(3).getTitle());
										startActivity(intent);
										finish();
									}
								});
							}
						}
					}
				}
			}
		}
	};
	
	Runnable upViewINVISIBLE = new Runnable() {
		@Override
		public void run() {
			upView.setVisibility(View.INVISIBLE);
		}
	};
	
	Runnable upViewVISIBLE = new Runnable() {
		@Override
		public void run() {
			upView.setVisibility(View.VISIBLE);
		}
	};
	
	Runnable downViewINVISIBLE = new Runnable() {
		@Override
		public void run() {
			downView.setVisibility(View.INVISIBLE);
		}
	};
	
	Runnable downViewVISIBLE = new Runnable() {
		@Override
		public void run() {
			downView.setVisibility(View.VISIBLE);
			// Also moves focus to the down arrow, so key navigation starts there once the data has
			// loaded.
			downView.requestFocus();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.infodetail);
		// Created on the main thread, so runnables posted to it, such as setData from
		// onPostExecute, run on the UI thread.
		handler = new Handler();
		mApp = HealthApp.getInstance();
		dataManage = mApp.getHealthNetDataManage();
		downloader = new ImageDownloader(this, "");
		toast = new HuanToast(this);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			infoId = bundle.getString("infoId");
			title = bundle.getString("title");
			cateId = bundle.getString("cateId");
			Log.d(TAG, "****************cateId = "+cateId);
			Log.d(TAG, "****************infoId = "+infoId);
		}
		initView();
		initListener();
		titleView.setText(title);
		// With no network only a toast is shown; no task runs, so the page stays empty and
		// pagecount stays 0.
		if(!AppUtil.isNetworkAvailable(this)){
			HuanToast toast = new HuanToast(this);
			toast.setText(R.string.msg_network);
			toast.show();
		}else{
		    showDialog();
			GetInfoDetailTask infoDetailTask = new GetInfoDetailTask();
			infoDetailTask.execute();
		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private View.OnClickListener btnClickLis;
	/**
	 * Needs initView to have run, because it attaches the listener to setBtn, upView and downView.
	 */
	private void initListener() {
		btnClickLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "View.OnClickListener");
				if (v != null)
					switch (v.getId()) {
					case R.id.info_setting_btn:
						Intent intent = new Intent(InfoDetailActivity.this, UserSetListActivity.class);
						InfoDetailActivity.this.startActivity(intent);
						break;
					case R.id.info_fy_down:
						// Example: with pagecount 3 and pagenum 2, pagenum becomes 3 and
						// itemlist.get(2) is shown; at pagenum 3 only the last-page toast appears.
						if(pagenum >= pagecount){
							toast.setText(R.string.last_page);
							toast.show();
						}else{
							pagenum = pagenum + 1;
							upView.post(upViewVISIBLE);
							itemInfo = itemlist.get(pagenum-1);
							handler.post(setData);
						}
						break;
					case R.id.info_fy_up:
						// Going back stops at page 1; the arrows are not hidden, and only the
						// first-page toast marks the edge.
						if(pagenum <= 1){
							toast.setText(R.string.first_page);
							toast.show();
						}else{
							pagenum = pagenum - 1;
							itemInfo = itemlist.get(pagenum-1);
							handler.post(setData);
						}
						break;
					}
			}
		};

		setBtn.setOnClickListener(btnClickLis);
		upView.setOnClickListener(btnClickLis);
		downView.setOnClickListener(btnClickLis);
	}
	
	private void initView() {
		setBtn = (Button) findViewById(R.id.info_setting_btn);
		titleView = (TextView) findViewById(R.id.info_ltitle);
		desView1 = (TextView) findViewById(R.id.info_lcontent1);
		desView2 = (TextView)findViewById(R.id.info_lcontent2);
		imgView = (ImageView) findViewById(R.id.info_img);
		upView = (ImageView) findViewById(R.id.info_fy_up);
		downView = (ImageView) findViewById(R.id.info_fy_down);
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
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	/**
	 * 百宝囊-显示对话框
	 */
	private void showDialog() {
		System.out.println("百宝囊-显示对话框");
		try {
			// A single dialog is created once and reused by later calls; dismissDialog closes it
			// only while it is showing.
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "showDialog() is error");
		}
	}
	/**
	 * 百宝囊-关闭对话框
	 */
	private void dismissDialog() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			Log.e(TAG, "dismissDialog() is error");
		}
	}
	
	/**
	 * Produces the first page or null. A null detail response, an empty list or any exception in
	 * either fetch gives null, which onPostExecute turns into the no-data toast.
	 */
	class GetInfoDetailTask extends AsyncTask<String, Void, ItemInfo> {
		@Override
		protected ItemInfo doInBackground(String... params) {
			
			try {
				Log.d(TAG, "开始请求数据");
			  GetInfoDetailData itemData = dataManage
					.getBabyBoxDetail(infoId);
			  if(itemData == null){
				  Log.d(TAG, "请求数据返回异常");
				  return null;
			  }
			  itemlist = itemData.getItemList();
			  rightData = dataManage.getBabyRecommendList(cateId);
			  ResponseHeadInfo rspMsg = itemData.getRspHeadInfo();
			  rspMsg.getResultMsg();
			  pagecount = itemlist.size();
			  // The arrows are shown through View.post because this code runs off the UI thread;
			  // they appear even when the list is empty.
			  upView.post(upViewVISIBLE);
			  downView.post(downViewVISIBLE);
			  if(pagecount > 0){
				  return itemlist.get(0);
			  }
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}
		@Override
		protected void onPostExecute(ItemInfo result) {
			super.onPostExecute(result);
			dismissDialog();
			if (result != null){
				// A title from the extras wins; the first page's title is used only when the title
				// extra was missing.
				if(title == null)
					titleView.setText(result.getTitle());
				itemInfo = result;
				handler.post(setData);
			}else{
				Log.d(TAG, "no data......");
				toast.setText(R.string.msg_data);
				toast.show();
			}
		}
	}
}
