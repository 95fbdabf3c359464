/*
 * Feeds an adapter view with one cell per UserInfo. setList swaps in the list and refreshes the
 * view. getView fills a recycled or newly inflated user_set_list_item cell with the user's head
 * picture, loaded through ImageDownloader, and the user's name.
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
import tv.huan.health.bean.UserInfo;
import tv.huan.player.utils.ImageDownloader;

/**
 * Cells of the family members: each the role's head image and name.
 */
public class UserSetListAdapter extends BaseAdapter {

	private Context mContext;
	private List<UserInfo> mUserList;
	private ImageDownloader downloader;

	public UserSetListAdapter(Context c) {
		mContext = c;
		// One downloader serves all cells of this adapter.
		downloader = new ImageDownloader(c, "");
	}

	public void setList(List<UserInfo> userList) {
		mUserList = userList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view can be shown before setList is called.
		return mUserList == null ? 0 : mUserList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.user_set_list_item, null);
		UserInfo user = mUserList.get(position);
		ImageView head = (ImageView) cell.findViewById(R.id.user_set_img);
		// No download starts when the user has no head picture; the name is set either way.
		if (user.getHeadPic() != null) {
			downloader.download(user.getHeadPic().getImgUrl(), head);
		}
		((TextView) cell.findViewById(R.id.user_set_text)).setText(user.getName());
		return cell;
	}

}
