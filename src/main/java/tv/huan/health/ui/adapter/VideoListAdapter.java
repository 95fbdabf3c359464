/*
 * Shows one video_list_item row per ItemInfo, with the item's title as the row text. The list is
 * replaced by reference through setmVideoList, and a null list gives zero rows.
 */
package tv.huan.health.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.bean.ItemInfo;

public class VideoListAdapter extends BaseAdapter {

	private Context mContext;
	private List<ItemInfo> mVideoList;
	private LayoutInflater mInflaterFactory;
	
	private static final String TAG = "VideoListAdapter";

	public VideoListAdapter(Context c) {
		mContext = c;
	}

	public void setmVideoList(List<ItemInfo> result) {
		mVideoList = result;
	}

	@Override
	public int getCount() {
		return mVideoList == null ? 0 : mVideoList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the ItemInfo, so callers index their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated for every call and convertView is ignored.
		View temp = null;
		if (mVideoList != null) {
			mInflaterFactory = LayoutInflater.from(mContext);
			temp = mInflaterFactory.inflate(R.layout.video_list_item, null);
			TextView tvitem = (TextView) temp.findViewById(R.id.v_item_name);
			tvitem.setText(mVideoList.get(position).getTitle());

		}
		return temp;
	}

}
