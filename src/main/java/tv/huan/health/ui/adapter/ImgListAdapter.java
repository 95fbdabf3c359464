/*
 * Fills a list or grid with one row per TempInfo, each row showing that entry's name and its
 * image. The image is fetched from the entry's URL through an ImageDownloader created once per
 * adapter. The list is set by reference through setmImgList, and a null list yields zero rows.
 */
package tv.huan.health.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.bean.TempInfo;
import tv.huan.player.utils.ImageDownloader;

public class ImgListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TempInfo> mImgList;
	private LayoutInflater mInflaterFactory;
	
	private ImageDownloader downloader;

	private static final String TAG = "ImgListAdapter";

	public ImgListAdapter(Context c) {
		mContext = c;
		downloader = new ImageDownloader(c, "");
	}

	public void setmImgList(List<TempInfo> imglist) {
		mImgList = imglist;
	}

	@Override
	public int getCount() {
		return mImgList == null ? 0 : mImgList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the TempInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated each call and convertView is ignored; a null list returns a null
		// view.
		View temp = null;
		if (mImgList != null) {
			mInflaterFactory = LayoutInflater.from(mContext);
			temp = mInflaterFactory.inflate(R.layout.set_img_list_item, null);
			ImageView imgView = (ImageView) temp.findViewById(R.id.set_item_image);
			
			// The shared downloader loads the entry's image URL into this row's ImageView.
			downloader.download(mImgList.get(position).getImgUrl(), imgView);
			
			TextView tvitem = (TextView) temp.findViewById(R.id.set_img_name);
			tvitem.setText(mImgList.get(position).getName());
		}
		return temp;
	}

}
