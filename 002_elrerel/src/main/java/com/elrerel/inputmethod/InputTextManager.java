/*
 * Relays text and key presses from a remote phone into the focused input field through an
 * InputConnection, with all state held in static fields. Callers set the connection, the input
 * type and the last text length through the setters or the string-keyed setParams dispatcher. A
 * background thread started by init checks that state every 200 ms. Once a connection and a
 * positive input type both exist, it sends a request through the socket handler and enables input.
 * When either goes away, it disables input and clears both. inputText and sendDownUpKeyEvents act
 * only while input is enabled, so they depend on that loop having run.
 */
package com.elrerel.inputmethod;

import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

public class InputTextManager {
	
	private static final String TAG = InputTextManager.class.getName();
	
	/**
	 * Serves both as the message's what code and as the first byte of its payload.
	 */
	private static final int COMMAND_SEND_INPUT_TEXT_TYPE = 6;
	
	public static boolean phoneEnableRomote = true;
	private static Handler socketHandler = null;
	/**
	 * These fields are volatile because the polling thread reads them while other threads write
	 * them; a value above zero means a field wants input.
	 */
	private static volatile int textInputType = 0;
	private static volatile InputConnection inputConnection = null;
	private static volatile boolean isEnableInput = false; 
	/**
	 * Characters last entered remotely, so each new text can replace the previous one by deleting
	 * that many characters before the cursor.
	 */
	private static int textLen = 0;
	
	/**
	 * Casts params in order for the named setter; a wrong type or too few params is caught and
	 * logged, and the result is always null.
	 */
	public static Object setParams(String m, Object... params){
		Object obj = null;
		
		try {
			if(m.equals("init")){
				InputTextManager.init((Boolean) params[0], (Callback) params[1]);
			} else if(m.equals("setTextLen")){
				InputTextManager.setTextLen((Integer) params[0]);
			} else if(m.equals("setTextInputType")){
				InputTextManager.setTextInputType((Integer) params[0]);
			}  else if(m.equals("setInputConnection")){
				InputTextManager.setInputConnection((InputConnection) params[0]);
			} else if(m.equals("setIsEnableInput")){
				InputTextManager.setIsEnableInput((Boolean) params[0]);
			} else if(m.equals("inputText")){
				InputTextManager.inputText((String) params[0]);
			} else if(m.equals("sendDownUpKeyEvents")){
				InputTextManager.sendDownUpKeyEvents((Integer) params[0]);
			} else{
				Log.e(TAG, "setParams "+m+" is error");
			}
		} catch (Exception e) {
			Log.e(TAG, "setParams "+e.toString());
			e.printStackTrace();
		}
		
		return obj;
	}

	public static void init(boolean phoneRomote, Callback callback) {
		phoneEnableRomote = phoneRomote;
		// The Handler binds to the calling thread's looper, so init must run on a thread that has
		// one.
		socketHandler = new Handler(callback);

		// Polls the input state and asks the phone for text input once a connection is ready
		new Thread(new Runnable() {
			public void run() {
				while (true) {
					// Input is enabled but the field or connection is gone, so everything is reset
					// and the next field starts fresh.
					if (isEnableInput() && (textInputType <= 0 || inputConnection == null)) {
						Log.d(TAG, "1 textInputType :" + textInputType);
						setIsEnableInput(false);
						textInputType = 0;
						inputConnection = null;
					} else if (!isEnableInput() && textInputType > 0 && inputConnection != null) {
						Log.d(TAG, "2 textInputType :" + textInputType);
						sendReq2phone();
						setIsEnableInput(true);
					}

					try {
						Thread.sleep(200);
					} catch (Exception e) {
						Log.e(TAG, "init"+e.toString());
						e.printStackTrace();
					}
				}
			}

		}).start();
	}

	public static void setTextLen(int len) {
		Log.d(TAG, "textLen:" + len);
		textLen = len;
	}

	public static void setTextInputType(int textType) {
		Log.d(TAG, "setTextInputType textInputType:" + textInputType);
		textInputType = textType;
	}

	public static void setInputConnection(InputConnection connection) {
		Log.d(TAG, "setInputConnection");
		inputConnection = connection;
	}

	public static void setIsEnableInput(boolean isInput) {
		isEnableInput = isInput;
	}

	private static boolean isEnableInput() {
		return isEnableInput;
	}

	private static void sendReq2phone() {
		if(phoneEnableRomote){
			// The payload is three bytes: the command, a 1, and the input type truncated to a
			// byte.
			byte data[] = { COMMAND_SEND_INPUT_TEXT_TYPE, (byte) 0x01, (byte) textInputType };
			Message msg = socketHandler.obtainMessage();
			msg.what = COMMAND_SEND_INPUT_TEXT_TYPE;
			msg.obj = data;
			socketHandler.sendMessage(msg);
			// Removes textLen characters before the cursor, using the length recorded by
			// setTextLen or by the last inputText call.
			inputConnection.deleteSurroundingText(textLen, 0);
		}
	}
	
	public static void inputText(String text) {
		if(phoneEnableRomote && isEnableInput() && inputConnection != null && textInputType > 0){
			// Example: after "abc" was committed, textLen is 3, so sending "abcd" deletes three
			// characters and commits four, leaving textLen at 4; each call carries the whole text,
			// not a difference.
			inputConnection.deleteSurroundingText(textLen, 0);
			textLen = text.length();
			inputConnection.commitText(text, 1); // the cursor right after the new text
		}
	}
	
	/**
	 * Sends one press of keyEventCode as a down/up pair flagged as soft-keyboard events, under the
	 * same guard as inputText.
	 */
	public static void sendDownUpKeyEvents(int keyEventCode) {
		if(phoneEnableRomote && isEnableInput() && inputConnection != null && textInputType > 0){
	        long eventTime = SystemClock.uptimeMillis();
	        inputConnection.sendKeyEvent(new KeyEvent(eventTime, eventTime,
	                KeyEvent.ACTION_DOWN, keyEventCode, 0, 0,
	                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
	        // The up event reuses the down time so both form one press.
	        inputConnection.sendKeyEvent(new KeyEvent(eventTime, SystemClock.uptimeMillis(),
	                KeyEvent.ACTION_UP, keyEventCode, 0, 0,
	                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
		}
    }
	
}
