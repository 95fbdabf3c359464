/*
 * Feeds the plain video list. Each row shows an item's name, coloured green when the item equals
 * the media passed to setData as current and white otherwise.
 */
package tv.huan.player.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.vov.utils.Log;

import java.util.List;

import tv.huan.player.bean.MediaBean;
import tv.huan.player.utils.ResourcesIds;

public class VideoListAdapter extends BaseAdapter {
	private static String TAG="VideoListAdapter";
	private Context mContext;
	private LayoutInflater mInflaterFactory;
	private MediaBean currMediaBean;
	private List<MediaBean> videoList;

	public VideoListAdapter(Context mContext) {
		this.mContext = mContext;
	}
	/**
	 * Call before use. bean may be null, and then no row's colour is set, so each row keeps the
	 * layout's own text colour.
	 */
	public void setData( MediaBean bean,List<MediaBean> dataList)
	{
		Log.d(TAG, "setData() enter...");
		this.videoList=dataList;
		this.currMediaBean=bean;
	}
	
	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		mInflaterFactory = LayoutInflater.from(mContext);
		View view=mInflaterFactory.inflate(ResourcesIds.tvp_videolist_item, null);
		MediaBean mediaBean=videoList.get(position);
		TextView tv_mediaName =(TextView)view.findViewById(ResourcesIds.tv_mediaName);
		tv_mediaName.setText(mediaBean.mName);
		if(mediaBean!=null && currMediaBean!=null){
			// A row is marked by MediaBean.equals, not by position. Each getView sets the colour
			// anew, so a row is green only while it matches currMediaBean.
			if(currMediaBean.equals(mediaBean)){
				tv_mediaName.setTextColor(Color.GREEN);
			}else{
				tv_mediaName.setTextColor(Color.WHITE);
			}
		}
		return view;
	}
}
