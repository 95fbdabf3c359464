/*
 * Shows the details of one program. It reads the program id, name and title from the launching
 * intent and logs a view event. When the network is up, it shows a loading dialog and runs
 * GetInfoDetailTask, which fetches the program, its category and a list of related programs into
 * fields. onPostExecute dismisses the dialog, sets the header and posts setData to the main-thread
 * handler. setData fills the specialist text, the image and up to three related-program rows.
 * Clicking a row opens a new instance of this activity for that program and finishes the current
 * one, so finish() logs the matching leave event.
 */
package tv.huan.health.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.app.HealthApp;
import tv.huan.health.bean.CategoryInfo;
import tv.huan.health.bean.ProgramInfo;
import tv.huan.health.bean.ResponseHeadInfo;
import tv.huan.health.data.GetProgramInfoData;
import tv.huan.health.data.HealthNetDataManage;
import tv.huan.health.ui.view.HuanLoadingDialog;
import tv.huan.health.ui.view.HuanToast;
import tv.huan.health.userbehavior.UserBehaviorManager;
import tv.huan.health.utils.AppUtil;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.healthad.utils.Logger;

public class ProgramInfoActivity extends Activity{

	private String TAG = "ProgramInfoActivity";
	HealthApp mApp;
	HealthNetDataManage dataManage;
	HuanLoadingDialog mDialog;
	/**
	 * Related programs set by the background task; setData shows at most the first three.
	 */
	List<ProgramInfo> programInfoList;
	ProgramInfo programInfo;
	CategoryInfo categoryInfo;
	ImageDownloader downloader;
	HuanToast toast;
	/**
	 * Written only by the row click listeners to build the next intent's extras; the local
	 * variable in onCreate shadows it.
	 */
	private Bundle bundle;
	/**
	 * Created in onCreate on the main thread, so runnables posted to it touch views on the UI
	 * thread.
	 */
	private Handler handler = null; 
	
	private Button setBtn;
	private OnClickListener btnClickLis;
	private ImageView imgView;
	private TextView titleView, programnametv;
	private TextView desView1, desView2;
	
	
	/**
	 * Stays "1" only when the intent carries no extras; otherwise getString overwrites it.
	 */
	private String programId="1";
	
	private String programName;
	private String programTitle;
	String cateId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById searches the content view.
		setContentView(R.layout.program_info);
		handler = new Handler();
		
		mApp = HealthApp.getInstance();
		// Registers with the application's activity list; onDestroy removes it again.
		mApp.addActivity(this);
		
		dataManage = mApp.getHealthNetDataManage();
		downloader = new ImageDownloader(this, "");
		
		toast = new HuanToast(this);
		
		// The values are read from extras only when extras exist.
		Bundle bundle = getIntent().getExtras();
		
		if (bundle != null) {
			
			programId = bundle.getString("programmeId");
			Logger.d(TAG, "****************programId = "+programId);
			// Any exception here resets both name and title to "", which then also suppresses the
			// behavior events.
			try{
				programName = bundle.getString("programName");
				programTitle = bundle.getString("programTitle");
			} catch(Exception e) {
				programName = "";
				programTitle = "";
			}
		}
		
		// initView must run before initListener, which attaches the listener to setBtn.
		initView();
		initListener();
		
		
		// The view event (type "1") is logged only when id, name and title are all non-empty;
		// finish() applies the same test for the leave event (type "2"), so the two stay
		// paired, with or without a network.
		if(programName!=null&&programTitle!=null)
		if(!programId.equals("")&&!programName.equals("")&&!programTitle.equals(""))
		UserBehaviorManager.getInstance(this).detailBehavior(" ", " ", programName, programId, programTitle, "1");

		// Without a network nothing is fetched: only a toast is shown, and the views keep their
		// layout defaults.
		if (!AppUtil.isNetworkAvailable(this)) {
			HuanToast toast = new HuanToast(this);
			toast.setText(R.string.msg_network);
			toast.show();
		} else {

			// The dialog is dismissed in onPostExecute whatever the result.
			showDialog();
			GetInfoDetailTask infodTask = new GetInfoDetailTask();
			// The empty argument array is ignored; doInBackground reads the programId field
			// instead.
			infodTask.execute(new String[] {});

		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initListener() {

		// One listener switches on the view id, so other buttons could share it.
		btnClickLis = new OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.i(TAG, "View.OnClickListener");
				if (v != null) {
					switch (v.getId()) {
					
					case R.id.info_setting_btn:
						Intent intent = new Intent(ProgramInfoActivity.this, UserSetListActivity.class);
						startActivity(intent);
						break;
					
					}
				}
			}
		};
		setBtn.setOnClickListener(btnClickLis);
	}
	
	

	private void initView() {
		
		setBtn = (Button) findViewById(R.id.info_setting_btn);
		titleView = (TextView) findViewById(R.id.info_ltitle);
		programnametv = (TextView) findViewById(R.id.programnametv);
		desView1 = (TextView) findViewById(R.id.info_lcontent1);
		desView2 = (TextView) findViewById(R.id.info_lcontent2);
		imgView = (ImageView) findViewById(R.id.info_img);
	}
	
	/**
	 * Runs on the main thread through handler.post, only after a successful fetch has set
	 * programInfo.
	 */
	Runnable  setData = new Runnable() {  
        @Override  
        public void run() {  
                //在这里更新相关的UI信息  
        	desView2.setText("");
            String introlist = programInfo.getSpecialistInfo();  
            // Two ideographic spaces (U+3000) are prepended as a first-line indent for the
            // description.
            String des = "\u3000\u3000"+programInfo.getContent();  
            programnametv.setText(programInfo.getSpecialistName()+":");
            desView1.setText(introlist);
            desView2.setText(des);
            Logger.e("mylog", new StringBuilder(des).toString());
                String url = programInfo.getSpecialistImageUrl();
                downloader.download(url, imgView);  //加载图片
                // Rows fill in steps: one entry fills row 1, two fill rows 1 and 2, and three or
                // more fill all three. A list of five shows entries 0 to 2 and drops the rest.
                if(programInfoList!=null && programInfoList.size()>=1){
                
               TextView tv = (TextView)findViewById(R.id.info_rl1_stage);
               tv.setText(programInfoList.get(0).getStage());
               tv = (TextView)findViewById(R.id.info_rl1_title);
               tv.setText(programInfoList.get(0).getTitle());
               tv = (TextView)findViewById(R.id.info_rl1_content);
               tv.setText(programInfoList.get(0).getContent());
               
               View view = findViewById(R.id.info_rlist_l1);
               view.setFocusable(true);
               // Row 1 takes focus, so key navigation starts on the first related program.
               view.requestFocus();
               view.setOnClickListener(new OnClickListener() {
				@Override
		public void onClick(View v) {
					// Reopens this same activity with the row's program. Calling finish() after
					// startActivity closes the current screen and logs its leave event.
					Intent intent = new Intent(ProgramInfoActivity.this, ProgramInfoActivity.class);
					bundle = new Bundle();
					bundle.putString("programmeId",  programInfoList.get(0).getId());
					// The program name is carried over unchanged, while the id and title come from
					// the clicked row.
					bundle.putString("programName", programName);
					bundle.putString("programTitle", programInfoList.get(0).getTitle());
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
			});
               
               if(programInfoList.size()>=2){
                   tv = (TextView)findViewById(R.id.info_rl2_stage);
                   tv.setText(programInfoList.get(1).getStage());
                   tv = (TextView)findViewById(R.id.info_rl2_title);
                   tv.setText(programInfoList.get(1).getTitle());
                   tv = (TextView)findViewById(R.id.info_rl2_content);
                   tv.setText(programInfoList.get(1).getContent());
                   
                   view = findViewById(R.id.info_rlist_l2);
                   view.setOnClickListener(new OnClickListener() {
       				
       				@Override
       				public void onClick(View v) {
       					Intent intent = new Intent(ProgramInfoActivity.this, ProgramInfoActivity.class);
       					bundle = new Bundle();
       					bundle.putString("programmeId",  programInfoList.get(1).getId());
       					bundle.putString("programName", programName);
       					bundle.putString("programTitle", programInfoList.get(1).getTitle());
       					intent.putExtras(bundle);
       					startActivity(intent);
       					finish();
       				}
       			});
                   if(programInfoList.size()>=3){
                       tv = (TextView)findViewById(R.id.info_rl3_stage);
                       tv.setText(programInfoList.get(2).getStage());
                       tv = (TextView)findViewById(R.id.info_rl3_title);
                       tv.setText(programInfoList.get(2).getTitle());
                       tv = (TextView)findViewById(R.id.info_rl3_content);
                       tv.setText(programInfoList.get(2).getContent());
                       
                       view = findViewById(R.id.info_rlist_l3);
                       view.setOnClickListener(new OnClickListener() {
           				
           				@Override
           				public void onClick(View v) {
           					Intent intent = new Intent(ProgramInfoActivity.this, ProgramInfoActivity.class);
           					bundle = new Bundle();
           					bundle.putString("programmeId",  programInfoList.get(2).getId());
           					bundle.putString("programName", programName);
           					bundle.putString("programTitle", programInfoList.get(2).getTitle());
           					intent.putExtras(bundle);
           					startActivity(intent);
           					finish();
           				}
           			});
                   }
               }
    		}
        }  
    };  

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mApp.removeActivity(this);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true only when the fetch returns data and nothing throws; any failure becomes false.
	 */
	class GetInfoDetailTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean isOK = true;
			try {
				Logger.d(TAG, "开始请求数据");
				// A blocking network call, kept on the worker thread.
				GetProgramInfoData data = dataManage.getProgramInfo(programId);
				if (data == null) {
					Logger.d(TAG, "请求数据返回异常");
					isOK = false;
				} else {
					// Fields are written on the worker thread and read later in onPostExecute and
					// setData; AsyncTask makes these writes visible to onPostExecute.
					programInfo = data.getProgramInfo();
					programInfoList = data.getProgramInfoList();
					categoryInfo = data.getCategoryInfo();
					// If the response head is null, the next call throws; the catch below turns
					// that into a failed result.
					ResponseHeadInfo rspInfo = data.getRspHeadInfo();
					rspInfo.getResultMsg();
				}
			} catch (Exception e) {
				e.printStackTrace();
				isOK = false;
			}
			return isOK;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Dismissed first, so the dialog closes on success and on failure.
			dismissDialog();

			if (result == true) {
				// The header joins the category title and the program stage with a bullet, e.g.
				// "Nutrition  •  Stage 2".
				titleView.setText(categoryInfo.getTitle()+"  •  "+programInfo.getStage());
				// Posting queues setData on the main looper instead of running it inline.
				handler.post(setData);
			} else{
				Logger.d(TAG, "no data......");
				// On failure, a data-error toast is shown and the views keep their layout
				// contents.
				toast.setText(R.string.msg_data);
				toast.show();
			}
		}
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
	 * Creates the dialog once and reuses it; any exception is logged and swallowed, so the fetch
	 * still starts.
	 */
	private void showDialog() {
		System.out.println("百宝囊-显示对话框");
		try {
			if (mDialog == null) {
				mDialog = new HuanLoadingDialog(this);
			}
			mDialog.show();
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			Logger.e(TAG, "showDialog() is error");
		}
	}

	private void dismissDialog() {
		try {
			// Checks for null and for isShowing, so this can be called even when showDialog never
			// created the dialog.
			if (null != mDialog && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		} catch (Exception e) {
			Logger.e(TAG, e.getMessage());
			Logger.e(TAG, "dismissDialog() is error");
		}
	}
	
	/**
	 * Every exit through finish(), including row clicks and the default back handling, logs the
	 * leave event (type "2"). It uses the same emptiness test as the view event in onCreate.
	 */
	@Override
	public void finish()
	{
		if(programName!=null&&programTitle!=null)
		if(!programId.equals("")&&!programName.equals("")&&!programTitle.equals(""))
		UserBehaviorManager.getInstance(this).detailBehavior(" ", " ", programName, programId, programTitle, "2");
		
		
		// The event is logged before the activity actually finishes.
		super.finish();
	}
}
