/*
 * Shows a view as an overlay window from a service, with no activity involved. onCreate builds
 * Android's PhoneWindow by reflection and binds it to the WindowManager, and the static
 * setContentView and hideView then add and remove that window's decor view. The window, window
 * manager and screen size are static, so one window is shared by every instance, and the static
 * helpers work only after onCreate has run. The service registers itself as the window's callback,
 * so input reaching the window comes back through the dispatch methods here, which hand it to the
 * window's own views.
 */
package tv.huan.healthad.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.accessibility.AccessibilityEvent;

import tv.huan.healthad.utils.Logger;

public  class AdBaseService extends Service implements KeyEvent.Callback,Window.Callback{
    LayoutInflater mLayoutInflater;
    /**
     * Null until the first successful onCreate; setContentView, hideView and every dispatch method
     * dereference it.
     */
    public static Window mWindow;
    public static WindowManager mWindowManager;
    public static int screenWidth=0;
    public static int screenHeight=0;
    /**
     * Holds the last params passed to setContentView.
     */
    protected static LayoutParams curParams;
    /**
     * Shared background, made fully transparent in onCreate and set on the window before each
     * show.
     */
    protected static ColorDrawable colorDrawable=new ColorDrawable();
    
    @Override
	public void onCreate() {
		super.onCreate();
		mLayoutInflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		mWindowManager=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// Screen size is read again on every onCreate and published through the static fields.
		screenHeight=mWindowManager.getDefaultDisplay().getHeight();
		screenWidth=mWindowManager.getDefaultDisplay().getWidth();
		Logger.d("BaseService", "screenWidth="+screenWidth+" "+"screenHeight="+screenHeight);
		// The window is Android's own PhoneWindow, reached by reflection; if it cannot be made,
		// the exception is caught and mWindow keeps its previous value.
		final String PHONEWINDOW_CLASS_NAME = "com.android.internal.policy.PhoneWindow" ;
		try {
			Class<?> PhoneWindow = Class.forName(PHONEWINDOW_CLASS_NAME) ;
			Class<?> parameters[] = new Class[] { Context. class };
			mWindow = (Window) PhoneWindow.getConstructor(parameters).newInstance(this);
			mWindow.setFormat(PixelFormat.TRANSLUCENT) ;
			mWindow.requestFeature(Window.FEATURE_NO_TITLE);
			mWindow.setWindowManager(mWindowManager, null , null );
			colorDrawable.setAlpha(0);
     	    // With the service as callback, key, touch, trackball and generic motion events on the
     	    // window arrive at the dispatch methods below.
     	    mWindow.setCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
	/**
     * 将 view 作为窗口内容添加到 WindowManager 中显示
     */
    public static void setContentView(View view,LayoutParams pParams){
    	// curParams is assigned before the null check, so it changes even when the call throws.
    	curParams=pParams;
    	if(!(pParams!=null&&view!=null)){
    		throw new IllegalStateException("view is null or WindowManager.LayoutParams is null");
    	}
    	try {
    		//先尝试移除View以免出现Window has been added问题
			mWindowManager.removeView(mWindow.getDecorView());
		} catch (Exception e) {
		}
    	// Failures while showing are swallowed, so a failed show leaves no window and reports no
    	// error.
    	try {
    		mWindow.setBackgroundDrawable(colorDrawable);
			mWindow.setContentView(view, pParams);
			mWindowManager.addView(mWindow.getDecorView(), pParams);
			Logger.d("", "see the  show window");
		} catch (Exception e) {
		}
    	
    }
    /**
     * If the decor view is not attached, removeView throws; the exception is caught and printed.
     */
    public static void hideView(){
    	try {
			mWindowManager.removeView(mWindow.getDecorView());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    public Window getWindow(){
		return mWindow;
    	
    }
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		// getWindow returns the static window, so every instance dispatches to the same shared
		// window.
		return getWindow().superDispatchGenericMotionEvent(event);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_UP){
			
		}
		// The window's views get the key first. Only unhandled keys go to KeyEvent.dispatch, which
		// calls this service's onKeyDown, onKeyUp and related methods; all of them return false,
		// so such keys stay unhandled.
		if(mWindow.superDispatchKeyEvent(event)){
			Logger.d("", "see the event=="+event);
			return true;
		}
		return event.dispatch(this, mWindow.getDecorView() != null
                ? mWindow.getDecorView().getKeyDispatcherState() : null, this);
	}
	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return getWindow().superDispatchKeyShortcutEvent(event);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return getWindow().superDispatchTouchEvent(event);
	}
	@Override
	public boolean dispatchTrackballEvent(MotionEvent event) {
		return getWindow().superDispatchTrackballEvent(event);
	}
	@Override
	public boolean dispatchPopulateAccessibilityEvent( AccessibilityEvent event) {
		
		return false;
	}
	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return false;
	}
	@Override
	public View onCreatePanelView(int featureId) {
		return null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return false;
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		
	}
	@Override
	public boolean onPreparePanel(int featureId, View view, Menu menu) {
		return false;
	}
	 public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
	        return false;
	    }
	@Override
	public void onAttachedToWindow() {
		
	}
	@Override
	public void onDetachedFromWindow() {
	}
	@Override
	public void onWindowAttributesChanged(
			LayoutParams attrs) {
	}
	@Override
	public void onContentChanged() {
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}
	@Override
	public void onActionModeStarted(ActionMode mode) {
		
	}
	@Override
	public void onActionModeFinished(ActionMode mode) {
	}
	@Override
	public boolean onSearchRequested() {
		return false;
	}
	@Override
	public ActionMode onWindowStartingActionMode(
			ActionMode.Callback callback) {
		return null;
	}
	@Override
	public ActionMode onWindowStartingActionMode(
			ActionMode.Callback callback, int type) {
		return null;
	}
	@Override
	public boolean onSearchRequested(SearchEvent searchEvent) {
		return false;
	}

    
}
