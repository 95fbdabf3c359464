/*
 * A confirmation dialog with the HuanDialog theme. Its content view and its ok, cancel and message
 * views are loaded in the constructor, so callers can reach the buttons right after construction.
 * Text given through setShowMessage is copied into the message view only when show runs. Both show
 * and dismiss log failures instead of throwing.
 */
package tv.huan.health.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tv.huan.health.R;

public class HuanDialog extends Dialog implements View.OnClickListener {

    public Button positivism ;
    public Button cancel ;
    public TextView message ;
    
    private String showMessage;
    
    public HuanDialog(Context context) {
    	super(context,R.style.HuanDialog);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Button getPositivism() {
        return positivism;
    }
    
    public Button getCancel() {
    	return cancel;
    }
    
    public void init(){
    	setContentView(R.layout.huan_dialog);
    	positivism = (Button)this.findViewById(R.id.dialog_button_ok);
        cancel = (Button)this.findViewById(R.id.dialog_button_cancel);
        message = (TextView)this.findViewById(R.id.dialog_message);
    }

	@Override
	public void onClick(View v) {
		// Closes the dialog only when the clicked view is the cancel button; any other view is
		// ignored.
		if(cancel==v){
			dismiss();
		}
	}
	
	public void setShowMessage(String message)
	{
		this.showMessage = message;
	}
	
	@Override
	public void dismiss()
	{
		try 
		{
			super.dismiss();
		} 
		catch (Exception e) 
		{
			Log.e("ErrorDialog", e.toString());
		}
	}
	
	@Override
	public void show()
	{
		try 
		{
			if(message!=null)
			{
				message.setText(showMessage);
			}
			super.show();
		} 
		catch (Exception e) 
		{
			Log.e("ErrorDialog", e.toString());
		}
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Back is consumed, so the key cannot close the dialog; every other key returns false
		 // without reaching the base handling.
		 if(KeyEvent.KEYCODE_BACK == keyCode)
		 {
			 return true;			
		 }
		 return false;
	 }
}
