/*
 * Adapts a list of MediaBean items to rows that show each item's mName. The gl view is visible
 * only on the row whose position equals index.
 */
package com.lorvirel.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvirel.domain.MediaBean;
import com.lorvirel.domain.ResourcesIds;

import java.util.List;

/**
 * The rows of the player's play list: each item's title, with a mark on the row set by setIndex.
 */
public class PlayListAdapter extends BaseAdapter {
	private List<MediaBean> list;
	private Context context;
	/**
	 * -1 matches no position, so no row has gl visible until setIndex is called. setIndex does not
	 * refresh the list; rows change on their next getView.
	 */
	private int index = -1;

	public PlayListAdapter(List<MediaBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the text and the gl visibility are both set on every call to
		// overwrite the previous item's state.
		View row = convertView != null ? convertView : View.inflate(context, ResourcesIds.list_item, null);
		((TextView) row.findViewById(ResourcesIds.name)).setText(list.get(position).mName);
		row.findViewById(ResourcesIds.gl).setVisibility(position == index ? View.VISIBLE : View.INVISIBLE);
		return row;
	}
}
