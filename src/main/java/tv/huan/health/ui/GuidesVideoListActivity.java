/*
 * Shows one video collection: a header with its title, description and image, a grid of its
 * videos, and up to four recommended items from the same category. onCreate finds the views, wires
 * the listeners, reads the intent extras and, if the network is up, starts GetVideoItemTask. That
 * task fills the grid and builds playList, then posts message 200, which makes handleMessage start
 * GetVideoRecommendTask to fill the recommendation slots and close the loading dialog. Picking a
 * video sends playList and its index to the player. Picking a recommendation reopens this activity
 * for that item.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.GuideDetailInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.data.GetCategoryListData;
import tv.huan.health.data.GetGuideDetailData;
import tv.huan.health.data.GetInfoDetailData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.adapter.VideoListAdapter;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.player.bean.MediaBean;
import tv.huan.player.ui.VideoActivity;

/**
 * 某个视频集合列表页面
 */
public class GuidesVideoListActivity extends Activity implements
		android.os.Handler.Callback {

	protected static final String TAG = "GuidesVideoListActivity";

	private RelativeLayout rlin1Layout, rlin2Layout, rlin3ImgLayout;
	private TextView titleLeft1, contentLeft1, 
			titleLeft2, contentLeft2, titleLeft3;
	private ImageView imageleft3;

	private HuanToast toast;
	/**
	 * Collection id sent to both detail requests; it is also what a recommendation passes on as
	 * infoId when the next page opens.
	 */
	private String infoId;
	/**
	 * Also chooses the load path: when no title arrives in the extras, GetVideoItemTask first
	 * fetches the guide detail to fill the header.
	 */
	private String title; //视频集合名称
	private String description; //视频集合描述信息
	private String imgUrl;
	/**
	 * Category id used to ask for recommendations; a reopened page gets the category from the
	 * recommendation response instead.
	 */
	private String cateId;
	private View.OnClickListener btnClickLis;
	private GridView gridview;
	private Handler mHandler;
	private HealthApp mApp;
	private ImageDownloader downloader;
	private Button vPlayBtn, setBtn;
	private TextView titleView, summaryView;
	private ImageView vImgView;

	private VideoListAdapter vListAdapter;
	private GetInfoDetailData itemData;
	private List<ItemInfo> vlist;
	private HuanLoadingDialog mDialog;

	/**
	 * Player queue rebuilt from vlist by vlistToMediaList, in grid order, and passed whole to the
	 * player.
	 */
	private List<MediaBean> playList;

	private HealthNetDataManage dataManage;

	private AdapterView.OnItemClickListener gridViewLis;
	private AdapterView.OnItemSelectedListener gridSelectLis;
	/**
	 * Whole recommendation response, kept so toDetail can forward its category id.
	 */
	private GetCategoryListData categoryListData;
	private GetGuideDetailData guideDetailData;
	/**
	 * Recommended items; indexes 0 to 3 map to the four clickable slots.
	 */
	private List<ItemInfo> cList;

	/**
	 * Order matters: init must find the views before getBundle writes to them, and mHandler and
	 * dataManage must exist before initData starts the task that uses them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_main);

		downloader = new ImageDownloader(this, "");
		toast = new HuanToast(this);	
		init();

		mApp = HealthApp.getInstance();
		dataManage = mApp.getHealthNetDataManage();
		mHandler = new Handler(this);

		getBundle();
		initData();
	}

	/**
	 * Offline, no task runs, so the grid and recommendation slots stay empty and focus moves to
	 * the settings button. Online, the dialog shown here is dismissed only when the recommendation
	 * task ends, after both requests.
	 */
	void initData() {
		if (!AppUtil.isNetworkAvailable(this)) {
			Log.i(TAG, "network not connect!");
			vPlayBtn.setVisibility(View.GONE);
			setBtn.requestFocus();
			toast.setText(R.string.msg_network);
			toast.show();
		} else {
			showDialog();
			GetVideoItemTask videoTask = new GetVideoItemTask();
			videoTask.execute();
		}
	}

	/**
	 * Missing extras leave the fields null. Title, description and image replace the layout
	 * defaults only when present.
	 */
	void getBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			infoId = bundle.getString("infoId");
			title = bundle.getString("title");
			description = bundle.getString("description");
			imgUrl = bundle.getString("imgUrl");
			cateId = bundle.getString("cateId");

			Log.d(TAG, "****************cateId = " + cateId);
			Log.d(TAG, "****************videoId = " + infoId);
			Log.d(TAG, "****************title = " + title);
			Log.d(TAG, "****************imgUrl = " + imgUrl);

			if (imgUrl != null) {
				downloader.download(imgUrl, vImgView);
			}
		}
		if (title != null) {
			titleView.setText(title);
		}

		if (description != null) {
			summaryView.setText(description);
		}
	}

	/**
	 * The adapter is created here but only attached to the grid once videos arrive.
	 */
	private void init() {

		gridview = (GridView) findViewById(R.id.v_list_gridview);
		titleView = (TextView) findViewById(R.id.v_list_ltitle);
		summaryView = (TextView) findViewById(R.id.v_list_info);
		vImgView = (ImageView) findViewById(R.id.v_list_img);

		vListAdapter = new VideoListAdapter(this);
		vPlayBtn = (Button) findViewById(R.id.v_list_btn);
		setBtn = (Button) findViewById(R.id.v_list_setting_btn);

		rlin2Layout = (RelativeLayout) findViewById(R.id.v_rlist_l2);
		rlin1Layout = (RelativeLayout) findViewById(R.id.v_rlist_l1);
		rlin3ImgLayout = (RelativeLayout) findViewById(R.id.v_rlist_l3_img);

		titleLeft1 = (TextView) findViewById(R.id.v_rl1_title);
		contentLeft1 = (TextView) findViewById(R.id.v_rl1_content);
		titleLeft2 = (TextView) findViewById(R.id.v_rl2_title);
		contentLeft2 = (TextView) findViewById(R.id.v_rl2_content);
		titleLeft3 = (TextView) findViewById(R.id.v_rl3_left);
		imageleft3 = (ImageView) findViewById(R.id.v_rl3_right);

		initListener();

	}

	/**
	 * One click listener serves all buttons and slots, branching on the view id.
	 */
	private void initListener() {
		btnClickLis = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "View.OnClickListener");
				if (v != null) {
					Intent intent;
					switch (v.getId()) {

					case R.id.v_list_btn: {
						/** 去播放页 */
						playMethod(0);
						break;
					}
					case R.id.v_list_setting_btn: {
						/** 设置 */
						intent = new Intent(GuidesVideoListActivity.this,
								UserSetListActivity.class);
						startActivity(intent);
						break;
					}

					// Slot mapping: first layout opens recommendation 0, second opens 1, the third
					// title opens 2 and the image layout opens 3.
					case R.id.v_rlist_l1: {

						/** 进入下一个页面 */
						toDetail(0);
						break;
					}
					case R.id.v_rlist_l2: {
						/** 进入下一个页面 */
						toDetail(1);
						break;
					}
					case R.id.v_rl3_left: {
						/** 进入下一个页面 */
						toDetail(2);
						break;
					}
					case R.id.v_rlist_l3_img:
					case R.id.v_rl3_right: {
						/** 进入下一个页面 */
						toDetail(3);
						break;
					}
					default:
						break;
					}
				}
			}

			// Reopens this activity for recommendation i with its id, title, description, big
			// image and the response's category id, then finishes so only one list page stays in
			// the stack. It does nothing if too few items loaded; with two items, toDetail(2) is
			// ignored.
			private void toDetail(int i) {
				if (cList!=null&&cList.size()>i&&categoryListData!=null&&categoryListData.getCategoryInfo()!=null)
				{
					Intent intent = new Intent(GuidesVideoListActivity.this, GuidesVideoListActivity.class);
					Bundle bundle = new Bundle();
					ItemInfo item = cList.get(i);
					bundle.putString("infoId",item.getId());
					bundle.putString("title", item.getTitle());
					bundle.putString("description", item.getDescription());
					bundle.putString("imgUrl", item.getBigImageUrl());
					bundle.putString("cateId", categoryListData.getCategoryInfo().getCateId());
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			}
		};

		// The grid position is used directly as the play index, since playList is built in the
		// adapter's order.
		gridViewLis = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Log.i(TAG, "GridView.OnItemClickListener,selected item position="
						+ position);
				playMethod(position);
			}

			
		};
		// Selection changes are only logged.
		gridSelectLis = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View v,
					int position, long id) {
				Log.i(TAG,
						"GridView.OnItemSelectedListener,selected item position="
								+ position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		};
		gridview.setOnItemSelectedListener(gridSelectLis);
		gridview.setOnItemClickListener(gridViewLis);
		vPlayBtn.setOnClickListener(btnClickLis);
		setBtn.setOnClickListener(btnClickLis);
		rlin1Layout.setOnClickListener(btnClickLis);
		rlin2Layout.setOnClickListener(btnClickLis);
		titleLeft3.setOnClickListener(btnClickLis);
		rlin3ImgLayout.setOnClickListener(btnClickLis);
	}

	/**
	 * 播放调用
	 */
	private void playMethod(int index) {
		Log.i(TAG, "playMethod:::::playName=" + playList.get(index).mName);
		Log.i(TAG, "playMethod:::::playURL=" + playList.get(index).mPath);
		// 调用播放器的方法...
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putParcelableArrayListExtra("playList",
				(ArrayList<? extends Parcelable>) playList);
		intent.putExtra("playIndex", index);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException anf) {
			anf.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Back finishes the page directly and the arrow keys are only logged. It returns false for
	 * every key, so none is marked as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "onKeyDown() keyCode = " + keyCode);
		try {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				finish();
				break;
			}
			case KeyEvent.KEYCODE_DPAD_UP: {
				Log.d(TAG, "onKeyDown(),KeyEvent.KEYCODE_DPAD_UP");
				break;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN: {
				Log.d(TAG, "onKeyDown(),KeyEvent.KEYCODE_DPAD_DOWN");

				break;
			}
			case KeyEvent.KEYCODE_DPAD_LEFT:
				Log.d(TAG, "onKeyDown(),KeyEvent.KEYCODE_DPAD_LEFT");
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				Log.d(TAG, "onKeyDown(),KeyEvent.KEYCODE_DPAD_RIGHT");
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "onKeyDown() error...");
		}
		return false;
	}

	/**
	 * Paired with onPause to open and close the analytics session for this page.
	 */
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

	/**
	 * Creates the dialog once and reuses it; a failure to show is only logged.
	 */
	private void showDialog() {
		try {
			if (mDialog == null)
				mDialog = new HuanLoadingDialog(this);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "showDialog() is error");
		}
	}

	/**
	 * Checks isShowing first, so calling it with no open dialog is harmless.
	 */
	private void dismissDialog() {
		try {
			if (mDialog != null && mDialog.isShowing())
				mDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "dismissDialog() is error");
		}
	}

	/**
	 * resultCode : 0 时读取回传的MediaBean及最后播放位置并记录日志
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 0) {
			MediaBean mb = data.getExtras().getParcelable("mediaBean");
			String lastPlayPosition = data.getStringExtra("lastPlayPosition");
			if (mb == null)
				Log.e(getClass().getSimpleName(), "回传数据MediaBean为空");
			if (TextUtils.isEmpty(lastPlayPosition))
				Log.e(getClass().getSimpleName(), "回传数据lastPlayPosition为空");
			else
				Log.e(getClass().getSimpleName(), lastPlayPosition);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Message 200 comes from GetVideoItemTask, so the recommendation request starts only after the
	 * video request has finished. Returns false, marking the message as not handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			GetVideoRecommendTask recommendTask = new GetVideoRecommendTask();
			recommendTask.execute();
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Runs the detail requests off the main thread. It returns null when the response is null, its
	 * item list is null, or any exception is thrown; the response header is only logged.
	 */
	class GetVideoItemTask extends AsyncTask<String, Void, List<ItemInfo>> {

		@Override
		protected List<ItemInfo> doInBackground(String... params) {
			try {
				if (title == null) {
					Log.i(TAG, "getGuideDetail by video id");
					guideDetailData = dataManage.getGuideDetail(infoId);
				}
				itemData = dataManage.getVideoDetail(infoId);
				if (itemData == null)
					return null;

				List<ItemInfo> itemList = itemData.getItemList();
				ResponseHeadInfo rspMsg = itemData.getRspHeadInfo();

				if (itemList != null) {
					String msg = rspMsg.getResultMsg();
					Log.d(TAG, "rspMsg.getResultMsg() = " + msg);
					return itemList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<ItemInfo> result) {
			super.onPostExecute(result);
			if (guideDetailData!=null&&guideDetailData.getDetailInfo()
					!=null) {
				GuideDetailInfo info = guideDetailData.getDetailInfo();
				if (info.getName()!=null) {
					titleView.setText(info.getName());
				}
				if (info.getDescription()!=null) {
					summaryView.setText(info.getDescription());
				}
				if (info.getBigImageUrl()!=null) {
					downloader.download(info.getBigImageUrl(), vImgView);
				}
			}

			if (result != null && result.size() > 0) {
				vlist = result;
				vListAdapter.setmVideoList(vlist);
				gridview.setAdapter(vListAdapter);
				vlistToMediaList(vlist, playList);

			} else {
				vPlayBtn.setVisibility(View.GONE);
				setBtn.requestFocus();
			}
			mHandler.sendMessage(mHandler.obtainMessage(
					200, null));
		}

		/**
		 * Builds a fresh playList: each item gives a name, a path made by prefixing its video URL
		 * with a fixed server base, and an id. The loop stops at the first null item, so items a,
		 * null, c give a queue holding only a.
		 */
		private void vlistToMediaList(List<ItemInfo> vlist, List<MediaBean> c) {
			playList = new ArrayList<MediaBean>();
			for (int i = 0; i < vlist.size(); i++) {
				MediaBean mb = new MediaBean();
				ItemInfo itemInfo = vlist.get(i);
				if (itemInfo != null) {
					mb.mName = itemInfo.getTitle();
					mb.mPath = "http://cdn.example/ts/"+itemInfo.getVideoUrl();
					mb.mVideoID = itemInfo.getId();
				} else
					break;
				playList.add(mb);
			}

		}
	}

	/**
	 * Fetches recommendations for cateId and keeps the whole response in categoryListData for
	 * toDetail.
	 */
	class GetVideoRecommendTask extends AsyncTask<String, Void, List<ItemInfo>> {

		@Override
		protected List<ItemInfo> doInBackground(String... params) {
			try {
				categoryListData = dataManage.getVideoRecommendList(cateId);
				if (categoryListData == null)
					return null;

				List<ItemInfo> itemList = categoryListData.getItemList();
				ResponseHeadInfo rspMsg = categoryListData.getRspHeadInfo();

				if (itemList != null) {
					String msg = rspMsg.getResultMsg();
					Log.d(TAG, "rspMsg.getResultMsg() = " + msg);
					return itemList;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<ItemInfo> result) {
			super.onPostExecute(result);
			dismissDialog();
			if (result != null && result.size() > 0) {
				cList = result;
				if (result.size()>0) {
					ItemInfo item = result.get(0);
					titleLeft1.setText(item.getTitle());
					contentLeft1.setText(item.getDescription());
				}
				
				if (result.size()>1) {
					ItemInfo item = result.get(1);
					titleLeft2.setText(item.getTitle());
					contentLeft2.setText(item.getDescription());
				}
				
				if (result.size()>2) {
					ItemInfo item = result.get(2);
					titleLeft3.setText(item.getTitle());
				}
				if (result.size()>3) {
					ItemInfo item = result.get(3);
					downloader.download(item.getBigImageUrl(), imageleft3);
				}
			}

		}

		
	}
}
