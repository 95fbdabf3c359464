/*
 * Dialog for picking what to play from a PlayerList, with a paged list of all videos, eight per
 * page, plus previous and next buttons, and a grid of favourites. onCreate pulls the video view
 * and both lists from the PlayerList, shows the first page and the favourites, and focuses the
 * list or the grid by the playing type. Picking an item stores the playing type and index in the
 * PlayerList, points the video view at that item's path and closes the dialog. Page edges post
 * PAGE_FIRST or PAGE_LAST to the handler from setUIHandler, which must be set before paging.
 */
package tv.huan.player.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import tv.huan.player.bean.MediaBean;
import tv.huan.player.ui.adapter.FavListAdapter;
import tv.huan.player.ui.adapter.VideoListAdapter;
import tv.huan.player.utils.ResourcesIds;
import tv.huan.player.widget.AppMessage;
import tv.huan.player.widget.PlayerList;
import tv.huan.player.widget.VideoView;

/**
 * 视频列表界面
 */
public class VideoListDialog
	extends Dialog
	implements android.view.View.OnClickListener,View.OnFocusChangeListener
{

	private   PlayerList playerList;
	private   ImageButton imgbtn_listPrev,imgbtn_listNext;
	private   ListView lv_videoList;
	private   GridView gv_favList;
	
	private   Button btn_listBack; 
	private   Context mContext;
	
	private   static String 	TAG = "VideoListDialog"; 
	
	private   VideoView 		mVideoView 	= null;
	private   VideoListAdapter listAdapter  = null;
	private   FavListAdapter	favAdapter	= null;
	private   List<MediaBean>	videoList 	= null;
	private   List<MediaBean>	favList 	= null;
	
	/**
	 * One-based page number derived from mStart in showVideoList; list clicks use it to turn a row
	 * into an index in the full list.
	 */
	private   int currPage 	= 0;
	/**
	 * Index in videoList of the first row on the current page; it only moves in steps of
	 * PAGE_NUMBER, so it stays a multiple of 8.
	 */
	private   int mStart	= 0;
	/** Videos shown on one page of the list. */
	private   static final int PAGE_NUMBER = 8;
	
	private Handler UIHandler;
	
	public VideoListDialog(Context context,int theme,PlayerList plist)
	{
		super(context,theme);
		this.mContext 	= context;
		this.playerList = plist;
	}
	
	public void setUIHandler(Handler UIHandler)
	{
		this.UIHandler = UIHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourcesIds.tvp_videolist);
		initUI();
		
		// Without a PlayerList no data is loaded and neither view gets an adapter.
		if(playerList != null)
		{
			mVideoView 	= playerList.getVideoView();
			videoList 	= playerList.getVideoList();
			favList		= playerList.getFavList();
			showVideoList(0,videoList);
			showFavList(favList);
			if(playerList.getPlayingType()){
				lv_videoList.setFocusable(true);
				lv_videoList.requestFocus();
			}else{
				gv_favList.setFocusable(true);
				gv_favList.requestFocus();
				// Only the favourites grid gets a selection from the play position; the list side
				// keeps its default.
				gv_favList.setSelection(playerList.getPlayPostion());
			}
		}
	}
	
	private void initUI()
	{
		imgbtn_listPrev = (ImageButton)findViewById(ResourcesIds.imgbtn_listPrev);
		imgbtn_listNext = (ImageButton)findViewById(ResourcesIds.imgbtn_listNext);
		
		lv_videoList 	= (ListView)findViewById(ResourcesIds.lv_videoList);
		gv_favList		= (GridView)findViewById(ResourcesIds.gv_favList);
		btn_listBack 	= (Button)findViewById(ResourcesIds.btn_listBack);
		lv_videoList.setOnFocusChangeListener(this);
		gv_favList.setOnFocusChangeListener(this);
		
		imgbtn_listNext.setOnFocusChangeListener(this);
		imgbtn_listPrev.setOnFocusChangeListener(this);
		btn_listBack.setOnFocusChangeListener(this);
		
		btn_listBack.setOnClickListener(this);
		imgbtn_listNext.setOnClickListener(this);
		imgbtn_listPrev.setOnClickListener(this);
		lv_videoList.setOnItemClickListener(itemClickListener);
		gv_favList.setOnItemClickListener(gvItemClickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	public void onClick(View v)
	{
		int itemId = v.getId();
		
		if( itemId == btn_listBack.getId() ){
            dismiss();
        } else if ( itemId == imgbtn_listNext.getId() ){
        	//下一页
        	nextPage();
        } else if( itemId == imgbtn_listPrev.getId() ){
        	//上一页
            prevPage();
        }
	}
	
	@Override
	public void dismiss()
	{
		super.dismiss();
	}
	
	@Override
	public void show()
	{
		super.show();
	}

	//ListView 点击事件监听器
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> adpview, View view, int position,	long plong)
		{
			// Clicks do nothing until a video view and a non-empty video list have been loaded.
			if(mVideoView != null && videoList != null && videoList.size()>0)
			{
				// Maps a row on the current page to an index in the full list: on page 2, row 3
				// gives (2-1)*8+3 = 11.
				int mPosition = (currPage-1)*PAGE_NUMBER+position;
				Log.e(TAG, "onItemClick(),mPosition = "+mPosition);
				playerList.setplayingType(true);
				playerList.setSelectIndex(mPosition);
				MediaBean mediaBean = playerList.getCurrMediaBean();
				mVideoView.setVideoPath(mediaBean.mPath);
				dismiss();
			}
		}
		
	};
	
	AdapterView.OnItemClickListener gvItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> adpview, View view, int position, long plong) {
			// Unlike the video list, the grid position goes to setSelectIndex unchanged, with the
			// playing type set to false.
			playerList.setplayingType(false);
			playerList.setSelectIndex(position);
			MediaBean mediaBean = playerList.getCurrMediaBean();
			mVideoView.setVideoPath(mediaBean.mPath);
			dismiss();		
		}
		
	};
	
	
	@Override
	public void onFocusChange(View v, boolean hasFocus){
		Log.e(TAG, "onFocusChange() enter...");
		int id = v.getId();
		// Focus on the list applies its focus selector; focus on any other registered view makes
		// the list's current selector fully transparent, so its highlight disappears.
		if(hasFocus ){
			if ( id == lv_videoList.getId()){
				lv_videoList.setSelector(ResourcesIds.tvp_list_foucs);
			}else{
				lv_videoList.getSelector().setAlpha(0);
			}
		}
		
	}

	
	private void nextPage(){
		// The start is moved forward and undone if it passes the end; PAGE_LAST is sent instead.
		// For example, with 20 items the starts are 0, 8 and 16, and 24 is reverted.
		mStart += PAGE_NUMBER;
		if(mStart < videoList.size()){
			showVideoList(mStart, videoList);
		}else{
			mStart -= PAGE_NUMBER;
			UIHandler.sendEmptyMessage(AppMessage.PAGE_LAST);
		}
	}
	
	private void prevPage(){
		// On the first page, PAGE_FIRST is sent and the start is left unchanged.
		if(mStart < PAGE_NUMBER){
			UIHandler.sendEmptyMessage(AppMessage.PAGE_FIRST);
		}else{
			mStart -= PAGE_NUMBER;
			showVideoList(mStart, videoList);
		}
	}
	
	/**
	 * 视频列表显示
	 * @param mstart
	 * @param list
	 */
	private void showVideoList(int mstart,List<MediaBean> list){
		List<MediaBean> showData = new ArrayList<MediaBean>();
		// The page end is clamped to the list size, so the last page can hold fewer than eight;
		// with 20 items, start 16 shows items 16 to 19.
		int pageLimt		= mstart + PAGE_NUMBER;
		MediaBean mediaBean = null;
		int max				= list.size();
		if( pageLimt > max){
			pageLimt = max ;
		}
		
		// Computed from the mStart field, not the mstart argument; every call passes the field, or
		// 0 while the field is still 0, so both agree. Starts 0, 8 and 16 give pages 1, 2 and 3.
		currPage = (int) Math.ceil((double)mStart/PAGE_NUMBER) + 1;
		
		//填充数据 i :[mstart,pageLimt) 
		for(int i = mstart ; i < pageLimt ; i++){
			showData.add(list.get(i));
		}
		
		//绑定适配器
		mediaBean = playerList.getCurrMediaBean();
		listAdapter = new VideoListAdapter(mContext);
		listAdapter.setData(mediaBean,showData);
		lv_videoList.setAdapter(listAdapter);
		Log.e(TAG, "showVideoList(), currPgae = " + currPage);
	}
	
	private void showFavList(List<MediaBean> list)
	{
		// A new adapter is built on each call, holding the PlayerList and the whole favourites
		// list.
		favAdapter = new FavListAdapter(mContext);
		favAdapter.setData(playerList,list);
		gv_favList.setAdapter(favAdapter);
	}
}
