/*
 * Shows one of three rankings for a category (last week's selection, today's picks or next
 * week's), under a header built from the launch extras. onCreate reads the extras, fills the
 * header, marks the active tab and inflates ranking_page as the single page of the scroll layout.
 * Each onResume runs DataIndexTask, whose background fetch stores the result in recommedDate and
 * whose onPostExecute calls initViewPage on the UI thread. initViewPage passes up to three item
 * lists to initLeft, initCenter and initRight, and each fills up to four tiles that open
 * FamilyDetailActivity. Picking another tab restarts this activity with a new leftFlag rather than
 * refreshing in place.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ItemInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.data.GetRecommedData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.player.utils.StringFormatUtil;
import tv.huan.health.utils.scroll.MyScrollLayout;
import tv.huan.health.utils.scroll.OnViewChangeListener;

public class RankingActivity extends Activity implements
		OnClickListener, OnViewChangeListener {
	private static final String TAG = "RankingActivity";
	/**
	 * Holds the inflated ranking_page as child 0; the column methods and onKeyDown look up every
	 * tile inside that child.
	 */
	private MyScrollLayout mScrollLayout;
	private ImageDownloader downloader;
	private HealthNetDataManage dataManage;
	/**
	 * Written by DataIndexTask on a background thread and read on the UI thread by initViewPage
	 * and the column methods; it is null until a fetch has run.
	 */
	private GetRecommedData recommedDate;
	private HuanDialog huanDialog;
	private HealthApp mApp;
	/**
	 * Active tab: 1, 2 or 3, or 0 when launched without extras. It picks both the highlighted tab
	 * and which fetch DataIndexTask runs.
	 */
	private int leftFlag;
	private HuanToast toast;
	private HuanLoadingDialog mDialog;
	/**
	 * Name of the launching screen; only the value FamilyActivity changes what Back does.
	 */
	private String src=null;
	private String imgUrl;
	/**
	 * Category the rankings are fetched for. The tiles do not pass this value; they send the id of
	 * the matching entry in the fetched category list.
	 */
	private String cateId;
	private String description;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ranking);

		mApp = HealthApp.getInstance();
		mApp.addActivity(this);

		dataManage = mApp.getHealthNetDataManage();
		downloader = new ImageDownloader(this, "");

		huanDialog = new HuanDialog(this);

		toast = new HuanToast(this);
		Bundle extras = getIntent().getExtras();
		// Without extras every string field stays null and leftFlag stays 0. A launch without a
		// leftFlag (ShareActivity sends only cateId and title) opens on today's tab.
		if (extras != null) {
			cateId = extras.getString("cateId");
			title = extras.getString("title");
			imgUrl=extras.getString("imageurl");
			description = extras.getString("description");
			leftFlag = extras.getInt("leftFlag", 2);
			src=extras.getString("src");
		}
		// The header is filled from the extras before any fetch, so it shows even when the fetch
		// fails; format appends today's date and weekday to the title.
		downloader.download(imgUrl, (ImageView) findViewById(R.id.head01));
		((TextView) findViewById(R.id.dislike)).setText(description);
		((TextView) findViewById(R.id.name1)).setText(this.format(title));
		// Must run before the first fetch completes, because initViewPage reads child 0 of the
		// scroll layout, which init adds.
		init();
		findViewById(R.id.family).setOnClickListener(this);
		// Gives the active tab its own rounded background and the initial focus, so D-pad
		// navigation starts there.
		switch (leftFlag) {
		case 1:
			findViewById(R.id.family).setBackgroundResource(
					R.drawable.up_week_round);
			super.findViewById(R.id.family).requestFocus();
			break;
		case 2:
			findViewById(R.id.guides).setBackgroundResource(
					R.drawable.today_round);
			super.findViewById(R.id.guides).requestFocus();
			break;
		case 3:
			findViewById(R.id.gallery).setBackgroundResource(
					R.drawable.down_week_round);
			super.findViewById(R.id.gallery).requestFocus();
			break;

		// leftFlag 0 (no extras) or any other value marks no tab.
		default:
			break;
		}
	}

	/**
	 * Adds one ranking_page, inflated with no parent, as the only page of the scroll layout, and
	 * wires the setting button and the three tab buttons to onClick.
	 */
	public void init() {
		super.findViewById(R.id.setting).setOnClickListener(this);
		mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);

		View table = LayoutInflater.from(this.getBaseContext()).inflate(
				R.layout.ranking_page, null);
		mScrollLayout.addView(table);

		super.findViewById(R.id.family).setOnClickListener(this);
		super.findViewById(R.id.guides).setOnClickListener(this);
		super.findViewById(R.id.gallery).setOnClickListener(this);
	}

	/**
	 * Shows and fills one column per item list, left to right, stopping at the first list that is
	 * missing. A response with two lists, for example, reveals the left and center columns and
	 * leaves the right one hidden. Nothing is drawn when the response head is null. Column i reads
	 * entry i of the category list, so the two lists have to line up.
	 */
	public void initViewPage() {
		ResponseHeadInfo rspHeadInfo = recommedDate.getRspHeadInfo();
		if (rspHeadInfo != null) {
			List<List<ItemInfo>> rs = recommedDate.getItemslist();
			if (rs.size() >= 1) {
				View v = mScrollLayout.getChildAt(0);
				v.findViewById(R.id.left).setVisibility(View.VISIBLE);
				initLeft(rs.get(0));
				if (rs.size() >= 2) {
					v.findViewById(R.id.center).setVisibility(View.VISIBLE);
					initCenter(rs.get(1));
					if (rs.size() >= 3) {
						v.findViewById(R.id.right).setVisibility(View.VISIBLE);
						initRight(rs.get(2));
					}
				}
			}
		}
	}

	/**
	 * Fills the left column from the first four items in order: tile 1 gets image, title and
	 * description, tile 2 title and description, tile 3 title only, tile 4 image only. A tile is
	 * filled only when every earlier tile was, so a three-item list leaves tile 4 blank and
	 * without a click handler. Items past the fourth are ignored, and a null or empty list returns
	 * before any view is touched.
	 */
	private void initLeft(final List<ItemInfo> list) {

		View v = mScrollLayout.getChildAt(0);

		if (list == null || list.size() < 1) {
			return;
		}

		ItemInfo bean = list.get(0);
		// Each column's tiles pass that column's category id.
		final CategoryInfo category = recommedDate.getCategoryList().get(0);
		downloader.download(bean.getSmallImageUrl(),
				(ImageView) v.findViewById(R.id.tab1_1));
		((TextView) v.findViewById(R.id.tab1_title)).setText(bean.getTitle());
		((TextView) v.findViewById(R.id.tab1_content)).setText(bean.getDescription());
		v.findViewById(R.id.table1).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RankingActivity.this,
						FamilyDetailActivity.class);

				String[] strlist = StringFormatUtil.strSplit(list.get(0)
						.getStartParam());
				// The detail id is the last piece that StringFormatUtil.strSplit returns for the
				// item's start parameter. The detail screen also receives the column's category id
				// and the item title.
				String infoId = strlist[strlist.length - 1];

				intent.putExtra("infoId", infoId);
				intent.putExtra("cateId", category.getCateId());
				intent.putExtra("title", list.get(0).getTitle());

				RankingActivity.this.startActivity(intent);
			}
		});

		if (list.size() >= 2) {
			bean = list.get(1);
			((TextView) v.findViewById(R.id.tab2_title)).setText(bean.getTitle());
			((TextView) v.findViewById(R.id.tab2_content)).setText(bean.getDescription());
			v.findViewById(R.id.table2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(RankingActivity.this,
									FamilyDetailActivity.class);

							String[] strlist = StringFormatUtil.strSplit(list
									.get(1).getStartParam());
							String infoId = strlist[strlist.length - 1];

							intent.putExtra("infoId", infoId);
							intent.putExtra("cateId", category.getCateId());
							intent.putExtra("title", list.get(1).getTitle());

							RankingActivity.this.startActivity(intent);
						}
					});
			if (list.size() >= 3) {
				bean = list.get(2);
				((TextView) v.findViewById(R.id.table3_1)).setText(bean.getTitle());

				v.findViewById(R.id.table3).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										RankingActivity.this,
										FamilyDetailActivity.class);

								String[] strlist = StringFormatUtil
										.strSplit(list.get(2).getStartParam());
								String infoId = strlist[strlist.length - 1];

								intent.putExtra("infoId", infoId);
								intent.putExtra("cateId", category.getCateId());
								intent.putExtra("title", list.get(2).getTitle());

								RankingActivity.this.startActivity(intent);
							}
						});

				if (list.size() >= 4) {
					bean = list.get(3);
					downloader.download(bean.getSmallImageUrl(),
							(ImageView) v.findViewById(R.id.table4_1));

					v.findViewById(R.id.table4).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											RankingActivity.this,
											FamilyDetailActivity.class);

									String[] strlist = StringFormatUtil
											.strSplit(list.get(3)
													.getStartParam());
									String infoId = strlist[strlist.length - 1];

									intent.putExtra("infoId", infoId);
									intent.putExtra("cateId",
											category.getCateId());
									intent.putExtra("title", list.get(3)
											.getTitle());

									RankingActivity.this.startActivity(intent);
								}
							});
				}
			}
		}

	}

	/**
	 * Same scheme as initLeft for the center column, using category entry 1. Tile 1 shows title
	 * and description, tile 2 title, tile 3 image and tile 4 title and description.
	 */
	private void initCenter(final List<ItemInfo> list) {
		View v = mScrollLayout.getChildAt(0);
		if (list == null || list.size() < 1) {
			return;
		}

		ItemInfo bean = list.get(0);
		final CategoryInfo category = recommedDate.getCategoryList().get(1);
		((TextView) v.findViewById(R.id.center_tab0_title)).setText(bean.getTitle());
		((TextView) v.findViewById(R.id.center_tab0_content)).setText(bean.getDescription());
		v.findViewById(R.id.center_table1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RankingActivity.this,
								FamilyDetailActivity.class);

						String[] strlist = StringFormatUtil.strSplit(list
								.get(0).getStartParam());
						String infoId = strlist[strlist.length - 1];

						intent.putExtra("infoId", infoId);
						intent.putExtra("cateId", category.getCateId());
						intent.putExtra("title", list.get(0).getTitle());
						RankingActivity.this.startActivity(intent);
					}
				});

		if (list.size() >= 2) {
			bean = list.get(1);
			((TextView) v.findViewById(R.id.center_table2_1)).setText(bean.getTitle());
			v.findViewById(R.id.center_table2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(RankingActivity.this,
									FamilyDetailActivity.class);

							String[] strlist = StringFormatUtil.strSplit(list
									.get(1).getStartParam());
							String infoId = strlist[strlist.length - 1];

							intent.putExtra("infoId", infoId);
							intent.putExtra("cateId", category.getCateId());
							intent.putExtra("title", list.get(1).getTitle());

							RankingActivity.this.startActivity(intent);
						}
					});

			if (list.size() >= 3) {
				bean = list.get(2);
				downloader.download(bean.getSmallImageUrl(),
						(ImageView) v.findViewById(R.id.center_table3_1));
				v.findViewById(R.id.center_table3).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(RankingActivity.this,
										FamilyDetailActivity.class);

								String[] strlist = StringFormatUtil.strSplit(list
										.get(2).getStartParam());
								String infoId = strlist[strlist.length - 1];

								intent.putExtra("infoId", infoId);
								intent.putExtra("cateId", category.getCateId());
								intent.putExtra("title", list.get(2).getTitle());

								RankingActivity.this.startActivity(intent);
							}
						});

				if (list.size() >= 4) {
					bean = list.get(3);
					((TextView) v.findViewById(R.id.center_tab4_title)).setText(bean.getTitle());

					((TextView) v.findViewById(R.id.center_tab4_content)).setText(bean.getDescription());

					v.findViewById(R.id.center_table4).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											RankingActivity.this,
											FamilyDetailActivity.class);

									String[] strlist = StringFormatUtil
											.strSplit(list.get(3)
													.getStartParam());
									String infoId = strlist[strlist.length - 1];

									intent.putExtra("infoId", infoId);
									intent.putExtra("cateId",
											category.getCateId());
									intent.putExtra("title", list.get(3)
											.getTitle());

									RankingActivity.this.startActivity(intent);
								}
							});

				}
			}
		}
	}

	/**
	 * Same scheme for the right column, using category entry 2. Tiles 1 and 2 show title and
	 * description, tile 3 the title and tile 4 the image.
	 */
	private void initRight(final List<ItemInfo> list) {
		View v = mScrollLayout.getChildAt(0);
		if (list == null || list.size() < 1) {
			return;
		}
		ItemInfo bean = list.get(0);
		final CategoryInfo category = recommedDate.getCategoryList().get(2);
		((TextView) v.findViewById(R.id.right_tab0_title)).setText(bean.getTitle());
		((TextView) v.findViewById(R.id.right_tab0_content)).setText(bean.getDescription());
		v.findViewById(R.id.right_table1).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RankingActivity.this,
								FamilyDetailActivity.class);

						String[] strlist = StringFormatUtil.strSplit(list
								.get(0).getStartParam());
						String infoId = strlist[strlist.length - 1];

						intent.putExtra("infoId", infoId);
						intent.putExtra("cateId", category.getCateId());
						intent.putExtra("title", list.get(0).getTitle());

						RankingActivity.this.startActivity(intent);
					}
				});

		if (list.size() >= 2) {
			bean = list.get(1);
			((TextView) v.findViewById(R.id.right_tab2_title)).setText(bean.getTitle());
			((TextView) v.findViewById(R.id.right_tab2_content)).setText(bean.getDescription());
			v.findViewById(R.id.right_table2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(RankingActivity.this,
									FamilyDetailActivity.class);

							String[] strlist = StringFormatUtil.strSplit(list
									.get(1).getStartParam());
							String infoId = strlist[strlist.length - 1];

							intent.putExtra("infoId", infoId);
							intent.putExtra("cateId", category.getCateId());
							intent.putExtra("title", list.get(1).getTitle());

							RankingActivity.this.startActivity(intent);
						}
					});

			if (list.size() >= 3) {
				bean = list.get(2);
				((TextView) v.findViewById(R.id.right_table3_1)).setText(bean.getTitle());
				v.findViewById(R.id.right_table3).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										RankingActivity.this,
										FamilyDetailActivity.class);

								String[] strlist = StringFormatUtil
										.strSplit(list.get(2).getStartParam());
								String infoId = strlist[strlist.length - 1];

								intent.putExtra("infoId", infoId);
								intent.putExtra("cateId", category.getCateId());
								intent.putExtra("title", list.get(2).getTitle());

								RankingActivity.this.startActivity(intent);
							}
						});

				if (list.size() >= 4) {
					bean = list.get(3);
					downloader.download(bean.getSmallImageUrl(),
							(ImageView) v.findViewById(R.id.right_table4_1));
					v.findViewById(R.id.right_table4).setOnClickListener(
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											RankingActivity.this,
											FamilyDetailActivity.class);

									String[] strlist = StringFormatUtil
											.strSplit(list.get(3)
													.getStartParam());
									String infoId = strlist[strlist.length - 1];

									intent.putExtra("infoId", infoId);
									intent.putExtra("cateId",
											category.getCateId());
									intent.putExtra("title", list.get(3)
											.getTitle());

									RankingActivity.this.startActivity(intent);
								}
							});
				}
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so coming back from a detail page shows the loading
		// dialog and fetches again. A new task is made each time because an AsyncTask instance can
		// execute only once.
		showDialog();
		DataIndexTask task = new DataIndexTask();
		task.execute();
		// Paired with MobclickAgent.onPause so the analytics SDK can time each visit to this
		// screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaves the app-wide activity list that onCreate joined with addActivity.
		mApp.removeActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onBackPressed() {
		// When launched from FamilyActivity, Back starts FamilyActivity explicitly instead of
		// relying on the stack. Tab restarts do not pass src, so on a restarted instance Back
		// takes the default path.
		if(src!=null && src.equals("FamilyActivity")){
			Intent intent =new Intent(this, FamilyActivity.class);
			startActivity(intent);
		}else{
			super.onBackPressed();
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		// The setting button opens UserSetListActivity; the three tab buttons switch the ranking.
		switch (v.getId()) {
		case R.id.setting:
			Intent intent = new Intent(this, UserSetListActivity.class);
			startActivity(intent);
			break;
		case R.id.family:
			// Clicking the tab that is already active does nothing. Otherwise the activity starts
			// a copy of itself with the same header extras and the new leftFlag, then finishes, so
			// only one instance stays in the back stack.
			if (leftFlag != 1) {
				Intent intentl = new Intent(this, RankingActivity.class);
				intentl.putExtra("cateId", cateId);
				intentl.putExtra("title", title);
				intentl.putExtra("imageurl", imgUrl);
				intentl.putExtra("description", description);
				intentl.putExtra("leftFlag", 1);
				startActivity(intentl);
				finish();
			}
			break;
		case R.id.guides:
			if (leftFlag != 2) {
				Intent intent_3 = new Intent(this, RankingActivity.class);
				intent_3.putExtra("cateId", cateId);
				intent_3.putExtra("title", title);
				intent_3.putExtra("imageurl", imgUrl);
				intent_3.putExtra("description", description);
				intent_3.putExtra("leftFlag", 2);
				startActivity(intent_3);
				finish();
			}
			break;
		case R.id.gallery:
			if (leftFlag != 3) {
				Intent intent_4 = new Intent(this, RankingActivity.class);
				intent_4.putExtra("cateId", cateId);
				intent_4.putExtra("title", title);
				intent_4.putExtra("imageurl", imgUrl);
				intent_4.putExtra("description", description);
				intent_4.putExtra("leftFlag", 3);
				startActivity(intent_4);
				finish();
			}
		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Pressing up on the left column's first tile moves focus to the setting button; the key
		// event is still passed to super afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			if (mScrollLayout.getChildAt(0).findViewById(R.id.table1)
					.hasFocus()) {
				super.findViewById(R.id.setting).requestFocus();
			}
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Required by OnViewChangeListener; nothing happens here on a page change.
	 */
	@Override
	public void OnViewChange(int view) {

	}

	/**
	 * Appends the current month, day and weekday to str, each part separated by three spaces.
	 * getMonth() counts from 0, hence the +1. DAY_OF_WEEK runs from 1 for Sunday to 7, so
	 * subtracting 1 indexes sj: a Wednesday's 4 becomes index 3. A null str is appended as the
	 * text null.
	 */
	private String format(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date currTime = new Date();
		int tempM = currTime.getMonth() + 1;
		int tempD = currTime.getDate();
		StringBuffer sb = new StringBuffer();

		String sj[] = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

		Calendar cal = Calendar.getInstance();
		cal.setTime(currTime);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0)
			w = 0;
		sb.append(str).append("   ").append(tempM).append("月").append(tempD)
				.append("日").append("   ").append(sj[w]);
		return sb.toString();
	}

	/**
	 * Fetches the chosen ranking for cateId off the UI thread. A result of true means a ranking was
	 * fetched without an exception, not that data arrived.
	 */
	class DataIndexTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			boolean b = false;
			try {
				// leftFlag picks the ranking: 1 is last week's selection, 2 today's picks, 3 next
				// week's. Any other value fetches nothing and returns false.
				switch (leftFlag) {
				case 1:
					recommedDate = dataManage.getSelectionLaseWeek(cateId);
					break;
				case 2:
					recommedDate = dataManage.getTodayrecommed(cateId);
					break;
				case 3:
					recommedDate = dataManage.getComingNextWeek(cateId);
					break;
				default:
					return false;
				}
				b = true;
			} catch (Exception e) {
				Log.e(TAG, "infoListData 获取数据失败......");
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread, so it can touch views. True fills the columns and false shows
			// the msg_data toast; the loading dialog opened in onResume is dismissed either way.
			if (result) {
				initViewPage();
			} else {
				toast.setText(R.string.msg_data);
				toast.show();
			}
			dismissDialog();
			super.onPostExecute(result);

		}

	}

	/**
	 * Creates the loading dialog on first use and reuses it afterwards. Any exception while
	 * showing it is printed and ignored, so onResume still starts the fetch.
	 */
	private void showDialog() {
		try {
			if (mDialog == null)
				mDialog = new HuanLoadingDialog(this);
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void dismissDialog() {
		try {
			// Dismisses only a dialog that is showing, so a call before showDialog ever ran does
			// nothing.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Shows huanDialog with the given message; if it is already showing, it is dismissed and shown
	 * again with the new text. Confirming finishes this activity and calls mApp.exit(); cancelling
	 * only closes the dialog.
	 */
	public void showSelectDialog(String message) {
		huanDialog.setShowMessage(message);
		if (huanDialog.isShowing()) {
			huanDialog.dismiss();
		}
		huanDialog.show();
		huanDialog.getPositivism().setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						RankingActivity.this.onDestroy();
						RankingActivity.this.finish();
						RankingActivity.this.mApp.exit();
						huanDialog.dismiss();
					}
				});
		huanDialog.getCancel().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				huanDialog.dismiss();
			}
		});
	}
}
