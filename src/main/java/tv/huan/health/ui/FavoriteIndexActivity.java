/*
 * Shows the user's favourite categories as a paged TV grid, three categories per page, each with a
 * header cell and up to three programme cells. onCreate builds the views, shows a loading dialog
 * and starts GetFavoriteIndexTask, whose result lands in infoListData. setData then computes the
 * page count, fills the current page through setPageData, initView and the left, centre and right
 * fillers, and builds the numbered page dots. Pages alternate by parity between two cell sets in a
 * ViewFlipper, so both the D-pad handler onKey and the dot focus listener change currPage and call
 * setPageData to refill the visible set. Cell tags carry the ids that the click handler passes to
 * the list and detail screens.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.Programme;
import tv.huan.health.data.FavoriteIndexData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanDialog;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.userbehavior.UserBehaviorManager;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.healthad.utils.Logger;

/**
 * 描述：收藏主页面
 */
public class FavoriteIndexActivity extends Activity implements View.OnKeyListener {

	private String TAG = "FavoriteIndexActivity";
	private HealthApp mApp;
	private HealthNetDataManage dataManage;
	private ImageDownloader downloader;
	private FavoriteIndexData infoListData;
	private HuanDialog huanDialog;
	private HuanToast toast;
	private HuanLoadingDialog mDialog;
	private Animation animLeftIn = null;
	private Animation animLeftOut = null;
	private Animation animRightIn = null;
	private Animation animRightOut = null;
	/**
	 * Twenty-four cells, four per column across six columns: index 4*column+row holds
	 * rly_<row><column>. Columns 0–2 belong to odd pages and columns 3–5 to even pages. Row 0 of
	 * each column is a category header and rows 1–3 are programmes.
	 */
	private RelativeLayout[] viewItems = new RelativeLayout[24];
	/**
	 * Three blocks per parity: entries 0–2 hold the left, centre and right categories of an odd
	 * page, and entries 3–5 those of an even page. initView hides the ones a short page does not
	 * use.
	 */
	private RelativeLayout[] viewBlocks = new RelativeLayout[6];
	private ImageButton favorite;
	private ImageView setting;
	private ViewFlipper vfFavorite;
	/**
	 * Rebuilt on every cell click, so extras from an earlier click never carry over into the next
	 * Intent.
	 */
	private Bundle bundle;
	/**
	 * Number of favourite categories returned by the server; setPageData clamps the page slice to
	 * it.
	 */
	private int totalSize;
	/**
	 * One-based page number. setPageData reads it to pick both the slice of categories and the
	 * parity of the cell set.
	 */
	private int currPage = 1;
	/**
	 * Categories per page, one for each of the three columns of a cell set.
	 */
	private int pageSize = 3;
	/**
	 * Stays 0 until setData runs, so onKey leaves every key to default handling before data
	 * arrives or when there are no favourites.
	 */
	private int totalPage = 0;
	/**
	 * One numbered dot per page, built by initDots; entry currPage-1 is the current page's dot.
	 */
	private TextView[] mImageViews;
	/**
	 * The current page's categories, a sublist view of infoListData's category list. It holds one
	 * to three entries, or none when there are no favourites, and onKey uses its size to decide
	 * whether a filled column exists to the right.
	 */
	private List<CategoryInfo> tempList;
	/**
	 * setContentView must come first because initViews looks up every cell by id. initViews also
	 * creates the toast and the loading dialog that getData uses, so it must run before getData.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_favorite);
		//统计用户行为信息
		UserBehaviorManager.getInstance(this).enterContentBehavior("节目收藏");
		initViews();
		getData();
	}

	/**
	 * Wires all 24 cells to one shared click listener and to onKey. It then fetches the
	 * application services, the image downloader, the dialogs and the four slide animations. It
	 * ends by showing the loading dialog, which getData or the task's onPostExecute later
	 * dismisses.
	 */
	private void initViews() {
		initMenu();
		vfFavorite = (ViewFlipper) findViewById(R.id.vf_favorite);
		initViewItems();
		initViewBlocks();
		for (RelativeLayout viewItem : viewItems) {
			viewItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The programme detail screen is the default target; the branch below swaps it
					// for the list screen when a header cell is clicked.
					Intent intent = new Intent(FavoriteIndexActivity.this,
							ProgramInfoActivity.class);
					bundle = new Bundle();
					// The fillers set this tag, and setPageData clears it on every page change. A
					// cell without content therefore has a null tag, and clicking it does nothing.
					String[] values = (String[])v.getTag();
					if(values!=null){
						// Indices 0, 4, 8, 12, 16 and 20 are row 0 of each column, the category
						// headers. Their tag is the two-element {cateId, title}, and they open the
						// category's full list with only the id.
						if (v.getId() == viewItems[0].getId()||v.getId() == viewItems[4].getId()||v.getId() == viewItems[8].getId()||
								v.getId() == viewItems[12].getId()||v.getId() == viewItems[16].getId()||v.getId() == viewItems[20].getId()) {
							intent = new Intent(FavoriteIndexActivity.this,
									FavoriteListActivity.class);
							bundle.putString("cateId", values[0]);
						} else {
							// Programme cells carry four elements: category id, programme id,
							// category title and programme title. They are passed under the four
							// keys below.
							bundle.putString("cateId", values[0]);
							bundle.putString("programmeId", values[1]);
							bundle.putString("programName", values[2]);
							bundle.putString("programTitle", values[3]);
							Logger.d(TAG, "see the ===values[2]"+values[2]+"=values[3]="+values[3]);
						}
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});
			viewItem.setOnKeyListener(this);
		}
		// The activity registers itself with the application here and unregisters in onDestroy.
		// The quit dialog ends everything through mApp.exit.
		mApp = HealthApp.getInstance();
		mApp.addActivity(this);
		dataManage = mApp.getHealthNetDataManage();
		downloader = new ImageDownloader(this, "");
		huanDialog = new HuanDialog(this);
		toast = new HuanToast(this);
		// Left animations are used when the D-pad pages forward and right animations when it pages
		// back. The dot focus listener pairs them the other way round.
		animLeftIn = AnimationUtils.loadAnimation(this, R.anim.left_in);
		animLeftOut = AnimationUtils.loadAnimation(this, R.anim.left_out);
		animRightIn = AnimationUtils.loadAnimation(this, R.anim.right_in);
		animRightOut = AnimationUtils.loadAnimation(this, R.anim.right_out);
		// The dialog stays up until getData finds no network or the fetch task finishes.
		showDialog();
	}

	/**
	 * Fills viewItems column by column: each run of four consecutive entries is one column, rows 0
	 * to 3. So rly_02 lands at index 8 and rly_35 at index 23.
	 */
	private void initViewItems() {
		viewItems[0] = (RelativeLayout) findViewById(R.id.rly_00);
		viewItems[1] = (RelativeLayout) findViewById(R.id.rly_10);
		viewItems[2] = (RelativeLayout) findViewById(R.id.rly_20);
		viewItems[3] = (RelativeLayout) findViewById(R.id.rly_30);
		viewItems[4] = (RelativeLayout) findViewById(R.id.rly_01);
		viewItems[5] = (RelativeLayout) findViewById(R.id.rly_11);
		viewItems[6] = (RelativeLayout) findViewById(R.id.rly_21);
		viewItems[7] = (RelativeLayout) findViewById(R.id.rly_31);
		viewItems[8] = (RelativeLayout) findViewById(R.id.rly_02);
		viewItems[9] = (RelativeLayout) findViewById(R.id.rly_12);
		viewItems[10] = (RelativeLayout) findViewById(R.id.rly_22);
		viewItems[11] = (RelativeLayout) findViewById(R.id.rly_32);
		viewItems[12] = (RelativeLayout) findViewById(R.id.rly_03);
		viewItems[13] = (RelativeLayout) findViewById(R.id.rly_13);
		viewItems[14] = (RelativeLayout) findViewById(R.id.rly_23);
		viewItems[15] = (RelativeLayout) findViewById(R.id.rly_33);
		viewItems[16] = (RelativeLayout) findViewById(R.id.rly_04);
		viewItems[17] = (RelativeLayout) findViewById(R.id.rly_14);
		viewItems[18] = (RelativeLayout) findViewById(R.id.rly_24);
		viewItems[19] = (RelativeLayout) findViewById(R.id.rly_34);
		viewItems[20] = (RelativeLayout) findViewById(R.id.rly_05);
		viewItems[21] = (RelativeLayout) findViewById(R.id.rly_15);
		viewItems[22] = (RelativeLayout) findViewById(R.id.rly_25);
		viewItems[23] = (RelativeLayout) findViewById(R.id.rly_35);
	}
	
	/**
	 * Block ids 1–6 go to indices 0–5.
	 */
	private void initViewBlocks() {
		viewBlocks[0] = (RelativeLayout) findViewById(R.id.block1);
		viewBlocks[1] = (RelativeLayout) findViewById(R.id.block2);
		viewBlocks[2] = (RelativeLayout) findViewById(R.id.block3);
		viewBlocks[3] = (RelativeLayout) findViewById(R.id.block4);
		viewBlocks[4] = (RelativeLayout) findViewById(R.id.block5);
		viewBlocks[5] = (RelativeLayout) findViewById(R.id.block6);
	}

	/**
	 * Highlights and focuses the favourites entry of the top menu. The family, guides and gallery
	 * entries start their screen and finish this one. The settings entry opens on top, so going
	 * back returns here.
	 */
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
				Intent intent = new Intent(FavoriteIndexActivity.this,
						FamilyActivity.class);
				startActivity(intent);
				// This goes through the overridden finish, which records leaving this content for
				// the user behaviour statistics.
				finish();
			}
		});
		guides.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteIndexActivity.this,
						GuidesActivity.class);
				startActivity(intent);
				finish();
			}
		});
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteIndexActivity.this,
						GalleryActivity.class);
				startActivity(intent);
				finish();
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FavoriteIndexActivity.this,
						UserSetListActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Without a network only a toast is shown, the loading dialog is closed and no task is started.
	 */
	private void getData() {
		if (!AppUtil.isNetworkAvailable(this)) {
			toast.setText(R.string.msg_network);
			toast.show();
			dismissDialog();
		} else {
			// An AsyncTask instance can run only once, so each call makes a new one.
			GetFavoriteIndexTask task = new GetFavoriteIndexTask();
			task.execute();
		}

	}

	/**
	 * Back does not close the screen directly; it opens the quit confirmation. Only that dialog's
	 * positive button finishes the screen and exits the application.
	 */
	@Override
	public void onBackPressed() {
		showSelectDialog(getResources().getString(R.string.quit));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Pairs with addActivity in initViews.
		mApp.removeActivity(this);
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
	 * 描述：弹出退出选择框
	 */
	public void showSelectDialog(String message) {
		// The message is set before showing. If the dialog is already showing, it is dismissed and
		// shown again.
		huanDialog.setShowMessage(message);
		if (huanDialog.isShowing()) {
			huanDialog.dismiss();
		}
		huanDialog.show();
		// The button listeners are reassigned on each call, so every press of back replaces the
		// handlers rather than adding more.
		huanDialog.getPositivism().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				huanDialog.dismiss();
				// finish records the leave event first; mApp.exit then runs.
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
	 * 加载进度条-显示
	 */
	private void showDialog(){
		// Created once and reused. Any exception while showing is only logged, so loading
		// continues even if the dialog fails.
		try {
			if (null == mDialog) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
		}
	}
	
	/***
	 * 加载进度条-消失
	 */
	private void dismissDialog(){
		// Does nothing when the dialog was never created or is already hidden. Exceptions are
		// printed and swallowed.
		try {
			if (null != mDialog) {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves focus by hand between cells that sit in different flipper children, and pages the grid
	 * when focus crosses a page edge. Returning true consumes a key after focus was moved here;
	 * returning false leaves the key to default focus handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isTrue = true;
		// With no pages, either before setData runs or when there are no favourites, tempList and
		// the dots may be null. Everything then goes to default handling.
		if(totalPage==0){
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				// 右侧一列：翻到下一页
				if (v.getId() == R.id.rly_02||v.getId() == R.id.rly_12||v.getId() == R.id.rly_22||v.getId() == R.id.rly_32||
						v.getId() == R.id.rly_05||v.getId() == R.id.rly_15||v.getId() == R.id.rly_25||v.getId() == R.id.rly_35) {
						// On the last page, pressing right in the rightmost column moves focus to
						// the settings entry instead of paging.
						if(currPage==totalPage){
							setting.requestFocus();
							return isTrue;
						}
						// Paging forward, for example: on page 1 (odd, columns 0–2), pressing
						// right on rly_12 moves to page 2 and refills the even cell set. It then
						// focuses viewItems[13], which is rly_13, the same row in the new page's
						// leftmost column.
						currPage++;
						vfFavorite.setInAnimation(animLeftIn);
						vfFavorite.setOutAnimation(animLeftOut);
						vfFavorite.showNext();
						// setPageData runs before the focus request so the new page's cells
						// already carry their data, tags and visibility.
						setPageData();
						if(v.getId() == R.id.rly_02){
							viewItems[12].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[12].requestFocus();
							viewItems[12].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_12){
							viewItems[13].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[13].requestFocus();
							viewItems[13].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_22){
							viewItems[14].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[14].requestFocus();
							viewItems[14].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_32){
							viewItems[15].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[15].requestFocus();
							viewItems[15].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_05){
							// From an even page the target is the odd set's left column, indices
							// 0–3, in the same row.
							viewItems[0].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[0].requestFocus();
							viewItems[0].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_15){
							viewItems[1].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[1].requestFocus();
							viewItems[1].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_25){
							viewItems[2].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[2].requestFocus();
							viewItems[2].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_35){
							viewItems[3].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[3].requestFocus();
							viewItems[3].setFocusable(true);
							return isTrue;
						}
				}else if(v.getId()==R.id.rly_03&&tempList.size()>1){
					viewItems[16].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[16].requestFocus();
					viewItems[16].setFocusable(true);
					return isTrue;
				}else if(v.getId()==R.id.rly_04&&tempList.size()>2){
					viewItems[20].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[20].requestFocus();
					viewItems[20].setFocusable(true);
					return isTrue;
				}else if(v.getId()==R.id.rly_13&&tempList.size()>1){
					viewItems[17].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[17].requestFocus();
					viewItems[17].setFocusable(true);
					return isTrue;
				}else if(v.getId()==R.id.rly_14&&tempList.size()>2){
					viewItems[21].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[21].requestFocus();
					viewItems[21].setFocusable(true);
					return isTrue;
				}else if(v.getId()==R.id.rly_23&&tempList.size()>1){
					viewItems[18].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[18].requestFocus();
					viewItems[18].setFocusable(true);
					return isTrue;
				}else if(v.getId()==R.id.rly_24&&tempList.size()>2){
					viewItems[22].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[22].requestFocus();
					viewItems[22].setFocusable(true);
					return isTrue;
				}else if(v.getId()==R.id.rly_33&&tempList.size()>1){
					viewItems[19].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[19].requestFocus();
					viewItems[19].setFocusable(true);
					return isTrue;
				}else if(v.getId()==R.id.rly_34&&tempList.size()>2){
					viewItems[23].setFocusableInTouchMode(true);/*tag 获取焦点*/
					viewItems[23].requestFocus();
					viewItems[23].setFocusable(true);
					return isTrue;
				}else if((v.getId()==R.id.rly_00||v.getId()==R.id.rly_10||v.getId()==R.id.rly_20||v.getId()==R.id.rly_30)&&tempList.size()>1){
					// The center column of an odd page is shown: the default focus search reaches it.
					return false;
				}else if(tempList.size()<3){
					setting.requestFocus();
					return isTrue;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {				
				// The leftmost column of either cell set pages backwards: rly_x0 on odd pages and
				// rly_x3 on even pages.
				if (v.getId() == R.id.rly_00 || v.getId() == R.id.rly_10
						|| v.getId() == R.id.rly_20 || v.getId() == R.id.rly_30||v.getId() == R.id.rly_03||
						v.getId() == R.id.rly_13||v.getId() == R.id.rly_23||v.getId() == R.id.rly_33) {
					if (currPage == 1) {
						// 第一页时不翻页
						return false;
					} else {
						// Paging back, for example: on page 2, pressing left on rly_23 returns to
						// page 1 and focuses viewItems[10], which is rly_22 in the odd set's right
						// column. From page 3, rly_00 leads to viewItems[20], which is rly_05.
						currPage--;
						vfFavorite.setInAnimation(animRightIn);
						vfFavorite.setOutAnimation(animRightOut);
						vfFavorite.showPrevious();
						setPageData();
						if(v.getId() == R.id.rly_00){
							viewItems[20].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[20].requestFocus();
							viewItems[20].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_10){
							viewItems[21].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[21].requestFocus();
							viewItems[21].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_20){
							viewItems[22].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[22].requestFocus();
							viewItems[22].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_30){
							viewItems[23].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[23].requestFocus();
							viewItems[23].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_03){
							viewItems[8].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[8].requestFocus();
							viewItems[8].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_13){
							viewItems[9].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[9].requestFocus();
							viewItems[9].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_23){
							viewItems[10].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[10].requestFocus();
							viewItems[10].setFocusable(true);
							return isTrue;
						}else if(v.getId() == R.id.rly_33){
							viewItems[11].setFocusableInTouchMode(true);/*tag 获取焦点*/
							viewItems[11].requestFocus();
							viewItems[11].setFocusable(true);
							return isTrue;
						}
					}				
				
				}
			}else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {	
				// Any bottom-row cell (row 3 of any column) moves focus to the current page's dot;
				// the totalPage guard ensures initDots has built the dots. This branch falls
				// through to return false, so the key still reaches default handling.
				if(v.getId()==R.id.rly_30||v.getId()==R.id.rly_31||v.getId()==R.id.rly_32||v.getId()==R.id.rly_33
						||v.getId()==R.id.rly_34||v.getId()==R.id.rly_35){
					mImageViews[currPage-1].requestFocus();
				}				
			}
		}
		// Keys not handled above, including key-up events, go to default handling.
		return false;
	}

	/**
	 * The page count is the ceiling of categories over pageSize. For example, 7 categories give
	 * 7/3 = 2 plus 1 for the remainder, so 3 pages; 6 give exactly 2; 0 give 0. The page is filled
	 * before the dots exist, which is why setPageData allows a null mImageViews.
	 */
	private void setData() {
		List<CategoryInfo> cateList = infoListData.getCategoryList();
		totalSize = cateList.size();
		if (totalSize % pageSize == 0) {
			totalPage = totalSize / pageSize ;
		} else {
			totalPage = totalSize / pageSize +1;
		}
		setPageData();
		initDots();
	}
	private void setPageData(){
		//先设为都显示
		viewBlocks[0].setVisibility(View.VISIBLE);
		viewBlocks[1].setVisibility(View.VISIBLE);
		viewBlocks[2].setVisibility(View.VISIBLE);
		viewBlocks[3].setVisibility(View.VISIBLE);
		viewBlocks[4].setVisibility(View.VISIBLE);
		viewBlocks[5].setVisibility(View.VISIBLE);
		// For page n the slice is [(n-1)*3, n*3), clamped to totalSize. With 7 categories, page 3
		// gives start 6 and end 9 clamped to 7, a one-category slice. With no categories, page 1
		// gives subList(0, 0), an empty list.
		int start = (currPage - 1) * pageSize;
		int end = (currPage - 1) * pageSize + pageSize;
		if (end > totalSize)
		{
			end = totalSize;
		}
		tempList = infoListData.getCategoryList().subList(start, end);
		// a row without a programme on this page opens nothing
		for (RelativeLayout item : viewItems) item.setTag(null);
		// Odd pages give 1 and fill the block 0–2 set; even pages give 0 and fill blocks 3–5. This
		// matches the flipper child each parity is shown in.
		int switchPage = currPage % 2;
		initView(tempList,switchPage);
		// mImageViews is still null on the first call from setData, because initDots runs
		// afterwards and marks the first dot itself. Otherwise every dot is unselected and only the
		// current page's dot is selected.
		if(mImageViews!=null&& mImageViews.length!=0){
			for(int i=0;i<totalPage;i++){
				mImageViews[i].setSelected(false);
			}
			mImageViews[currPage-1].setSelected(true);
		}
	}
	/**
	 * Rebuilds the dot row from scratch, removing earlier children, with one inflated family_dot
	 * per page labelled 1 to totalPage. Each dot's tag is its page number as an Integer, which the
	 * focus listener reads back.
	 */
	private void initDots(){
		mImageViews = new TextView[totalPage];
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.button);
		linearLayout.removeAllViews();
		for(int i=0;i<totalPage;i++){
			View button = LayoutInflater.from(this).inflate(R.layout.family_dot, null);
			TextView view = (TextView) button.findViewById(R.id.img_button);
			int index = i + 1;
			view.setText(String.valueOf(index));
			linearLayout.addView(button);
			
			mImageViews[i] = view;
			mImageViews[i].setEnabled(true);
			mImageViews[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
						
					// Focusing a dot switches directly to that page, whether focus comes from a
					// bottom-row cell or moves between dots. Focusing the current page's dot
					// changes nothing.
					if(hasFocus){
						System.out.println(""+v.getTag());
						// The Integer page tag is set below, after the listener but before the dot
						// can take focus. It is converted through String to compare with currPage.
						if(currPage!=Integer.valueOf(String.valueOf(v.getTag())) ){
							if(currPage<Integer.valueOf(String.valueOf(v.getTag()))){
								vfFavorite.setInAnimation(animRightIn);
								vfFavorite.setOutAnimation(animRightOut);
								
							}else{
								vfFavorite.setInAnimation(animLeftIn);
								vfFavorite.setOutAnimation(animLeftOut);
							}
							currPage = Integer.valueOf(String.valueOf(v.getTag()));
							// Odd pages are shown in flipper child 0 and even pages in child 1,
							// the same parity rule setPageData uses. So jumping from page 1 to
							// page 4 shows child 1 directly, with no stepping through pages.
							vfFavorite.setDisplayedChild(currPage % 2 == 1 ? 0 : 1);
							setPageData();
							v.setSelected(true);
						}
					}
						
				}
			});
			mImageViews[i].setTag(index);
		}
		// On the first build currPage is 1, so the first dot is selected here, because setPageData
		// skipped the dots while mImageViews was still null.
		if(mImageViews!=null&& mImageViews.length!=0){
			mImageViews[currPage-1].setSelected(true);
		}
	}
	// 初始化整个页面数据
		private void initView(List<CategoryInfo> cateList, int tempPage) {
			// Fills the cell set for the given parity (1 for odd pages, 0 for even) from left to
			// right with up to three categories, and hides the blocks of columns left without a
			// category. An empty slice hides all three. For example, a two-category slice on page
			// 2 fills columns 3 and 4 and hides block 5.
			if (cateList == null || cateList.size() < 1){
				if(tempPage==1){
					viewBlocks[0].setVisibility(View.GONE);
					viewBlocks[1].setVisibility(View.GONE);
					viewBlocks[2].setVisibility(View.GONE);
				}else{
					viewBlocks[3].setVisibility(View.GONE);
					viewBlocks[4].setVisibility(View.GONE);
					viewBlocks[5].setVisibility(View.GONE);
				}
				return;
			}else {
				initleft(cateList.get(0), tempPage);
				if (cateList.size() < 2) {
					if(tempPage==1){
						viewBlocks[1].setVisibility(View.GONE);
						viewBlocks[2].setVisibility(View.GONE);
					}else{
						viewBlocks[4].setVisibility(View.GONE);
						viewBlocks[5].setVisibility(View.GONE);
					}
					return;
				} else {
					initCenter(cateList.get(1), tempPage);
					if (cateList.size() < 3) {
						if(tempPage==1){
							viewBlocks[2].setVisibility(View.GONE);
						}else{
							viewBlocks[5].setVisibility(View.GONE);
						}
						return;
					} else {
						initRight(cateList.get(2), tempPage);
					}
				}
			}
		}
	

	/**
	 * Fills the left column of the chosen set: the logo, the header tag {cateId, title} on
	 * viewItems[0] or [12], and up to three programme rows. A row without a programme shows the
	 * no-data text with empty fields and gets no tag, so its tag stays null from setPageData and
	 * clicks on it do nothing.
	 */
	private void initleft(CategoryInfo category, int tempPage) {
		if(tempPage==1){
			ImageView img = (ImageView) findViewById(R.id.iv_logo00);
			// Only this odd-page left logo passes a loading placeholder; the other logos call
			// download without one.
			downloader.download(category.getImageUrl(), img,
					R.drawable.loading_long_img);
			String[] values = new String[2];
			values[0] = category.getCateId();
			values[1] = category.getTitle();
			viewItems[0].setTag(values);
			// Programme lists are looked up in infoListData's map by the category id, giving the
			// programmes shown under this header.
			List<Programme> list = infoListData.getMapList().get(
					category.getCateId());
			TextView tv_stage10 = (TextView) findViewById(R.id.tv_stage10);
			TextView tv_specialistInfo10 = (TextView) findViewById(R.id.tv_specialistInfo10);
			TextView tv_content10 = (TextView) findViewById(R.id.tv_content10);
			TextView tv_publishDate10 = (TextView) findViewById(R.id.tv_publishDate10);

			TextView tv_stage20 = (TextView) findViewById(R.id.tv_stage20);
			TextView tv_specialistInfo20 = (TextView) findViewById(R.id.tv_specialistInfo20);
			TextView tv_content20 = (TextView) findViewById(R.id.tv_content20);
			TextView tv_publishDate20 = (TextView) findViewById(R.id.tv_publishDate20);

			TextView tv_stage30 = (TextView) findViewById(R.id.tv_stage30);
			TextView tv_specialistInfo30 = (TextView) findViewById(R.id.tv_specialistInfo30);
			TextView tv_content30 = (TextView) findViewById(R.id.tv_content30);
			TextView tv_publishDate30 = (TextView) findViewById(R.id.tv_publishDate30);
			// Rows are filled by position: programme 0 goes to row 1, programme 1 to row 2 and
			// programme 2 to row 3. Programmes after the third are not shown.
			if (list.size() < 1) {
				tv_stage10.setText(R.string.msg_no_data);
				tv_specialistInfo10.setText("");
				tv_content10.setText("");
				tv_publishDate10.setText("");
	
				
			} else{
				Programme p1 = list.get(0);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p1.getId();
				values1[2] = category.getTitle();
				values1[3] = p1.getTitle();
				tv_stage10.setText(p1.getStage());
				// The specialist line reads 专家：<name>，<info>, and the content line is <programme
				// title>：<content>.
				tv_specialistInfo10.setText("专家："+p1.getSpecialistName()+"，"+p1.getSpecialistInfo());
				tv_content10.setText(p1.getTitle()+"："+p1.getContent());
				tv_publishDate10.setText(p1.getPublishDate());
				// Row tags hold {cateId, programmeId, category title, programme title}, the order
				// in which the click handler reads cateId, programmeId, programName and
				// programTitle.
				viewItems[0+1].setTag(values1);
			}
			if (list.size() < 2) {
				tv_stage20.setText(R.string.msg_no_data);
				tv_specialistInfo20.setText("");
				tv_content20.setText("");
				tv_publishDate20.setText("");
	
				
			} else {
				Programme p2 = list.get(1);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p2.getId();
				values1[2] = category.getTitle();
				values1[3] = p2.getTitle();
				tv_stage20.setText(p2.getStage());
				tv_specialistInfo20.setText("专家："+p2.getSpecialistName()+"，"+p2.getSpecialistInfo());
				tv_content20.setText(p2.getTitle()+"："+p2.getContent());
				tv_publishDate20.setText(p2.getPublishDate());
				viewItems[0+2].setTag(values1);
			}
			if (list.size() < 3) {
				tv_stage30.setText(R.string.msg_no_data);
				tv_specialistInfo30.setText("");
				tv_content30.setText("");
				tv_publishDate30.setText("");
	
				
			} else {
				Programme p3 = list.get(2);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p3.getId();
				values1[2] = category.getTitle();
				values1[3] = p3.getTitle();
				tv_stage30.setText(p3.getStage());
				tv_specialistInfo30.setText("专家："+p3.getSpecialistName()+"，"+p3.getSpecialistInfo());
				tv_content30.setText(p3.getTitle()+"："+p3.getContent());
				tv_publishDate30.setText(p3.getPublishDate());
				viewItems[0+3].setTag(values1);
			}
		}else{
			// Even pages use column 3: header viewItems[12], programme rows 13–15 and the text
			// views whose ids end in 3.
			ImageView img = (ImageView) findViewById(R.id.iv_logo03);
			downloader.download(category.getImageUrl(), img);
			String[] values = new String[2];
			values[0] = category.getCateId();
			values[1] = category.getTitle();
			viewItems[0+12].setTag(values);
			List<Programme> list = infoListData.getMapList().get(
					category.getCateId());
			TextView tv_stage10 = (TextView) findViewById(R.id.tv_stage13);
			TextView tv_specialistInfo10 = (TextView) findViewById(R.id.tv_specialistInfo13);
			TextView tv_content10 = (TextView) findViewById(R.id.tv_content13);
			TextView tv_publishDate10 = (TextView) findViewById(R.id.tv_publishDate13);

			TextView tv_stage20 = (TextView) findViewById(R.id.tv_stage23);
			TextView tv_specialistInfo20 = (TextView) findViewById(R.id.tv_specialistInfo23);
			TextView tv_content20 = (TextView) findViewById(R.id.tv_content23);
			TextView tv_publishDate20 = (TextView) findViewById(R.id.tv_publishDate23);

			TextView tv_stage30 = (TextView) findViewById(R.id.tv_stage33);
			TextView tv_specialistInfo30 = (TextView) findViewById(R.id.tv_specialistInfo33);
			TextView tv_content30 = (TextView) findViewById(R.id.tv_content33);
			TextView tv_publishDate30 = (TextView) findViewById(R.id.tv_publishDate33);
			if (list.size() < 1) {
				tv_stage10.setText(R.string.msg_no_data);
				tv_specialistInfo10.setText("");
				tv_content10.setText("");
				tv_publishDate10.setText("");
	
				
			} else{
				Programme p1 = list.get(0);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p1.getId();
				values1[2] = category.getTitle();
				values1[3] = p1.getTitle();
				tv_stage10.setText(p1.getStage());
				tv_specialistInfo10.setText("专家："+p1.getSpecialistName()+"，"+p1.getSpecialistInfo());
				tv_content10.setText(p1.getTitle()+"："+p1.getContent());
				tv_publishDate10.setText(p1.getPublishDate());
				viewItems[12+1].setTag(values1);
			}
			if (list.size() < 2) {
				tv_stage20.setText(R.string.msg_no_data);
				tv_specialistInfo20.setText("");
				tv_content20.setText("");
				tv_publishDate20.setText("");
	
				
			} else {
				Programme p2 = list.get(1);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p2.getId();
				values1[2] = category.getTitle();
				values1[3] = p2.getTitle();
				tv_stage20.setText(p2.getStage());
				tv_specialistInfo20.setText("专家："+p2.getSpecialistName()+"，"+p2.getSpecialistInfo());
				tv_content20.setText(p2.getTitle()+"："+p2.getContent());
				tv_publishDate20.setText(p2.getPublishDate());
				viewItems[12+2].setTag(values1);
			}
			if (list.size() < 3) {
				tv_stage30.setText(R.string.msg_no_data);
				tv_specialistInfo30.setText("");
				tv_content30.setText("");
				tv_publishDate30.setText("");
	
				
			} else {
				Programme p3 = list.get(2);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p3.getId();
				values1[2] = category.getTitle();
				values1[3] = p3.getTitle();
				tv_stage30.setText(p3.getStage());
				tv_specialistInfo30.setText("专家："+p3.getSpecialistName()+"，"+p3.getSpecialistInfo());
				tv_content30.setText(p3.getTitle()+"："+p3.getContent());
				tv_publishDate30.setText(p3.getPublishDate());
				viewItems[12+3].setTag(values1);
			}
		}
	}

	/**
	 * Fills the centre column the same way initleft fills the left one. Odd pages use header
	 * viewItems[4] with rows 5–7 and the views ending in 1; even pages use header 16 with rows
	 * 17–19 and the views ending in 4.
	 */
	private void initCenter(CategoryInfo category, int tempPage) {
		if(tempPage==1){
			ImageView img = (ImageView) findViewById(R.id.iv_logo01);
			downloader.download(category.getImageUrl(), img);
			String[] values = new String[2];
			values[0] = category.getCateId();
			values[1] = category.getTitle();
			viewItems[4].setTag(values);
			List<Programme> list = infoListData.getMapList().get(
					category.getCateId());
			TextView tv_stage10 = (TextView) findViewById(R.id.tv_stage11);
			TextView tv_specialistInfo10 = (TextView) findViewById(R.id.tv_specialistInfo11);
			TextView tv_content10 = (TextView) findViewById(R.id.tv_content11);
			TextView tv_publishDate10 = (TextView) findViewById(R.id.tv_publishDate11);
	
			TextView tv_stage20 = (TextView) findViewById(R.id.tv_stage21);
			TextView tv_specialistInfo20 = (TextView) findViewById(R.id.tv_specialistInfo21);
			TextView tv_content20 = (TextView) findViewById(R.id.tv_content21);
			TextView tv_publishDate20 = (TextView) findViewById(R.id.tv_publishDate21);
	
			TextView tv_stage30 = (TextView) findViewById(R.id.tv_stage31);
			TextView tv_specialistInfo30 = (TextView) findViewById(R.id.tv_specialistInfo31);
			TextView tv_content30 = (TextView) findViewById(R.id.tv_content31);
			TextView tv_publishDate30 = (TextView) findViewById(R.id.tv_publishDate31);
			if (list.size() < 1) {
				tv_stage10.setText(R.string.msg_no_data);
				tv_specialistInfo10.setText("");
				tv_content10.setText("");
				tv_publishDate10.setText("");
	
				
			} else{
				Programme p1 = list.get(0);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p1.getId();
				values1[2] = category.getTitle();
				values1[3] = p1.getTitle();
				tv_stage10.setText(p1.getStage());
				tv_specialistInfo10.setText("专家："+p1.getSpecialistName()+"，"+p1.getSpecialistInfo());
				tv_content10.setText(p1.getTitle()+"："+p1.getContent());
				tv_publishDate10.setText(p1.getPublishDate());
				viewItems[4+1].setTag(values1);
			}
			if (list.size() < 2) {
				tv_stage20.setText(R.string.msg_no_data);
				tv_specialistInfo20.setText("");
				tv_content20.setText("");
				tv_publishDate20.setText("");
	
				
			} else {
				Programme p2 = list.get(1);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p2.getId();
				values1[2] = category.getTitle();
				values1[3] = p2.getTitle();
				tv_stage20.setText(p2.getStage());
				tv_specialistInfo20.setText("专家："+p2.getSpecialistName()+"，"+p2.getSpecialistInfo());
				tv_content20.setText(p2.getTitle()+"："+p2.getContent());
				tv_publishDate20.setText(p2.getPublishDate());
				viewItems[4+2].setTag(values1);
			}
			if (list.size() < 3) {
				tv_stage30.setText(R.string.msg_no_data);
				tv_specialistInfo30.setText("");
				tv_content30.setText("");
				tv_publishDate30.setText("");
	
				
			} else {
				Programme p3 = list.get(2);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p3.getId();
				values1[2] = category.getTitle();
				values1[3] = p3.getTitle();
				tv_stage30.setText(p3.getStage());
				tv_specialistInfo30.setText("专家："+p3.getSpecialistName()+"，"+p3.getSpecialistInfo());
				tv_content30.setText(p3.getTitle()+"："+p3.getContent());
				tv_publishDate30.setText(p3.getPublishDate());
				viewItems[4+3].setTag(values1);
			}
		}else{
			ImageView img = (ImageView) findViewById(R.id.iv_logo04);
			downloader.download(category.getImageUrl(), img);
			String[] values = new String[2];
			values[0] = category.getCateId();
			values[1] = category.getTitle();
			viewItems[16].setTag(values);
			List<Programme> list = infoListData.getMapList().get(
					category.getCateId());
			TextView tv_stage10 = (TextView) findViewById(R.id.tv_stage14);
			TextView tv_specialistInfo10 = (TextView) findViewById(R.id.tv_specialistInfo14);
			TextView tv_content10 = (TextView) findViewById(R.id.tv_content14);
			TextView tv_publishDate10 = (TextView) findViewById(R.id.tv_publishDate14);

			TextView tv_stage20 = (TextView) findViewById(R.id.tv_stage24);
			TextView tv_specialistInfo20 = (TextView) findViewById(R.id.tv_specialistInfo24);
			TextView tv_content20 = (TextView) findViewById(R.id.tv_content24);
			TextView tv_publishDate20 = (TextView) findViewById(R.id.tv_publishDate24);

			TextView tv_stage30 = (TextView) findViewById(R.id.tv_stage34);
			TextView tv_specialistInfo30 = (TextView) findViewById(R.id.tv_specialistInfo34);
			TextView tv_content30 = (TextView) findViewById(R.id.tv_content34);
			TextView tv_publishDate30 = (TextView) findViewById(R.id.tv_publishDate34);
			if (list.size() < 1) {
				tv_stage10.setText(R.string.msg_no_data);
				tv_specialistInfo10.setText("");
				tv_content10.setText("");
				tv_publishDate10.setText("");
	
				
			} else{
				Programme p1 = list.get(0);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p1.getId();
				values1[2] = category.getTitle();
				values1[3] = p1.getTitle();
				tv_stage10.setText(p1.getStage());
				tv_specialistInfo10.setText("专家："+p1.getSpecialistName()+"，"+p1.getSpecialistInfo());
				tv_content10.setText(p1.getTitle()+"："+p1.getContent());
				tv_publishDate10.setText(p1.getPublishDate());
				viewItems[16+1].setTag(values1);
			}
			if (list.size() < 2) {
				tv_stage20.setText(R.string.msg_no_data);
				tv_specialistInfo20.setText("");
				tv_content20.setText("");
				tv_publishDate20.setText("");
	
				
			} else {
				Programme p2 = list.get(1);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p2.getId();
				values1[2] = category.getTitle();
				values1[3] = p2.getTitle();
				tv_stage20.setText(p2.getStage());
				tv_specialistInfo20.setText("专家："+p2.getSpecialistName()+"，"+p2.getSpecialistInfo());
				tv_content20.setText(p2.getTitle()+"："+p2.getContent());
				tv_publishDate20.setText(p2.getPublishDate());
				viewItems[16+2].setTag(values1);
			}
			if (list.size() < 3) {
				tv_stage30.setText(R.string.msg_no_data);
				tv_specialistInfo30.setText("");
				tv_content30.setText("");
				tv_publishDate30.setText("");
	
				
			} else {
				Programme p3 = list.get(2);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p3.getId();
				values1[2] = category.getTitle();
				values1[3] = p3.getTitle();
				tv_stage30.setText(p3.getStage());
				tv_specialistInfo30.setText("专家："+p3.getSpecialistName()+"，"+p3.getSpecialistInfo());
				tv_content30.setText(p3.getTitle()+"："+p3.getContent());
				tv_publishDate30.setText(p3.getPublishDate());
				viewItems[16+3].setTag(values1);
			}
		}
	}

	/**
	 * Fills the right column the same way initleft fills the left one. Odd pages use header
	 * viewItems[8] with rows 9–11, written as 4+4 to 4+7, and the views ending in 2. Even pages
	 * use header 20 with rows 21–23 and the views ending in 5.
	 */
	private void initRight(CategoryInfo category, int tempPage) {
		
		if(tempPage==1){
			ImageView img = (ImageView) findViewById(R.id.iv_logo02);
			downloader.download(category.getImageUrl(), img);
			String[] values = new String[2];
			values[0] = category.getCateId();
			values[1] = category.getTitle();
			viewItems[4+4].setTag(values);
			List<Programme> list = infoListData.getMapList().get(
					category.getCateId());
			TextView tv_stage10 = (TextView) findViewById(R.id.tv_stage12);
			TextView tv_specialistInfo10 = (TextView) findViewById(R.id.tv_specialistInfo12);
			TextView tv_content10 = (TextView) findViewById(R.id.tv_content12);
			TextView tv_publishDate10 = (TextView) findViewById(R.id.tv_publishDate12);
	
			TextView tv_stage20 = (TextView) findViewById(R.id.tv_stage22);
			TextView tv_specialistInfo20 = (TextView) findViewById(R.id.tv_specialistInfo22);
			TextView tv_content20 = (TextView) findViewById(R.id.tv_content22);
			TextView tv_publishDate20 = (TextView) findViewById(R.id.tv_publishDate22);
	
			TextView tv_stage30 = (TextView) findViewById(R.id.tv_stage32);
			TextView tv_specialistInfo30 = (TextView) findViewById(R.id.tv_specialistInfo32);
			TextView tv_content30 = (TextView) findViewById(R.id.tv_content32);
			TextView tv_publishDate30 = (TextView) findViewById(R.id.tv_publishDate32);
			if (list.size() < 1) {
				tv_stage10.setText(R.string.msg_no_data);
				tv_specialistInfo10.setText("");
				tv_content10.setText("");
				tv_publishDate10.setText("");
			} else{
				Programme p1 = list.get(0);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p1.getId();
				values1[2] = category.getTitle();
				values1[3] = p1.getTitle();
				tv_stage10.setText(p1.getStage());
				tv_specialistInfo10.setText("专家："+p1.getSpecialistName()+"，"+p1.getSpecialistInfo());
				tv_content10.setText(p1.getTitle()+"："+p1.getContent());
				tv_publishDate10.setText(p1.getPublishDate());
				viewItems[4+5].setTag(values1);
			}
			if (list.size() < 2) {
				tv_stage20.setText(R.string.msg_no_data);
				tv_specialistInfo20.setText("");
				tv_content20.setText("");
				tv_publishDate20.setText("");
	
				
			} else {
				Programme p2 = list.get(1);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p2.getId();
				values1[2] = category.getTitle();
				values1[3] = p2.getTitle();
				tv_stage20.setText(p2.getStage());
				tv_specialistInfo20.setText("专家："+p2.getSpecialistName()+"，"+p2.getSpecialistInfo());
				tv_content20.setText(p2.getTitle()+"："+p2.getContent());
				tv_publishDate20.setText(p2.getPublishDate());
				viewItems[4+6].setTag(values1);
			}
			if (list.size() < 3) {
				tv_stage30.setText(R.string.msg_no_data);
				tv_specialistInfo30.setText("");
				tv_content30.setText("");
				tv_publishDate30.setText("");
	
				
			} else {
				Programme p3 = list.get(2);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p3.getId();
				values1[2] = category.getTitle();
				values1[3] = p3.getTitle();
				tv_stage30.setText(p3.getStage());
				tv_specialistInfo30.setText("专家："+p3.getSpecialistName()+"，"+p3.getSpecialistInfo());
				tv_content30.setText(p3.getTitle()+"："+p3.getContent());
				tv_publishDate30.setText(p3.getPublishDate());
				viewItems[4+7].setTag(values1);
			}
		}else{
			ImageView img = (ImageView) findViewById(R.id.iv_logo05);
			downloader.download(category.getImageUrl(), img);
			String[] values = new String[2];
			values[0] = category.getCateId();
			values[1] = category.getTitle();
			viewItems[20].setTag(values);
			List<Programme> list = infoListData.getMapList().get(
					category.getCateId());
			TextView tv_stage10 = (TextView) findViewById(R.id.tv_stage15);
			TextView tv_specialistInfo10 = (TextView) findViewById(R.id.tv_specialistInfo15);
			TextView tv_content10 = (TextView) findViewById(R.id.tv_content15);
			TextView tv_publishDate10 = (TextView) findViewById(R.id.tv_publishDate15);
	
			TextView tv_stage20 = (TextView) findViewById(R.id.tv_stage25);
			TextView tv_specialistInfo20 = (TextView) findViewById(R.id.tv_specialistInfo25);
			TextView tv_content20 = (TextView) findViewById(R.id.tv_content25);
			TextView tv_publishDate20 = (TextView) findViewById(R.id.tv_publishDate25);
	
			TextView tv_stage30 = (TextView) findViewById(R.id.tv_stage35);
			TextView tv_specialistInfo30 = (TextView) findViewById(R.id.tv_specialistInfo35);
			TextView tv_content30 = (TextView) findViewById(R.id.tv_content35);
			TextView tv_publishDate30 = (TextView) findViewById(R.id.tv_publishDate35);
			if (list.size() < 1) {
				tv_stage10.setText(R.string.msg_no_data);
				tv_specialistInfo10.setText("");
				tv_content10.setText("");
				tv_publishDate10.setText("");
			} else{
				Programme p1 = list.get(0);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p1.getId();
				values1[2] = category.getTitle();
				values1[3] = p1.getTitle();
				tv_stage10.setText(p1.getStage());
				tv_specialistInfo10.setText("专家："+p1.getSpecialistName()+"，"+p1.getSpecialistInfo());
				tv_content10.setText(p1.getTitle()+"："+p1.getContent());
				tv_publishDate10.setText(p1.getPublishDate());
				viewItems[20+1].setTag(values1);
			}
			if (list.size() < 2) {
				tv_stage20.setText(R.string.msg_no_data);
				tv_specialistInfo20.setText("");
				tv_content20.setText("");
				tv_publishDate20.setText("");
	
				
			} else {
				Programme p2 = list.get(1);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p2.getId();
				values1[2] = category.getTitle();
				values1[3] = p2.getTitle();
				tv_stage20.setText(p2.getStage());
				tv_specialistInfo20.setText("专家："+p2.getSpecialistName()+"，"+p2.getSpecialistInfo());
				tv_content20.setText(p2.getTitle()+"："+p2.getContent());
				tv_publishDate20.setText(p2.getPublishDate());
				viewItems[20+2].setTag(values1);
			}
			if (list.size() < 3) {
				tv_stage30.setText(R.string.msg_no_data);
				tv_specialistInfo30.setText("");
				tv_content30.setText("");
				tv_publishDate30.setText("");
	
				
			} else {
				Programme p3 = list.get(2);
				String[] values1 = new String[4];
				values1[0] = category.getCateId();
				values1[1] = p3.getId();
				values1[2] = category.getTitle();
				values1[3] = p3.getTitle();
				tv_stage30.setText(p3.getStage());
				tv_specialistInfo30.setText("专家："+p3.getSpecialistName()+"，"+p3.getSpecialistInfo());
				tv_content30.setText(p3.getTitle()+"："+p3.getContent());
				tv_publishDate30.setText(p3.getPublishDate());
				viewItems[20+3].setTag(values1);
			}
		}
	}

	/**
	 * The menu entries and the quit dialog both close the screen through finish, so the leave
	 * event recorded here pairs with the enter event from onCreate.
	 */
	@Override
	public void finish() {
		//统计用户行为信息
		UserBehaviorManager.getInstance(this).leaveContentBehavior("节目收藏");
		super.finish();
	}
	/**
	 * 描述：异步获取收藏首页数据
	 */
	class GetFavoriteIndexTask extends AsyncTask<String, Void, Boolean> {

		/**
		 * Runs the blocking fetch off the UI thread; a null result or any exception counts as
		 * failure. infoListData is written here and read by setData on the UI thread only after
		 * onPostExecute.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b;
			try {
				Logger.d(TAG, "开始访问数据");
				infoListData = dataManage.getProgrammeFavoriteIndex();
				if (infoListData == null) {
					b = false;
				} else
					b = true;
			} catch (Exception e) {
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On failure the grid stays empty with totalPage 0, so onKey leaves keys to default
			// handling. The loading dialog is dismissed in both cases.
			if (result) {
				setData();
			} else {
				Logger.d(TAG, "no data......");
				toast.setText(R.string.msg_data);
				toast.show();
			}
			dismissDialog();
			super.onPostExecute(result);
		}
	}
}
