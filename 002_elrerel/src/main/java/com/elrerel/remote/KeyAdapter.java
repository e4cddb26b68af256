/*
 * Maps a remote direction code to at most two Android key codes in a two-slot array, with -1 in
 * any unused slot. Codes 1 to 6 give up, left, right, down, center and back. Codes 7 to 10 give
 * diagonal pairs, 11 to 14 give gamepad A, B, X and Y, and any other code returns {-1, -1}.
 */
package com.elrerel.remote;

import android.view.KeyEvent;

public class KeyAdapter {

	public static int[] getKeyCode(int direct) {
		// Callers must skip -1 entries; for example, direct 8 yields {LEFT, DOWN} and direct 3
		// yields {RIGHT, -1}.
		int[] keycodes = new int[] { -1, -1 };
		switch (direct) {
        case 1:
           keycodes[0] = KeyEvent.KEYCODE_DPAD_UP;
           break;
        case 2:
           keycodes[0] = KeyEvent.KEYCODE_DPAD_LEFT;
           break;
        case 3:
           keycodes[0] = KeyEvent.KEYCODE_DPAD_RIGHT;
           break;
        case 4:
           keycodes[0] = KeyEvent.KEYCODE_DPAD_DOWN;
           break;
        case 5:
           keycodes[0] = KeyEvent.KEYCODE_DPAD_CENTER;
           break;
        case 6:
           keycodes[0] = KeyEvent.KEYCODE_BACK;
           break;
        case 7:
           // The diagonals run clockwise from up-left: 7 up-left, 8 left-down, 9 down-right, 10
           // right-up.
           keycodes[0] = KeyEvent.KEYCODE_DPAD_UP;
           keycodes[1] = KeyEvent.KEYCODE_DPAD_LEFT;
           break;
        case 8:
        	keycodes[0] = KeyEvent.KEYCODE_DPAD_LEFT;
        	keycodes[1] = KeyEvent.KEYCODE_DPAD_DOWN;
           break;
        case 9:
        	keycodes[0] = KeyEvent.KEYCODE_DPAD_DOWN;
        	keycodes[1] = KeyEvent.KEYCODE_DPAD_RIGHT;
           break;
        case 10:
        	keycodes[0] = KeyEvent.KEYCODE_DPAD_RIGHT;
        	keycodes[1] = KeyEvent.KEYCODE_DPAD_UP;
           break;
        case 11:
        	keycodes[0] = KeyEvent.KEYCODE_BUTTON_A;
           break;
        case 12:
        	keycodes[0] = KeyEvent.KEYCODE_BUTTON_B;
           break;
        case 13:
      	    keycodes[0] = KeyEvent.KEYCODE_BUTTON_X;
         break;
        case 14:
    	    keycodes[0] = KeyEvent.KEYCODE_BUTTON_Y;
         break;
		}
		return keycodes;
	}
}
