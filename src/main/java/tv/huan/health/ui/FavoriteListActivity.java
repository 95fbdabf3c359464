/*
 * Shows one category's favorite programs three at a time on a TV screen, paged with the D-pad or
 * with a typed page number. onCreate reads the category id from the intent extras, builds the
 * views, then starts GetFavoriteListTask, which fetches the current page in the background and
 * hands it to setData on the UI thread. The fields currPage and infoListData are shared by the key
 * handler, the jump button and the task, so currPage must be set before a task starts. A two-child
 * ViewFlipper alternates: odd pages fill blocks 0–2 and even pages fill blocks 3–5, so each flip
 * brings in the child whose tiles are being filled.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ProgramInfo;
import tv.huan.health.data.GetProgramListData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.userbehavior.UserBehaviorManager;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.healthad.utils.Logger;

/**
 * 类描述：我的收藏-列表展示
 */
public class FavoriteListActivity extends Activity implements View.OnKeyListener {
	private String TAG = "FavoriteListActivity";
	private ImageButton favorite;
	private ImageView setting;

	private ViewFlipper vfFavorite;
	/**
	 * Six tiles, two halves of three: indices 0–2 belong to the flipper child used for odd page
	 * numbers, and 3–5 to the child used for even page numbers.
	 */
	private LinearLayout[] viewBlocks = new LinearLayout[6];

	// 跳转页面的时候需要的bundle
	private Bundle bundle;
	private HealthApp mApp;// 为了存储栈，以便全局退出
	private HealthNetDataManage dataManage;
	private ImageDownloader downloader;// 下载图片类
	private String cateId;// 三级分类的ID
	private HuanDialog huanDialog;
	private HuanToast toast;

	/**
	 * Replaced on every successful load; the key handler checks its size to decide whether focus
	 * may move on to the next tile.
	 */
	private List<ProgramInfo> pList;// 三级分类下当前页的节目
	private GetProgramListData infoListData;
	private Animation animLeftIn = null;
	private Animation animLeftOut = null;
	private Animation animRightIn = null;
	private Animation animRightOut = null;
	private TextView tvTitle, tvPageIndex;// 标题，分页
	private EditText etPage;// 跳转页码
	private Button btnOk;// 确认

	private HuanLoadingDialog mDialog;
	/**
	 * 1-based page number sent with each request; the arrow keys and the jump button change it
	 * before a task is started.
	 */
	private int currPage = 1;
	private int pageSize = 3;// 默认每页显示3个
	/**
	 * Upper bound for the jump button and the right-arrow check; it stays 10 until the first
	 * successful load replaces it with the value computed in setData.
	 */
	private int totalPage = 10;
	/**
	 * True until the first successful load, so the total and the title are taken only from that
	 * first response.
	 */
	private boolean isFirst = true;
	private int totalSize;

	/**
	 * Set by the jump button so that the next setPageData selects the flipper child directly
	 * instead of relying on an animated flip.
	 */
	private boolean isOk = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_list);
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is initialised and no request is made, so the layout stays empty.
		if (extras != null) {
			cateId = extras.getString("cateId");
			initViews();
			getData();
		}
	}

	private void initViews() {
		initMenu();

		vfFavorite = (ViewFlipper) findViewById(R.id.vf_favorite);
		// Must fill viewBlocks before the loop below, because the loop dereferences every entry.
		initViewBlocks();
		for (LinearLayout viewItem : viewBlocks) {
			viewItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FavoriteListActivity.this, ProgramInfoActivity.class);
					bundle = new Bundle();
					// The tag is the {id, title} pair stored by initleft, initCenter or initRight;
					// a tile that was never filled has no tag, and clicking it does nothing.
					String[] vals = (String[]) v.getTag();
					if (vals == null) {
						return;
					}
					bundle.putString("programmeId", vals[0]);
					// Passes the category title shown in the header, which is set on the first
					// load.
					bundle.putString("programName", tvTitle.getText().toString());
					bundle.putString("programTitle", vals[1]);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			viewItem.setOnKeyListener(this);
		}

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvPageIndex = (TextView) findViewById(R.id.tv_page_index);
		etPage = (EditText) findViewById(R.id.et_page);
		btnOk = (Button) findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: empty input, above totalPage, zero, then a real change;
				// entering the current page does nothing. Example: with totalPage 5, "7" shows the
				// too-large message, and "3" while on page 3 is ignored.
				String val = etPage.getText() == null ? "" : etPage.getText().toString();
				if (TextUtils.isEmpty(val)) {
					toast.setText(R.string.msg_require_input);
					toast.show();
				} else if (Integer.valueOf(val) > totalPage) {
					toast.setText(R.string.msg_more_than_total);
					toast.show();
				} else if (Integer.valueOf(val) == 0) {
					toast.setText(R.string.msg_less_than_one);
					toast.show();
				} else if (Integer.valueOf(val) != currPage) {
					// The flag and the loading dialog are set before currPage changes, and the
					// task is started last because it reads currPage.
					isOk = true;
					showDialog();
					currPage = Integer.valueOf(val);
					new GetFavoriteListTask().execute();
				}
			}
		});

		mApp = HealthApp.getInstance();
		// 存入本activity的栈
		mApp.addActivity(this);
		dataManage = mApp.getHealthNetDataManage();
		downloader = new ImageDownloader(this, "");

		huanDialog = new HuanDialog(this);
		// Created before getData runs, because getData reports a missing network through this
		// toast.
		toast = new HuanToast(this);

		// 获取所需要的动画效果资源
		animLeftIn = AnimationUtils.loadAnimation(this, R.anim.left_in);
		animLeftOut = AnimationUtils.loadAnimation(this, R.anim.left_out);
		animRightIn = AnimationUtils.loadAnimation(this, R.anim.right_in);
		animRightOut = AnimationUtils.loadAnimation(this, R.anim.right_out);
		// Dismissed either by getData when there is no network or by onPostExecute when the task
		// ends.
		showDialog();
	}

	private void initViewBlocks() {
		viewBlocks[0] = (LinearLayout) findViewById(R.id.block0);
		viewBlocks[1] = (LinearLayout) findViewById(R.id.block1);
		viewBlocks[2] = (LinearLayout) findViewById(R.id.block2);
		viewBlocks[3] = (LinearLayout) findViewById(R.id.block3);
		viewBlocks[4] = (LinearLayout) findViewById(R.id.block4);
		viewBlocks[5] = (LinearLayout) findViewById(R.id.block5);
	}

	private void initMenu() {
		favorite = (ImageButton) findViewById(R.id.favorite);
		favorite.setBackgroundResource(R.drawable.collection_current);
		favorite.requestFocus();
		ImageButton family = (ImageButton) findViewById(R.id.family);
		ImageButton guides = (ImageButton) findViewById(R.id.guides);
		ImageButton gallery = (ImageButton) findViewById(R.id.gallery);
		setting = (ImageView) findViewById(R.id.setting);
		family.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteListActivity.this, FamilyActivity.class);
				startActivity(intent);

				// Records leaving this content with a fixed label, then finishes; the favorite
				// button below skips this record.
				UserBehaviorManager.getInstance(FavoriteListActivity.this).leaveContentBehavior("\u8282\u76ee\u6536\u85cf");
				finish();
			}
		});
		guides.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteListActivity.this, GuidesActivity.class);
				startActivity(intent);

				UserBehaviorManager.getInstance(FavoriteListActivity.this).leaveContentBehavior("\u8282\u76ee\u6536\u85cf");
				finish();
			}
		});
		// Returns to the favorites index and replaces this screen.
		favorite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteListActivity.this, FavoriteIndexActivity.class);
				startActivity(intent);
				finish();
			}
		});
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteListActivity.this, GalleryActivity.class);
				startActivity(intent);

				UserBehaviorManager.getInstance(FavoriteListActivity.this).leaveContentBehavior("\u8282\u76ee\u6536\u85cf");
				finish();
			}
		});
		// Opens settings on top of this screen without finishing it, so going back returns to the
		// same page.
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteListActivity.this, UserSetListActivity.class);
				startActivity(intent);
			}
		});
	}

	private void getData() {
		// With no network the loading dialog is closed and no task starts; currPage keeps whatever
		// value the caller already set.
		if (!AppUtil.isNetworkAvailable(this)) {
			toast.setText(R.string.msg_network);
			toast.show();
			dismissDialog();
			return;
		}
		new GetFavoriteListTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mApp is set only when the screen was opened with extras
		HealthApp.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 退出App时的提示信息
	 * 
	 * @param message
	 */
	public void showSelectDialog(String message) {
		// If the dialog is already showing it is dismissed and shown again with the new message;
		// both button listeners are bound again on every call.
		huanDialog.setShowMessage(message);
		if (huanDialog.isShowing()) {
			huanDialog.dismiss();
		}
		huanDialog.show();
		huanDialog.getPositivism().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				huanDialog.dismiss();
				finish();
				// Finishes this screen, then asks the app object to exit, using the activity stack
				// registered in initViews.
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
	 * 显示“正在载入”对话框
	 */
	private void showDialog() {
		try {
			// Created once and reused across loads; a failure while showing it is logged rather
			// than thrown.
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}

	/**
	 * 隐藏“正在载入”对话框
	 */
	private void dismissDialog() {
		try {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down events are handled; returning false leaves the key to the default focus
		// search.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {// RIGHT键
				// block2 and block5 are the rightmost tiles of each half, so pressing right on
				// them turns the page.
				if (v.getId() == R.id.block2 || v.getId() == R.id.block5) {
					// On the last page the right key moves focus to the setting icon instead of
					// fetching.
					if (currPage == totalPage) {
						//focus menu
						setting.requestFocus();
						return true;
					}
					// currPage is advanced before getData, because the background task reads
					// currPage when it builds the request.
					currPage = currPage + 1;
					vfFavorite.setInAnimation(animLeftIn);
					vfFavorite.setOutAnimation(animLeftOut);
					vfFavorite.showNext();// 显示下一页
					showDialog();
					getData();
					// Focus lands on the first tile of the half the flip just brought in: from
					// block2 to block3, from block5 to block0.
					if (v.getId() == R.id.block2) {
						viewBlocks[3].setFocusableInTouchMode(true);
						viewBlocks[3].requestFocus();
						viewBlocks[3].setFocusable(true);
						return true;
					} else if (v.getId() == R.id.block5) {
						viewBlocks[0].setFocusableInTouchMode(true);
						viewBlocks[0].requestFocus();
						viewBlocks[0].setFocusable(true);
						return true;
					}
				} else if (v.getId() == R.id.block3) {// 如果focus在block3上
					// Moving from the first to the second tile of the even half is allowed only
					// when the page has at least two programs; moving from block4 to block5 needs
					// three.
					if (pList != null && pList.size() > 1) {
						viewBlocks[4].setFocusableInTouchMode(true);
						viewBlocks[4].requestFocus();
						viewBlocks[4].setFocusable(true);
						return true;
					}
				} else if (v.getId() == R.id.block4) {
					if (pList != null && pList.size() > 2) {
						viewBlocks[5].setFocusableInTouchMode(true);
						viewBlocks[5].requestFocus();
						viewBlocks[5].setFocusable(true);
						return true;
					}
				}
				// Fallback for other right presses: with fewer than two programs on the page,
				// focus goes to the setting icon. Example: pList size 1 and right on block0 leads
				// here.
				if (pList != null && pList.size() < 2) {
					//focus menu
					setting.requestFocus();
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) { // LEFT键
				if (v.getId() == R.id.block0 || v.getId() == R.id.block3) {
					// On the first page the key is not consumed, and the default focus handling
					// applies.
					if (currPage == 1) {
						return false;
					}
					currPage = currPage - 1;
					vfFavorite.setInAnimation(animRightIn);
					vfFavorite.setOutAnimation(animRightOut);
					vfFavorite.showPrevious();// 显示上一页
					showDialog();
					getData();
					// Focus goes to the last tile of the incoming half: from block0 to block5,
					// from block3 to block2.
					if (v.getId() == R.id.block0) {
						viewBlocks[5].setFocusableInTouchMode(true);
						viewBlocks[5].requestFocus();
						viewBlocks[5].setFocusable(true);
						return true;
					} else if (v.getId() == R.id.block3) {
						viewBlocks[2].setFocusableInTouchMode(true);
						viewBlocks[2].requestFocus();
						viewBlocks[2].setFocusable(true);
						return true;
					}
				}
			} 
		}
		return false;
	}

	// 显示数据
	private void setData() {
		pList = infoListData.getProgramInfoList();
		// Tiles are drawn before the page total is known on the first load, so setPageCount runs
		// last with the computed total.
		setPageData();
		if (isFirst) {
			isFirst = false;
			CategoryInfo cateInfo = infoListData.getCategoryInfo();
			// The item total arrives as a string and is parsed once, together with the title.
			totalSize = Integer.valueOf((cateInfo.getItemTotal()));
			// Ceiling division: 7 items at 3 per page gives 7/3 + 1 = 3 pages, while 6 items gives
			// exactly 2.
			if (totalSize % pageSize == 0) {
				totalPage = totalSize / pageSize;
			} else {
				totalPage = (totalSize / pageSize) + 1;
			}
			tvTitle.setText(cateInfo.getTitle());
		}
		setPageCount();
	}

	private void setPageCount() {
		// Shows, for example, "3 / 5".
		tvPageIndex.setText(currPage + " / " + totalPage);
	}

	// 界面赋值
	private void setPageData() {
		// All six tiles are made visible first, so a tile hidden for a short page reappears when a
		// fuller page is loaded later.
		viewBlocks[0].setVisibility(View.VISIBLE);
		viewBlocks[1].setVisibility(View.VISIBLE);
		viewBlocks[2].setVisibility(View.VISIBLE);
		viewBlocks[3].setVisibility(View.VISIBLE);
		viewBlocks[4].setVisibility(View.VISIBLE);
		viewBlocks[5].setVisibility(View.VISIBLE);

		// 1 for odd pages (blocks 0–2) and 0 for even pages (blocks 3–5). Example: page 3 fills
		// blocks 0–2, page 4 fills blocks 3–5.
		int tempPage = currPage % 2;
		initView(pList, tempPage);
		if (isOk) {
			isOk = false;
			// After a jump the flipper is set straight to the matching child: page 5 shows child
			// 0, page 6 shows child 1.
			if (currPage % 2 == 1) {
				vfFavorite.setDisplayedChild(0);
			} else {
				vfFavorite.setDisplayedChild(1);
			}
		}

	}

	private void initView(List<ProgramInfo> pList, int tempPage) {
		// Fills tiles left to right from the first three list entries and hides the rest of the
		// current half. Example: two programs on an odd page fill blocks 0 and 1 and hide block 2;
		// an empty or null list hides all three.
		if (pList != null && pList.size() >= 1) {
			initleft(pList.get(0), tempPage);
			if (pList.size() < 2) {
				if (tempPage == 1) {
					viewBlocks[1].setVisibility(View.GONE);
					viewBlocks[2].setVisibility(View.GONE);
				} else {
					viewBlocks[4].setVisibility(View.GONE);
					viewBlocks[5].setVisibility(View.GONE);
				}
			} else {
				initCenter(pList.get(1), tempPage);
				if (pList.size() < 3) {
					if (tempPage == 1) {
						viewBlocks[2].setVisibility(View.GONE);
					} else {
						viewBlocks[5].setVisibility(View.GONE);
					}
				} else {
					initRight(pList.get(2), tempPage);
				}
			}
		} else {
			if (tempPage == 1) {
				viewBlocks[0].setVisibility(View.GONE);
				viewBlocks[1].setVisibility(View.GONE);
				viewBlocks[2].setVisibility(View.GONE);
			} else {
				viewBlocks[3].setVisibility(View.GONE);
				viewBlocks[4].setVisibility(View.GONE);
				viewBlocks[5].setVisibility(View.GONE);
			}
		}
	}

	// 初始化left
	private void initleft(ProgramInfo pInfo, int tempPage) {
		// An odd page fills block0 and the views suffixed 0, otherwise block3; the tag holds the
		// id and title that the tile click handler reads.
		if (tempPage == 1) {
			String[] vals = new String[2];
			vals[0] = pInfo.getId();
			vals[1] = pInfo.getTitle();
			viewBlocks[0].setTag(vals);
			TextView tv_stage0 = (TextView) findViewById(R.id.tv_stage0);
			ImageView iv_specialistImageUrl0 = (ImageView) findViewById(R.id.iv_specialistImageUrl0);
			TextView tv_specialistName0 = (TextView) findViewById(R.id.tv_specialistName0);
			TextView tv_specialistInfo0 = (TextView) findViewById(R.id.tv_specialistInfo0);
			TextView tv_title0 = (TextView) findViewById(R.id.tv_title0);
			TextView tv_content0 = (TextView) findViewById(R.id.tv_content0);
			tv_stage0.setText(pInfo.getStage());
			downloader.download(pInfo.getSpecialistImageUrl(), iv_specialistImageUrl0);
			tv_specialistName0.setText(pInfo.getSpecialistName());
			tv_specialistInfo0.setText(pInfo.getSpecialistInfo());
			tv_title0.setText(pInfo.getTitle());
			tv_content0.setText(pInfo.getContent());
		} else {
			String[] vals = new String[2];
			vals[0] = pInfo.getId();
			vals[1] = pInfo.getTitle();
			viewBlocks[3].setTag(vals);
			TextView tv_stage3 = (TextView) findViewById(R.id.tv_stage3);
			ImageView iv_specialistImageUrl3 = (ImageView) findViewById(R.id.iv_specialistImageUrl3);
			TextView tv_specialistName3 = (TextView) findViewById(R.id.tv_specialistName3);
			TextView tv_specialistInfo3 = (TextView) findViewById(R.id.tv_specialistInfo3);
			TextView tv_title3 = (TextView) findViewById(R.id.tv_title3);
			TextView tv_content3 = (TextView) findViewById(R.id.tv_content3);
			tv_stage3.setText(pInfo.getStage());
			downloader.download(pInfo.getSpecialistImageUrl(), iv_specialistImageUrl3);
			tv_specialistName3.setText(pInfo.getSpecialistName());
			tv_specialistInfo3.setText(pInfo.getSpecialistInfo());
			tv_title3.setText(pInfo.getTitle());
			tv_content3.setText(pInfo.getContent());
		}
	}

	// 初始化center
	private void initCenter(ProgramInfo pInfo, int tempPage) {
		// Same filling for the middle tile: block1 on odd pages, block4 on even pages.
		if (tempPage == 1) {
			String[] vals = new String[2];
			vals[0] = pInfo.getId();
			vals[1] = pInfo.getTitle();
			viewBlocks[1].setTag(vals);
			TextView tv_stage1 = (TextView) findViewById(R.id.tv_stage1);
			ImageView iv_specialistImageUrl1 = (ImageView) findViewById(R.id.iv_specialistImageUrl1);
			TextView tv_specialistName1 = (TextView) findViewById(R.id.tv_specialistName1);
			TextView tv_specialistInfo1 = (TextView) findViewById(R.id.tv_specialistInfo1);
			TextView tv_title1 = (TextView) findViewById(R.id.tv_title1);
			TextView tv_content1 = (TextView) findViewById(R.id.tv_content1);
			tv_stage1.setText(pInfo.getStage());
			downloader.download(pInfo.getSpecialistImageUrl(), iv_specialistImageUrl1);
			tv_specialistName1.setText(pInfo.getSpecialistName());
			tv_specialistInfo1.setText(pInfo.getSpecialistInfo());
			tv_title1.setText(pInfo.getTitle());
			tv_content1.setText(pInfo.getContent());
		} else {
			String[] vals = new String[2];
			vals[0] = pInfo.getId();
			vals[1] = pInfo.getTitle();
			viewBlocks[4].setTag(vals);
			TextView tv_stage4 = (TextView) findViewById(R.id.tv_stage4);
			ImageView iv_specialistImageUrl4 = (ImageView) findViewById(R.id.iv_specialistImageUrl4);
			TextView tv_specialistName4 = (TextView) findViewById(R.id.tv_specialistName4);
			TextView tv_specialistInfo4 = (TextView) findViewById(R.id.tv_specialistInfo4);
			TextView tv_title4 = (TextView) findViewById(R.id.tv_title4);
			TextView tv_content4 = (TextView) findViewById(R.id.tv_content4);
			tv_stage4.setText(pInfo.getStage());
			downloader.download(pInfo.getSpecialistImageUrl(), iv_specialistImageUrl4);
			tv_specialistName4.setText(pInfo.getSpecialistName());
			tv_specialistInfo4.setText(pInfo.getSpecialistInfo());
			tv_title4.setText(pInfo.getTitle());
			tv_content4.setText(pInfo.getContent());
		}
	}

	// 初始化Right
	private void initRight(ProgramInfo pInfo, int tempPage) {
		// Same filling for the right tile: block2 on odd pages, block5 on even pages.
		if (tempPage == 1) {
			String[] vals = new String[2];
			vals[0] = pInfo.getId();
			vals[1] = pInfo.getTitle();
			viewBlocks[2].setTag(vals);
			TextView tv_stage2 = (TextView) findViewById(R.id.tv_stage2);
			ImageView iv_specialistImageUrl2 = (ImageView) findViewById(R.id.iv_specialistImageUrl2);
			TextView tv_specialistName2 = (TextView) findViewById(R.id.tv_specialistName2);
			TextView tv_specialistInfo2 = (TextView) findViewById(R.id.tv_specialistInfo2);
			TextView tv_title2 = (TextView) findViewById(R.id.tv_title2);
			TextView tv_content2 = (TextView) findViewById(R.id.tv_content2);
			tv_stage2.setText(pInfo.getStage());
			downloader.download(pInfo.getSpecialistImageUrl(), iv_specialistImageUrl2);
			tv_specialistName2.setText(pInfo.getSpecialistName());
			tv_specialistInfo2.setText(pInfo.getSpecialistInfo());
			tv_title2.setText(pInfo.getTitle());
			tv_content2.setText(pInfo.getContent());
		} else {
			String[] vals = new String[2];
			vals[0] = pInfo.getId();
			vals[1] = pInfo.getTitle();
			viewBlocks[5].setTag(vals);
			TextView tv_stage5 = (TextView) findViewById(R.id.tv_stage5);
			ImageView iv_specialistImageUrl5 = (ImageView) findViewById(R.id.iv_specialistImageUrl5);
			TextView tv_specialistName5 = (TextView) findViewById(R.id.tv_specialistName5);
			TextView tv_specialistInfo5 = (TextView) findViewById(R.id.tv_specialistInfo5);
			TextView tv_title5 = (TextView) findViewById(R.id.tv_title5);
			TextView tv_content5 = (TextView) findViewById(R.id.tv_content5);
			tv_stage5.setText(pInfo.getStage());
			downloader.download(pInfo.getSpecialistImageUrl(), iv_specialistImageUrl5);
			tv_specialistName5.setText(pInfo.getSpecialistName());
			tv_specialistInfo5.setText(pInfo.getSpecialistInfo());
			tv_title5.setText(pInfo.getTitle());
			tv_content5.setText(pInfo.getContent());
		}
	}

	/**
	 * Runs one page request: doInBackground reads cateId, currPage and pageSize and stores the
	 * response in infoListData, and onPostExecute draws it on the UI thread. Callers create a new
	 * instance per request, since an AsyncTask executes only once.
	 */
	class GetFavoriteListTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean result;
			try {
				Logger.d(TAG, "开始访问数据");
				infoListData = dataManage.getProgramList(cateId, String.valueOf(currPage), String.valueOf(pageSize));
				// A null response or any exception counts as failure, which is shown as a
				// data-error toast.
				if (infoListData == null) {
					result = false;
				} else {
					result = true;
				}
			} catch (Exception e) {
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				setData();
			} else {
				Logger.d(TAG, "no data......");
				toast.setText(R.string.msg_data);
				toast.show();
			}
			// The loading dialog is closed on both success and failure.
			dismissDialog();
			super.onPostExecute(result);
		}

	}
}
