/*
 * Shows one category's items as pages of screens fetched from the network, and handles TV remote
 * navigation across them. Each request asks for reqCount (18 cells × 5 screens = 90) items of the
 * current page. initViewPage splits the result into screens of 18, alternating between two
 * layouts, and adds them to mScrollLayout. initButton then builds numbered dots plus the pre and
 * next labels. The data flow runs onCreate → initData → GuidesCatagroyListTask → onPostExecute →
 * initViewPage → initButton, and initButton must follow initViewPage because it counts the screens
 * that were added. The key handler, the click handler and the scroll callback share page, mCurSel,
 * mViewCount and mImageViews, and they keep the selected dot in step with the shown screen.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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

public class GuidesCatagroyListActivity extends Activity implements
		OnViewChangeListener ,OnClickListener {
	// layout
	private MyScrollLayout mScrollLayout;
	// scrollView 底部圆点
	private LinearLayout buttonView;
	/**
	 * Dots of the current request page, indexed by screen; slots mViewCount and mViewCount + 1
	 * hold the pre and next labels. Null between clearing a page and building the next one.
	 */
	private TextView[] mImageViews;
	// 标题
	private TextView title;
	// 当前视图数
	private int mViewCount;
	// 当前视图指针
	private int mCurSel = 0;

	// 每页显示数
	private int perpage = 5;
	// 当前页
	private int page = 1;
	// 每屏条目数
	private int perCount = 18;
	// 每次请求数
	private int reqCount = perCount * perpage;
	// 当前总页数
	private int pageCount;
	// 总数
	private int total;
	// 当前焦点在数字键上
	private boolean ispage = false;

	/**
	 * Taken from the application singleton in initData and used only by the background task to
	 * fetch each page.
	 */
	private HealthNetDataManage dataManage;
	private HealthApp mApp;
	/**
	 * Items of the latest response; initViewPage slices it into per-screen subList views, which
	 * the cell click listeners keep.
	 */
	private List<ItemInfo> items;
	private String TAG = "GuidesCatagroyListActivity";
	/**
	 * Created on first use and reused for every later request.
	 */
	private HuanLoadingDialog mDialog;

	private String cateId, cateTitle;// 栏目id 标题
	private ImageDownloader downloader;// 图片下载器
	private HuanToast toast;

	// 上一页
	private TextView pre;
	// 下一页
	private TextView next;

	// 设置
	private ImageView setting;

	/**
	 * Written by doInBackground and read in onPostExecute and initViewPage; null until the first
	 * fetch returns.
	 */
	private GetCategoryListData cateListData = null;

	/**
	 * Stays false until the first build that has at least one screen focuses that screen's first
	 * cell. After that, initButton moves focus to the current dot when pre or next is hidden.
	 */
	boolean firstFocusSet = false;

	/**
	 * Picks the layout of the next screen. It flips after every screen and is never reset, so the
	 * alternation carries across pages. Example: if page 1 has 5 screens, they use layouts
	 * 1,2,1,2,1, and page 2 then starts with layout 2.
	 */
	private boolean nextLayoutOne = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_second);
		// The thread policy only logs disk and network access on the main thread. The VM policy
		// kills the process when a leaked SQLite object is detected.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedSqlLiteObjects()
				.penaltyLog().penaltyDeath().build());
		// Marks the guides entry of the side navigation as the current section.
		findViewById(R.id.guides).setBackgroundResource(
				R.drawable.health_current);

		downloader = new ImageDownloader(this, "video");
		toast = new HuanToast(this);
		Intent i = getIntent();
		// Sent with every page request and passed on to the detail screen.
		cateId = i.getStringExtra("cateId");
		Log.d(TAG, "****************cateId = " + cateId);
		cateTitle = i.getStringExtra("title");

		title = ((TextView) findViewById(R.id.title0));
		if (mScrollLayout == null)
			mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		// Listeners are bound before any data arrives, so pre, next and the navigation buttons are
		// clickable while the first fetch runs.
		initLeft();
		initData();
	}

	/**
	 * Holds pre and next in fields because initButton later places them in the last two slots of
	 * mImageViews.
	 */
	private void initLeft() {
		ImageButton family = (ImageButton) findViewById(R.id.family);
		ImageButton guides = (ImageButton) findViewById(R.id.guides);
		ImageButton gallery = (ImageButton) findViewById(R.id.gallery);
		setting = (ImageView) findViewById(R.id.setting);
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
	 * When offline, only a toast is shown and no fetch starts, so the screen stays empty and
	 * mImageViews stays null. Otherwise the loading dialog is shown here and dismissed by the
	 * task's onPostExecute.
	 */
	public void initData() {
		mApp = HealthApp.getInstance();
		dataManage = mApp.getHealthNetDataManage();
		if (!AppUtil.isNetworkAvailable(this)) {
			toast.setText(R.string.msg_network);
			toast.show();
		} else {
			showDialog();
			GuidesCatagroyListTask task = new GuidesCatagroyListTask();
			task.execute();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Runs before every key so that only the cells of screen mCurSel are focusable, and focus
		// search cannot land on a screen that is off view.
		initFocus();

		// initButton tags dot slot i with i, so pos equals mCurSel. pos stays 0 when no dots have
		// been built.
		int pos = 0;
		if (mImageViews != null) {
			pos = (Integer) mImageViews[mCurSel].getTag();
			// True while a dot, pre or next (the last slots) has focus.
			ispage = false;
			for (TextView model : mImageViews) {
				if (model.hasFocus()) {
					ispage = true;
					break;
				}
			}
		}

		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// From next, LEFT returns focus to the dot of the current screen.
			if (next.hasFocus()) {
				mImageViews[mCurSel].requestFocus();
				return true;
			}
			// From a dot, LEFT on screen 0 goes to pre; on any other screen it snaps back one.
			// setCurPoint(pos) returns at once because pos equals mCurSel, so marking the new dot
			// is left to OnViewChange. Example: pos 2 snaps to screen 1.
			if (ispage) {
				if (pos == 0) {
					pre.requestFocus();
					return true;
				} else {
					setCurPoint(pos);
					mScrollLayout.snapToScreen(pos - 1);
					return true;
				}
			} else {
				// Off the dots, only the left-edge cells listed below turn the screen. Any other
				// cell falls through to default focus search at the end.
				int fxFlag = 0;
				View curView = this.getCurrentFocus();
				switch (curView.getId()) {
				case R.id.left__text_0:
				case R.id.left_v1:
				case R.id.left__text_4:
					fxFlag = -1;
					break;
				default:
					fxFlag = 0;
				}

				if (fxFlag == -1) {
					{
						// On the first screen there is nothing to the left, so the key goes to the
						// default handling.
						if (pos == 0) {
							return super.onKeyDown(keyCode, event);
						} else {
							setCurPoint(pos);
							mScrollLayout.snapToScreen(pos - 1);
							return true;
						}
					}
				}
			}

			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// The key is consumed so focus cannot leave next to the right.
			if (next.hasFocus()) {
				next.hasFocus();
				return true;
			}
			if (ispage) {
				// From pre, RIGHT goes to the current dot instead of the default neighbour.
				if (pre.hasFocus()) {
					mImageViews[mCurSel].requestFocus();
					return true;
				}
				// The last dot leads to next, and any other dot snaps forward one. Example: with
				// mViewCount 5, pos 4 focuses next and pos 1 snaps to screen 2.
				if (pos == mViewCount - 1) {
					next.requestFocus();
					return true;
				} else {
					setCurPoint(pos);
					mScrollLayout.snapToScreen(pos + 1);
					return true;
				}
			} else {
				int fxFlag = 0; // 为1时向后翻屏
				View curView = this.getCurrentFocus();
				switch (curView.getId()) {
				case R.id.right__text_1:
				case R.id.right_v1:
				case R.id.right__text_3:
				case R.id.right__text_5:
					fxFlag = 1;
					break;

				// right_v2 counts as a right-edge cell only when a right__text_5 view is found
				// inside it.
				case R.id.right_v2:
					View v = curView.findViewById(R.id.right__text_5);
					if (v != null)
						fxFlag = 1;
					break;

				default:
					fxFlag = 0;
				}

				if (fxFlag == 1) {
					System.out.println("后----翻");

					setCurPoint(pos);
					mScrollLayout.snapToScreen(pos + 1);
					return true;
				}
			}

			break;

		// The two layouts have different top rows: left__text_0, left__text_1 and center__text_0
		// in layout "1", and left__text_0, left_v2 and center__text_0 in the other. UP from any of
		// these moves focus to setting. The key still reaches the default handler afterwards.
		case KeyEvent.KEYCODE_DPAD_UP:
			ispage = false;
			// With no screens, getChildAt returns null and the key is consumed.
			View vi = mScrollLayout.getChildAt(mCurSel);
			if (vi == null)
				return true;
			View left__text_0 = vi.findViewById(R.id.left__text_0);
			View left__text_1 = vi.findViewById(R.id.left__text_1);
			View center__text_0 = vi.findViewById(R.id.center__text_0);
			View v2 = vi.findViewById(R.id.left_v2);
			if ("1".equals(vi.getTag())) {
				if (left__text_0.hasFocus() || left__text_1.hasFocus()
						|| center__text_0.hasFocus()) {
					setting.requestFocus();
				}
			} else if (left__text_0.hasFocus() || v2.hasFocus()
					|| center__text_0.hasFocus()) {
				setting.requestFocus();
			}
			break;

		// DOWN from a bottom-row cell of either layout moves focus to the current dot and consumes
		// the key. Other cells use default focus search.
		case KeyEvent.KEYCODE_DPAD_DOWN:
			View vi1 = mScrollLayout.getChildAt(mCurSel);
			if (vi1 == null)
				return true;
			if ("1".equals(vi1.getTag())) {
				if (this.getCurrentFocus().getId() == R.id.left__text_4
						|| this.getCurrentFocus().getId() == R.id.left_v2
						|| this.getCurrentFocus().getId() == R.id.center_v2
						|| this.getCurrentFocus().getId() == R.id.center__text_5
						|| this.getCurrentFocus().getId() == R.id.right__text_4
						|| this.getCurrentFocus().getId() == R.id.right_v2) {

					if (mImageViews != null && mImageViews[mCurSel] != null) {
						mImageViews[mCurSel].requestFocus();
					}
					return true;
				}

			} else {
				if (this.getCurrentFocus().getId() == R.id.left__text_4
						|| this.getCurrentFocus().getId() == R.id.left__text_5
						|| this.getCurrentFocus().getId() == R.id.center_v2
						|| this.getCurrentFocus().getId() == R.id.right_v2
						|| this.getCurrentFocus().getId() == R.id.right__text_5
						|| this.getCurrentFocus().getId() == R.id.center__text_5) {

					if (mImageViews != null && mImageViews[mCurSel] != null) {
						mImageViews[mCurSel].requestFocus();
					}
					return true;
				}
			}

			break;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call so the analytics library can time this screen's session.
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

	public void onClick(View v) {
		switch (v.getId()) {

		// Settings opens on top without finishing this activity, so back returns here. The three
		// section buttons below do finish it.
		case R.id.setting: {
			Intent intent = new Intent(this, UserSetListActivity.class);
			this.startActivity(intent);
			break;
		}
		case R.id.family: {
			Intent intent = new Intent(this, FamilyActivity.class);
			this.startActivity(intent);
			this.finish();
			break;
		}
		case R.id.guides: {
			Intent intent = new Intent(this, GuidesActivity.class);
			this.startActivity(intent);
			this.finish();
			break;
		}

		case R.id.gallery:
			Intent intent = new Intent(this, GalleryActivity.class);
			this.startActivity(intent);
			this.finish();
			break;

		// The current page's screens and dots are cleared and the view jumps to screen 0 before
		// the previous page is requested. Example: page 3 becomes 2, and the request sends "2".
		case R.id.pre:
			// 删除上一页
			page--;
			mViewCount = 0;
			buttonView.removeAllViews();
			mScrollLayout.removeAllViews();
			mImageViews = null;
			mCurSel = 0;
			mScrollLayout.jumpToScreen(0);
			// 重新获取
			if (!AppUtil.isNetworkAvailable(this)) {
				HuanToast toast = new HuanToast(this);
				toast.setText(R.string.msg_network);
				toast.show();
			} else {
				showDialog();
				GuidesCatagroyListTask task1 = new GuidesCatagroyListTask();
				task1.execute();
			}
			break;

		// Clears the current page the same way before the following page is requested. Example:
		// page 1 becomes 2.
		case R.id.next:
			// 删除当前页
			page++;
			mViewCount = 0;
			buttonView.removeAllViews();
			mScrollLayout.removeAllViews();
			mScrollLayout.jumpToScreen(0);
			// 重新获取
			if (!AppUtil.isNetworkAvailable(this)) {
				HuanToast toast = new HuanToast(this);
				toast.setText(R.string.msg_network);
				toast.show();
			} else {
				showDialog();
				mImageViews = null;
				mCurSel = 0;
				GuidesCatagroyListTask task1 = new GuidesCatagroyListTask();
				task1.execute();
			}
			break;
		}
	}

	public void initViewPage() {
		items = this.cateListData.getItemList();

		if (items != null && items.size() > 0) {
			// Rounds up so a partial remainder gets its own screen. Example: 40 items give 3
			// screens holding items 0–17, 18–35 and 36–39.
			int screenCount = (int) Math.ceil((double) items.size() / perCount);

			for (int i = 0; i < screenCount; i++) {
				int end;
				// Clamps the last screen's end to the list size. Without the clamp, subList would
				// throw for a partial screen.
				if ((i + 1) * perCount > items.size()) {

					end = items.size();
				} else {
					end = (i + 1) * perCount;
				}
				// The slice is final because the anonymous cell listeners capture it, and each
				// listener indexes into its own screen's slice.
				final List<ItemInfo> itemInfos = items.subList(perCount * i,
						end);
				View screen = null;

				// The tags "1" and "2" are how onKeyDown and initFocus tell the two layouts apart
				// later.
				if (nextLayoutOne) {
					screen = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.guides_list_page, null);
					screen.setTag("1");
					setViewPageOne(screen, itemInfos);
					nextLayoutOne = false;
				} else {
					screen = LayoutInflater.from(getBaseContext()).inflate(
							R.layout.guides_list_page1, null);
					screen.setTag("2");
					setViewPageTwo(screen, itemInfos);
					nextLayoutOne = true;
				}

				// Screens are added in order, so a child index is the screen number used by
				// mCurSel and snapToScreen.
				mScrollLayout.addView(screen);
			}
		} else {
			// No screens are added, so initButton sees mViewCount 0 and builds only the pre and
			// next slots.
			Log.i(TAG, "查询到数据为空 page : " + page + "   items.size():"
					+ (items == null ? 0 : items.size()));
		}
	}

	public void initButton() {
		// Reads the child count, so this must run after initViewPage has added the screens.
		mViewCount = mScrollLayout.getChildCount();
		// Two extra slots hold pre and next after the dots.
		mImageViews = new TextView[mViewCount + 1 + 1];

		// Looked up here, so the pre and next handlers that clear buttonView rely on initButton
		// having run at least once.
		buttonView = (LinearLayout) findViewById(R.id.button);

		for (int i = 0; i < mViewCount; i++) {
			View button = LayoutInflater.from(this).inflate(R.layout.dot, null);
			TextView view = (TextView) button.findViewById(R.id.img_button);
			// Dot numbers run on across pages. Example: on page 2, i = 0 shows (2-1)*5+0+1 = 6.
			int index = ((page - 1) * perpage) + i + 1;
			view.setText(String.valueOf(index));
			buttonView.addView(button);
			mImageViews[i] = view;
			mImageViews[i].setEnabled(true);
			mImageViews[i].setOnClickListener(this);
			// The tag is the slot index, which onKeyDown reads back as pos.
			mImageViews[i].setTag(i);
		}
		mImageViews[mViewCount] = pre;
		mImageViews[mViewCount].setTag(mViewCount);
		mImageViews[mViewCount + 1] = next;
		mImageViews[mViewCount + 1].setTag(mViewCount + 1);
		mCurSel = 0;
		// The selected dot marks the current screen; setCurPoint moves this state. With no screen,
		// slot 0 holds pre, which is not marked.
		if (mViewCount > 0) {
			mImageViews[mCurSel].setSelected(true);
		}
		// Lets the scroll layout report screen changes through OnViewChange.
		mScrollLayout.SetOnViewChangeListener(this);
		if (mImageViews != null) {
			// 上一页
			if (page <= 1) {
				pre.setVisibility(View.INVISIBLE);
				// Once the first focus has been placed, hiding pre hands focus to the current dot.
				if (firstFocusSet) {
					mImageViews[mCurSel].requestFocus();
				}

			} else {
				pre.setVisibility(View.VISIBLE);
				// Shows the dot range of the previous page. Example: page 3 gives (3-2)*5+1 = 6 to
				// (3-2)*5+5 = 10.
				String begin = String.valueOf((page - 2) * perpage + 1);
				String end = String.valueOf((page - 2) * perpage + perpage);
				pre.setText(begin + "-" + end);
			}
			// 下一页
			if (page >= pageCount) {
				next.setVisibility(View.INVISIBLE);
				if (firstFocusSet) {
					mImageViews[mCurSel].requestFocus();
				}

			} else {
				next.setVisibility(View.VISIBLE);
				// Shows the full range of the following page even when it has fewer screens.
				// Example: page 1 gives 6–10.
				String begin = String.valueOf((page * perpage + 1));
				String end = String.valueOf((page * perpage + perpage));
				next.setText(begin + "-" + end);
			}

			// Only the first build with a screen focuses its first cell.
			if (!firstFocusSet && mViewCount > 0) {
				View vi = mScrollLayout.getChildAt(mCurSel);
				vi.findViewById(R.id.left__text_0).requestFocus();
				firstFocusSet = true;
			}
		}

	}

	/**
	 * index points into one screen's slice, so the same cell position on every screen opens that
	 * screen's own item. The item's fields and the category id travel as extras, and this activity
	 * stays open underneath.
	 */
	public void toDetail(int index, List<ItemInfo> list) {
		ItemInfo itemInfo = list.get(index);
		Intent i = new Intent(this, GuidesVideoListActivity.class);
		Bundle b = new Bundle();
		b.putString("infoId", itemInfo.getId());
		b.putString("title", itemInfo.getTitle());
		b.putString("description", itemInfo.getDescription());
		b.putString("imgUrl", itemInfo.getBigImageUrl());
		b.putString("cateId", cateId);
		i.putExtras(b);
		startActivity(i);
	}

	/**
	 * Fills the 18 cells of layout "1" in a fixed order and stops at the first index the slice
	 * lacks. A short last screen therefore leaves its remaining cells unfilled and without
	 * listeners. Items 2, 5, 9, 10, 13 and 17 are image cells; all the others are titles.
	 */
	public void setViewPageOne(View v, final List<ItemInfo> list) {
		if (v == null || list.size() < 1) {
			return;
		}
		String jString;
		ImageView imageView = null;
		View img_view;
		TextView text;
		// 第一屏 ------ /* 左上角数字text */
		text = (TextView) v.findViewById(R.id.left__text_0);
		jString = list.get(0).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(0, list);
			}
		});

		// Example: a last screen of 4 items fills cells 0–3 and returns at the size < 5 check.
		if (list.size() < 2) {
			return;
		}
		// 第一屏 ------ /* 左边竖线1 */
		text = (TextView) v.findViewById(R.id.left__text_1);
		jString = list.get(1).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(1, list);
			}
		});

		if (list.size() < 3) {
			return;
		}
		// 第一屏 ------ /* 左边中间text1 */
		imageView = (ImageView) v.findViewById(R.id.left__text_2);
		// A download starts only for a non-null, non-empty small image URL. Otherwise the view
		// keeps what its layout gives it.
		if (list.get(2) != null && list.get(2).getSmallImageUrl() != null
				&& !"".equals(list.get(2).getSmallImageUrl())) {
			downloader.download(list.get(2).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.left_v1);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(2, list);
			}
		});
		if (list.size() < 4) {
			return;
		}
		// 第一屏 ------ /* 左侧中间text2 */
		text = (TextView) v.findViewById(R.id.left__text_3);
		jString = list.get(3).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(3, list);
			}
		});

		if (list.size() < 5) {
			return;
		}
		// 第一屏 ------ /* 左边下部text3 */
		text = (TextView) v.findViewById(R.id.left__text_4);
		jString = list.get(4).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(4, list);
			}
		});
		if (list.size() < 6) {
			return;
		}

		// 第一屏 ------ /* 左边下部text4 */
		imageView = (ImageView) v.findViewById(R.id.left__text_5);
		if (list.get(5) != null && list.get(5).getSmallImageUrl() != null
				&& !"".equals(list.get(5).getSmallImageUrl())) {
			downloader.download(list.get(5).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.left_v2);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(5, list);
			}
		});
		if (list.size() < 7) {
			return;
		}
		// 第一屏 ------ /* 中间上部text0 */
		text = (TextView) v.findViewById(R.id.center__text_0);
		jString = list.get(6).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(6, list);
			}
		});

		if (list.size() < 8) {
			return;
		}
		// 第一屏 ------ /* 中间上部text1 */
		text = (TextView) v.findViewById(R.id.center__text_1);
		jString = list.get(7).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(7, list);
			}
		});

		if (list.size() < 9) {
			return;
		}
		// 第一屏 ------ /*中间上部text2 */
		text = (TextView) v.findViewById(R.id.center__text_2);
		jString = list.get(8).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(8, list);
			}
		});

		if (list.size() < 10) {
			return;
		}
		// 第一屏 ------ /* 中间上部text3 */
		imageView = (ImageView) v.findViewById(R.id.center__text_3);
		if (list.get(9) != null && list.get(9).getSmallImageUrl() != null
				&& !"".equals(list.get(9).getSmallImageUrl())) {
			downloader.download(list.get(9).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.center_v1);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(9, list);
			}
		});

		if (list.size() < 11) {
			return;
		}
		// 第一屏 ------ /* 中间上部text4 */
		imageView = (ImageView) v.findViewById(R.id.center__text_4);
		if (list.get(10) != null && list.get(10).getSmallImageUrl() != null
				&& !"".equals(list.get(10).getSmallImageUrl())) {
			downloader.download(list.get(10).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.center_v2);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(10, list);
			}
		});

		if (list.size() < 12) {
			return;
		}
		// 第一屏 ------ /* 中间下部text */
		text = (TextView) v.findViewById(R.id.center__text_5);
		jString = list.get(11).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(11, list);
			}
		});

		if (list.size() < 13) {
			return;
		}
		// 第一屏 ------ /*右上角数字text0 */
		text = (TextView) v.findViewById(R.id.right__text_0);
		jString = list.get(12).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(12, list);
			}
		});

		if (list.size() < 14) {
			return;
		}

		// 第一屏 ------ /* 右侧text1 */
		imageView = (ImageView) v.findViewById(R.id.right__text_1);
		if (list.get(13) != null && list.get(13).getSmallImageUrl() != null
				&& !"".equals(list.get(13).getSmallImageUrl())) {
			downloader.download(list.get(13).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.right_v1);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(13, list);
			}
		});
		if (list.size() < 15) {
			return;
		}
		// 第一屏 ------ /* 右侧中部text2 */
		text = (TextView) v.findViewById(R.id.right__text_2);
		jString = list.get(14).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(14, list);
			}
		});
		if (list.size() < 16) {
			return;
		}
		// 第一屏 ------ /* 右侧中部text3 */
		text = (TextView) v.findViewById(R.id.right__text_3);
		jString = list.get(15).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(15, list);
			}
		});

		if (list.size() < 17) {
			return;
		}
		// 第一屏 ------ /* 右侧下部text4 */
		text = (TextView) v.findViewById(R.id.right__text_4);
		jString = list.get(16).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(16, list);
			}
		});

		if (list.size() < 18) {
			return;
		}
		// 第一屏 ------ /* 右侧下部text5 */
		imageView = (ImageView) v.findViewById(R.id.right__text_5);
		if (list.get(17) != null && list.get(17).getSmallImageUrl() != null
				&& !"".equals(list.get(17).getSmallImageUrl())) {
			downloader.download(list.get(17).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.right_v2);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(17, list);
			}
		});

	}

	/**
	 * Same scheme for layout "2", with image cells at items 1, 2, 7, 10, 15 and 16 and titles
	 * everywhere else. The click containers match the ids that initFocusPage2 makes focusable.
	 */
	public void setViewPageTwo(View v, final List<ItemInfo> list) {
		if (v == null || list.size() < 1) {
			return;
		}
		String jString;
		ImageView imageView = null;
		View img_view;
		TextView text;
		// 第一屏 ------ /* 左上角数字text */
		text = (TextView) v.findViewById(R.id.left__text_0);
		jString = list.get(0).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(0, list);
			}
		});

		if (list.size() < 2) {
			return;
		}
		// 第一屏 ------ /* 左边图 1 */
		imageView = (ImageView) v.findViewById(R.id.left__text_1);
		if (list.get(1) != null && list.get(1).getSmallImageUrl() != null
				&& !"".equals(list.get(1).getSmallImageUrl())) {
			downloader.download(list.get(1).getSmallImageUrl(), imageView);
		}
		// Item 1's picture sits in left__text_1 but is clicked through left_v2. That is why
		// left_v2 counts as a top-row cell of this layout in the UP handling.
		img_view = v.findViewById(R.id.left_v2);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(1, list);
			}
		});

		if (list.size() < 3) {
			return;
		}
		// 第一屏 ------ /* 左边图 2 */
		imageView = (ImageView) v.findViewById(R.id.left__text_2);
		if (list.get(2) != null && list.get(2).getSmallImageUrl() != null
				&& !"".equals(list.get(2).getSmallImageUrl())) {
			downloader.download(list.get(2).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.left_v1);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(2, list);
			}
		});

		if (list.size() < 4) {
			return;
		}
		// 第一屏 ------ /* 左边text 3 */
		text = (TextView) v.findViewById(R.id.left__text_3);
		jString = list.get(3).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(3, list);
			}
		});

		if (list.size() < 5) {
			return;
		}
		// 第一屏 ------ /* 左边 text4 */
		text = (TextView) v.findViewById(R.id.left__text_4);
		jString = list.get(4).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(4, list);
			}
		});

		if (list.size() < 6) {
			return;
		}
		// 第一屏 ------ /* 左边text5 */
		text = (TextView) v.findViewById(R.id.left__text_5);
		jString = list.get(5).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(5, list);
			}
		});
		if (list.size() < 7) {
			return;
		}
		// 第一屏 ------ /*中间text0 */
		text = (TextView) v.findViewById(R.id.center__text_0);
		jString = list.get(6).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(6, list);
			}
		});

		if (list.size() < 8) {
			return;
		}
		// 第一屏 ------ /* 中间图1 */
		imageView = (ImageView) v.findViewById(R.id.center__text_1);
		if (list.get(7) != null && list.get(7).getSmallImageUrl() != null
				&& !"".equals(list.get(7).getSmallImageUrl())) {
			downloader.download(list.get(7).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.center_v1);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(7, list);
			}
		});

		if (list.size() < 9) {
			return;
		}
		// 第一屏 ------ /* 中间text2 */
		text = (TextView) v.findViewById(R.id.center__text_2);
		jString = list.get(8).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(8, list);
			}
		});

		if (list.size() < 10) {
			return;
		}
		// 第一屏 ------ /* 中间text3 */
		text = (TextView) v.findViewById(R.id.center__text_3);
		jString = list.get(9).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(9, list);
			}
		});

		if (list.size() < 11) {
			return;
		}
		// 第一屏 ------ /*中间图4 */
		imageView = (ImageView) v.findViewById(R.id.center__text_4);
		if (list.get(10) != null && list.get(10).getSmallImageUrl() != null
				&& !"".equals(list.get(10).getSmallImageUrl())) {
			downloader.download(list.get(10).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.center_v2);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(10, list);
			}
		});

		if (list.size() < 12) {
			return;
		}
		// 第一屏 ------ /*中间text5 */
		text = (TextView) v.findViewById(R.id.center__text_5);
		jString = list.get(11).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(11, list);
			}
		});

		if (list.size() < 13) {
			return;
		}
		// 第一屏 ------ /*右侧 0 */
		text = (TextView) v.findViewById(R.id.right__text_0);
		jString = list.get(12).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(12, list);
			}
		});

		if (list.size() < 14) {
			return;
		}
		// 第一屏 ------ /* 右侧text1 */
		text = (TextView) v.findViewById(R.id.right__text_1);
		jString = list.get(13).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(13, list);
			}
		});

		if (list.size() < 15) {
			return;
		}
		// 第一屏 ------ /* 右侧text2 */
		text = (TextView) v.findViewById(R.id.right__text_2);
		jString = list.get(14).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(14, list);
			}
		});

		if (list.size() < 16) {
			return;
		}
		// 第一屏 ------ /* 右侧中部text3 */
		imageView = (ImageView) v.findViewById(R.id.right__text_3);
		if (list.get(15) != null && list.get(15).getSmallImageUrl() != null
				&& !"".equals(list.get(15).getSmallImageUrl())) {
			downloader.download(list.get(15).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.right_v1);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(15, list);
			}
		});

		if (list.size() < 17) {
			return;
		}
		// 第一屏 ------ /* 右侧下部图4 */
		imageView = (ImageView) v.findViewById(R.id.right__text_4);
		if (list.get(16) != null && list.get(16).getSmallImageUrl() != null
				&& !"".equals(list.get(16).getSmallImageUrl())) {
			downloader.download(list.get(16).getSmallImageUrl(), imageView);
		}
		img_view = v.findViewById(R.id.right_v2);
		img_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(16, list);
			}
		});

		if (list.size() < 18) {
			return;
		}
		// 第一屏 ------ /* 右侧下部text5 */
		text = (TextView) v.findViewById(R.id.right__text_5);
		jString = list.get(17).getTitle();
		text.setText(jString);
		text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetail(17, list);
			}
		});

	}

	/**
	 * Called with the new screen index when the scroll layout changes screens, and it is the path
	 * by which key-driven snaps mark their dot.
	 */
	@Override
	public void OnViewChange(int view) {
		setCurPoint(view);
	}

	/**
	 * Out-of-range and unchanged indexes are ignored; otherwise the selected mark and focus move
	 * from the old dot to the new one. With mViewCount 0, every index fails the range check, so
	 * the null mImageViews is never touched. Example: with 3 screens, index 3 (the pre slot) is
	 * rejected.
	 */
	private void setCurPoint(int index) {
		if (index < 0 || index > mViewCount - 1 || mCurSel == index) {
			return;
		}
		mImageViews[mCurSel].setSelected(false);
		mImageViews[index].setSelected(true);
		mImageViews[index].requestFocus();
		mCurSel = index;
	}

	// 初始化焦点
	private void initFocus() {
		// Walks every screen on each key press: the current one gets its clickable cells
		// focusable, and every other screen has all its cells cleared.
		for (int i = 0; i < mScrollLayout.getChildCount(); i++) {
			View v = mScrollLayout.getChildAt(i);
			if ("1".equals(v.getTag())) {
				initFocusPage1(v, i);
			} else {
				initFocusPage2(v, i);
			}
		}
	}

	/**
	 * The 18 ids set here are exactly the click targets bound in setViewPageOne. The else branch
	 * also clears the image views inside the containers.
	 */
	private void initFocusPage1(View v, int i) {
		if (i == mCurSel) {
			v.findViewById(R.id.left__text_0).setFocusable(true);
			v.findViewById(R.id.left__text_1).setFocusable(true);
			v.findViewById(R.id.left_v1).setFocusable(true);
			v.findViewById(R.id.left__text_3).setFocusable(true);
			v.findViewById(R.id.left__text_4).setFocusable(true);
			v.findViewById(R.id.left_v2).setFocusable(true);
			v.findViewById(R.id.center__text_0).setFocusable(true);
			v.findViewById(R.id.center__text_1).setFocusable(true);
			v.findViewById(R.id.center__text_2).setFocusable(true);
			v.findViewById(R.id.center_v1).setFocusable(true);
			v.findViewById(R.id.center_v2).setFocusable(true);
			v.findViewById(R.id.center__text_5).setFocusable(true);
			v.findViewById(R.id.right__text_0).setFocusable(true);
			v.findViewById(R.id.right_v1).setFocusable(true);
			v.findViewById(R.id.right__text_2).setFocusable(true);
			v.findViewById(R.id.right__text_3).setFocusable(true);
			v.findViewById(R.id.right__text_4).setFocusable(true);
			v.findViewById(R.id.right_v2).setFocusable(true);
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
			v.findViewById(R.id.right_v1).setFocusable(false);
			v.findViewById(R.id.right__text_1).setFocusable(false);
			v.findViewById(R.id.right__text_2).setFocusable(false);
			v.findViewById(R.id.right__text_3).setFocusable(false);
			v.findViewById(R.id.right_v2).setFocusable(false);
			v.findViewById(R.id.right__text_4).setFocusable(false);
			v.findViewById(R.id.right__text_5).setFocusable(false);
		}
	}

	/**
	 * The 18 ids set here are exactly the click targets bound in setViewPageTwo, and the else
	 * branch again clears every cell id.
	 */
	private void initFocusPage2(View v, int i) {
		if (i == mCurSel) {
			v.findViewById(R.id.left__text_0).setFocusable(true);
			v.findViewById(R.id.left_v2).setFocusable(true);
			v.findViewById(R.id.left_v1).setFocusable(true);
			v.findViewById(R.id.left__text_3).setFocusable(true);
			v.findViewById(R.id.left__text_4).setFocusable(true);
			v.findViewById(R.id.left__text_5).setFocusable(true);
			v.findViewById(R.id.center__text_0).setFocusable(true);
			v.findViewById(R.id.center_v1).setFocusable(true);
			v.findViewById(R.id.center__text_2).setFocusable(true);
			v.findViewById(R.id.center__text_3).setFocusable(true);
			v.findViewById(R.id.center_v2).setFocusable(true);
			v.findViewById(R.id.center__text_5).setFocusable(true);
			v.findViewById(R.id.right__text_0).setFocusable(true);
			v.findViewById(R.id.right__text_1).setFocusable(true);
			v.findViewById(R.id.right_v1).setFocusable(true);
			v.findViewById(R.id.right__text_2).setFocusable(true);
			v.findViewById(R.id.right_v2).setFocusable(true);
			v.findViewById(R.id.right__text_5).setFocusable(true);
		} else {
			v.findViewById(R.id.left__text_0).setFocusable(false);
			v.findViewById(R.id.left_v2).setFocusable(false);
			v.findViewById(R.id.left_v1).setFocusable(false);
			v.findViewById(R.id.left__text_1).setFocusable(false);
			v.findViewById(R.id.left__text_2).setFocusable(false);
			v.findViewById(R.id.left__text_3).setFocusable(false);
			v.findViewById(R.id.left__text_4).setFocusable(false);
			v.findViewById(R.id.left__text_5).setFocusable(false);
			v.findViewById(R.id.center__text_0).setFocusable(false);
			v.findViewById(R.id.center_v1).setFocusable(false);
			v.findViewById(R.id.center_v2).setFocusable(false);
			
			v.findViewById(R.id.center__text_1).setFocusable(false);
			v.findViewById(R.id.center__text_2).setFocusable(false);
			v.findViewById(R.id.center__text_3).setFocusable(false);
			v.findViewById(R.id.center__text_4).setFocusable(false);
			v.findViewById(R.id.center__text_5).setFocusable(false);
			v.findViewById(R.id.right__text_0).setFocusable(false);
			v.findViewById(R.id.right_v1).setFocusable(false);
			v.findViewById(R.id.right__text_1).setFocusable(false);
			v.findViewById(R.id.right__text_2).setFocusable(false);
			v.findViewById(R.id.right__text_3).setFocusable(false);
			v.findViewById(R.id.right_v2).setFocusable(false);
			v.findViewById(R.id.right__text_4).setFocusable(false);
			v.findViewById(R.id.right__text_5).setFocusable(false);
		}
	}

	/**
	 * Exceptions are caught and logged, so a dialog that fails to show does not stop the fetch
	 * that follows.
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

	/**
	 * Dismisses only a showing dialog, so calling it twice for one request does no harm.
	 */
	private void dismissDialog() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "dismissDialog() is error");
		}
	}

	/**
	 * Fetches one page on a background thread and then rebuilds the screens and dots on the UI
	 * thread.
	 */
	class GuidesCatagroyListTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			// Any exception from the fetch becomes false, which onPostExecute reports with the
			// data toast. Example: page 2 is requested as "2" with a count of "90".
			boolean b = false;
			try {
				cateListData = dataManage.getVideoList(cateId,
						String.valueOf(page), String.valueOf(reqCount));
				b = true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// A response without category info or an item total counts as a data error; the
				// dialog is dismissed and nothing is rebuilt.
				if (cateListData == null
						|| cateListData.getCategoryInfo() == null
						|| cateListData.getCategoryInfo().getItemTotal() == null) {
					toast.setText(R.string.msg_data);
					toast.show();
					dismissDialog();
					return;
				}
				if (cateListData != null && cateListData.getCategoryInfo() != null) {
					title.setText(cateListData.getCategoryInfo().getTitle());
				}
				// Integer.valueOf throws NumberFormatException if the total is not numeric.
				total = Integer.valueOf(cateListData.getCategoryInfo()
						.getItemTotal());
				// Example: 95 items give ceil(95/90) = 2 pages.
				pageCount = (int) Math.ceil((double) total / reqCount);
				// Screens must be built first, because initButton counts them.
				initViewPage();
				initButton();

			} else {
				toast.setText(R.string.msg_data);
				toast.show();
			}

			// Reached on success and on a failed fetch, so the dialog closes on both paths.
			dismissDialog();
			super.onPostExecute(result);
		}
	}
}
