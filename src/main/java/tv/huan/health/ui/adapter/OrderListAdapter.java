/*
 * Fills rows from TempInfo names using a layout id supplied by the caller, which lets each dialog
 * pick its own row look. The list can be passed to the constructor or replaced later through
 * setmHealthList. A null list yields zero rows.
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
import tv.huan.health.bean.TempInfo;

public class OrderListAdapter extends BaseAdapter {

	private Context mContext;
	private List<TempInfo> mList;
	private LayoutInflater mInflaterFactory;
	/**
	 * Layout resource inflated for each row; it must contain a TextView with id
	 * set_age_dialog_item.
	 */
	private int alertdialogItem;
	
	private static final String TAG = "OrderListAdapter";

	public OrderListAdapter(Context c) {
		mContext = c;
	}
	
	public OrderListAdapter(Context c, int alertdialogItem, List<TempInfo> mList) {
		mContext = c;
		this.alertdialogItem = alertdialogItem;
		this.mList = mList; 
	}

	public void setmHealthList(List<TempInfo> vlist) {
		mList = vlist;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the TempInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored.
		View temp = null;
		if (mList != null) {
			mInflaterFactory = LayoutInflater.from(mContext);
			temp = mInflaterFactory.inflate(alertdialogItem, null);
			TextView item = (TextView) temp.findViewById(R.id.set_age_dialog_item);
			TempInfo ti = mList.get(position);
			// A null entry leaves the row text as inflated instead of failing.
			if(ti!=null){
				item.setText(ti.getName());
			}
		}
		return temp;
	}

}
