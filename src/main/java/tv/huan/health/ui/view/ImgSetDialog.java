/*
 * A picker dialog that shows a grid of image choices and applies the chosen one to views owned by
 * the caller. The list must be given through setImglist before the dialog is first created,
 * because onCreate hands it to the grid adapter. A click records the item's id, copies its name
 * and image into the caller's TextView and ImageView, and closes the dialog. getSelectId returns
 * the last picked id.
 */
package tv.huan.health.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.huan.health.R;
import tv.huan.health.bean.TempInfo;
import tv.huan.health.ui.adapter.ImgListAdapter;
import tv.huan.player.utils.ImageDownloader;

public class ImgSetDialog extends Dialog {
	public static String TAG = "ImgSetDialog";
	private String selectId;
	private TextView nameView;
	
	private Context mContext;
	private GridView imgGridView;
	private ImageView userImg;
	private ImgListAdapter imgListAdapter;
	List<TempInfo> imglist;
	ImageDownloader downloader;
	private AdapterView.OnItemClickListener gridViewLis;
	
	private String curRolId;
	private ArrayList<String> rolIds;

	public void setCurRolId(String curRolId) {
		this.curRolId = curRolId;
	}

	public void setRolIds(ArrayList<String> rolIds) {
		this.rolIds = rolIds;
	}

	public String getSelectId() {
		return selectId;
	}
	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}

	public ImgSetDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * Only this constructor sets the image view, name view and downloader that the click handler
	 * writes to.
	 */
	public ImgSetDialog(Context context, int theme,ImageView userImg,TextView tv) {
		super(context, theme);
		this.mContext = context;
		this.userImg = userImg;
		this.nameView = tv;
		downloader =new ImageDownloader(mContext,"");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_set_dialog);
		// Stretches the window across the available width, while its height follows the grid.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imgGridView = (GridView) findViewById(R.id.user_img_gridview);
		imgListAdapter = new ImgListAdapter(mContext);
		imgListAdapter.setmImgList(imglist);
		imgGridView.setAdapter(imgListAdapter);
		// The listener is built before it is attached, because gridViewLis stays null until
		// inintListener runs.
		inintListener();
		imgGridView.setOnItemClickListener(gridViewLis);
	}

	void inintListener() {
		this.gridViewLis = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Log.i(TAG, "GridView.OnItemClickListener,selected item position="
						+ position);
				// position indexes imglist directly, so the adapter must show the same list in the
				// same order.
				selectId = imglist.get(position).getId();
				nameView.setText(imglist.get(position).getName());
				downloader.download(imglist.get(position).getImgUrl(), userImg);
				dismiss();
			}

		};
	}
	
	public void setImglist(List<TempInfo> imglist) {
		this.imglist = imglist;
	}

	@Override
	public void cancel()
	{
		super.cancel();
	}

}
