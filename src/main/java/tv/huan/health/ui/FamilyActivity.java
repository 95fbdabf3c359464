/*
 * Home screen that lists content categories fetched from a server, three per page, on at most two
 * scrollable pages, with numbered dots when there are two. onCreate inflates the first page, shows
 * a loading dialog and starts GetFamilIndexTask, which stores its result in the shared
 * infoListData field. Its onPostExecute then adds the second page if needed, builds the dots and
 * fills the current page. Every tile carries a String array tag that onClick or an anonymous
 * listener turns into extras for RankingActivity, UserSetListActivity or FamilyDetailActivity.
 * mCurSel is the shared page index: setCurPoint changes it, initFocus limits focus to that page,
 * and onKeyDown uses it to turn D-pad presses at page edges into page flips.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.data.GetIndexData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.update.UpdateManagerByappstore;
import tv.huan.health.userbehavior.UserBehaviorManager;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.player.utils.StringFormatUtil;
import tv.huan.health.utils.scroll.MyScrollLayout;
import tv.huan.health.utils.scroll.OnViewChangeListener;

public class FamilyActivity extends Activity implements OnViewChangeListener,OnClickListener {
	private String TAG = "FamilyActivity";
	/** How many times this screen was created in the process; the update check runs on the first. */
	public static int starttimes = 0;
	/**
	 * Application singleton. onCreate registers this activity with it and onDestroy removes it
	 * again. The quit dialog calls its exit after finishing this activity.
	 */
	HealthApp mApp;
	/**
	 * Taken from mApp in onCreate; the background task calls getHealthFamilyIndex on it.
	 */
	HealthNetDataManage dataManage = null;
	/**
	 * Loads category and item images into their ImageViews for initleft, initCenter and initRight.
	 */
	ImageDownloader downloader = null;
	/**
	 * Number of pages in the scroll layout, set in initView() to 1 or 2. setCurPoint and the
	 * right-flip in onKeyDown use it as the upper bound.
	 */
	private int mViewCount;
	/**
	 * Index of the current page and of the selected dot, starting at 0. initleft, initCenter and
	 * initRight fill getChildAt(mCurSel), so it must already hold the target page before they run.
	 */
	private int mCurSel;
	/**
	 * One quit dialog, created in onCreate and reused by every showSelectDialog call.
	 */
	private HuanDialog huanDialog = null;
	/**
	 * Shown by onPostExecute when loading fails.
	 */
	HuanToast toast = null;
	/**
	 * The twelve item tiles of one page: slots 0-3 are the left column, 4-7 the center, 8-11 the
	 * right. Each settables call overwrites every slot, so the array always refers to the page
	 * passed last.
	 */
	private RelativeLayout tables[] = new RelativeLayout[12];
	/**
	 * Set by onKeyDown when one of the dots holds focus; left and right then flip pages instead of
	 * moving between tiles.
	 */
	private boolean ispage = false;
	private boolean testYoumen = false;

	/**
	 * Loading dialog, created lazily by showDialog.
	 */
	HuanLoadingDialog mDialog = null;
	/**
	 * Rebuilt before each navigation; it only carries extras into the next Intent.
	 */
	private Bundle bundle;
	/**
	 * Passed unchanged to getHealthFamilyIndex.
	 */
	String cateNum = "3";
	/**
	 * Written by doInBackground and read on the UI thread only from onPostExecute onward. It stays
	 * null until then, which is why the OnViewChange listener is registered only inside
	 * initView(), after a successful load.
	 */
	GetIndexData infoListData = null; // 从服务器获取的数据

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Steps run in order: content view, update check, app-start event, family button focus,
		// collaborators, navigation buttons, first page, loading dialog, then the background load.
		// The first page must already be in the scroll layout before the task finishes, because
		// initView() counts its children and fills getChildAt(mCurSel).
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base);
		// 检测更新
		UpdateManagerByappstore updateManager = new UpdateManagerByappstore(this);
		updateManager.checkUpdateByAppstore();
		// The first home screen of the process is the app start: usage events are sent from here on.
		if (starttimes == 0) {
			UserBehaviorManager.getInstance(this).startApp();
		}
		// The counter is static, so it survives this activity being finished and created again in
		// the same process; only the first creation reaches startApp.
		starttimes++;

		// Marks the family entry of the navigation bar as current and gives it the initial focus.
		findViewById(R.id.family).setBackgroundResource(
				R.drawable.family_current);
		findViewById(R.id.family).requestFocus();

		mApp = HealthApp.getInstance();
		mApp.addActivity(this);
		dataManage = mApp.getHealthNetDataManage();
		huanDialog = new HuanDialog(this);
		toast = new HuanToast(this);
		downloader = new ImageDownloader(this, null);

		initLeft();
		// On a new instance the field is still null, so the lookup always runs here.
		if (mScrollLayout == null) {
			mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		}
		init();
		// The dialog is dismissed in onPostExecute whether or not the load succeeded.
		showDialog();
		// 加载网络数据
		GetFamilIndexTask task = new GetFamilIndexTask();
		task.execute();

	}

	/**
	 * Builds a JSON string with "mac" and "device_id". device_id falls back from the telephony
	 * device id to the MAC address, and then to ANDROID_ID, each time the previous value is null
	 * or empty. Any exception along the way is printed and the method returns null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			org.json.JSONObject json = new org.json.JSONObject();
			android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
					.getSystemService(Activity.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);

			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = android.provider.Settings.Secure.getString(
						context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
			}

			json.put("device_id", device_id);

			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends clicks on the three navigation buttons to onClick.
	 */
	private void initLeft() {
		ImageButton guides = (ImageButton) findViewById(R.id.guides);
		ImageButton gallery = (ImageButton) findViewById(R.id.gallery);
		ImageView setting = (ImageView) findViewById(R.id.setting);
		guides.setOnClickListener(this);
		gallery.setOnClickListener(this);
		setting.setOnClickListener(this);
	}

	/**
	 * Inflates family_page1, wires its three category header tiles, adds it as child 0 and snaps
	 * to it. This page stays even when the load fails, so the screen never has zero pages.
	 */
	private void init() {
		View page1 = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.family_page1, null);
		initView(page1);
		mScrollLayout.addView(page1);
		mScrollLayout.snapToScreen(0);
	}

	private MyScrollLayout mScrollLayout;
	private TextView[] mImageViews;

	/**
	 * Runs only after a successful load. More than three categories adds family_page2 as the
	 * second and last page. setCurPoint slices at most three categories per page, so only the
	 * first six categories ever get tiles.
	 */
	public void initView() {
		if (infoListData.getCategoryList().size() > 3) {
			View page2 = LayoutInflater.from(getBaseContext()).inflate(
					R.layout.family_page2, null);
			initView(page2);
			mScrollLayout.addView(page2);

		}

		// 1 or 2 at this point; dots are built only for two pages.
		mViewCount = mScrollLayout.getChildCount();
		if (mViewCount > 1) {
			mImageViews = new TextView[mViewCount];
			LinearLayout imgLayout_button = (LinearLayout) findViewById(R.id.button);
			imgLayout_button.removeAllViews();
			// Each dot shows i + 1 and is tagged with its index i. onKeyDown reads that tag back
			// as the current page number.
			for (int i = 0; i < mViewCount; i++) {
				View v = LayoutInflater.from(this).inflate(R.layout.family_dot,
						null);
				TextView textView = (TextView) v
						.findViewById(R.id.img_button);
				textView.setText(String.valueOf(i + 1));
				imgLayout_button.addView(v);

				mImageViews[i] = textView;
				mImageViews[i].setEnabled(true);
				mImageViews[i].setOnClickListener(this);
				mImageViews[i].setTag(i);
			}
			mCurSel = 0;
			mImageViews[mCurSel].setSelected(true);
			// Registered only now that infoListData is set, because setCurPoint slices that data.
			mScrollLayout.SetOnViewChangeListener(this);
		}
		// Runs before settables below, because initFocus leaves tables pointing at the last page
		// rather than the current one.
		initFocus();
		// init table view
		List<CategoryInfo> subCateList = null;
		// The first page takes up to three categories. For example, 2 categories give subList(0,
		// 2) and 5 give subList(0, 3).
		if (infoListData.getCategoryList().size() <= 3) {
			subCateList = infoListData.getCategoryList().subList(0,
					infoListData.getCategoryList().size());
		} else {
			subCateList = infoListData.getCategoryList().subList(0, 3);
		}
		initView(subCateList);

		// view 切换事件 和点击事件
		settables(mScrollLayout.getChildAt(mCurSel));
		for (RelativeLayout table : tables) {
			table.setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(FamilyActivity.this,
									FamilyDetailActivity.class);
							bundle = new Bundle();
							String[] bundleValue = (String[]) v.getTag();
							if (bundleValue != null) {
								bundle.putString("cateId", bundleValue[0]);
								bundle.putString("infoId", bundleValue[1]);
								bundle.putString("title", bundleValue[2]);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					});
		}

	}

	/**
	 * Wires the three category header tiles of a page to onClick; it is called for each page as it
	 * is inflated.
	 */
	private void initView(View view) {
		view.findViewById(R.id.table0).setOnClickListener(this);
		view.findViewById(R.id.center_table0).setOnClickListener(this);
		view.findViewById(R.id.right_table0).setOnClickListener(this);
	}

	/**
	 * Does not call super: back opens the quit dialog, and only its positive button finishes this
	 * activity and exits the app.
	 */
	@Override
	public void onBackPressed() {

		showSelectDialog(getResources().getString(R.string.quit));
	}

	/**
	 * Paired with mApp.addActivity in onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApp.removeActivity(this);
	}

	/**
	 * pos is the tag of the current dot, which equals mCurSel; with one page there are no dots and
	 * pos stays 0. If any dot has focus, ispage is set and focus is pinned to the current dot, so
	 * left and right move pages instead of moving between dots. Left from an edge tile flips back,
	 * and right from an edge tile flips forward.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int pos = 0;
		if (mImageViews != null) {
			pos = (Integer) mImageViews[mCurSel].getTag();
			ispage = false;
			for (TextView model : mImageViews) {
				if (model.hasFocus()) {
					ispage = true;
					mImageViews[mCurSel].requestFocus();
					break;
				}
			}
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (ispage) {
				pos = pos - 1;
				setCurPoint(pos + 1);
				mScrollLayout.snapToScreen(pos);
				initFocus();
				mImageViews[mCurSel].requestFocus();
				return true;
			}

			// Left-edge tiles are table1 and table4, and table2 when it contains a table2_1 child
			// and the page is not the first. For example, on page 1 with focus on table1, pos
			// becomes 0, the layout snaps to page 0 and focus goes to dot 0.
			View focusView = getCurrentFocus();
			boolean isPageFlip = false;
			switch (focusView.getId()) {
			case R.id.table1:
			case R.id.table4:
				isPageFlip = true;
				break;
			case R.id.table2:
				View table2_1 = focusView.findViewById(R.id.table2_1);
				if (table2_1!=null&&pos != 0) {
					isPageFlip = true;
				}
				break;
			default:
				break;
			}
			if (isPageFlip) {
				System.out.println(pos + "前----翻" + mViewCount);
				// On the first page, a left press from an edge tile falls through to default
				// handling.
				if (pos == 0) {
					return super.onKeyDown(keyCode, event);
				}
				pos = pos - 1;
				setCurPoint(pos + 1);
				mScrollLayout.snapToScreen(pos);
				initFocus();
				mImageViews[mCurSel].requestFocus();
				return true;
			}

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (ispage) {
				pos = pos + 1;
				setCurPoint(pos - 1);
				mScrollLayout.snapToScreen(pos);
				initFocus();
				mImageViews[mCurSel].requestFocus();
				return true;
			}

			// Right-edge tiles are right_table1 and right_table4, and right_table2 when it has no
			// right_table2_1 child. If that child exists, the press falls through to default
			// handling.
			isPageFlip = false;
			View focusView1 = getCurrentFocus();
			switch (focusView1.getId()) {
			case R.id.right_table1:
				isPageFlip = true;
				break;
			case R.id.right_table2:
				View right_table2_1 = focusView1
						.findViewById(R.id.right_table2_1);
				if (right_table2_1 != null) {
					return super.onKeyDown(keyCode, event);
				}
				isPageFlip = true;
				break;
			case R.id.right_table4:
				isPageFlip = true;
				break;
			default:
				break;
			}

			if (isPageFlip) {
				System.out.println(pos + "后----翻" + mViewCount);
				// On the last page the press is still consumed, so focus stays put. With one page,
				// mViewCount is 1 and 0 < 0 fails; with no data it is 0 and the test also fails.
				if (pos < mViewCount - 1) {
					pos = pos + 1;
					setCurPoint(pos - 1);
					mScrollLayout.snapToScreen(pos);
					initFocus();
					mImageViews[mCurSel].requestFocus();
				}
				return true;
			}
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			// The bottom-row tiles differ between the two layouts. Pressing down from one of them
			// moves focus to the current page's dot instead of leaving the page. A single page has
			// no dots.
			if (mImageViews == null) {
				break;
			}
			// With at most two pages, an even index means the first page's layout.
			if (mCurSel % 2 == 0) {
				if (getCurrentFocus().getId() == R.id.table3
						|| getCurrentFocus().getId() == R.id.table4
						|| getCurrentFocus().getId() == R.id.center_table4
						|| getCurrentFocus().getId() == R.id.right_table3
						|| getCurrentFocus().getId() == R.id.right_table4) {
					mImageViews[mCurSel].requestFocus();
					return true;
				}
			} else {
				if (getCurrentFocus().getId() == R.id.table4
						|| getCurrentFocus().getId() == R.id.center_table3
						|| getCurrentFocus().getId() == R.id.center_table4
						|| getCurrentFocus().getId() == R.id.right_table4) {
					mImageViews[mCurSel].requestFocus();
					return true;
				}
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Paired with the MobclickAgent.onPause call in onPause.
	 */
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
	 * 控件点击事件
	 */
	@Override
	public void onClick(View v) {
		// Handles the navigation buttons and the category header tiles of each page. Guides and
		// gallery finish this activity after starting their target; setting does not, so this
		// screen stays underneath. A category tile's tag is [cateId, title, imageUrl,
		// description], set by initleft, initCenter and initRight. A null tag (data not loaded, or
		// fewer categories than columns) makes the click do nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.setting: // 设置
			intent = new Intent(FamilyActivity.this, UserSetListActivity.class);
			intent.putExtra("src", "FamilyActivity");
			startActivity(intent);
			break;

		case R.id.guides: // 指导
			intent = new Intent(FamilyActivity.this, GuidesActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.gallery:
			intent = new Intent(FamilyActivity.this, GalleryActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.table0:	//  最左侧分类
			intent = new Intent(FamilyActivity.this, RankingActivity.class);
			String[] bundleValue = (String[]) v.getTag();
			if (bundleValue != null) {
				// A category whose title equals the literal 待设置 opens UserSetListActivity instead
				// of RankingActivity.
				if (bundleValue[1].equals("待设置")) {
					intent = new Intent(this, UserSetListActivity.class);
					intent.putExtra("src", "FamilyActivity");
					startActivity(intent);
				} else {
					bundle = new Bundle();
					bundle.putString("cateId", bundleValue[0]);
					bundle.putString("title", bundleValue[1]);
					bundle.putString("imageurl", bundleValue[2]);
					bundle.putString("description", bundleValue[3]);
					bundle.putString("src", "FamilyActivity");
					bundle.putInt("leftFlag", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
		// Same handling as the left column, reading the center header's tag.
		case R.id.center_table0: // 中间分类
			intent = new Intent(FamilyActivity.this, RankingActivity.class);
			String[] bundleValue1 = (String[]) v.getTag();
			if (bundleValue1 != null) {
				if (bundleValue1[1].equals("待设置")) {
					intent = new Intent(this, UserSetListActivity.class);
					intent.putExtra("src", "FamilyActivity");
					startActivity(intent);
				} else {
					bundle = new Bundle();
					bundle.putString("cateId", bundleValue1[0]);
					bundle.putString("title", bundleValue1[1]);
					bundle.putString("imageurl", bundleValue1[2]);
					bundle.putString("description", bundleValue1[3]);
					bundle.putString("src", "FamilyActivity");
					bundle.putInt("leftFlag", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;

		// Same handling again, for the right column's header tag.
		case R.id.right_table0: // 最右侧分类
			intent = new Intent(FamilyActivity.this, RankingActivity.class);
			String[] bundleValue2 = (String[]) v.getTag();
			if (bundleValue2 != null) {
				if (bundleValue2[1].equals("待设置")) {
					intent = new Intent(this, UserSetListActivity.class);
					intent.putExtra("src", "FamilyActivity");
					startActivity(intent);
				} else {
					bundle = new Bundle();
					bundle.putString("cateId", bundleValue2[0]);
					bundle.putString("title", bundleValue2[1]);
					bundle.putString("imageurl", bundleValue2[2]);
					bundle.putString("description", bundleValue2[3]);
					bundle.putString("src", "FamilyActivity");
					bundle.putInt("leftFlag", 2);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 往子页面切换时调用
	 */
	@Override
	public void OnViewChange(int view) {
		// Called by the scroll layout, once initView() has registered this activity, with a page
		// index that is forwarded unchanged.
		setCurPoint(view);
	}

	/**
	 * 设置当前页码
	 * 
	 * @param index
	 */
	private void setCurPoint(int index) {

		// Returns at the guard for an index outside 0..mViewCount-1 or equal to the current page.
		// Otherwise it moves the selected dot, updates mCurSel and refills that page from its
		// slice of categories.
		Log.d(TAG, "curpage=" + index);
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		}
		// The selected dot marks the current page; the previous dot is unselected first.
		mImageViews[mCurSel].setSelected(false);
		mImageViews[index].setSelected(true);

		mCurSel = index;
		// The slice end is capped by the list size. With 5 categories and index 1, (1 + 1) * 3 = 6
		// is not below 5, so last = 5 and subList(3, 5) yields two categories: only the left and
		// center columns are filled. With 8 categories, last = 6 and subList(3, 6) is used.
		int last = 0;
		if (infoListData.getCategoryList().size() > (mCurSel + 1) * 3) {
			last = (mCurSel + 1) * 3;
		} else {
			last = infoListData.getCategoryList().size();
		}
		List<CategoryInfo> subCateList = null;

		subCateList = infoListData.getCategoryList().subList(mCurSel * 3, last);

		// mCurSel was updated above, so the fill targets the newly current page, and its images
		// are requested again.
		initView(subCateList);
		// view 切换事件 和点击事件
		settables(mScrollLayout.getChildAt(mCurSel));
		for (RelativeLayout table : tables) {
			table.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FamilyActivity.this,
							FamilyDetailActivity.class);
					bundle = new Bundle();
					String[] bundleValue = (String[]) v.getTag();
					if (bundleValue != null) {
						bundle.putString("cateId", bundleValue[0]);
						bundle.putString("infoId", bundleValue[1]);
						bundle.putString("title", bundleValue[2]);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
		}

	}

	/**
	 * IDs are looked up inside v, so the same IDs in both page layouts resolve to that page's own
	 * tiles. Every page layout must contain all twelve IDs, since initFocus and the listener loops
	 * call methods on every slot.
	 */
	private void settables(View v) {
		tables[0] = (RelativeLayout) v.findViewById(R.id.table1);
		tables[1] = (RelativeLayout) v.findViewById(R.id.table2);
		tables[2] = (RelativeLayout) v.findViewById(R.id.table3);
		tables[3] = (RelativeLayout) v.findViewById(R.id.table4);

		tables[4] = (RelativeLayout) v.findViewById(R.id.center_table1);
		tables[5] = (RelativeLayout) v.findViewById(R.id.center_table2);
		tables[6] = (RelativeLayout) v.findViewById(R.id.center_table3);
		tables[7] = (RelativeLayout) v.findViewById(R.id.center_table4);

		tables[8] = (RelativeLayout) v.findViewById(R.id.right_table1);
		tables[9] = (RelativeLayout) v.findViewById(R.id.right_table2);
		tables[10] = (RelativeLayout) v.findViewById(R.id.right_table3);
		tables[11] = (RelativeLayout) v.findViewById(R.id.right_table4);

	}

	/**
	 * Makes the three headers and twelve item tiles focusable on page mCurSel and not focusable on
	 * any other page, so D-pad focus search cannot land on the other page. Because settables runs
	 * for each page, tables ends up pointing at the last page.
	 */
	private void initFocus() {
		View v;
		for (int i = 0; i < mScrollLayout.getChildCount(); i++) {
			v = mScrollLayout.getChildAt(i);
			settables(v);
			if (i == mCurSel) {
				v.findViewById(R.id.table0).setFocusable(true);
				v.findViewById(R.id.center_table0).setFocusable(true);
				v.findViewById(R.id.right_table0).setFocusable(true);

				for (int t = 0; t < 12; t++) {
					tables[t].setFocusable(true);
				}

			} else {
				v.findViewById(R.id.table0).setFocusable(false);
				v.findViewById(R.id.center_table0).setFocusable(false);
				v.findViewById(R.id.right_table0).setFocusable(false);

				for (int t = 0; t < 12; t++) {
					tables[t].setFocusable(false);
				}
			}
		}
	}

	// 初始化页面view
	public void initView(List<CategoryInfo> cateViewList) {
		// Categories 0, 1 and 2 of the slice fill the left, center and right columns. A slice of
		// one fills only the left column; a null or empty slice changes nothing, and earlier
		// content stays on the page.
		if (cateViewList != null && cateViewList.size() >= 1) {
			initleft(cateViewList);
			if (cateViewList.size() >= 2) {
				initCenter(cateViewList);
				if (cateViewList.size() >= 3) {
					initRight(cateViewList);
				}
			}
		}
	}

	/**
	 * Fills the left column of page mCurSel: a category header plus up to four of its items from
	 * getMapList(), looked up by cateId. Items past the fourth are ignored. Every shown category
	 * needs a map entry, and each item's start parameter must yield at least two parts from
	 * strSplit, because element 1 becomes the infoId. The even and odd branches put the same data
	 * into different views matching the two layouts.
	 */
	public void initleft(List<CategoryInfo> cateViewList) {
		View v = mScrollLayout.getChildAt(mCurSel);
		CategoryInfo cate = cateViewList.get(0);
		String[] bundleValue = new String[4];
		bundleValue[0] = cate.getCateId();
		bundleValue[1] = cate.getTitle();
		bundleValue[2] = cate.getImageUrl();
		bundleValue[3] = cate.getDescription();
		v.findViewById(R.id.table0).setTag(bundleValue);

		TextView leftTitle = (TextView) v.findViewById(R.id.name1);
		leftTitle.setText(cate.getTitle());
		ImageView leftImage = (ImageView) v.findViewById(R.id.head01);
		downloader.download(cate.getImageUrl(), leftImage);

		TextView desintro = (TextView) v.findViewById(R.id.dislike);
		// For the title 待设置 the description view keeps whatever text it already has.
		if (!cate.getTitle().equals("待设置")) {
			desintro.setText(cate.getDescription());
		}

		// Even page: item 0 gets an image, title and description; item 1 a title and description;
		// item 2 a title only; item 3 an image only.
		if (mCurSel % 2 == 0) {
			List<ItemInfo> infolist = infoListData.getMapList().get(
					cate.getCateId());

			if (infolist.size() >= 1) {

				String[] bundleValue1 = new String[3];
				bundleValue1[0] = cate.getCateId();
				bundleValue1[1] = StringFormatUtil.strSplit(infolist.get(0)
						.getStartParam())[1];
				bundleValue1[2] = infolist.get(0).getTitle();
				v.findViewById(R.id.table1).setTag(bundleValue1);

				ImageView tab1_1 = (ImageView) v.findViewById(R.id.tab1_1);
				downloader.download(infolist.get(0).getSmallImageUrl(), tab1_1);
				TextView tab1_title = (TextView) v.findViewById(R.id.tab1_title);
				String con = infolist.get(0).getTitle();
				tab1_title.setText(con);

				TextView tab1_content = (TextView) v
						.findViewById(R.id.tab1_content);
				con = infolist.get(0).getDescription();
				tab1_content.setText(con);

				if (infolist.size() >= 2) {
					String[] bundleValue2 = new String[3];
					bundleValue2[0] = cate.getCateId();
					bundleValue2[1] = StringFormatUtil.strSplit(infolist.get(1)
							.getStartParam())[1];
					bundleValue2[2] = infolist.get(1).getTitle();
					v.findViewById(R.id.table2).setTag(bundleValue2);

					TextView tab2_title = (TextView) v
							.findViewById(R.id.tab2_title);
					tab2_title.setText(infolist.get(1).getTitle());
					TextView tab2_content = (TextView) v
							.findViewById(R.id.tab2_content);
					 con = (infolist.get(1)).getDescription();
					tab2_content.setText(con);

					if (infolist.size() >= 3) {
						String[] bundleValue3 = new String[3];
						bundleValue3[0] = cate.getCateId();
						bundleValue3[1] = StringFormatUtil.strSplit(infolist
								.get(2).getStartParam())[1];
						bundleValue3[2] = infolist.get(2).getTitle();
						v.findViewById(R.id.table3).setTag(bundleValue3);
						TextView table3_1 = (TextView) v
								.findViewById(R.id.table3_1);

						table3_1.setText(infolist.get(2).getTitle());

						if (infolist.size() >= 4) {
							String[] bundleValue4 = new String[3];
							bundleValue4[0] = cate.getCateId();
							bundleValue4[1] = StringFormatUtil.strSplit(infolist
									.get(3).getStartParam())[1];
							bundleValue4[2] = infolist.get(3).getTitle();
							v.findViewById(R.id.table4).setTag(bundleValue4);

							ImageView table4_1 = (ImageView) v
									.findViewById(R.id.table4_1);
							downloader.download(infolist.get(3)
									.getSmallImageUrl(), table4_1);
						}
					}
				}

			}
		} else {
			// Odd page: item 0 gets a title and description; item 1 a title; item 2 an image; item
			// 3 a title and description.
			List<ItemInfo> infolist = infoListData.getMapList().get(
					cate.getCateId());

			if (infolist.size() >= 1) {
				String[] bundleValue1 = new String[3];
				bundleValue1[0] = cate.getCateId();
				bundleValue1[1] = StringFormatUtil.strSplit(infolist.get(0)
						.getStartParam())[1];
				bundleValue1[2] = infolist.get(0).getTitle();
				v.findViewById(R.id.table1).setTag(bundleValue1);

				TextView leftTab1 = (TextView) v.findViewById(R.id.tab0_title);
				leftTab1.setText(infolist.get(0).getTitle());
				TextView leftTab2 = (TextView) v
						.findViewById(R.id.tab0_content);
				String con = infolist.get(0).getDescription();
				leftTab2.setText(con);

				if (infolist.size() >= 2) {
					String[] bundleValue2 = new String[3];
					bundleValue2[0] = cate.getCateId();
					bundleValue2[1] = StringFormatUtil.strSplit(infolist.get(1)
							.getStartParam())[1];
					bundleValue2[2] = infolist.get(1).getTitle();
					v.findViewById(R.id.table2).setTag(bundleValue2);
					TextView table2_1 = (TextView) v
							.findViewById(R.id.table2_1);

					con = (infolist.get(1)).getTitle();
					table2_1.setText(con);

					if (infolist.size() >= 3) {
						String[] bundleValue3 = new String[3];
						bundleValue3[0] = cate.getCateId();
						bundleValue3[1] = StringFormatUtil.strSplit(infolist
								.get(2).getStartParam())[1];
						bundleValue3[2] = infolist.get(2).getTitle();
						v.findViewById(R.id.table3).setTag(bundleValue3);
						ImageView table3_1 = (ImageView) v
								.findViewById(R.id.table3_1);
						downloader.download(infolist.get(2)
								.getSmallImageUrl(), table3_1);

						if (infolist.size() >= 4) {
							String[] bundleValue4 = new String[3];
							bundleValue4[0] = cate.getCateId();
							bundleValue4[1] = StringFormatUtil.strSplit(infolist
									.get(3).getStartParam())[1];
							bundleValue4[2] = infolist.get(3).getTitle();
							v.findViewById(R.id.table4).setTag(bundleValue4);
							TextView table4_1 = (TextView) v
									.findViewById(R.id.tab4_title);
							con = (infolist.get(3)).getTitle();
							table4_1.setText(con);
							TextView table4_2 = (TextView) v
									.findViewById(R.id.tab4_content);
							 con = (infolist.get(3)).getDescription();
							table4_2.setText(con);
						}
					}
				}

			}
		}
	}

	/**
	 * Same scheme as initleft for the second category, but with the view patterns swapped. On an
	 * even page, item 0 gets a title and description, item 1 a title, item 2 an image and item 3 a
	 * title and description. On an odd page, item 0 gets an image, title and description, item 1 a
	 * title and description, item 2 a title and item 3 an image.
	 */
	public void initCenter(List<CategoryInfo> cateViewList) {
		View v = mScrollLayout.getChildAt(mCurSel);
		CategoryInfo cate = cateViewList.get(1);
		String[] bundleValue = new String[4];
		bundleValue[0] = cate.getCateId();
		bundleValue[1] = cate.getTitle();
		bundleValue[2] = cate.getImageUrl();
		bundleValue[3] = cate.getDescription();
		v.findViewById(R.id.center_table0).setTag(bundleValue);

		TextView centerTitle = (TextView) v.findViewById(R.id.center_name1);
		centerTitle.setText(cate.getTitle());
		ImageView centerImage = (ImageView) v.findViewById(R.id.center_head01);
		downloader.download(cate.getImageUrl(), centerImage);

		TextView desintro = (TextView) v.findViewById(R.id.center_dislike);
		if (!cate.getTitle().equals("待设置")) {
			desintro.setText(cate.getDescription());
		}

		if (mCurSel % 2 == 0) {
			List<ItemInfo> infolist = infoListData.getMapList().get(
					cate.getCateId());
			if (infolist.size() >= 1) {
				String[] bundleValue1 = new String[3];
				bundleValue1[0] = cate.getCateId();
				bundleValue1[1] = StringFormatUtil.strSplit(infolist.get(0)
						.getStartParam())[1];
				bundleValue1[2] = infolist.get(0).getTitle();
				v.findViewById(R.id.center_table1).setTag(bundleValue1);

				TextView centerTab1 = (TextView) v
						.findViewById(R.id.center_tab0_title);
				centerTab1.setText(infolist.get(0).getTitle());
				TextView centerTab2 = (TextView) v
						.findViewById(R.id.center_tab0_content);
				String con = (infolist.get(0)).getDescription();
				centerTab2.setText(con);

				if (infolist.size() >= 2) {
					String[] bundleValue2 = new String[3];
					bundleValue2[0] = cate.getCateId();
					bundleValue2[1] = StringFormatUtil.strSplit(infolist.get(1)
							.getStartParam())[1];
					bundleValue2[2] = infolist.get(1).getTitle();
					v.findViewById(R.id.center_table2).setTag(bundleValue2);

					TextView table2_1 = (TextView) v
							.findViewById(R.id.center_table2_1);

					con = (infolist.get(1)).getTitle();
					table2_1.setText(con);

					if (infolist.size() >= 3) {
						String[] bundleValue3 = new String[3];
						bundleValue3[0] = cate.getCateId();
						bundleValue3[1] = StringFormatUtil.strSplit(infolist
								.get(2).getStartParam())[1];
						bundleValue3[2] = infolist.get(2).getTitle();
						v.findViewById(R.id.center_table3).setTag(bundleValue3);

						ImageView table3_1 = (ImageView) v
								.findViewById(R.id.center_table3_1);
						downloader.download(infolist.get(2)
								.getSmallImageUrl(), table3_1);
						if (infolist.size() >= 4) {
							String[] bundleValue4 = new String[3];
							bundleValue4[0] = cate.getCateId();
							bundleValue4[1] = StringFormatUtil.strSplit(infolist
									.get(3).getStartParam())[1];
							bundleValue4[2] = infolist.get(3).getTitle();
							v.findViewById(R.id.center_table4)
									.setTag(bundleValue4);

							TextView table4_1 = (TextView) v
									.findViewById(R.id.center_tab4_title);
							con = (infolist.get(3)).getTitle();
							table4_1.setText(con);
							TextView table4_2 = (TextView) v
									.findViewById(R.id.center_tab4_content);
							 con = (infolist.get(3)).getDescription();
							table4_2.setText(con);
						}
					}
				}
			}
		} else {
			List<ItemInfo> infolist = infoListData.getMapList().get(
					cate.getCateId());

			if (infolist.size() >= 1) {

				String[] bundleValue1 = new String[3];
				bundleValue1[0] = cate.getCateId();
				bundleValue1[1] = StringFormatUtil.strSplit(infolist.get(0)
						.getStartParam())[1];
				bundleValue1[2] = infolist.get(0).getTitle();
				v.findViewById(R.id.center_table1).setTag(bundleValue1);

				ImageView tab1_1 = (ImageView) v
						.findViewById(R.id.center_tab1_1);
				downloader.download(infolist.get(0).getSmallImageUrl(), tab1_1);
				TextView tab1_title = (TextView) v
						.findViewById(R.id.center_tab1_title);
				String con = (infolist.get(0)).getTitle();
				tab1_title.setText(con);

				TextView tab1_content = (TextView) v
						.findViewById(R.id.center_tab1_content);
				con = (infolist.get(0)).getDescription();
				tab1_content.setText(con);

				if (infolist.size() >= 2) {
					String[] bundleValue2 = new String[3];
					bundleValue2[0] = cate.getCateId();
					bundleValue2[1] = StringFormatUtil.strSplit(infolist.get(1)
							.getStartParam())[1];
					bundleValue2[2] = infolist.get(1).getTitle();
					v.findViewById(R.id.center_table2).setTag(bundleValue2);

					TextView tab2_title = (TextView) v
							.findViewById(R.id.center_tab2_title);
					tab2_title.setText(infolist.get(1).getTitle());
					TextView tab2_content = (TextView) v
							.findViewById(R.id.center_tab2_content);
					con = (infolist.get(1)).getDescription();
					tab2_content.setText(con);

					if (infolist.size() >= 3) {
						String[] bundleValue3 = new String[3];
						bundleValue3[0] = cate.getCateId();
						bundleValue3[1] = StringFormatUtil.strSplit(infolist
								.get(2).getStartParam())[1];
						bundleValue3[2] = infolist.get(2).getTitle();
						v.findViewById(R.id.center_table3).setTag(bundleValue3);

						TextView center_table3_1 = (TextView) v
								.findViewById(R.id.center_table3_1);

						center_table3_1.setText(infolist.get(2).getTitle());

						if (infolist.size() >= 4) {
							String[] bundleValue4 = new String[3];
							bundleValue4[0] = cate.getCateId();
							bundleValue4[1] = StringFormatUtil.strSplit(infolist
									.get(3).getStartParam())[1];
							bundleValue4[2] = infolist.get(3).getTitle();
							v.findViewById(R.id.center_table4)
									.setTag(bundleValue4);
							ImageView center_table4_1 = (ImageView) v
									.findViewById(R.id.center_table4_1);
							downloader.download(infolist.get(3)
									.getSmallImageUrl(), center_table4_1);
						}
					}
				}
			}
		}
	}

	/**
	 * Same scheme as initleft for the third category, with the same view pattern as the left
	 * column on both even and odd pages.
	 */
	public void initRight(List<CategoryInfo> cateViewList) {
		View v = mScrollLayout.getChildAt(mCurSel);
		CategoryInfo cate = cateViewList.get(2);
		String[] bundleValue = new String[4];
		bundleValue[0] = cate.getCateId();
		bundleValue[1] = cate.getTitle();
		bundleValue[2] = cate.getImageUrl();
		bundleValue[3] = cate.getDescription();
		v.findViewById(R.id.right_table0).setTag(bundleValue);

		TextView rightTitle = (TextView) v.findViewById(R.id.right_name1);
		rightTitle.setText(cate.getTitle());
		ImageView rightImage = (ImageView) v.findViewById(R.id.right_head01);
		downloader.download(cate.getImageUrl(), rightImage);

		TextView desintro = (TextView) v.findViewById(R.id.right_dislike);
		if (!cate.getTitle().equals("待设置")) {
			desintro.setText(cate.getDescription());
		}

		if (mCurSel % 2 == 0) {
			List<ItemInfo> infolist = infoListData.getMapList().get(
					cate.getCateId());
			if (infolist.size() >= 1) {
				String[] bundleValue1 = new String[3];
				bundleValue1[0] = cate.getCateId();
				bundleValue1[1] = StringFormatUtil.strSplit(infolist.get(0)
						.getStartParam())[1];
				bundleValue1[2] = infolist.get(0).getTitle();
				v.findViewById(R.id.right_table1).setTag(bundleValue1);

				ImageView tab1_1 = (ImageView) v.findViewById(R.id.right_tab1_1);
				downloader.download(infolist.get(0).getSmallImageUrl(), tab1_1);
				TextView tab1_title = (TextView) v
						.findViewById(R.id.right_tab1_title);
				String con = infolist.get(0).getTitle();
				tab1_title.setText(con);

				TextView tab1_content = (TextView) v
						.findViewById(R.id.right_tab1_content);
				con = infolist.get(0).getDescription();
				tab1_content.setText(con);

				if (infolist.size() >= 2) {
					String[] bundleValue2 = new String[3];
					bundleValue2[0] = cate.getCateId();
					bundleValue2[1] = StringFormatUtil.strSplit(infolist.get(1)
							.getStartParam())[1];
					bundleValue2[2] = infolist.get(1).getTitle();
					v.findViewById(R.id.right_table2).setTag(bundleValue2);

					TextView tab2_title = (TextView) v
							.findViewById(R.id.right_tab2_title);
					tab2_title.setText(infolist.get(1).getTitle());
					TextView tab2_content = (TextView) v
							.findViewById(R.id.right_tab2_content);
					 con = (infolist.get(1)).getDescription();
					tab2_content.setText(con);

					if (infolist.size() >= 3) {
						String[] bundleValue3 = new String[3];
						bundleValue3[0] = cate.getCateId();
						bundleValue3[1] = StringFormatUtil.strSplit(infolist
								.get(2).getStartParam())[1];
						bundleValue3[2] = infolist.get(2).getTitle();
						v.findViewById(R.id.right_table3).setTag(bundleValue3);
						TextView table3_1 = (TextView) v
								.findViewById(R.id.right_table3_1);

						table3_1.setText(infolist.get(2).getTitle());

						if (infolist.size() >= 4) {
							String[] bundleValue4 = new String[3];
							bundleValue4[0] = cate.getCateId();
							bundleValue4[1] = StringFormatUtil.strSplit(infolist
									.get(3).getStartParam())[1];
							bundleValue4[2] = infolist.get(3).getTitle();
							v.findViewById(R.id.right_table4)
									.setTag(bundleValue4);

							ImageView table4_1 = (ImageView) v
									.findViewById(R.id.right_table4_1);
							downloader.download(infolist.get(3)
									.getSmallImageUrl(), table4_1);
						}
					}
				}

			}
		} else {
			List<ItemInfo> infolist = infoListData.getMapList().get(
					cate.getCateId());

			if (infolist.size() >= 1) {
				String[] bundleValue1 = new String[3];
				bundleValue1[0] = cate.getCateId();
				bundleValue1[1] = StringFormatUtil.strSplit(infolist.get(0)
						.getStartParam())[1];
				bundleValue1[2] = infolist.get(0).getTitle();
				v.findViewById(R.id.right_table1).setTag(bundleValue1);

				TextView rightTab1 = (TextView) v.findViewById(R.id.right_tab0_title);
				rightTab1.setText(infolist.get(0).getTitle());

				TextView rightTab2 = (TextView) v
						.findViewById(R.id.right_tab0_content);
				String con = infolist.get(0).getDescription();
				rightTab2.setText(con);

				if (infolist.size() >= 2) {
					String[] bundleValue2 = new String[3];
					bundleValue2[0] = cate.getCateId();
					bundleValue2[1] = StringFormatUtil.strSplit(infolist.get(1)
							.getStartParam())[1];
					bundleValue2[2] = infolist.get(1).getTitle();
					v.findViewById(R.id.right_table2).setTag(bundleValue2);
					TextView table2_1 = (TextView) v
							.findViewById(R.id.right_table2_1);

					con = (infolist.get(1)).getTitle();
					table2_1.setText(con);

					if (infolist.size() >= 3) {
						String[] bundleValue3 = new String[3];
						bundleValue3[0] = cate.getCateId();
						bundleValue3[1] = StringFormatUtil.strSplit(infolist
								.get(2).getStartParam())[1];
						bundleValue3[2] = infolist.get(2).getTitle();
						v.findViewById(R.id.right_table3).setTag(bundleValue3);
						ImageView table3_1 = (ImageView) v
								.findViewById(R.id.right_table3_1);
						downloader.download(infolist.get(2)
								.getSmallImageUrl(), table3_1);
						if (infolist.size() >= 4) {
							String[] bundleValue4 = new String[3];
							bundleValue4[0] = cate.getCateId();
							bundleValue4[1] = StringFormatUtil.strSplit(infolist
									.get(3).getStartParam())[1];
							bundleValue4[2] = infolist.get(3).getTitle();
							v.findViewById(R.id.right_table4)
									.setTag(bundleValue4);

							TextView table4_1 = (TextView) v
									.findViewById(R.id.right_tab4_title);
							con = (infolist.get(3)).getTitle();
							table4_1.setText(con);

							TextView table4_2 = (TextView) v
									.findViewById(R.id.right_tab4_content);
							 con = (infolist.get(3)).getDescription();
							table4_2.setText(con);
						}
					}
				}

			}
		}
	}

	/**
	 * 加载网络数据
	 * 
	 */
	class GetFamilIndexTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Runs off the UI thread and writes the result straight into infoListData. A null result
		 * or any exception yields false.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = false;
			try {
				Log.d(TAG, "开始访问数据");
				infoListData = dataManage.getHealthFamilyIndex(cateNum);
				if (infoListData == null) {
					b = false;
				} else {
					b = true;
				}
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread. On success it builds the pages, dots and tiles. On failure it
			// shows a toast, and only the empty first page remains; mImageViews stays null, so
			// onKeyDown takes its single-page paths.
			if (result) {
				initView();
			} else {
				// 无数据
				Log.d(TAG, "no data......");
				toast.setText(R.string.msg_data);
				toast.show();
			}
			// Dismissed on both outcomes, so the loading dialog cannot stay up after a failed
			// load.
			dismissDialog();
			super.onPostExecute(result);
		}
	}

	/**
	 * Sets the message and shows the dialog, dismissing it first if it is already showing. Both
	 * button listeners are set again on every call. The positive button dismisses the dialog
	 * before finishing the activity and calling mApp.exit().
	 */
	public void showSelectDialog(String str) {
		huanDialog.setShowMessage(str);
		if (huanDialog.isShowing()) {
			huanDialog.dismiss();
		}
		huanDialog.show();
		huanDialog.getPositivism().setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						huanDialog.dismiss();
						finish();
						mApp.exit();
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
	 * 显示mDialog
	 */
	private void showDialog() {
		// Creates the loading dialog on first use. An exception from creating or showing it is
		// logged instead of ending onCreate.
		try {
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * 取消mDialog
	 */
	private void dismissDialog() {
		// Does nothing when the dialog was never created or is already hidden; any exception from
		// dismiss is printed.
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
