/*
 * Toast that shows a custom layout centred on screen instead of the standard one. Every
 * constructor runs setupViews before touching the text view, and both setText overloads write to
 * that inflated text view.
 */
package tv.huan.player.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tv.huan.player.utils.ResourcesIds;

public class HuanToast extends Toast  {

	private Context mContext;
	private TextView msgtv;
	
	public HuanToast(Context context) {
		super(context);
		mContext = context;
		setupViews();
	}

	public HuanToast(Context context,String msg) {
		super(context);
		mContext = context;
		setupViews();
		msgtv.setText(msg);
	}
	
	public HuanToast(Context context,int resId) {
		super(context);
		mContext = context;
		setupViews();
		// The string is resolved from the resource id before it is set.
		msgtv.setText(context.getResources().getString(resId));
	}
	
	private void setupViews()
	{
		View view = LayoutInflater.from(mContext).inflate(ResourcesIds.tvp_huan_toast,null);
		this.setView(view);
		this.setGravity(Gravity.CENTER, 0, 0);
		msgtv = (TextView) view.findViewById(ResourcesIds.toast_msg);
	}

	/**
	 * 设置提示信息
	 */
	public void setText(String msg)
	{
		msgtv.setText(msg);
	}
	
	/**
	 * 重写设置提示信息
	 */
	@Override
	public void setText(int resId)
	{
		// Overrides Toast.setText(int) so resource text also goes to the custom view.
		msgtv.setText(resId);;
	}
}
