/*
 * Feeds a grid of favourite media items. setData hands over the list and a PlayerList. Each
 * getView inflates an item layout, writes the item's name and passes its image URL to
 * ImageDownloader, which shows a cached bitmap at once or loads one in the background.
 */
package tv.huan.player.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.huan.player.bean.MediaBean;
import tv.huan.player.utils.ImageDownloader;
import tv.huan.player.utils.ResourcesIds;
import tv.huan.player.widget.PlayerList;

public class FavListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflaterFactory;
	private PlayerList playerList;
	private List<MediaBean> favList;
	private ImageDownloader downloader;
	
	public FavListAdapter(Context mContext) {
		this.mContext = mContext;
		downloader = new ImageDownloader(mContext, "");
	}
	/**
	 * Must run before the adapter is attached, since getCount and getView read favList and
	 * playerList with no null check.
	 */
	public void setData(PlayerList playerlist,List<MediaBean> dataList)
	{
		this.playerList=playerlist;
		this.favList=dataList;
	}
	@Override
	public int getCount() {
		return favList.size();
	}

	@Override
	public Object getItem(int position) {
		return favList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ResourcesIds.inint must have run first, or the layout and view IDs used below are still
		// 0.
		mInflaterFactory = LayoutInflater.from(mContext);
		View view=mInflaterFactory.inflate(ResourcesIds.tvp_videolist_gv_item, null);
		ImageView iv_mediaImg =(ImageView)view.findViewById(ResourcesIds.iv_mediaImg);
		TextView tv_mediaName =(TextView)view.findViewById(ResourcesIds.tv_mediaName);
		playerList.getPlayingType();
		MediaBean mediaBean= favList.get(position);
		tv_mediaName.setText(mediaBean.mName);
		downloader.download(mediaBean.mImgUrl, iv_mediaImg);
		return view;
	}
}
