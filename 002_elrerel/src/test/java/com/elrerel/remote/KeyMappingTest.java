/*
 * Checks two static key tables. KeyAdapter.getKeyCode maps phone key numbers 1 to 14 to a pair of
 * Android key codes, with -1 marking an unused slot. KeyCodeTranslate.isTranslateValue accepts
 * only certain navigation and gamepad codes.
 */
package com.elrerel.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;

public class KeyMappingTest {

    @Test
    public void phoneKeysMapToOneOrTwoKeyCodes() {
        assertArrayEquals(new int[] {KeyEvent.KEYCODE_DPAD_UP, -1}, KeyAdapter.getKeyCode(1));
        assertArrayEquals(new int[] {KeyEvent.KEYCODE_DPAD_CENTER, -1}, KeyAdapter.getKeyCode(5));
        assertArrayEquals(new int[] {KeyEvent.KEYCODE_BACK, -1}, KeyAdapter.getKeyCode(6));
        // Diagonal keys give two codes, and the order matters: 7 gives up then left, 10 gives
        // right then up.
        assertArrayEquals(new int[] {KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_LEFT}, KeyAdapter.getKeyCode(7));
        assertArrayEquals(new int[] {KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_UP}, KeyAdapter.getKeyCode(10));
        assertArrayEquals(new int[] {KeyEvent.KEYCODE_BUTTON_Y, -1}, KeyAdapter.getKeyCode(14));
        // Numbers outside 1 to 14 give two empty slots.
        assertArrayEquals(new int[] {-1, -1}, KeyAdapter.getKeyCode(0));
        assertArrayEquals(new int[] {-1, -1}, KeyAdapter.getKeyCode(15));
    }

    @Test
    public void onlyNavigationAndGamepadKeysAreTranslated() {
        for (int code : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_Z}) {
            assertTrue(KeyCodeTranslate.isTranslateValue(code));
        }
        // BUTTON_L1 is a gamepad code that is still refused, and -1, the empty-slot marker, is
        // refused too.
        for (int code : new int[] {KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_BUTTON_L1, -1}) {
            assertFalse(KeyCodeTranslate.isTranslateValue(code));
        }
    }
}
