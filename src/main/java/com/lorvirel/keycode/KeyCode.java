package com.lorvirel.keycode;

import android.view.KeyEvent;

/**
 * The remote's key codes the players compare against. They start as Android's own codes; a
 * device's Create2Key (chosen through keyList.properties) or the players' device checks
 * overwrite them.
 */
public class KeyCode {
	public static int OK = KeyEvent.KEYCODE_DPAD_CENTER;
	public static int BACK = KeyEvent.KEYCODE_BACK;
	public static int MENU = KeyEvent.KEYCODE_MENU;
	public static int DPAD_UP = KeyEvent.KEYCODE_DPAD_UP;
	public static int DPAD_DOWN = KeyEvent.KEYCODE_DPAD_DOWN;
	public static int DPAD_LEFT = KeyEvent.KEYCODE_DPAD_LEFT;
	public static int DPAD_RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT;
}
