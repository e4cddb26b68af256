/*
 * Reports whether a key code is one the remote handles: back, the four directions, center, enter,
 * and gamepad buttons A, B, C, X, Y and Z; every other code yields false.
 */
package com.elrerel.remote;

import android.view.KeyEvent;

public class KeyCodeTranslate {
	
	public static boolean isTranslateValue(int value) {
		switch (value) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		case KeyEvent.KEYCODE_ENTER:
			return true;
		case KeyEvent.KEYCODE_BUTTON_A:
			return true;
		case KeyEvent.KEYCODE_BUTTON_B:
			return true;
		case KeyEvent.KEYCODE_BUTTON_C:
			return true;
		case KeyEvent.KEYCODE_BUTTON_X:
			return true;
		case KeyEvent.KEYCODE_BUTTON_Y:
			return true;
		case KeyEvent.KEYCODE_BUTTON_Z:
			return true;
		// Unlisted codes fall through to the false return below.
		default:
		}
		return false;
	}
}
