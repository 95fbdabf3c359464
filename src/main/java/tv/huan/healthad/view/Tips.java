/*
 * Builds a pop-up overlay for one BaseData item, choosing one of four layouts from its template id
 * "1" to "4" and sizing the window parameters to match. The constructor builds the view right
 * away. show() passes the view and its bottom-centred system-alert parameters to AdBaseService and
 * schedules an auto-dismiss on the owner's handler; hide() plays the hide animation and later
 * sends TIP_HIDE_VIEW to that same handler. Template "1" runs a timed chain of fade and move
 * animations. Template "2" offers up to three options plus support and oppose buttons; AsyncTasks
 * report those answers back as messages 1 and 2 on an inner handler, and the overlay closes once
 * both steps are counted. The back key on any view carrying this listener also closes it.
 */
package tv.huan.healthad.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import tv.huan.health.R;
import tv.huan.healthad.anim.AphaAppearAnimation;
import tv.huan.healthad.anim.AphaDisAppearAnimation;
import tv.huan.healthad.anim.DTransAnimation;
import tv.huan.healthad.anim.UpAnimation;
import tv.huan.healthad.bean.BaseData;
import tv.huan.healthad.bean.HealthSecretRecipe;
import tv.huan.healthad.bean.HospitalRegistration;
import tv.huan.healthad.bean.LookforPatients;
import tv.huan.healthad.bean.NextIssueInfo;
import tv.huan.healthad.bean.QuestionInfo;
import tv.huan.healthad.data.AdDataBean;
import tv.huan.healthad.data.AdDataFactory;
import tv.huan.healthad.data.AdDataManager;
import tv.huan.healthad.service.AdBaseService;
import tv.huan.healthad.utils.AdAppMessage;
import tv.huan.healthad.utils.AdConstants;
import tv.huan.healthad.utils.AdUtils;
import tv.huan.healthad.utils.Logger;

/**
 * Serves as the key listener for the focusable views of every template, so the back key can close
 * the overlay from whichever of them has focus.
 */
public class Tips implements OnKeyListener{
	private static final String TAG = "Tips";
	/**
	 * Fetched lazily in initView and then reused by every template builder.
	 */
	LayoutInflater inflater;
	/**
	 * The item being shown; its interaction id, channel name and channel code are sent with every
	 * submitted answer and vote.
	 */
	private BaseData mobject;
	private RelativeLayout quest_1;
	private RelativeLayout quest_2;
	private RelativeLayout quest_3;
	private Button support;
	private Button oppose;
	private ImageView face_support;
	private ImageView face_oppose;
	/**
	 * part2_1, part2_2 and gmail are only assigned by template "1", and only runnableAnim uses
	 * them.
	 */
	private LinearLayout part2_1;
	private RelativeLayout part2_2;
	private ImageView gmail;
	/**
	 * Counts the finished steps of template "2": one for the option answer and one for the vote.
	 * When it reaches 2 the overlay hides, and the counter and both step flags reset.
	 */
	private int timesflag = 0;
	/**
	 * True once the option step has been counted, so a repeated message 1 does not add to
	 * timesflag again.
	 */
	private boolean Quesflag = false;
	/**
	 * True once the vote step has been counted; it plays the same role for message 2 that Quesflag
	 * plays for message 1.
	 */
	private boolean Supportflag = false;
	/**
	 * Blocks further option clicks. SubmitTask sets it when its background work begins and clears
	 * it again if the submit does not succeed.
	 */
	private boolean QuesReportflag = false;
	private boolean SupportRepotflag = false;
	/**
	 * SupportTask writes this on its worker thread with the value it sends. Message 2 then reads
	 * it on the handler's thread to pick which face animates; while it is empty, message 2 does
	 * nothing.
	 */
	private String supportflag = "";
	View rootLayout;
	/**
	 * initView fills part of these parameters and getViewByTemplate fills the rest; show() then
	 * passes them to AdBaseService.
	 */
	WindowManager.LayoutParams mParams;
	String templateId;
	Context mContext;
	private NextIssueInfo nextIssueInfo;
	/**
	 * The owner's handler. It runs the auto-dismiss and template "1" animation timers, and it
	 * receives TIP_HIDE_VIEW.
	 */
	Handler mHandler;
	ImageLoader imageLoader;
	
	/**
	 * Bound to the looper of the thread that constructs this object. The AsyncTasks post their
	 * results here from their worker threads, so the animation and hide work runs on this thread
	 * instead.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {
    	@Override
		public void handleMessage(Message msg) {
			// SubmitTask sends message 1, which counts the option step. SupportTask sends message
			// 2, which starts the vote face animation; the vote step is counted when that
			// animation ends. Each task sends its message on both success and failure.
			switch (msg.what) {
			case 1:
				timesflagJudgeHide(true);
				break;
			case 2:
				if (!supportflag.equals("")) {
					supportAnim(supportflag);
				}
				break;
			default:
				break;
			}
			
    	}
    };
    /**
     * Posted by startFirstTemplateAnim. It fades out the first part over 3000 ms, hides it, then
     * moves the gmail image while the second part fades in, and finally hides gmail once that fade
     * ends.
     */
    private Runnable runnableAnim = new Runnable(){
        @Override
        public void run() {
        	AphaDisAppearAnimation aphaDisAppearAnimation = new AphaDisAppearAnimation(3000,true);
        	part2_1.startAnimation(aphaDisAppearAnimation);
        	// The listener is attached after startAnimation. This still works because the
        	// animation only begins on the next drawing pass.
        	aphaDisAppearAnimation.setAnimationListener(new AnimationListener() {          
                @Override  
                public void onAnimationStart(Animation animation) {  
                 } 
                @Override  
                public void onAnimationRepeat(Animation animation) {  
                }  
                @Override  
                public void onAnimationEnd(Animation animation) {
                	// The first part is hidden for good before the move begins. setFillAfter keeps
                	// gmail at the end position of the move instead of snapping it back.
                	part2_1.setVisibility(View.GONE);
                	DTransAnimation dAnimation = new DTransAnimation(0f, 950f, 0f, -40f);
    		        dAnimation.setFillAfter(true);
    		        gmail.startAnimation(dAnimation);
    		        gmail.setVisibility(View.VISIBLE);
    				dAnimation.setAnimationListener(new AnimationListener() {
    				    @Override
    				    public void onAnimationStart(Animation animation) {
    				    	// The fade-in of the second part starts together with the move, so the
    				    	// two run side by side.
    				    	AphaAppearAnimation aphaAppearAnimation = new AphaAppearAnimation();
    					    part2_2.startAnimation(aphaAppearAnimation);
    					    part2_2.setVisibility(View.VISIBLE);
    					    aphaAppearAnimation.setAnimationListener(new AnimationListener() {          
    				            @Override  
    				            public void onAnimationStart(Animation animation) {  
    				             } 
    				            @Override  
    				            public void onAnimationRepeat(Animation animation) {  
    				            }  
    				            @Override  
    				            public void onAnimationEnd(Animation animation) {
    				            	gmail.setVisibility(View.GONE);
    				            }
    					    });
    				    }
    				    @Override
    				    public void onAnimationRepeat(Animation animation) {
    				     
    				    }
    				    @Override
    				    public void onAnimationEnd(Animation animation) {
    					    // 动画完成后调用此方法
    				    }
    				});
                }
        	});
        }
    };
    /**
     * show() posts this on the owner's handler so the overlay closes by itself after the delay.
     */
    private Runnable dissmissDialog = new Runnable(){

		@Override
		public void run() {
			hide();
		}
    	
    };
    
    /**
     * When object is null nothing is assigned, so rootLayout and mHandler stay null and both
     * show() and hide() do nothing.
     */
    public Tips(Context context, Handler handler, BaseData object){
    	if(object != null){
    		templateId = getSpecificData(object);
    		Logger.d(TAG,"see the  temp=="+templateId);
    		mobject = object;
    		mHandler = handler;
    		mHandler.removeCallbacks(dissmissDialog);
    		mContext = context;
    		imageLoader = AdUtils.getImageLoader(context);//初始化ImageLoader
    		// mContext and mHandler must be set before this call, because view building reads
    		// resources and the inflater, and template "1" posts its animation timer on mHandler.
    		initView();
    	}
    }
    /**
     * Treats a null or empty template id alike, returning null for either so that
     * getViewByTemplate picks no layout.
     */
    public String getSpecificData(BaseData object){
    	if(object != null && object.getTemplateId() != null && !object.getTemplateId().equals("")){
    		return object.getTemplateId();
    	}else{
    		return null;
    	}
    }
    /**
     * Sets the window placement and type shared by all templates, then builds the view. Width,
     * height and flags come later, from getViewByTemplate.
     */
    public void initView(){
    	mParams = new WindowManager.LayoutParams();
		mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		
		
		mParams.format = PixelFormat.TRANSPARENT;
		// System-alert type, so the overlay can appear above other apps. On Android this window
		// type needs the system-alert-window permission.
		mParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		
		if(inflater == null){
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
    	Logger.d(TAG, "see the ==initView=111111=rootLayout");
    	// rootLayout stays null for an unknown template id, and show() then does nothing.
    	rootLayout = getViewByTemplate(templateId,mobject);
    	Logger.d(TAG, "see the ==initView==rootLayout"+rootLayout);
    }
    
    /**
     * Does nothing until a template view has been built. The auto-dismiss is only scheduled when
     * an owner handler exists.
     */
    public void show() {
		if (rootLayout != null) {
			if (mHandler != null) {
				// Auto-dismiss after 13000 ms. hide() cancels this, so an early close does not
				// trigger a second hide.
				mHandler.postDelayed(dissmissDialog,AdConstants.WINDOWDELAYTIME);
			}
			Logger.d(TAG, "see the =show()");
			rootLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.show));//显示的动画
			AdBaseService.setContentView(rootLayout, mParams);
		}
	}
    
    /**
     * TIP_HIDE_VIEW goes to the owner's handler 300 ms after the hide animation starts. The
     * window is never removed here.
     */
    public void hide() {
		// Without an owner handler this method plays no animation and sends nothing.
		if (mHandler != null) {
			if (rootLayout != null) {
				rootLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.hide));//隐藏的动画
			}
			mHandler.removeCallbacks(dissmissDialog);
			mHandler.sendEmptyMessageDelayed(AdAppMessage.TIP_HIDE_VIEW, 300);
		}
	}
    
    /**
     * Maps the template id to a layout and size: "1" uses temp_one, "2" uses temp_three with the
     * option builder, "3" uses temp_two, and "4" uses temp_four. For any other id, or a null or
     * empty one, it returns null and leaves width and height unset.
     */
    public View getViewByTemplate(String id,BaseData object){//这里应该传进去一个字符串id标识！各个模板根据返回数据进行处理显示！！！
    	View view = null;
    	Resources r = mContext.getResources();
		// This is an assignment, not a bitwise OR, so it replaces any earlier flags.
		// FLAG_NOT_FOCUSABLE is not set, so the window can take key focus, which onKey needs.
		mParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
    	if(id != null && !id.equals("")){
			if(id.equals("1")){
				mParams.width = r.getDimensionPixelSize(R.dimen.tips_one_template_width);
			    mParams.height = r.getDimensionPixelSize(R.dimen.tips_one_template_height);
				view = initTemplateFirstView(object);
			}else if(id.equals("2")){
				mParams.width = r.getDimensionPixelSize(R.dimen.tips_two_template_width);
			    mParams.height = r.getDimensionPixelSize(R.dimen.tips_two_template_height);
				view = initTemplateSecondView(object);
			}else if(id.equals("3")){
				mParams.width = r.getDimensionPixelSize(R.dimen.tips_three_template_width);
			    mParams.height = r.getDimensionPixelSize(R.dimen.tips_three_template_height);
				view = initTemplateThirdView(object);
			}else if(id.equals("4")){
				mParams.width = r.getDimensionPixelSize(R.dimen.tips_four_template_width);
			    mParams.height = r.getDimensionPixelSize(R.dimen.tips_four_template_height);
				view = initTemplateFouthView(object);
			}
		}
    	return view;
    }
    
    /**
     * Builds template "1". Each field is written only when it is non-null, so anything missing
     * keeps the text or image the layout already has.
     */
    public View initTemplateFirstView(BaseData obj){
    	View view = inflater.inflate(R.layout.temp_one, null);
    	TextView title = (TextView)view.findViewById(R.id.title);
    	gmail = (ImageView)view.findViewById(R.id.gmail);
    	part2_1 = (LinearLayout)view.findViewById(R.id.part2_1);
    	TextView title_temp = (TextView)view.findViewById(R.id.title_temp);
    	TextView content = (TextView)view.findViewById(R.id.content);
    	ImageView ad = (ImageView)view.findViewById(R.id.ad);
    	// The ad image carries the key listener, so the back key works while it has focus.
    	ad.setOnKeyListener(this);
    	part2_2 = (RelativeLayout)view.findViewById(R.id.part2_2);
    	TextView title_temp_2 = (TextView)view.findViewById(R.id.title_temp_2);
    	ImageView folder = (ImageView)view.findViewById(R.id.folder);
    	ImageView QR_code = (ImageView)view.findViewById(R.id.QR_code);
    	
    	HealthSecretRecipe healthSecretRecipe = getHealthSecretRecipe(obj);
    	if(healthSecretRecipe != null){
    		if(healthSecretRecipe.getTitle() != null){
    			title.setText(healthSecretRecipe.getTitle());
    		}
    		if(healthSecretRecipe.getSubhead() != null){
    			title_temp.setText(healthSecretRecipe.getSubhead());
    		}
    		if(healthSecretRecipe.getContent() != null){
    			content.setText(healthSecretRecipe.getContent());
    		}
    		if(healthSecretRecipe.getMail_tip() != null){
    			title_temp_2.setText(healthSecretRecipe.getMail_tip());
    		}
    		if(healthSecretRecipe.getAd() != null){
    			imageLoader.displayImage(healthSecretRecipe.getAd(), ad, AdUtils.getImageOptions(R.drawable.loadingimg_ad));
    		}
    		if(healthSecretRecipe.getqRurl() != null){
    			imageLoader.displayImage(healthSecretRecipe.getqRurl(), QR_code, AdUtils.getImageOptions(mContext));
    		}
    	}
	    // The animation timer starts here, during construction, not when show() runs.
	    startFirstTemplateAnim();
    	return view;
    }
    
    /**
     * BaseData's title becomes the subhead, which appears in title_temp. This method copies no
     * title and no mail tip.
     */
    public HealthSecretRecipe getHealthSecretRecipe(BaseData object){
    	HealthSecretRecipe healthSecretRecipe = null;
    	if(object == null){
    		return null;
    	}
    	healthSecretRecipe = new HealthSecretRecipe();
    	if(object.getTitle() != null){
    		healthSecretRecipe.setSubhead(object.getTitle());
    	}
    	if(object.getContent() != null){
    		healthSecretRecipe.setContent(object.getContent());
    	}
    	if(object.getAdPhoto() != null){
    		healthSecretRecipe.setAd(object.getAdPhoto());
    	}
    	if(object.getQRCode() != null){
    		healthSecretRecipe.setqRurl(object.getQRCode());
    	}
    	return healthSecretRecipe;
    }
    
    /**
     * Builds template "3" from the temp_two layout: a QR image plus two text lines, each set only
     * when present.
     */
    public View initTemplateThirdView(BaseData obj){
    	View view = inflater.inflate(R.layout.temp_two, null);
    	ImageView QR_code = (ImageView)view.findViewById(R.id.QR_code);
    	QR_code.setOnKeyListener(this);
    	TextView text1 = (TextView)view.findViewById(R.id.text1);
    	TextView text2 = (TextView)view.findViewById(R.id.text2);
    	
    	HospitalRegistration hospitalRegistration = getHospitalRegistration(obj);
    	if(hospitalRegistration != null){
    		if(hospitalRegistration.getQR() != null){
    			imageLoader.displayImage(hospitalRegistration.getQR(), QR_code, AdUtils.getImageOptions(mContext));
    		}
    		if(hospitalRegistration.getTitle() != null){
    			text1.setText(hospitalRegistration.getTitle());
    		}
    		if(hospitalRegistration.getDec() != null){
    			text2.setText(hospitalRegistration.getDec());
    		}
    	}
    	return view;
   }
    
    /**
     * Without an owner handler this is skipped, so the second part of template "1" never appears.
     */
    public void startFirstTemplateAnim(){
    	if (mHandler != null) {
    		mHandler.postDelayed(runnableAnim,AdConstants.TEXTVIEWDELAYTIME);
		}
    }
    
    /**
     * BaseData's content becomes the description shown in text2; the title and QR code are copied
     * only when non-null.
     */
    public HospitalRegistration getHospitalRegistration(BaseData object){
    	HospitalRegistration hospitalRegistration = null;
    	if(object == null){
    		return null;
    	}
    	hospitalRegistration = new HospitalRegistration();
    	if(object.getTitle() != null){
    		hospitalRegistration.setTitle(object.getTitle());
    	}
    	if(object.getContent() != null){
    		hospitalRegistration.setDec(object.getContent());
    	}
    	if(object.getQRCode() != null){
    		hospitalRegistration.setQR(object.getQRCode());
    	}
    	return hospitalRegistration;
    }
    
    /**
     * Creates nextIssueInfo once and reuses it after that. Ad and content id are copied only when
     * non-null, so earlier values survive a null.
     */
    public void getNextIssueInfo(BaseData object){
		if(object != null){
			if(nextIssueInfo == null){
				nextIssueInfo = new NextIssueInfo();
			}
			List<QuestionInfo> questionInfos = new ArrayList<QuestionInfo>();
			if(object.getOptions() != null){
				for(int i = 0;i < object.getOptions().size() ;i++){
					QuestionInfo questionIfo = new QuestionInfo();
					// Null options are skipped, so later ones move up. For example, options [X,
					// null, Z] become [X, Z]: Z then fills the second slot and is submitted with
					// letter "B".
					if(object.getOptions().get(i) != null){
						questionIfo.setId(object.getOptions().get(i).getOptionId());
						questionIfo.setImageUrl(object.getOptions().get(i).getPic());
						questionIfo.setQuestion(object.getOptions().get(i).getTitle());
						Logger.d(TAG,"see the data.getOptions().get(i).getPic()=="+object.getOptions().get(i).getOptionId()+"=="+questionIfo.getId());
						questionInfos.add(questionIfo);
					}
				}
				nextIssueInfo.setQuestionInfos(questionInfos);
				// Logs only the first three ids, which matches the three slots that can be shown.
				for(int i=0; i <3 && i < nextIssueInfo.getQuestionInfos().size(); i++){
					Logger.d(TAG,"see the id=="+i+"=="+nextIssueInfo.getQuestionInfos().get(i).getId());
				}
			}
			if(object.getAdPhoto() != null){
				nextIssueInfo.setAd(object.getAdPhoto());
			}
			if(object.getContentId() != null){
				nextIssueInfo.setContentID(object.getContentId());
			}
		}
	}
    
    /**
     * Copies only the QR code, since template "4" shows nothing else.
     */
    public LookforPatients getLookforPatients(BaseData object){
    	LookforPatients lookforPatients = null;
		if(object == null){
			return null;
		}
		lookforPatients = new LookforPatients();
		if(object.getQRCode() != null){
			lookforPatients.setqRString(object.getQRCode());
		}
		return lookforPatients;
    }
    
    /**
     * Builds template "4": a single QR image that also carries the key listener.
     */
    public View initTemplateFouthView(BaseData object){
    	View view = inflater.inflate(R.layout.temp_four, null);
    	ImageView QR_code = (ImageView)view.findViewById(R.id.QR_code);
    	QR_code.setOnKeyListener(this);
    	
    	LookforPatients lookforPatients = getLookforPatients(object);
    	if(lookforPatients != null){
    		if(lookforPatients.getqRString() != null){
    			imageLoader.displayImage(lookforPatients.getqRString(), QR_code, AdUtils.getImageOptions(mContext));
    		}
    	}
    	return view;
    }
    
    /**
     * Builds template "2". Up to three options fill the fixed slots, and every clickable view
     * routes its clicks through thirdTemplateOnclick.
     */
    public View initTemplateSecondView(BaseData object){
    	View view = inflater.inflate(R.layout.temp_three, null);
    	quest_1 = (RelativeLayout)view.findViewById(R.id.quest_1);
    	quest_2 = (RelativeLayout)view.findViewById(R.id.quest_2);
    	quest_3 = (RelativeLayout)view.findViewById(R.id.quest_3);
    	ImageView quest_1_image = (ImageView)view.findViewById(R.id.quest_1_image);
    	TextView quest_1_text = (TextView)view.findViewById(R.id.quest_1_text);
    	ImageView quest_2_image = (ImageView)view.findViewById(R.id.quest_2_image);
    	TextView quest_2_text = (TextView)view.findViewById(R.id.quest_2_text);
    	ImageView quest_3_image = (ImageView)view.findViewById(R.id.quest_3_image);
    	TextView quest_3_text = (TextView)view.findViewById(R.id.quest_3_text);
    	face_oppose = (ImageView)view.findViewById(R.id.face_oppose);
    	face_support = (ImageView)view.findViewById(R.id.face_support);
    	ImageView ad_image = (ImageView)view.findViewById(R.id.ad_image);
    	getNextIssueInfo(object);//获得每个选项的文本和图片
    	// nextIssueInfo stays null only when object is null. In that case no listener is attached
    	// and support and oppose stay unassigned.
    	if(nextIssueInfo != null){
    		if(nextIssueInfo.getAd() != null && !nextIssueInfo.getAd().equals("")){
    			imageLoader.displayImage(nextIssueInfo.getAd(), ad_image, AdUtils.getImageOptions(R.drawable.loadingimg_ad));
    		}
    		if(nextIssueInfo.getQuestionInfos() != null && nextIssueInfo.getQuestionInfos().size() > 0){
	    		// Only indices 0 to 2 have a slot; any options beyond the third are ignored.
	    		for(int i = 0; i < nextIssueInfo.getQuestionInfos().size(); i++){
	    			switch(i){
	    			case 0:
	    				quest_1.setVisibility(View.VISIBLE);
	    				imageLoader.displayImage(nextIssueInfo.getQuestionInfos().get(i).getImageUrl(), quest_1_image, AdUtils.getImageOptions(mContext));
	    				quest_1_text.setText(nextIssueInfo.getQuestionInfos().get(i).getQuestion());
	    				break;
	    			case 1:
	    				quest_2.setVisibility(View.VISIBLE);
	    				imageLoader.displayImage(nextIssueInfo.getQuestionInfos().get(i).getImageUrl(), quest_2_image, AdUtils.getImageOptions(mContext));
	    				quest_2_text.setText(nextIssueInfo.getQuestionInfos().get(i).getQuestion());
	    				break;
	    			case 2:
	    				quest_3.setVisibility(View.VISIBLE);
	    				imageLoader.displayImage(nextIssueInfo.getQuestionInfos().get(i).getImageUrl(), quest_3_image, AdUtils.getImageOptions(mContext));
	    				quest_3_text.setText(nextIssueInfo.getQuestionInfos().get(i).getQuestion());
	    				break;
	    			}
	    		}
    		}
    		quest_1.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				thirdTemplateOnclick(v);
    			}
    		});
    		
    		quest_2.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				thirdTemplateOnclick(v);
    			}
    		});
    		
    		quest_3.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				thirdTemplateOnclick(v);
    			}
    		});
    		
    		// The buttons are looked up here because they are needed only once listeners are
    		// attached.
    		support = (Button)view.findViewById(R.id.support);
    		oppose = (Button)view.findViewById(R.id.oppose);
    		
    		support.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				thirdTemplateOnclick(v);
    			}
    		});
    		
    		oppose.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				thirdTemplateOnclick(v);
    			}
    		});
    		// The back key works from any option or either button.
    		quest_1.setOnKeyListener(this);
    		quest_2.setOnKeyListener(this);
    		quest_3.setOnKeyListener(this);
    		support.setOnKeyListener(this);
    		oppose.setOnKeyListener(this);
    	}
    	return view;
    }
    
    /**
     * Handles every click in template "2". The option cases submit an answer and move focus to
     * voting; the button cases submit a vote.
     */
    private void thirdTemplateOnclick(View v) {
		switch (v.getId()) {
		case R.id.quest_1:
			// The size check makes a click on a slot without data do nothing. Slots 2 and 3 check
			// for more than 1 and more than 2 entries.
			if (!QuesReportflag && nextIssueInfo != null && nextIssueInfo.getQuestionInfos() != null && nextIssueInfo.getQuestionInfos().size() > 0) {
				// 这里添加问卷调查统计代码，按1代表第一个提问
				SubmitTask submitTask = new SubmitTask();
				submitTask.execute(nextIssueInfo.getQuestionInfos().get(0).getId(),"A",nextIssueInfo.getQuestionInfos().get(0).getQuestion());
				
				// The chosen slot is highlighted and the other two are reset, so only one looks
				// selected.
				quest_1.setBackgroundResource(R.drawable.quest_click);
				quest_2.setBackgroundResource(R.drawable.quest_bg_selector);
				quest_3.setBackgroundResource(R.drawable.quest_bg_selector);
				
				// All three options stop taking focus and the support button takes it, so
				// remote-control navigation moves on to voting.
				quest_1.setFocusable(false);// 设置不可被聚焦！
				quest_2.setFocusable(false);
				quest_3.setFocusable(false);
				support.requestFocus();// 设置支持按钮获取焦点！
			}
			break;
		case R.id.quest_2:
			if (!QuesReportflag && nextIssueInfo != null && nextIssueInfo.getQuestionInfos() != null && nextIssueInfo.getQuestionInfos().size() > 1) {
				// 这里添加问卷调查统计代码，按2代表第二个提问
				SubmitTask submitTask = new SubmitTask();
				submitTask.execute(nextIssueInfo.getQuestionInfos().get(1).getId(), "B", nextIssueInfo.getQuestionInfos().get(1).getQuestion());

				quest_2.setBackgroundResource(R.drawable.quest_click);
				quest_1.setBackgroundResource(R.drawable.quest_bg_selector);// 其他两个选项恢复默认颜色
				quest_3.setBackgroundResource(R.drawable.quest_bg_selector);
				
				quest_1.setFocusable(false);// 设置不可被聚焦！
				quest_2.setFocusable(false);
				quest_3.setFocusable(false);
				support.requestFocus();// 设置支持按钮获取焦点！
			}
			break;
		case R.id.quest_3:
			if (!QuesReportflag && nextIssueInfo != null && nextIssueInfo.getQuestionInfos() != null && nextIssueInfo.getQuestionInfos().size() > 2) {
				SubmitTask submitTask = new SubmitTask();
				submitTask.execute(nextIssueInfo.getQuestionInfos().get(2).getId(),"C",nextIssueInfo.getQuestionInfos().get(2).getQuestion());

				quest_3.setBackgroundResource(R.drawable.quest_click);
				quest_1.setBackgroundResource(R.drawable.quest_bg_selector);// 其他两个选项恢复默认颜色
				quest_2.setBackgroundResource(R.drawable.quest_bg_selector);
				
				quest_1.setFocusable(false);// 设置不可被聚焦！
				quest_2.setFocusable(false);
				quest_3.setFocusable(false);
				support.requestFocus();// 设置支持按钮获取焦点！
			}
			break;
		case R.id.support:
			// Support sends "1" and oppose sends "0". The flag, set here before the task starts,
			// blocks a second vote while one is pending or after one succeeded.
			if (!SupportRepotflag) {
				SupportRepotflag = true;
				SupportTask supportTask = new SupportTask();
				supportTask.execute(AdConstants.SUPPORT);
			}
			break;
		case R.id.oppose:
			if (!SupportRepotflag) {
				SupportRepotflag = true;
				SupportTask supportTask = new SupportTask();
				supportTask.execute(AdConstants.OPPOSE);
			}
			break;
		}
	}
    
    /**
     * For example, a successful answer sends message 1: Quesflag becomes true and timesflag
     * becomes 1. The vote animation then ends: Supportflag becomes true and timesflag becomes 2,
     * so everything resets and hide() runs. The order of the two steps does not matter.
     */
    private void timesflagJudgeHide(boolean IsQuest){
    	if(IsQuest){
    		if(Quesflag == false){
        		Quesflag =true;
        		timesflag += 1;
        	}
    	}else{
    		if(Supportflag == false){
        		Supportflag =true;
        		timesflag += 1;
        	}
    	}
		// After the reset, a later message starts a fresh count.
		if(timesflag == 2){
			timesflag = 0;
			Quesflag = false;
			Supportflag = false;
			hide();
		}
    }
    
    /**
     * Plays a rising face animation for the vote. When it ends, the face is hidden and the vote
     * step is counted. A null or empty value plays nothing and counts nothing.
     */
    public void supportAnim(String Support){
    	if(Support != null && !Support.equals("")){
			Logger.d(TAG, "see the support=="+Support);
			if(Support.equals(AdConstants.SUPPORT)){
				UpAnimation upAnimation_s = new UpAnimation(mContext,false,120,1);//参数为true时表示结束后停留在当前位置!
				face_support.setVisibility(View.VISIBLE);
				upAnimation_s.setAnimationListener(new AnimationListener() {          
		              @Override  
		              public void onAnimationStart(Animation animation) {  
		               } 
		              @Override  
		              public void onAnimationRepeat(Animation animation) {  
		              }  
		              @Override  
		              public void onAnimationEnd(Animation animation) {
		            	  // The face is hidden before counting, because counting may hide the
		            	  // whole overlay.
		            	  face_support.setVisibility(View.GONE);
		          		timesflagJudgeHide(false);
		              }
		     	 });
				face_support.startAnimation(upAnimation_s);
			}else{
				// Any value other than SUPPORT plays the oppose face, with its own animation
				// values.
				UpAnimation upAnimation_o = new UpAnimation(mContext,false,-90,1);//参数为true时表示结束后停留在当前位置!
				face_oppose.setVisibility(View.VISIBLE);
				upAnimation_o.setAnimationListener(new AnimationListener() {          
		              @Override  
		              public void onAnimationStart(Animation animation) {  
		               } 
		              @Override  
		              public void onAnimationRepeat(Animation animation) {  
		              }  
		              @Override  
		              public void onAnimationEnd(Animation animation) {
		            	  face_oppose.setVisibility(View.GONE);
		          		timesflagJudgeHide(false);
		              }
		     	 });
				face_oppose.startAnimation(upAnimation_o);
			}
		}
    }
    /**
     * Sends the chosen option on a worker thread. Its parameters, in order, are the option id, its
     * letter and its question text.
     */
    class SubmitTask extends AsyncTask<String, Void, Boolean> {
    	private String optionId;
    	private String alphabet;
    	private String title;
    	@Override
    	protected Boolean doInBackground(String... params) {// params[0]为问卷调查id;params[1]为问卷调查字母（A或B或C）;params[2]为title;
    		optionId = params[0];
    		alphabet = params[1];
    		title = params[2];
    		// Set on the worker thread, so the block on further option clicks applies once this
    		// work has started.
    		QuesReportflag = true;
    		Logger.d(TAG, "see the submit0==optionId==" + optionId);
    		AdDataManager dataManager = AdDataFactory.getDataManager();
    		// All three values must be non-empty; otherwise nothing is sent and the failure path
    		// runs.
    		if (optionId != null && !optionId.equals("") && alphabet != null && !alphabet.equals("") && title != null && !title.equals("")) {
    			try {
    				if (mobject != null) {
    					Logger.d(TAG, "see the submit1===" + mobject.getInteractionId() + "=" + mobject.getChannelName() + "=" + mobject.getChannelCode() + "=" + alphabet + "=" + title + "=" + optionId);
    					AdDataBean bean = dataManager.SubmitResults(mobject.getInteractionId(), mobject.getChannelName(), mobject.getChannelCode(), alphabet, title, optionId);
    					// Success means the reply's error code equals STR_ZERO. A missing reply or
    					// a missing error object counts as failure.
    					if (bean != null && bean.getError() != null && bean.getError().getCode().equals(AdConstants.STR_ZERO)) {
    						handler.sendEmptyMessage(1);
    						return true;
    					}
    				}
    			} catch (SocketTimeoutException e) {
    				e.printStackTrace();
    			}
    		}
    		// Reached on empty input, a null mobject, no reply, a non-"0" error or a socket timeout.
    		// Message 1 is still sent, so the question step counts as done.
    		QuesReportflag = false;
    		handler.sendEmptyMessage(1);
    		return false;
    	}

    	/**
    	 * Runs on the thread that started the task and only logs; the real result handling goes
    	 * through message 1.
    	 */
    	@Override
    	protected void onPostExecute(Boolean result) {
    		super.onPostExecute(result);
    		if (result) {
    			Logger.d(TAG, "submit is succeed!!!");
    		}
    	}
    }

    /**
     * Sends the support or oppose value on a worker thread and reports back with message 2.
     */
    class SupportTask extends AsyncTask<String, Void, Boolean> {
    	private String support;
    	@Override
    	protected Boolean doInBackground(String... params) {// params[0]为是否支持  1表示支持  0表示不支持	
    		support = params[0];
    		// Stored before the request, so message 2 can play the matching face on either
    		// outcome.
    		supportflag = support;
    		SupportRepotflag = true;
    		AdDataManager dataManager = AdDataFactory.getDataManager();
    		if (support != null && !support.equals("")) {
    			try {
    				if (mobject != null) {
    					Logger.d(TAG, "see the submit2====="+mobject.getChannelName()+"=="+ mobject.getChannelCode() + "==" + support);
    					AdDataBean bean = dataManager.SubmitSupport(mobject.getInteractionId(),mobject.getChannelName(), mobject.getChannelCode(),support);
    					if (bean != null && bean.getError() != null && bean.getError().getCode().equals(AdConstants.STR_ZERO)) {
    						handler.sendEmptyMessage(2);
    						return true;
    					}
    				}
    			} catch (SocketTimeoutException e) {
    				e.printStackTrace();
    			}
    		}
    		// On failure the vote block is lifted so the user can vote again. Message 2 is still
    		// sent, so the face plays and the vote step counts.
    		SupportRepotflag = false;
    		handler.sendEmptyMessage(2);
    		return false;
    	}

    	@Override
    	protected void onPostExecute(Boolean result) {
    		super.onPostExecute(result);
    		if (result) {
    			Logger.d(TAG, "support is succeed!!!");
    		}
    	}
    }

	/**
	 * Consumes only the back key's down event and closes the overlay. Every other key passes
	 * through for normal focus navigation.
	 */
	@Override
	public boolean onKey(View v, int keycode, KeyEvent event) {
		boolean handled = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				hide();
				handled = true;
			}
		}
		return handled;
	}
}
