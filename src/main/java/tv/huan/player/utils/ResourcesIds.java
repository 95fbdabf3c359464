/*
 * Holds resource IDs for views, layouts, strings, drawables, styles and a raw file as public
 * static ints. inint fills them by looking each one up by name through AppUtil at run time. Until
 * inint runs with a Context, every field stays 0, so the adapters and other code that inflate
 * layouts or find views through these fields need it called first. The fields are shared,
 * process-wide state, and a later call to inint overwrites them all with the lookups for the given
 * Context.
 */
package tv.huan.player.utils;

import android.content.Context;

public class ResourcesIds {
	/**
	 * Filled from the ID named surface_view, not mVideoView.
	 */
	public static int mVideoView; //vitamio 播放界面
	public static int toast_msg;
	/**
	 * Although it sits with the view IDs, this holds a string resource ID, looked up as btn_ok.
	 */
	public static int btn_ok;
	public static int animimage;
	
	/**MediaController*/
	public static int imgbtn_pre;
	public static int imgbtn_play;
	public static int imgbtn_next;
	/**
	 * Both list adapters find their item's name view with this one ID, so both item layouts must
	 * name that view tv_mediaName.
	 */
	public static int tv_mediaName;
	public static int tv_startTime;
	public static int tv_endTime;
	public static int seekbar_process;
	
	/**播放列表*/
	public static int iv_mediaImg;
	public static int btn_listBack;
	public static int lv_videoList;
	
	public static int imgbtn_listPrev;  //列表的上一页
	public static int imgbtn_listNext;  //列表的下一页
	public static int gv_favList; 
	
	/**MessageBox 的框**/
	public static int dialog_message;
	public static int dialog_button_ok;
	public static int dialog_button_cancel;
	public static int msg_notplayer;
	public static int msg_last_video;
	public static int msg_first_video;
	public static int msg_error_video;
	public static int msg_last_Page;
	public static int msg_first_Page;
	public static int msg_net_error;

	/**退出提示框*/
	public static int HuanDialog;
	/**
	 * Looked up under the string name quit_player.
	 */
	public static int quit;
	
	/**
	 *选择中的焦点 
	 */
	public static int tvp_list_foucs;
	
	/**样式 */
	public static int Animation;
	public static int App_Loading_Dialog;
	public static int vitamio_videoview_error_text_unknown; //播放vitamio的错误提示
	
	/** 自编写的layout文件*/
	public static int tvp_video;
	public static int tvp_videolist;
	public static int tvp_app_loading_dialog;
	public static int tvp_mediacontroller;
	public static int tvp_videolist_gv_item;
	public static int tvp_videolist_item;
	public static int tvp_huan_dialog;
	public static int tvp_huan_toast;
	
	/**播放控制的图片**/
	public static int tvp_pause_selector;
	public static int tvp_play_selector;
	/**
	 * ImageDownloader looks tvp_default_img up by name itself, so its default image does not
	 * depend on this field.
	 */
	public static int tvp_default_img;
 	
	public static int libarm;
	
	
	/**
	 * Each lookup goes through the AppUtil method for that resource type, and what a missing name
	 * yields is decided there. Must run before any layout named in this class is inflated.
	 */
	public static void inint(Context mCtx){
		// ===================Define  ID===========================
		mVideoView = AppUtil.getIdResIDByName(mCtx,"surface_view");
		// ID lookups come first, then layouts, strings, drawables, styles and the raw file. No
		// step depends on another, since each assignment stands alone.
		imgbtn_pre = AppUtil.getIdResIDByName(mCtx,"imgbtn_pre");
		imgbtn_play = AppUtil.getIdResIDByName(mCtx,"imgbtn_play");
		imgbtn_next = AppUtil.getIdResIDByName(mCtx,"imgbtn_next");
		tv_mediaName = AppUtil.getIdResIDByName(mCtx,"tv_mediaName");
		tv_startTime =  AppUtil.getIdResIDByName(mCtx,"tv_startTime");
		tv_endTime =  AppUtil.getIdResIDByName(mCtx,"tv_endTime");
		seekbar_process =  AppUtil.getIdResIDByName(mCtx,"seekbar_process");
		// The image view that FavListAdapter fills through ImageDownloader.
		iv_mediaImg =  AppUtil.getIdResIDByName(mCtx,"iv_mediaImg");
		dialog_button_ok =  AppUtil.getIdResIDByName(mCtx,"dialog_button_ok");
		dialog_button_cancel =  AppUtil.getIdResIDByName(mCtx,"dialog_button_cancel");
		dialog_message =  AppUtil.getIdResIDByName(mCtx,"dialog_message");
		animimage =  AppUtil.getIdResIDByName(mCtx,"animimage");
		toast_msg =  AppUtil.getIdResIDByName(mCtx,"toast_msg");
		imgbtn_listPrev =  AppUtil.getIdResIDByName(mCtx,"imgbtn_listPrev");
		imgbtn_listNext =  AppUtil.getIdResIDByName(mCtx,"imgbtn_listNext");
		lv_videoList =  AppUtil.getIdResIDByName(mCtx,"lv_videoList");
		gv_favList =  AppUtil.getIdResIDByName(mCtx,"gv_favList");
		btn_listBack =  AppUtil.getIdResIDByName(mCtx,"btn_listBack");
		
		// ========for Layout==============
		tvp_video = AppUtil.getLayoutResIDByName(mCtx, "tvp_video");
		// FavListAdapter inflates tvp_videolist_gv_item and VideoListAdapter inflates
		// tvp_videolist_item.
		tvp_mediacontroller = AppUtil.getLayoutResIDByName(mCtx, "tvp_mediacontroller");
		tvp_videolist_gv_item= AppUtil.getLayoutResIDByName(mCtx, "tvp_videolist_gv_item");
		tvp_videolist_item= AppUtil.getLayoutResIDByName(mCtx, "tvp_videolist_item");
		tvp_huan_dialog= AppUtil.getLayoutResIDByName(mCtx, "tvp_huan_dialog");
		tvp_app_loading_dialog= AppUtil.getLayoutResIDByName(mCtx, "tvp_app_loading_dialog");
		tvp_huan_toast= AppUtil.getLayoutResIDByName(mCtx, "tvp_huan_toast");
		tvp_videolist = AppUtil.getLayoutResIDByName(mCtx, "tvp_videolist");
		
		/** 退出提示*/
		quit = AppUtil.getStringResIDByName(mCtx, "quit_player");
		/** 最后一个 */
		msg_last_video = AppUtil.getStringResIDByName(mCtx, "msg_last_video");
		/** 第一个 */
		msg_first_video = AppUtil.getStringResIDByName(mCtx, "msg_first_video");
		/** 播放出错 */
		msg_error_video = AppUtil.getStringResIDByName(mCtx, "msg_error_video");
		msg_notplayer = AppUtil.getStringResIDByName(mCtx, "msg_notplayer");
		/** ok */
		btn_ok = AppUtil.getStringResIDByName(mCtx, "btn_ok");
		/** 第一页 */
		msg_first_Page = AppUtil.getStringResIDByName(mCtx, "msg_first_Page");
		/** 最后一页 */
		msg_last_Page = AppUtil.getStringResIDByName(mCtx, "msg_last_Page");
		/** 网络错误 */
		msg_net_error = AppUtil.getStringResIDByName(mCtx, "msg_net_error");
		
		/** vitamio 播放错误提示 */
		vitamio_videoview_error_text_unknown = AppUtil.getStringResIDByName(mCtx, "vitamio_videoview_error_text_unknown");
		
		/** 按钮暂停 播放事件*/
		tvp_pause_selector = AppUtil.getDrawableResIDByName(mCtx, "tvp_pause_selector");
		tvp_play_selector = AppUtil.getDrawableResIDByName(mCtx, "tvp_play_selector");
		tvp_default_img = AppUtil.getDrawableResIDByName(mCtx, "tvp_default_img");
		tvp_list_foucs = AppUtil.getDrawableResIDByName(mCtx, "tvp_list_foucs");
		
		/**样式 */
		App_Loading_Dialog  = AppUtil.getStyleResIdByName(mCtx,"App_Loading_Dialog");
		HuanDialog  = AppUtil.getStyleResIdByName(mCtx,"HuanDialog");
		Animation  = AppUtil.getStyleResIdByName(mCtx,"Animation");
		
		/**libarm -- raw*/
		libarm = AppUtil.getRawResIDByName(mCtx,"libarm");
		
	}
	
}
