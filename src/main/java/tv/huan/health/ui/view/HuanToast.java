/*
 * A toast with a custom inflated layout, centered on screen. Every constructor inflates the view
 * first, so the message TextView exists before any text is set.
 */
package tv.huan.health.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tv.huan.health.R;
import tv.huan.health.utils.AppUtil;

public class HuanToast extends Toast {  
	private Context mContext;
	private TextView msgtv;
public HuanToast(Context context) {
	super(context);
	this.mContext = context;
	setupViews();
}
public HuanToast(Context context,String msg) {
	super(context);
	this.mContext = context;
	setupViews();
	msgtv.setText(msg);
}
public HuanToast(Context context,int id) {
	super(context);
	this.mContext = context;
	setupViews();
	msgtv.setText(context.getResources().getString(id));
}

private void setupViews() {
	View layout = LayoutInflater.from(mContext).inflate(R.layout.huantoast, null);
	setView(layout);
	setGravity(Gravity.CENTER, 0, 0);
	msgtv = (TextView) layout.findViewById(R.id.toast_msg);
}
 public void setText(String str) {
	msgtv.setText(str);
}
 public   void   setText(int   id)   {  
	// When no network is available, the requested text is replaced by the network message, so the
	// caller's own message is not shown.
	if(!AppUtil.isNetworkAvailable(mContext)){
		id = R.string.msg_network;
	}
	 // This text is resolved only for the console log; the view itself is set from the id.
	 String   toastText   =   mContext.getResources().getText(id).toString();  
	 System.out.println("toast==="+toastText);
     msgtv.setText(id);  
 }  
}
