/*
 * Confirmation dialog that builds its layout in the constructor, so the OK and cancel buttons and
 * the message view can be used by callers as soon as it exists. Text passed to setShowMessage is
 * copied into the message view only when show runs. Back is swallowed, and show and dismiss log
 * exceptions instead of throwing them.
 */
package tv.huan.player.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tv.huan.player.utils.ResourcesIds;

public class HuanDialog extends Dialog implements android.view.View.OnClickListener
{
	
	public HuanDialog(Context context)
	{
		super(context, ResourcesIds.HuanDialog);
		init();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	private String showMessage;
	
	public Button getPositivism()
	{
		return positivism;
	}

	public Button getCancel()
	{
		return cancel;
	}

	public Button positivism;
	public Button cancel;
	public TextView message;

	
	public void init()
	{
		setContentView(ResourcesIds.tvp_huan_dialog);
		positivism 	= (Button)findViewById(ResourcesIds.dialog_button_ok);
		cancel 		= (Button)findViewById(ResourcesIds.dialog_button_cancel);
		message 	= (TextView)findViewById(ResourcesIds.dialog_message);
	}


	@Override
	public void onClick(View v)
	{
		// Only the cancel button is handled here; what the positive button does is left to callers
		// through getPositivism.
		if (cancel == v){
			dismiss();
		}
	}
	
	public void setShowMessage(String showMessage)
	{
		this.showMessage = showMessage;
	}
	
	@Override
	public void dismiss()
	{
		try{
			super.dismiss();
		}catch(Exception e){
			Log.e("ErrorDialog", e.toString());
		}
	}
	
	@Override
	public void show()
	{
		try{
			if(message != null){
				message.setText(showMessage);
			}
			super.show();
		}catch(Exception e){
			Log.e("ErrorDialog", e.toString());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back returns true, so it does not close the dialog; other keys return false without
		// calling the superclass.
		if (keyCode 	== KeyEvent.KEYCODE_BACK){
			return true;
		}
		return false;
	}
}
