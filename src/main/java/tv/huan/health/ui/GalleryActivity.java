/*
 * Shows a single page of up to three category columns, each listing up to five items, and opens
 * detail or category-list screens when they are clicked. Every onResume shows a loading dialog and
 * starts a GetGalleryIndexTask. The task fetches data in the background through getBabyBoxIndex
 * and stores it in infoListData. On success, onPostExecute calls initViewPage, which fills the
 * left, center and right columns of the page that init added to mScrollLayout. The side navigation
 * switches to other screens, and back opens a quit confirmation that exits the whole app.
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
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.health.utils.scroll.MyScrollLayout;
import tv.huan.health.utils.scroll.OnViewChangeListener;

/**
 * Acts as the click listener for the three column-footer views created in init, and as an
 * OnViewChangeListener whose callback does nothing.
 */
public class GalleryActivity extends Activity implements OnViewChangeListener,View.OnClickListener{
	   
	private String TAG = "GalleryActivity";
	private MyScrollLayout mScrollLayout;
	private HealthApp mApp;
	private HealthNetDataManage dataManage;//接口管理类
	private HuanDialog huanDialog;
	private HuanLoadingDialog mDialog;//dialog
	private HuanToast toast;// toast

	private ImageView setting;// 设置
	
	/**
	 * Written on the background thread in doInBackground and read on the main thread in
	 * onPostExecute and onClick. It is null until the first successful load, and a failed load
	 * leaves the previous value in place.
	 */
	private GetIndexData infoListData;//分类list
	private ImageDownloader downloader;
	/**
	 * Passed unchanged to getBabyBoxIndex on every load.
	 */
	private String cateNum ="3";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);
        // Marks the gallery navigation button as the current screen.
        findViewById(R.id.gallery).setBackgroundResource(R.drawable.baibao_current);
        mApp = HealthApp.getInstance();
        // Registers this screen with the application so that mApp.exit() can close it; onDestroy
        // removes it again.
        mApp.addActivity(this);
        dataManage = mApp.getHealthNetDataManage();
        downloader = new ImageDownloader(this, "");
        huanDialog = new HuanDialog(this);
    	toast = new HuanToast(this);
        
        if (mScrollLayout == null) {
        	mScrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);      
        }
        // init must run after mScrollLayout is assigned, because it adds the page as the layout's
        // first child.
        initLeft();
        init();
        
        initData();
        // Starts D-pad focus on the gallery navigation button.
        super.findViewById(R.id.gallery).requestFocus();
    }
    
    
    /**
     * Guides and family replace this screen by finishing it after starting the new one. Settings
     * opens on top without finishing, so back from settings returns here.
     */
    private void initLeft(){
		ImageButton family = (ImageButton) findViewById(R.id.family);
		ImageButton guides = (ImageButton) findViewById(R.id.guides);
		setting = (ImageView) findViewById(R.id.setting);
		guides.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GalleryActivity.this,GuidesActivity.class);
				startActivity(intent);
				finish();
			}
		});
		family.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GalleryActivity.this,FamilyActivity.class);
				startActivity(intent);
				finish();
			}
		});
		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GalleryActivity.this,UserSetListActivity.class);
				startActivity(intent);	
			}
		});
		
	}
	
	/**
	 * Inflates the page once and adds it as child 0. initleft, initCenter, initRight and onKeyDown
	 * all read getChildAt(0), so this page must be the first child added. The three footer views
	 * share onClick, which maps each one to a category index.
	 */
	private void init(){
		View page= LayoutInflater.from(getBaseContext()).inflate(R.layout.gallery_page, null);
		page.findViewById(R.id.left__text_5).setOnClickListener(this);
		page.findViewById(R.id.center__text_5).setOnClickListener(this);
		page.findViewById(R.id.right__text_5).setOnClickListener(this);
		mScrollLayout.addView(page);
	}
	
	 	
	 // 初始数据
    public void initData() {		
	 		// Only shows a warning; onResume still starts the load without a network.
	 		if (!AppUtil.isNetworkAvailable(this)) {
	 			toast.setText(R.string.msg_network);
				toast.show();
	 		}
    }
    
	@Override
	protected void onPause() {
		super.onPause();		
		MobclickAgent.onPause(this);
	}
    
    
	@Override 
	public void onBackPressed() { 
		// Back never finishes directly; the user must confirm in the quit dialog.
		showSelectDialog(getResources().getString(R.string.quit));
	} 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApp.removeActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// D-pad up from the first two slots of the left column moves focus to the settings icon.
		// The event is still passed to super, which handles the default behaviour.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// The column views exist whether or not data has loaded, because they come from the
			// layout inflated in init.
			View v = mScrollLayout.getChildAt(0);
			View left__text_0 = v.findViewById(R.id.left__text_0);
			View left_v1 = v.findViewById(R.id.left_v1);
			if (left__text_0.hasFocus() || left_v1.hasFocus()) {
				setting.requestFocus();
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
		// Runs on every resume, so the data is fetched again each time the user comes back from a
		// detail screen. A new AsyncTask is created because a task instance can execute only once.
		showDialog();
		GetGalleryIndexTask galleryIndexTask = new GetGalleryIndexTask();
		galleryIndexTask.execute();
		MobclickAgent.onResume(this);		
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {
		// Clicks made before the first load finishes, or after loads that all failed, do nothing.
		if(infoListData == null || infoListData.getCategoryList()==null)return;
		Intent intent; 
		CategoryInfo category;
		switch (v.getId()) {
		// The size checks keep each footer from indexing past the category list. For example, with
		// two categories, right__text_5 falls through and nothing starts.
		case R.id.left__text_5:
			if(infoListData.getCategoryList().size()>=1){
				intent = new Intent(this,GalleryCatagroyListActivity.class);
				category = infoListData.getCategoryList().get(0);				
				intent.putExtra("cateId", category.getCateId());
				intent.putExtra("title", category.getTitle());
				startActivity(intent);
			}
			break;
			
		case R.id.center__text_5:
			if(infoListData.getCategoryList().size()>=2){
				intent = new Intent(this,GalleryCatagroyListActivity.class);
				category = infoListData.getCategoryList().get(1);				
				intent.putExtra("title", category.getTitle());
				intent.putExtra("cateId", category.getCateId());
				startActivity(intent);
			}
			break;
		case R.id.right__text_5:
			if(infoListData.getCategoryList().size()>=3){
				intent = new Intent(this,GalleryCatagroyListActivity.class);
				category = infoListData.getCategoryList().get(2);				
				intent.putExtra("cateId", category.getCateId());
				intent.putExtra("title", category.getTitle());
				startActivity(intent);
			}
			break;
		default:
			break;
    	}
    
	}
     
 	/**
 	 * The page-change callback is not used.
 	 */
 	@Override
    public void OnViewChange(int view) {
     	
    }
 	
 	/**
  	 * 初始化view
  	 */
 	public void initViewPage(){
 		// Fills the columns in order, and a column is filled only when a category exists at its
 		// index. For example, with two categories the left and center columns are filled and the
 		// right column keeps its layout defaults.
 		if(infoListData!=null){
 			List<CategoryInfo> categoryList = infoListData.getCategoryList();
 			if(categoryList != null && categoryList.size()>=1){ 				
 				initleft();
 				 if(categoryList.size()>=2){
 					initCenter();
 					if(categoryList.size()>=3){
 						initRight();
 					}
 				 }
 			}
 		
 		}
 	}
 	
 	/**
 	 * Fills the left column from category 0, whose items are looked up in getMapList by cateId.
 	 * Slots 0, 2, 3 and 4 show titles, and slot 1 shows a downloaded small image that is clicked
 	 * through its container left_v1. Items beyond the fifth are ignored. The listeners capture the
 	 * final list and category, and each click sends infoId, cateId and title to
 	 * InfoDetailActivity.
 	 */
 	public void initleft(){
 		View v = mScrollLayout.getChildAt(0);
 		final CategoryInfo category = infoListData.getCategoryList().get(0);
 		TextView left_title = (TextView) v.findViewById(R.id.left_title);
 		String con = category.getTitle();
 		left_title.setText(con);
	 	final List<ItemInfo> list = infoListData.getMapList().get(category.getCateId());
	 	// A null or empty list leaves only the column title set. Otherwise the nested checks fill
	 	// slot n only when the list has n+1 items; with three items, slots 0 to 2 are filled.
	 	if(list!=null&&list.size()>0){
	 		if(list.size()>=1){
	 			TextView left__text_0 = (TextView) v.findViewById(R.id.left__text_0);
	 			con = list.get(0).getTitle();
	 			left__text_0.setText(con);
	 			left__text_0.setOnClickListener(new OnClickListener() {
	 				
					@Override
					public void onClick(View v) { 
						Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
						intent.putExtra("infoId", list.get(0).getId());
						intent.putExtra("cateId", category.getCateId());
						intent.putExtra("title", list.get(0).getTitle());
						startActivity(intent);	
					}
				});
	 			if(list.size()>=2){
	 				ImageView left__text_1 = (ImageView) v.findViewById(R.id.left__text_1);
	 				downloader.download(list.get(1).getSmallImageUrl(), left__text_1);
	 				View img_view = v.findViewById(R.id.left_v1);
	 				img_view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
							intent.putExtra("infoId", list.get(1).getId());
							intent.putExtra("cateId", category.getCateId());
							intent.putExtra("title", list.get(1).getTitle());
							startActivity(intent);
						}
					});
	 				if(list.size()>=3){
	 					TextView left__text_2 = (TextView) v.findViewById(R.id.left__text_2);
	 		 			con = list.get(2).getTitle();
	 		 			left__text_2.setText(con);
	 		 			left__text_2.setOnClickListener(new OnClickListener() { 
	 						@Override
	 						public void onClick(View v) {
	 							Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
	 							intent.putExtra("infoId", list.get(2).getId());
	 		 					intent.putExtra("cateId", category.getCateId());
	 		 					intent.putExtra("title", list.get(2).getTitle());
	 		 					startActivity(intent);
	 		 				}
	 		 			});
	 		 			if(list.size()>=4){
	 		 				TextView left__text_3 = (TextView) v.findViewById(R.id.left__text_3);
	 			 			con = list.get(3).getTitle();
	 			 			left__text_3.setText(con);
	 			 			left__text_3.setOnClickListener(new OnClickListener() {
	 							@Override
	 							public void onClick(View v) { 
	 								Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
	 								intent.putExtra("infoId", list.get(3).getId());
	 			 					intent.putExtra("cateId", category.getCateId());
	 			 					intent.putExtra("title", list.get(3).getTitle());
	 			 					startActivity(intent);	
	 							}
	 			 			});
	 			 			if(list.size()>=5){
	 			 				TextView left__text_4 = (TextView) v.findViewById(R.id.left__text_4);
	 				 			con = list.get(4).getTitle();
	 				 			left__text_4.setText(con);
	 				 			left__text_4.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) { 
										Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
										intent.putExtra("infoId", list.get(4).getId());
										intent.putExtra("cateId", category.getCateId());
										intent.putExtra("title", list.get(4).getTitle());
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
 	
 	/**
 	 * Fills the center column from category 1 in the same way as initleft, but slots 1 and 2 are
 	 * images clicked through center_v1 and center_v2. Slots 0, 3 and 4 are text.
 	 */
 	public void initCenter(){
 		View v = mScrollLayout.getChildAt(0);
 		final CategoryInfo category = infoListData.getCategoryList().get(1);	
 		TextView center_title = (TextView) v.findViewById(R.id.center_title);
 		String con = category.getTitle();
 		center_title.setText(con);
 		final List<ItemInfo> list = infoListData.getMapList().get(category.getCateId());
	 	if(list!=null&&list.size()>0){
	 		if(list.size()>=1){
	 			TextView center__text_0 = (TextView) v.findViewById(R.id.center__text_0);
	 			con = list.get(0).getTitle();
	 			center__text_0.setText(con);
	 			center__text_0.setOnClickListener(new OnClickListener() {
	 				
					@Override
					public void onClick(View v) { 
						Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
						intent.putExtra("infoId", list.get(0).getId());
						intent.putExtra("cateId", category.getCateId());
						intent.putExtra("title", list.get(0).getTitle());
						startActivity(intent);	
					}
				});
	 			if(list.size()>=2){
	 				ImageView center__text_1 = (ImageView) v.findViewById(R.id.center__text_1);
	 				downloader.download(list.get(1).getSmallImageUrl(), center__text_1);
	 				View img_view = v.findViewById(R.id.center_v1);
	 				img_view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
							intent.putExtra("infoId", list.get(1).getId());
							intent.putExtra("cateId", category.getCateId());
							intent.putExtra("title", list.get(1).getTitle());
							startActivity(intent);
						}
					});
	 				if(list.size()>=3){
	 					ImageView center__text_2 = (ImageView) v.findViewById(R.id.center__text_2);
		 				downloader.download(list.get(2).getSmallImageUrl(), center__text_2);
		 				img_view = v.findViewById(R.id.center_v2);
		 				img_view.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
								intent.putExtra("infoId", list.get(2).getId());
								intent.putExtra("cateId", category.getCateId());
								intent.putExtra("title", list.get(2).getTitle());
								startActivity(intent);
							}
						});
	 		 			if(list.size()>=4){
	 		 				TextView center__text_3 = (TextView) v.findViewById(R.id.center__text_3);
	 			 			con = list.get(3).getTitle();
	 			 			center__text_3.setText(con);
	 			 			center__text_3.setOnClickListener(new OnClickListener() {
	 							@Override
	 							public void onClick(View v) {
	 								Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
	 								intent.putExtra("infoId", list.get(3).getId());
	 			 					intent.putExtra("cateId", category.getCateId());
	 			 					intent.putExtra("title", list.get(3).getTitle());
	 			 					startActivity(intent);	
	 							}
	 			 			});
	 			 			if(list.size()>=5){
	 			 				TextView center__text_4 = (TextView) v.findViewById(R.id.center__text_4);
	 				 			con = list.get(4).getTitle();
	 				 			center__text_4.setText(con);
	 				 			center__text_4.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
										intent.putExtra("infoId", list.get(4).getId());
										intent.putExtra("cateId", category.getCateId());
										intent.putExtra("title", list.get(4).getTitle());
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
 	
 	/**
 	 * Fills the right column from category 2. Slots 1 and 4 are images clicked through right_v1
 	 * and right_v2, and slots 0, 2 and 3 are text. The nesting and click extras match initleft.
 	 */
 	public void initRight(){
 		View v = mScrollLayout.getChildAt(0);
 		final CategoryInfo category = infoListData.getCategoryList().get(2);	
 		TextView right_title = (TextView) v.findViewById(R.id.right_title);
 		String con = category.getTitle();
 		right_title.setText(con);
 		final List<ItemInfo> list = infoListData.getMapList().get(category.getCateId());
	 	if(list!=null&&list.size()>0){
	 		if(list.size()>=1){
	 			TextView right__text_0 = (TextView) v.findViewById(R.id.right__text_0);
	 			con = list.get(0).getTitle();
	 			right__text_0.setText(con);
	 			right__text_0.setOnClickListener(new OnClickListener() {
	 				
					@Override
					public void onClick(View v) { 
						Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
						intent.putExtra("infoId", list.get(0).getId());
						intent.putExtra("cateId", category.getCateId());
						intent.putExtra("title", list.get(0).getTitle());
						startActivity(intent);
						
					}
				});
	 			if(list.size()>=2){
	 				ImageView right__text_1 = (ImageView) v.findViewById(R.id.right__text_1);
	 				downloader.download(list.get(1).getSmallImageUrl(), right__text_1);
	 				View img_view = v.findViewById(R.id.right_v1);
	 				img_view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
							intent.putExtra("infoId", list.get(1).getId());
							intent.putExtra("cateId", category.getCateId());
							intent.putExtra("title", list.get(1).getTitle());
							startActivity(intent);
						}
					});
	 				if(list.size()>=3){
	 					TextView right__text_2 = (TextView) v.findViewById(R.id.right__text_2);
	 		 			con = list.get(2).getTitle();
	 		 			right__text_2.setText(con);
	 		 			right__text_2.setOnClickListener(new OnClickListener() { 
	 						@Override
	 						public void onClick(View v) {
	 							Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
	 	 						intent.putExtra("infoId", list.get(2).getId());
	 	 						intent.putExtra("cateId", category.getCateId());
	 	 						intent.putExtra("title", list.get(2).getTitle());
	 	 						startActivity(intent);	
	 						}
	 		 			});
	 		 			if(list.size()>=4){
	 		 				TextView right__text_3 = (TextView) v.findViewById(R.id.right__text_3);
	 			 			con = list.get(3).getTitle();
	 			 			right__text_3.setText(con);
	 			 			right__text_3.setOnClickListener(new OnClickListener() {
	 							
	 							@Override
	 							public void onClick(View v) {
	 								Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
	 								intent.putExtra("infoId", list.get(3).getId());
	 								intent.putExtra("cateId", category.getCateId());
	 								intent.putExtra("title", list.get(3).getTitle());
	 								startActivity(intent);
	 							}
	 			 			});
	 			 			if(list.size()>=5){
	 			 				ImageView right__text_4 = (ImageView) v.findViewById(R.id.right__text_4);
	 				 			downloader.download(list.get(4).getSmallImageUrl(), right__text_4);
	 				 			img_view = v.findViewById(R.id.right_v2);
	 				 			img_view.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(GalleryActivity.this,InfoDetailActivity.class);
										intent.putExtra("infoId", list.get(4).getId());
										intent.putExtra("cateId", category.getCateId());
										intent.putExtra("title", list.get(4).getTitle());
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
 	
 		
	/**
	 * The background step stores the result straight into the activity field. The boolean only
	 * tells onPostExecute whether to rebuild the columns or show the data-error toast.
	 */
	class GetGalleryIndexTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) { 
				initViewPage();
				// dismissDialog checks isShowing, so this call and the one after the if/else
				// dismiss the dialog only once on success.
				dismissDialog();
			} else {
				toast.setText(R.string.msg_data);
				toast.show();
				
			}
			// Runs on both paths, so a failed load never leaves the loading dialog on screen.
			dismissDialog();
			super.onPostExecute(result);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Runs off the main thread. Any exception, including a network failure, becomes
				// false, and infoListData is then not reassigned.
				infoListData = dataManage.getBabyBoxIndex(cateNum);
				return true;
			} catch (Exception e) {
				Log.e(TAG, "infoListData 获取数据失败......");
				return false;
			}
		}
	}
		
	/**
	 * Creates one loading dialog lazily and reuses it on every resume. Exceptions from show are
	 * printed instead of being thrown into onResume.
	 */
	private void showDialog() {
		try {
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	 
	/**
	 * Safe to call repeatedly or before showDialog, because of the null and isShowing checks.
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
	
	 /**
	  * Reuses the single huanDialog. If it is already showing, it is dismissed and shown again
	  * with the new message. Each call sets new button listeners in place of the earlier ones.
	  * Confirm finishes this screen and calls mApp.exit; cancel only closes the dialog.
	  */
	 public void showSelectDialog(String str) {
			huanDialog.setShowMessage(str);
			if (huanDialog.isShowing()) {
				huanDialog.dismiss();
			}
			huanDialog.show();
			huanDialog.getPositivism().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							huanDialog.dismiss();
							finish();
							mApp.exit();
						}
			});
			huanDialog.getCancel().setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							huanDialog.dismiss();
						}
			});
	 }
}
