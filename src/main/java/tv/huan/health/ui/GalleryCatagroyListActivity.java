/*
 * Shows one category's items as a horizontally paged grid for remote-control navigation. Items
 * arrive in batches of up to 90, each batch is split into screens of 18, every screen gets a
 * numbered button, and pre and next buttons load the neighbouring batch. onCreate reads the
 * category id and starts GalleryCatagroyListTask, whose onPostExecute works out the batch count.
 * It then calls initViewPage, which inflates the screens with two alternating layouts, and
 * initButton, which builds the button row and sets the first focus. onKeyDown first calls
 * initFocus so that only cells on the current screen can take focus, then routes focus among the
 * grid, the button row, pre, next and setting, and turns screens at the edges. mCurSel, the
 * current screen index, is shared by all of these and is reset to 0 on each load.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.data.GetCategoryListData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.health.utils.scroll.MyScrollLayout;
import tv.huan.health.utils.scroll.OnViewChangeListener;

/**
 * Acts as the scroll layout's screen-change listener, registered in initButton, and as the click
 * listener for the side buttons, pre, next and the numbered buttons, so onClick dispatches on the
 * view id.
 */
public class GalleryCatagroyListActivity extends Activity implements OnViewChangeListener, OnClickListener {
	String TAG = "GalleryCatagroyListActivity";
	/**
	 * ScrollLayout 外层
	 */
	private MyScrollLayout mScrollLayout;
	/**
	 * button 布局
	 */
	private LinearLayout buttonView;
	/**
	 * 单个 button
	 */
	private TextView[] mImageViews;
	/**
	 * 当前 button 编号
	 */
	private int mCurSel = 0;
	/**
	 * 当前 ScrollLayout 子 View 数
	 */
	private int mViewCount;

	/** 每页显示几个 */
	private int perpage = 5;
	/** 请求第几页 */
	private int page = 1;

	/** 一个屏下的内容数量 */
	private int perCount = 18;

	/** 每页请求的内容数量 */
	private int reqCount = perCount * perpage;

	/** 总数 */
	private int total;

	/** 总页数 */
	private int pageCount;

	/**
	 * Holds the category title from the response. It is replaced only when a load succeeds, so a
	 * failed load keeps the previous batch's title.
	 */
	private TextView title;

	private HuanToast toast;

	/**
	 * Items of the latest batch. Each screen gets a subList view of this list, and that screen's
	 * cell click listeners keep it.
	 */
	private List<ItemInfo> items;

	private ImageView setting;

	private TextView next;

	private TextView pre;

	private HealthApp mApp;

	private HealthNetDataManage dataManage;

	private String cateId;

	/**
	 * True while focus is on any entry of mImageViews: a numbered button, pre or next. It is
	 * recomputed at the start of each key press and read by the Left and Right cases.
	 */
	private boolean ispage = false;

	/**
	 * Written by the background task and read on the UI thread by onPostExecute and initViewPage.
	 * Each load replaces it.
	 */
	private GetCategoryListData cateListData = null;

	private ImageDownloader downloader;

	private HuanLoadingDialog mDialog;

	/**
	 * Becomes true once a load that built at least one screen has put focus on that screen's first
	 * cell. After that, loads put focus on the current button whenever pre or next is hidden.
	 */
	boolean firstFocusSet = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_second);
		findViewById(R.id.gallery).setBackgroundResource(R.drawable.baibao_current);
		downloader = new ImageDownloader(this,"");
		toast = new HuanToast(this);
		// cateId is sent with every batch request and passed on to InfoDetailActivity. If the
		// extra is missing, getStringExtra leaves it null.
		cateId = getIntent().getStringExtra("cateId");
		Log.d(TAG, "****************cateId = " + cateId);
		title = (TextView) findViewById(R.id.title0);
		// 初始化scroll容器
		if (mScrollLayout == null) {
			mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		}
		// initLeft runs first, so pre, next and setting are already looked up before the task's
		// initButton reads them.
		initLeft();
		initData();
	}

	private void initLeft() {
		ImageButton family = (ImageButton) findViewById(R.id.family);
		ImageButton guides = (ImageButton) findViewById(R.id.guides);
		ImageButton gallery = (ImageButton) findViewById(R.id.gallery);
		setting = (ImageView) (findViewById(R.id.setting));
		pre = (TextView) findViewById(R.id.pre);
		next = (TextView) findViewById(R.id.next);

		guides.setOnClickListener(this);
		gallery.setOnClickListener(this);
		family.setOnClickListener(this);

		pre.setOnClickListener(this);
		next.setOnClickListener(this);

		setting.setOnClickListener(this);
	}
	/**
	 * Chooses the layout for the next screen inflated: true gives gallery_list_page1 with tag "1",
	 * false gives gallery_list_page2 with tag "2". It flips after every screen and is never reset,
	 * so the alternation carries over between batches. A batch of 3 screens ends on layout 1, and
	 * the next batch starts on layout 2.
	 */
	private boolean nextLayoutOne = true;

	/**
	 * Starts only the first load. Without a network it shows a toast, builds no screens or buttons
	 * and shows no dialog; nothing here retries.
	 */
	public void initData() {
		mApp = HealthApp.getInstance();
		dataManage = mApp.getHealthNetDataManage();
		if (!AppUtil.isNetworkAvailable(this)) {
			toast.setText(R.string.msg_network);
			toast.show();
		} else {
			// onPostExecute closes this dialog on every outcome.
			showDialog();
			new GalleryCatagroyListTask().execute();
		}
	}

	/**
	 * Loads one batch: page selects which batch and reqCount caps its size. Every load creates a
	 * new instance, because an AsyncTask can be executed only once.
	 */
	class GalleryCatagroyListTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Any exception, network failures included, becomes false, so onPostExecute can
				// report it on the UI thread.
				cateListData = dataManage.getBabyList(cateId, String.valueOf(page), String.valueOf(reqCount));
				return true;
			} catch (Exception e) {
				Log.e(TAG, "cateListData 获取数据失败.....");
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// A batch counts as valid only with category info and a non-null item total.
				// Otherwise it is reported as a data error and no screens or buttons are built.
				if (null == cateListData || null == cateListData.getCategoryInfo()
						|| null == cateListData.getCategoryInfo().getItemTotal()) {
					toast.setText(R.string.msg_data);
					toast.show();
				} else {
					if (cateListData != null && cateListData.getCategoryInfo() != null){
						title.setText(cateListData.getCategoryInfo().getTitle());
					}
					// itemTotal must be a decimal integer string, because Integer.valueOf throws
					// otherwise. pageCount is the number of batches. With reqCount = 18 * 5 = 90
					// and total 200, ceil(200 / 90.0) = 3, so next is hidden once page reaches 3.
					// A total of 0 gives 0 batches.
					total = Integer.valueOf(cateListData.getCategoryInfo().getItemTotal());
					pageCount = (int) Math.ceil((double) total / reqCount);
					// initViewPage must run before initButton, which counts the screens it added
					// to decide how many buttons to make.
					initViewPage();
					initButton();
				}
			} else {
				// An exception in the background ends up here and shows the same data message as
				// an empty response.
				toast.setText(R.string.msg_data);
				toast.show();
			}
			// Runs on success and failure alike, so the loading dialog does not stay up after a
			// load.
			dismissDialog();
			super.onPostExecute(result);
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Handles D-pad navigation across the grid, the button row and the side controls. Returning
	 * true consumes the key; every case that only breaks falls through to super.onKeyDown at the
	 * end.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs before anything else, so only the current screen's cells are focusable while focus
		// is read and moved below.
		initFocus();
		int pos = 0;
		if (mImageViews != null) {
			// Each numbered button's tag is its index, so pos equals mCurSel. When no button is
			// built, pos stays 0; when no screen exists, slot 0 holds pre, whose tag is also 0.
			pos = (Integer) mImageViews[mCurSel].getTag();
			ispage = false;
			for (TextView model : mImageViews) {
				if (model.hasFocus()) {
					ispage = true;
					break;
				}
			}
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			ispage = false;
			View vi = mScrollLayout.getChildAt(mCurSel);
			// No screen is built after a failed or empty load.
			if (vi == null) {
				break;
			}
			View center__text_0 = vi.findViewById(R.id.center__text_0);
			View left__text_0 = vi.findViewById(R.id.left__text_0);
			// The watched cells differ by layout. Tag "1" screens use left__text_0, left_v1 and
			// center__text_0; the other layout uses left__text_0, left__text_1 and center__text_0.
			// From any of them, Up moves focus to the setting button.
			if ("1".equals(vi.getTag())) {
				View left_v1 = vi.findViewById(R.id.left_v1);
				if (left__text_0.hasFocus() || left_v1.hasFocus() || center__text_0.hasFocus()) {
					setting.requestFocus();
					break;
				}
			} else {
				View left__text_1 = vi.findViewById(R.id.left__text_1);
				if (left__text_1.hasFocus() || left__text_0.hasFocus() || center__text_0.hasFocus()) {
					setting.requestFocus();
					break;
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// From any of the listed cells, Down jumps to the current screen's numbered button.
			// The key is consumed whenever focus is on a listed cell, even when mImageViews is
			// null.
			if ((getCurrentFocus().getId() == R.id.left__text_4) || (getCurrentFocus().getId() == R.id.left_v2)
					|| (getCurrentFocus().getId() == R.id.center__text_4) || (getCurrentFocus().getId() == R.id.center__text_5)
					|| (getCurrentFocus().getId() == R.id.ritght_v2) || (getCurrentFocus().getId() == R.id.right__text_5)) {
				if (mImageViews != null && mImageViews.length >= 0) {
					mImageViews[mCurSel].requestFocus();
					return true;
				}
				return true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// From next, Left returns to the current numbered button instead of the default move.
			if (next.hasFocus()) {
				mImageViews[mCurSel].requestFocus();
				return true;
			} else {
				if (ispage) {
					// On the first button, Left moves to pre. Otherwise setCurPoint(pos) changes
					// nothing, since pos equals mCurSel, and the layout snaps one screen back. The
					// mark moves only if the scroll layout reports the new screen through
					// OnViewChange.
					if (pos == 0) {
						pre.requestFocus();
						return true;
					}
					int pos1 = pos - 1;
					setCurPoint(pos);
					// The value passed is pos - 1; the decrement after it only changes the local
					// variable.
					mScrollLayout.snapToScreen(pos1--);
					return true;
				} else {
					// fxFlag -1 means focus sits on left__text_0, left__text_2, left__text_4, or a
					// left_v2 that contains left__text_4. In those cases Left turns the screen
					// back instead of moving within it.
					int fxFlag = 0;
					View curView = getCurrentFocus();
					switch (curView.getId()) {
					case R.id.left__text_0:
						fxFlag = -1;
						break;
					case R.id.left_v2:
						// findViewById searches curView and its children, so left_v2 counts only
						// on a layout where left__text_4 lies inside it.
						View v = curView.findViewById(R.id.left__text_4);
						if (v != null) {
						    fxFlag = -1;
						}
						break;
					case R.id.left__text_2:
						fxFlag = -1;
						break;
					case R.id.left__text_4:
						fxFlag = -1;
						break;
					default:
						fxFlag = 0;
					}
					if (fxFlag == -1) {
						// On the first screen there is no screen to turn back to, so Left gets the
						// default handling.
						if (pos == 0) {
							return super.onKeyDown(keyCode, event);
						}
						int pos1 = pos - 1;
						setCurPoint(pos);
						mScrollLayout.snapToScreen(pos1--);
						return true;
					}
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// On next, Right is consumed, so focus stays where it is.
			if (next.hasFocus()) {
				next.hasFocus();
				return true;
			} else if (ispage) {
				// From pre, Right goes to the current numbered button.
				if (pre.hasFocus()) {
					mImageViews[mCurSel].requestFocus();
					return true;
				}
				// On the last screen's button, Right moves to next. With 3 screens, mViewCount is
				// 3, so pos 2 goes to next and pos 0 or 1 snaps to pos + 1.
				if (pos == mViewCount - 1) {
					next.requestFocus();
					return true;
				}
				int pos1 = pos + 1;
				setCurPoint(pos);
				mScrollLayout.snapToScreen(pos1++);
				return true;
			} else {
				View curView = getCurrentFocus();
				int fxFlag = 0;
				// Focus on right__text_1, right__text_3, ritght_v1 or right__text_5 turns the
				// screen to pos + 1.
				switch (curView.getId()) {
				case R.id.right__text_1:
					fxFlag = 1;
					break;
				case R.id.right__text_3:
					fxFlag = 1;
					break;
				case R.id.ritght_v1:
					fxFlag = 1;
					break;
				case R.id.right__text_5:
					fxFlag = 1;
					break;
				default:
					fxFlag = 0;
				}
				if (fxFlag == 1) {
					System.out.println("后----翻");
					int pos1 = pos + 1;
					setCurPoint(pos);
					mScrollLayout.snapToScreen(pos1++);
					return true;
				}
			}
			break;
		default:
			break;
		}
		// Every case that only breaks ends here.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause, so every resume reported has a matching
		// pause.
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
	 * Family, guides and gallery finish this activity after starting their target, so Back from
	 * there does not return here. Setting keeps this activity on the back stack.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting: {
			Intent intent = new Intent(GalleryCatagroyListActivity.this, UserSetListActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.family: {
			Intent intent = new Intent(GalleryCatagroyListActivity.this, FamilyActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.guides: {
			Intent intent = new Intent(GalleryCatagroyListActivity.this, GuidesActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.gallery: {
			Intent intent = new Intent(GalleryCatagroyListActivity.this, GalleryActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.pre: {
			// Removes every screen and button before the reload, so the task rebuilds both from
			// scratch. page is decremented before the network check, so it stays moved even when
			// no request is sent.
			page--;
			mViewCount = 0;
			buttonView.removeAllViews();
			mScrollLayout.removeAllViews();
			// While mImageViews is null, onKeyDown skips its button lookup until initButton
			// rebuilds the array.
			mImageViews = null;
			mCurSel = 0;
			// Puts the emptied layout back at screen 0 to match mCurSel.
			mScrollLayout.jumpToScreen(0);
			if (!AppUtil.isNetworkAvailable(GalleryCatagroyListActivity.this)) {
				HuanToast toast = new HuanToast(GalleryCatagroyListActivity.this);
				toast.setText(R.string.msg_network);
				toast.show();
			} else {
				showDialog();
				new GalleryCatagroyListTask().execute();
			}
			break;
		}
		case R.id.next: {
			// Performs the same teardown as pre, but mImageViews and mCurSel are reset only when a
			// request is actually sent.
			page++;
			mViewCount = 0;
			buttonView.removeAllViews();
			mScrollLayout.removeAllViews();
			mScrollLayout.jumpToScreen(0);
			if (!AppUtil.isNetworkAvailable(GalleryCatagroyListActivity.this)) {
				HuanToast toast = new HuanToast(GalleryCatagroyListActivity.this);
				toast.setText(R.string.msg_network);
				toast.show();
			} else {
				showDialog();
				mImageViews = null;
				mCurSel = 0;
				new GalleryCatagroyListTask().execute();
			}
			break;
		}
		}
	}

	/**
	 * Splits the batch into screens of perCount (18) items. For example, 40 items give ceil(40 /
	 * 18.0) = 3 screens holding items 0-17, 18-35 and 36-39. An empty or missing list adds no
	 * screen, and initButton then builds no numbered button.
	 */
	public void initViewPage() {
		items = cateListData.getItemList();
		if (items != null && items.size() > 0) {
			int screenCount = (int) Math.ceil((double) items.size() / perCount);
			for (int i = 0; i < screenCount; i++) {
				int end;
				// The last screen may be short, so end is clamped to the list size to keep subList
				// in range.
				if ((i + 1) * perCount > items.size()) {
					end = items.size();
				} else {
					end = (i + 1) * perCount;
				}
				final List<ItemInfo> itemInfos = items.subList(perCount * i, end);
				View screen;
				if (nextLayoutOne) {
					screen = LayoutInflater.from(getBaseContext()).inflate(R.layout.gallery_list_page1, null);
					screen.setTag("1");
					setViewPageOne(screen, itemInfos);
					nextLayoutOne = false;
				} else {
					screen = LayoutInflater.from(getBaseContext()).inflate(R.layout.gallery_list_page2, null);
					screen.setTag("2");
					setViewPageTwo(screen, itemInfos);
					nextLayoutOne = true;
				}
				// Screens are added in order, so child i is screen i. mCurSel, the button tags and
				// snapToScreen all use this index.
				mScrollLayout.addView(screen);
			}
		}
	}

	/**
	 * Builds one numbered button per screen plus the pre and next entries, then sets their
	 * visibility, labels and focus. It must run after initViewPage. buttonView is first looked up
	 * here, and onClick's pre and next cases rely on it.
	 */
	public void initButton() {
		// The number of screens just added; it bounds the indexes setCurPoint accepts.
		mViewCount = mScrollLayout.getChildCount();
		// The two slots past the buttons hold pre and next.
		mImageViews = new TextView[mViewCount + 2];
		buttonView = (LinearLayout) findViewById(R.id.button);
		for (int i = 0; i < mViewCount; i++) {
			View button = LayoutInflater.from(this).inflate(R.layout.dot, null);
			TextView view = (TextView) button.findViewById(R.id.img_button);
			// Labels count screens across batches at perpage (5) screens per batch. On page 2 the
			// first button reads (2 - 1) * 5 + 0 + 1 = 6.
			int index = (page - 1) * perpage + i + 1;
			view.setText(String.valueOf(index));
			buttonView.addView(button);
			mImageViews[i] = view;
			mImageViews[i].setEnabled(true);
			mImageViews[i].setOnClickListener(this);
			// The tag is the button's index, which onKeyDown reads back as pos.
			mImageViews[i].setTag(i);

		}
		// pre and next take the two extra slots, so onKeyDown's ispage scan also sees them. Their
		// tags continue the count.
		mImageViews[mViewCount] = pre;
		mImageViews[mViewCount].setTag(mViewCount);
		mImageViews[mViewCount + 1] = next;
		mImageViews[mViewCount + 1].setTag(mViewCount + 1);
		// Each batch opens on its first screen.
		mCurSel = 0;
		// A selected button marks the current screen; setCurPoint moves this mark. With no screen,
		// slot 0 holds pre, which is not marked.
		if (mViewCount > 0) {
			mImageViews[mCurSel].setSelected(true);
		}
		// Registered on every load; it routes the scroll layout's screen changes to OnViewChange.
		mScrollLayout.SetOnViewChangeListener(this);
		if (mImageViews != null) {
			// pre is hidden on the first batch. Otherwise it shows the previous batch's screen
			// range: page 3 gives (3 - 2) * 5 + 1 = 6 to 10.
			if (page <= 1) {
				pre.setVisibility(View.INVISIBLE);
				if (firstFocusSet) {
					mImageViews[mCurSel].requestFocus();
				}
			} else {
				pre.setVisibility(View.VISIBLE);
				String a = String.valueOf((page - 2) * perpage + 1);
				String b = String.valueOf((page - 2) * perpage + perpage);
				pre.setText(a + "-" + b);
			}
			// next is hidden on the last batch. Otherwise it shows the next batch's range, for
			// example 6-10 on page 1. The upper number assumes a full 5 screens even when that
			// batch has fewer.
			if (page >= pageCount) {
				next.setVisibility(View.INVISIBLE);
				if (firstFocusSet) {
					mImageViews[mCurSel].requestFocus();
				}
			} else {
				next.setVisibility(View.VISIBLE);
				String c = String.valueOf(page * perpage + 1);
				String d = String.valueOf(page * perpage + perpage);
				next.setText(c + "-" + d);
			}
			// First load with a screen only: focus starts on the first cell of the first screen.
			if (!firstFocusSet && mViewCount > 0) {
				View curView = mScrollLayout.getChildAt(mCurSel).findViewById(R.id.left__text_0);
				curView.requestFocus();
				firstFocusSet = true;
			}
		}
	}

	/**
	 * Fills a gallery_list_page1 screen. Item k goes to the k-th of 18 cells, and each nested
	 * check stops at the end of the list. A list of 7 fills items 0-6 and leaves later cells as
	 * inflated, with no text or click listener. Items 1, 5, 7, 8, 13 and 16 are pictures loaded by
	 * downloader, and their clicks go to left_v1, left_v2, center_v1, center_v2, ritght_v1 and
	 * ritght_v2. The other items are titles on clickable TextViews. Each click opens
	 * InfoDetailActivity with the item's id and title and this screen's cateId.
	 */
	public void setViewPageOne(View v, final List<ItemInfo> list) {
		// A null screen or an empty list returns with nothing filled.
		if (v == null || list.size() < 1) {
			return;
		}
		TextView text = (TextView) v.findViewById(R.id.left__text_0);
		String jString = list.get(0).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
				// The listener reads list when clicked, so it uses the subList view of the batch
				// this screen was built from.
				intent.putExtra("infoId", list.get(0).getId());
				intent.putExtra("cateId", cateId);
				intent.putExtra("title", list.get(0).getTitle());
				startActivity(intent);
			}
		});
		if (list.size() >= 2) {
			ImageView img = (ImageView) v.findViewById(R.id.left__text_1);
			downloader.download(list.get(1).getSmallImageUrl(), img);
			View img_view = v.findViewById(R.id.left_v1);
			img_view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
					intent.putExtra("infoId", list.get(1).getId());
					intent.putExtra("cateId", cateId);
					intent.putExtra("title", list.get(1).getTitle());
					startActivity(intent);
				}
			});

			if (list.size() >= 3) {
				TextView text3 = (TextView) v.findViewById(R.id.left__text_2);
				jString = list.get(2).getTitle();
				text3.setText(jString);
				text3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
						intent.putExtra("infoId", list.get(2).getId());
						intent.putExtra("cateId", cateId);
						intent.putExtra("title", list.get(2).getTitle());
						startActivity(intent);
					}
				});
				if (list.size() >= 4) {
					TextView text4 = (TextView) v.findViewById(R.id.left__text_3);
					jString = list.get(3).getTitle();
					text4.setText(jString);
					text4.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
							intent.putExtra("infoId", list.get(3).getId());
							intent.putExtra("cateId", cateId);
							intent.putExtra("title", list.get(3).getTitle());
							startActivity(intent);
						}
					});
					if (list.size() >= 5) {
						TextView text5 = (TextView) v.findViewById(R.id.left__text_4);
						jString = list.get(4).getTitle();
						text5.setText(jString);
						text5.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
								intent.putExtra("infoId", list.get(4).getId());
								intent.putExtra("cateId", cateId);
								intent.putExtra("title", list.get(4).getTitle());
								startActivity(intent);
							}
						});
						if (list.size() >= 6) {
							ImageView img1 = (ImageView) v.findViewById(R.id.left__text_5);
							downloader.download(list.get(5).getSmallImageUrl(), img1);
							img_view = v.findViewById(R.id.left_v2);
							img_view.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
									intent.putExtra("infoId", list.get(5).getId());
									intent.putExtra("cateId", cateId);
									intent.putExtra("title", list.get(5).getTitle());
									startActivity(intent);
								}
							});
							if (list.size() >= 7) {
								TextView text6 = (TextView) v.findViewById(R.id.center__text_0);
								jString = list.get(6).getTitle();
								text6.setText(jString);
								text6.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
										intent.putExtra("infoId", list.get(6).getId());
										intent.putExtra("cateId", cateId);
										intent.putExtra("title", list.get(6).getTitle());
										startActivity(intent);
									}
								});

								if (list.size() >= 8) {
									ImageView img7 = (ImageView) v.findViewById(R.id.center__text_1);
									downloader.download(list.get(7).getSmallImageUrl(), img7);
									img_view = v.findViewById(R.id.center_v1);
									img_view.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
											intent.putExtra("infoId", list.get(7).getId());
											intent.putExtra("cateId", cateId);
											intent.putExtra("title", list.get(7).getTitle());
											startActivity(intent);
										}
									});

									if (list.size() >= 9) {
										ImageView img8 = (ImageView) v.findViewById(R.id.center__text_2);
										img_view =  v.findViewById(R.id.center_v2);
										downloader.download(list.get(8).getSmallImageUrl(),img8);
										img_view.setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
												intent.putExtra("infoId", list.get(8).getId());
												intent.putExtra("cateId", cateId);
												intent.putExtra("title", list.get(8).getTitle());
												startActivity(intent);
											}
										});
										if (list.size() >= 10) {
											TextView text9 = (TextView) v.findViewById(R.id.center__text_3);
											jString = list.get(9).getTitle();
											text9.setText(jString);
											text9.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
													intent.putExtra("infoId", list.get(9).getId());
													intent.putExtra("cateId", cateId);
													intent.putExtra("title", list.get(9).getTitle());
													startActivity(intent);
												}
											});
											if (list.size() >= 11) {
												TextView text10 = (TextView) v.findViewById(R.id.center__text_4);
												jString = list.get(10).getTitle();
												text10.setText(jString);
												text10.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
														intent.putExtra("infoId", list.get(10).getId());
														intent.putExtra("cateId", cateId);
														intent.putExtra("title", list.get(10).getTitle());
														startActivity(intent);
													}
												});
												if (list.size() >= 12) {
													TextView text11 = (TextView) v.findViewById(R.id.center__text_5);
													jString = list.get(11).getTitle();
													text11.setText(jString);
													text11.setOnClickListener(new OnClickListener() {

														@Override
														public void onClick(View v) {
															Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
															intent.putExtra("infoId", list.get(11).getId());
															intent.putExtra("cateId", cateId);
															intent.putExtra("title", list.get(11).getTitle());
															startActivity(intent);
														}
													});
													if (list.size() >= 13) {
														TextView text12 = (TextView) v.findViewById(R.id.right__text_0);
														jString = list.get(12).getTitle();
														text12.setText(jString);
														text12.setOnClickListener(new OnClickListener() {

															@Override
															public void onClick(View v) {
																Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																intent.putExtra("infoId", list.get(12).getId());
																intent.putExtra("cateId", cateId);
																intent.putExtra("title", list.get(12).getTitle());
																startActivity(intent);
															}
														});
														if (list.size() >= 14) {
															ImageView img13 = (ImageView) v.findViewById(R.id.right__text_1);
															downloader.download(list.get(13).getSmallImageUrl(), img13);
															img_view = v.findViewById(R.id.ritght_v1);
															img_view.setOnClickListener(new OnClickListener() {
																
																@Override
																public void onClick(View v) {
																	Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																	intent.putExtra("infoId", list.get(13).getId());
																	intent.putExtra("cateId", cateId);
																	intent.putExtra("title", list.get(13).getTitle());
																	startActivity(intent);
																}
															});
															if (list.size() >= 15) {
																TextView text14 = (TextView) v.findViewById(R.id.right__text_2);
																jString = list.get(14).getTitle();
																text14.setText(jString);
																text14.setOnClickListener(new OnClickListener() {

																	@Override
																	public void onClick(View v) {
																		Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																		intent.putExtra("infoId", list.get(14).getId());
																		intent.putExtra("cateId", cateId);
																		intent.putExtra("title", list.get(14).getTitle());
																		startActivity(intent);
																	}
																});
																if (list.size() >= 16) {
																	TextView text15 = (TextView) v.findViewById(R.id.right__text_3);
																	jString = list.get(15).getTitle();
																	text15.setText(jString);
																	text15.setOnClickListener(new OnClickListener() {

																		@Override
																		public void onClick(View v) {
																			Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																			intent.putExtra("infoId", list.get(15).getId());
																			intent.putExtra("cateId", cateId);
																			intent.putExtra("title", list.get(15).getTitle());
																			startActivity(intent);
																		}
																	});
																	if (list.size() >= 17) {
																		ImageView img16 = (ImageView) v.findViewById(R.id.right__text_4);
																		downloader.download(list.get(16).getSmallImageUrl(), img16);
																		img_view = v.findViewById(R.id.ritght_v2);
																		img_view.setOnClickListener(new OnClickListener() {
																			
																			@Override
																			public void onClick(View v) {
																				Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																				intent.putExtra("infoId", list.get(16).getId());
																				intent.putExtra("cateId", cateId);
																				intent.putExtra("title", list.get(16).getTitle());
																				startActivity(intent);
																			}
																		});
																		if (list.size() >= 18) {
																			TextView text17 = (TextView) v.findViewById(R.id.right__text_5);
																			jString = list.get(17).getTitle();
																			text17.setText(jString);
																			text17.setOnClickListener(new OnClickListener() {

																				@Override
																				public void onClick(View v) {
																					Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																					intent.putExtra("infoId", list.get(17).getId());
																					intent.putExtra("cateId", cateId);
																					intent.putExtra("title", list.get(17).getTitle());
																					startActivity(intent);
																				}
																			});
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Fills a gallery_list_page2 screen with the same stop-at-the-end rule as setViewPageOne.
	 * Items 3, 4, 8, 11, 15 and 16 are pictures, with clicks on left_v1, left_v2, center_v1,
	 * center_v2, ritght_v1 and ritght_v2 in that order. All other items are clickable title
	 * TextViews, and cells past the list's end are left untouched.
	 */
	public void setViewPageTwo(View v, final List<ItemInfo> list) {
		if (v == null || list.size() < 1) {
			return;
		}
		TextView text = (TextView) v.findViewById(R.id.left__text_0);
		String jString = list.get(0).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
				intent.putExtra("infoId", list.get(0).getId());
				intent.putExtra("cateId", cateId);
				intent.putExtra("title", list.get(0).getTitle());
				startActivity(intent);
			}
		});
		if (list.size() >= 2) {
			TextView text2 = (TextView) v.findViewById(R.id.left__text_1);
			jString = list.get(1).getTitle();
			text2.setText(jString);
			text2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
					intent.putExtra("infoId", list.get(1).getId());
					intent.putExtra("cateId", cateId);
					intent.putExtra("title", list.get(1).getTitle());
					startActivity(intent);
				}
			});
			if (list.size() >= 3) {
				TextView text3 = (TextView) v.findViewById(R.id.left__text_2);
				jString = list.get(2).getTitle();
				text3.setText(jString);
				text3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
						intent.putExtra("infoId", list.get(2).getId());
						intent.putExtra("cateId", cateId);
						intent.putExtra("title", list.get(2).getTitle());
						startActivity(intent);
					}
				});
				if (list.size() >= 4) {
					ImageView img3 = (ImageView) v.findViewById(R.id.left__text_3);
					downloader.download(list.get(3).getSmallImageUrl(), img3);
					v.findViewById(R.id.left_v1).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
							intent.putExtra("infoId", list.get(3).getId());
							intent.putExtra("cateId", cateId);
							intent.putExtra("title", list.get(3).getTitle());
							startActivity(intent);
						}
					});
					if (list.size() >= 5) {
						ImageView img4 = (ImageView) v.findViewById(R.id.left__text_4);
						downloader.download(list.get(4).getSmallImageUrl(), img4);
						v.findViewById(R.id.left_v2).setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
								intent.putExtra("infoId", list.get(4).getId());
								intent.putExtra("cateId", cateId);
								intent.putExtra("title", list.get(4).getTitle());
								startActivity(intent);
							}
						});
						if (list.size() >= 6) {
							TextView text5 = (TextView) v.findViewById(R.id.left__text_5);
							text5.setText(list.get(5).getTitle());
							text5.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
									intent.putExtra("infoId", list.get(5).getId());
									intent.putExtra("cateId", cateId);
									intent.putExtra("title", list.get(5).getTitle());
									startActivity(intent);
								}
							});
							if (list.size() >= 7) {
								TextView text6 = (TextView) v.findViewById(R.id.center__text_0);
								jString = list.get(6).getTitle();
								text6.setText(jString);
								text6.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
										intent.putExtra("infoId", list.get(6).getId());
										intent.putExtra("cateId", cateId);
										intent.putExtra("title", list.get(6).getTitle());
										startActivity(intent);
									}
								});
								if (list.size() >= 8) {
									TextView text7 = (TextView) v.findViewById(R.id.center__text_1);
									jString = list.get(7).getTitle();
									text7.setText(jString);
									text7.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
											intent.putExtra("infoId", list.get(7).getId());
											intent.putExtra("cateId", cateId);
											intent.putExtra("title", list.get(7).getTitle());
											startActivity(intent);
										}
									});
									
									if (list.size() >= 9) {
										ImageView imageView = (ImageView) v.findViewById(R.id.center__text_2);
										downloader.download(list.get(8).getSmallImageUrl(), imageView);
										v.findViewById(R.id.center_v1).setOnClickListener(new OnClickListener() {
											
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
												intent.putExtra("infoId", list.get(8).getId());
												intent.putExtra("cateId", cateId);
												intent.putExtra("title", list.get(8).getTitle());
												startActivity(intent);
											}
										});
										if (list.size() >= 10) {
											TextView text9 = (TextView) v.findViewById(R.id.center__text_3);
											jString = list.get(9).getTitle();
											text9.setText(jString);
											text9.setOnClickListener(new OnClickListener() {

												@Override
												public void onClick(View v) {
													Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
													intent.putExtra("infoId", list.get(9).getId());
													intent.putExtra("cateId", cateId);
													intent.putExtra("title", list.get(9).getTitle());
													startActivity(intent);
												}
											});
											if (list.size() >= 11) {
												TextView text10 = (TextView) v.findViewById(R.id.center__text_4);
												jString = list.get(10).getTitle();
												text10.setText(jString);
												text10.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
														intent.putExtra("infoId", list.get(10).getId());
														intent.putExtra("cateId", cateId);
														intent.putExtra("title", list.get(10).getTitle());
														startActivity(intent);
													}
												});
												
												if (list.size() >= 12) {
													ImageView imageView1 = (ImageView) v.findViewById(R.id.center__text_5);
													downloader.download(list.get(11).getSmallImageUrl(), imageView1);
													v.findViewById(R.id.center_v2).setOnClickListener(new OnClickListener() {
														
														@Override
														public void onClick(View v) {
															Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
															intent.putExtra("infoId", list.get(11).getId());
															intent.putExtra("cateId", cateId);
															intent.putExtra("title", list.get(11).getTitle());
															startActivity(intent);
														}
													});
													if (list.size() >= 13) {
														TextView text12 = (TextView) v.findViewById(R.id.right__text_0);
														jString = list.get(12).getTitle();
														text12.setText(jString);
														text12.setOnClickListener(new OnClickListener() {

															@Override
															public void onClick(View v) {
																Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																intent.putExtra("infoId", list.get(12).getId());
																intent.putExtra("cateId", cateId);
																intent.putExtra("title", list.get(12).getTitle());
																startActivity(intent);
															}
														});
														if (list.size() >= 14) {
															TextView text13 = (TextView) v.findViewById(R.id.right__text_1);
															jString = list.get(13).getTitle();
															text13.setText(jString);
															text13.setOnClickListener(new OnClickListener() {

																@Override
																public void onClick(View v) {
																	Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																	intent.putExtra("infoId", list.get(13).getId());
																	intent.putExtra("cateId", cateId);
																	intent.putExtra("title", list.get(13).getTitle());
																	startActivity(intent);
																}
															});
															if (list.size() >= 15) {
																TextView text14 = (TextView) v.findViewById(R.id.right__text_2);
																jString = list.get(14).getTitle();
																text14.setText(jString);
																text14.setOnClickListener(new OnClickListener() {

																	@Override
																	public void onClick(View v) {
																		Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																		intent.putExtra("infoId", list.get(14).getId());
																		intent.putExtra("cateId", cateId);
																		intent.putExtra("title", list.get(14).getTitle());
																		startActivity(intent);
																	}
																});
																if (list.size() >= 16) {
																	ImageView imageView2 = (ImageView) v.findViewById(R.id.right__text_3);
																	downloader.download(list.get(15).getSmallImageUrl(), imageView2);
																	v.findViewById(R.id.ritght_v1).setOnClickListener(new OnClickListener() {
																		
																		@Override
																		public void onClick(View v) {
																			Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																			intent.putExtra("infoId", list.get(15).getId());
																			intent.putExtra("cateId", cateId);
																			intent.putExtra("title", list.get(15).getTitle());
																			startActivity(intent);
																		}
																	});
																	if (list.size() >= 17) {
																		ImageView imageView3 = (ImageView) v.findViewById(R.id.right__text_4);
																		downloader.download(list.get(16).getSmallImageUrl(), imageView3);
																		v.findViewById(R.id.ritght_v2).setOnClickListener(new OnClickListener() {
																			
																			@Override
																			public void onClick(View v) {
																				Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																				intent.putExtra("infoId", list.get(16).getId());
																				intent.putExtra("cateId", cateId);
																				intent.putExtra("title", list.get(16).getTitle());
																				startActivity(intent);
																			}
																		});
																		if (list.size() >= 18) {
																			TextView text18 = (TextView) v.findViewById(R.id.right__text_5);
																			jString = list.get(17).getTitle();
																			text18.setText(jString);
																			text18.setOnClickListener(new OnClickListener() {

																				@Override
																				public void onClick(View v) {
																					Intent intent = new Intent(GalleryCatagroyListActivity.this, InfoDetailActivity.class);
																					intent.putExtra("infoId", list.get(17).getId());
																					intent.putExtra("cateId", cateId);
																					intent.putExtra("title", list.get(17).getTitle());
																					startActivity(intent);
																				}
																			});
																		}
																	}
																}
															}
														}
													}
												}
												
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Callback from MyScrollLayout, registered in initButton, carrying a screen index. It moves
	 * the button mark, focus and mCurSel to that index through setCurPoint.
	 */
	@Override
	public void OnViewChange(int view) {
		setCurPoint(view);
	}

	/**
	 * Moves the selected mark and focus to button index. Out-of-range indexes and the
	 * already-current one are ignored, so calling it with mCurSel does nothing.
	 */
	private void setCurPoint(int index) {
		// mViewCount - 1 is the last numbered button, so the pre and next slots are never selected
		// here. With no screens, every index is rejected.
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		}
		// The old button is unmarked before the new one is marked, so at most one numbered button
		// stays selected.
		mImageViews[mCurSel].setSelected(false);
		mImageViews[index].setSelected(true);
		// Focus follows the mark, so a screen change started from a cell also moves focus onto the
		// button row.
		mImageViews[index].requestFocus();
		// The next key press passes mCurSel to initFocus to decide which screen is focusable.
		mCurSel = index;
	}

	/**
	 * Makes the cells of screen mCurSel focusable and every other screen's cells unfocusable, so
	 * focus search cannot land on another screen. It relies on mCurSel already matching the screen
	 * being shown.
	 */
	private void initFocus() {
		View v;
		for (int i = 0; i < mScrollLayout.getChildCount(); i++) {
			v = mScrollLayout.getChildAt(i);
			// Any tag other than "1" is handled as layout 2.
			if ("1".equals(v.getTag())) {
				initFocusPage1(v, i);
			} else {
				initFocusPage2(v, i);
			}
		}

	}

	/**
	 * On the current screen it turns on the text cells and the _v views that take picture clicks.
	 * The picture views left__text_1, center__text_1, center__text_2, right__text_1 and
	 * right__text_4 are only ever turned off, so focus rests on their _v views.
	 */
	private void initFocusPage1(View v, int i) {
		if (i == mCurSel) {
			v.findViewById(R.id.left__text_0).setFocusable(true);
			v.findViewById(R.id.left_v1).setFocusable(true);

			v.findViewById(R.id.left__text_2).setFocusable(true);
			v.findViewById(R.id.left__text_3).setFocusable(true);
			v.findViewById(R.id.left__text_4).setFocusable(true);
			v.findViewById(R.id.left_v2).setFocusable(true);

			v.findViewById(R.id.center__text_0).setFocusable(true);
			v.findViewById(R.id.center_v1).setFocusable(true);
			v.findViewById(R.id.center_v2).setFocusable(true);
			v.findViewById(R.id.center__text_3).setFocusable(true);
			v.findViewById(R.id.center__text_4).setFocusable(true);
			v.findViewById(R.id.center__text_5).setFocusable(true);

			v.findViewById(R.id.right__text_0).setFocusable(true);
			v.findViewById(R.id.ritght_v1).setFocusable(true);
			v.findViewById(R.id.right__text_2).setFocusable(true);
			v.findViewById(R.id.right__text_3).setFocusable(true);

			v.findViewById(R.id.ritght_v2).setFocusable(true);
			v.findViewById(R.id.right__text_5).setFocusable(true);
		} else {
			v.findViewById(R.id.left__text_0).setFocusable(false);
			v.findViewById(R.id.left_v1).setFocusable(false);
			v.findViewById(R.id.left__text_1).setFocusable(false);
			v.findViewById(R.id.left__text_2).setFocusable(false);
			v.findViewById(R.id.left__text_3).setFocusable(false);
			v.findViewById(R.id.left__text_4).setFocusable(false);
			v.findViewById(R.id.left_v2).setFocusable(false);
			v.findViewById(R.id.center__text_0).setFocusable(false);
			v.findViewById(R.id.center_v1).setFocusable(false);
			v.findViewById(R.id.center_v2).setFocusable(false);
			v.findViewById(R.id.center__text_1).setFocusable(false);
			v.findViewById(R.id.center__text_2).setFocusable(false);
			v.findViewById(R.id.center__text_3).setFocusable(false);
			v.findViewById(R.id.center__text_4).setFocusable(false);
			v.findViewById(R.id.center__text_5).setFocusable(false);
			v.findViewById(R.id.right__text_0).setFocusable(false);
			v.findViewById(R.id.ritght_v1).setFocusable(false);
			v.findViewById(R.id.right__text_1).setFocusable(false);
			v.findViewById(R.id.right__text_2).setFocusable(false);
			v.findViewById(R.id.right__text_3).setFocusable(false);
			v.findViewById(R.id.ritght_v2).setFocusable(false);
			v.findViewById(R.id.right__text_4).setFocusable(false);
			v.findViewById(R.id.right__text_5).setFocusable(false);
		}
	}

	/**
	 * Turns the same set of ids on for the current screen and off for the others. This layout's
	 * picture views are not touched here.
	 */
	private void initFocusPage2(View v, int i) {
		if (i == mCurSel) {
			v.findViewById(R.id.left__text_0).setFocusable(true);

			v.findViewById(R.id.left__text_1).setFocusable(true);
			v.findViewById(R.id.left__text_2).setFocusable(true);
			v.findViewById(R.id.left_v1).setFocusable(true);

			v.findViewById(R.id.left_v2).setFocusable(true);
			v.findViewById(R.id.left__text_5).setFocusable(true);
			v.findViewById(R.id.center__text_0).setFocusable(true);
			v.findViewById(R.id.center__text_1).setFocusable(true);
			v.findViewById(R.id.center_v1).setFocusable(true);

			v.findViewById(R.id.center__text_3).setFocusable(true);
			v.findViewById(R.id.center__text_4).setFocusable(true);
			v.findViewById(R.id.center_v2).setFocusable(true);

			v.findViewById(R.id.right__text_0).setFocusable(true);
			v.findViewById(R.id.right__text_1).setFocusable(true);
			v.findViewById(R.id.right__text_2).setFocusable(true);
			v.findViewById(R.id.ritght_v1).setFocusable(true);

			v.findViewById(R.id.ritght_v2).setFocusable(true);
			v.findViewById(R.id.right__text_5).setFocusable(true);
		} else {
			v.findViewById(R.id.left__text_0).setFocusable(false);
			v.findViewById(R.id.left__text_1).setFocusable(false);
			v.findViewById(R.id.left__text_2).setFocusable(false);
			v.findViewById(R.id.left_v1).setFocusable(false);

			v.findViewById(R.id.left_v2).setFocusable(false);
			v.findViewById(R.id.left__text_5).setFocusable(false);
			v.findViewById(R.id.center__text_0).setFocusable(false);
			v.findViewById(R.id.center__text_1).setFocusable(false);
			v.findViewById(R.id.center_v1).setFocusable(false);
			v.findViewById(R.id.center__text_3).setFocusable(false);
			v.findViewById(R.id.center__text_4).setFocusable(false);
			v.findViewById(R.id.center_v2).setFocusable(false);
			v.findViewById(R.id.right__text_0).setFocusable(false);
			v.findViewById(R.id.right__text_1).setFocusable(false);
			v.findViewById(R.id.right__text_2).setFocusable(false);
			v.findViewById(R.id.ritght_v1).setFocusable(false);

			v.findViewById(R.id.ritght_v2).setFocusable(false);
			v.findViewById(R.id.right__text_5).setFocusable(false);
		}
	}

	/**
	 * Creates the loading dialog once and reuses it for later loads. A failure while showing is
	 * only printed, so the caller still starts the task.
	 */
	private void showDialog() {
		try {
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(GalleryCatagroyListActivity.this);
			}
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the dialog only when it is showing. Exceptions are printed and otherwise ignored.
	 */
	private void dismissDialog() {
		try {
			if (mDialog != null) {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
