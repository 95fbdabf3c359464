/*
 * Binds health-state checkboxes and keeps a shared selection list, slist, in step with what the
 * user ticks. mHealthList holds every option, and its last entry is treated as the "健康" option.
 * Each row is ticked when its id is found in slist. The check listener keeps "健康" exclusive,
 * allows at most three other states and edits slist in place for the caller. The caller is
 * messaged through the handler with 203 when the selection is replaced and 204 when the last row
 * is built while UserSetActivity.flag is set.
 */
package tv.huan.health.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.List;

import tv.huan.health.R;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.ui.UserSetActivity;
import tv.huan.health.ui.view.HuanToast;

public class HealthStateAdapter extends BaseAdapter {

	private Context mContext;
	private List<TempInfo> mHealthList;
	private LayoutInflater mInflaterFactory;
	
	private HuanToast toast;
	
	private List<TempInfo> slist;
	private Handler handler;
	
	private static final String TAG = "HealthStateAdapter";

	public HealthStateAdapter(Context c) {
		mContext = c;
	}

	public void setmHealthList(List<TempInfo> vlist) {
		mHealthList = vlist;
	}

	/**
	 * The list is kept by reference and changed in place, so the caller sees every selection
	 * change without a copy being returned.
	 */
	public void setSlist(List<TempInfo> slist) {
		this.slist = slist;
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return mHealthList == null ? 0 : mHealthList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored.
		View temp = null;
		if (mHealthList != null) {
			mInflaterFactory = LayoutInflater.from(mContext);
			temp = mInflaterFactory.inflate(R.layout.health_stat_item, null);
			final CheckBox tvitem = (CheckBox) temp.findViewById(R.id.state_item);
			tvitem.setText(mHealthList.get(position).getName());
			
			if(mHealthList.get(position)!=null ){
				// slist must be set before rows are drawn, since it is iterated here.
				for (TempInfo ti : slist) {
					if(ti.getId().equals(mHealthList.get(position).getId())){
						// Ticking happens before the listener is attached, so restoring saved
						// state does not fire onCheckedChanged and does not change slist.
						tvitem.setChecked(true);
						if(!UserSetActivity.flag){
							tvitem.requestFocus();
						}
						break;
					}
				}
			}
			tvitem.setOnCheckedChangeListener(onCheckedChangeListener());
			
			// When the last row is built while UserSetActivity.flag is set, message 204 is sent.
			if(position>=mHealthList.size()-1 && UserSetActivity.flag){
				handler.sendMessage(handler.obtainMessage(204, null));
			}
		}
		return temp;
	}
	
	
	private CompoundButton.OnCheckedChangeListener onCheckedChangeListener(){
		return new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				Log.i(TAG, "HealthListAdapter.onCheckedChanged...");
				
				// Index of the last option, used as the "健康" entry; it stays 0 for an empty list.
				int healthIndex = 0;
				if(mHealthList!=null && mHealthList.size()>0){
					healthIndex = mHealthList.size()-1;
				}
				
				
				if (isChecked) {
					// Example: slist holds [A, B] and "健康" is ticked, so slist becomes [healthy]
					// and 203 is sent so the other boxes can be redrawn unticked.
					if("健康".equals(buttonView.getText())){
						if(slist!=null && slist.size()>0){
							slist.clear();
							slist.add(mHealthList.get(healthIndex));
							handler.sendMessage(handler.obtainMessage(203, null));
						}else{
							slist.add(mHealthList.get(healthIndex));
							buttonView.setChecked(true);
						}
						
					}else{
						// The fourth pick is refused: it shows a toast and unticks the box. That
						// untick fires the listener again, but the name is not in slist, so
						// nothing is removed.
						if(slist!=null && slist.size()>=3){
							showToast(R.string.msg_health_num);
							buttonView.setChecked(false);
						}else{

							// If "健康" was selected, a specific state replaces it, and 203 asks for
							// the grid to be redrawn.
							if (slist!=null && slist.contains(mHealthList.get(healthIndex))) {
								slist.remove(mHealthList.get(healthIndex));
								
								for (TempInfo ti : mHealthList) {
									if(ti.getName()!=null && ti.getName().equals(buttonView.getText())){
										slist.add(ti);
										break;
									}
								}
								
								handler.sendMessage(handler.obtainMessage(203, null));
								
							}else{
								for (TempInfo ti : mHealthList) {
									if(ti.getName()!=null && ti.getName().equals(buttonView.getText())){
										slist.add(ti);
										break;
									}
								}
							}
							
							
						}
					}
				} else {
					// The first entry whose name matches is removed; the break stops iteration
					// immediately, avoiding a concurrent-modification failure in the for-each
					// loop.
					for (TempInfo ti : slist) {
						if(ti.getName()!=null && ti.getName().equals(buttonView.getText())){
							slist.remove(ti);
							break;
						}
					}
				}
				
			}
		};
	}
	
	private void showToast(int textId){
		if(toast==null){
			toast = new HuanToast(mContext);
		}
		toast.setText(textId);
		toast.show();
	}
}
