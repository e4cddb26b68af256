/*
 * Turns numbered messages from the socket module into reflective calls on the remote, socket and
 * input-method modules through ModulesManager.invoke. activity is set by ModulesManager.start and
 * is null before that. handleMessage returns false, so the owning Handler's own handleMessage also
 * runs for every message.
 */
package com.elrerel.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.elrerel.base.Logger;

public class RemoteMessageCallback implements Handler.Callback {
	private static final String TAG = RemoteMessageCallback.class.getName();
	/**
	 * The field is static, so the handler from the most recently built callback is the one used by
	 * all instances.
	 */
	private static Handler handler = null;
	private Activity activity = null;
	
	public RemoteMessageCallback(Handler handler) {
		this.handler = handler;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// client connection state changed
		case 1:
			Bundle connectBundle = (Bundle)msg.obj;
			// If a key is missing, the port defaults to -1 and the connection flag to false.
			int connectPort = connectBundle.getInt("port", -1);
			boolean isConnect = connectBundle.getBoolean("connect", false);
			String clientIpAdd = connectBundle.getString("clientIpAdd");
			ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "setIsConnect", new Object[] { activity, isConnect });
			ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_SOCKET, "setIsConnect", new Object[] { activity, isConnect, connectPort, clientIpAdd });
			break;
		// forwarded to the handler given at init
		case 5:
			// A copy is sent because the message being dispatched is still in use and cannot be
			// queued a second time.
			handler.sendMessage(Message.obtain(msg));
			break;
		case 6:
			ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_SOCKET, "sendData2Client", new Object[] { msg.obj });
			break;
		// text input from the remote keyboard
		case 7:
			// arg1 selects the action. 0 inserts the text in obj. 1 sends a key chosen by arg2,
			// where 0 is delete and 1 is enter, and enter also turns input off. 2 turns input on
			// or off according to arg2.
			if (msg.arg1 == 0) {
				ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_INPUT_METHOD, "inputText", new Object[] { msg.obj });
			} else if (msg.arg1 == 1) {
				if (msg.arg2 == 0) {
					ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_INPUT_METHOD, "sendDownUpKeyEvents", new Object[] { KeyEvent.KEYCODE_DEL });
				} else if (msg.arg2 == 1) {
					ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_INPUT_METHOD, "sendDownUpKeyEvents", new Object[] { KeyEvent.KEYCODE_ENTER });
					ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_INPUT_METHOD, "setIsEnableInput", new Object[] { false });
				} else {
					Logger.e(TAG, "sendDownUpKeyEvents value is not 1 or 0");
				}
			} else if (msg.arg1 == 2) {
				if (msg.arg2 == 0) {
					ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_INPUT_METHOD, "setIsEnableInput", new Object[] { false });
				} else if (msg.arg2 == 1) {
					ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_INPUT_METHOD, "setIsEnableInput", new Object[] { true });
				} else {
					Logger.e(TAG, "setIsEnableInput value is not 1 or 0");
				}
			}
			break;
		// mouse model: 2 shows the mouse, 0 and 1 hide it
		case 11:
			// obj must be an Integer; anything else throws on the cast.
			int mouseModel = (Integer) msg.obj;
			if (mouseModel == 2) {
				ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "showMouse", new Object[] { activity });
			} else if (mouseModel == 0 || mouseModel == 1) {
				ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "dismissMouse", new Object[] { activity });
			} else {
				Logger.e(TAG, "model is not in enum");
			}
			break;
		// key press (arg1 == 0) or release (arg1 == 2) of a remote key
		case 12:
		case 13:
			boolean isKeyUp = false;
			// Any remote key first takes the remote module out of mouse mode.
			ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "setMouseModel", new Object[] { activity, false });
			// getKeyCode maps arg2 to an int array in which -1 marks an unused slot. The release
			// loop reads indices 1 then 0, so the array needs at least two entries.
			int[] keycode = (int[]) ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "getKeyCode", new Object[] { msg.arg2 });
			if (msg.arg1 == 0) {
				isKeyUp = false;
				for (int i = 0; i < keycode.length; i++) {
					if (keycode[i] != -1) {
						// Codes above 6 get flag 11 and codes 6 or below get flag 1, so 7 gives 11
						// and 4 gives 1.
						int keyFlag = keycode[i] > 6 ? 11 : 1;
						ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "sendKeyEvent", new Object[] { activity, KeyEvent.ACTION_DOWN, keycode[i], keyFlag, msg.obj });
					}
				}
			} else if (msg.arg1 == 2) {
				isKeyUp = true;
				// Releases go in the reverse order of presses: for {k0, k1}, the presses are k0
				// then k1 and the releases are k1 then k0.
				for (int i = 1; i > -1; i--) {
					if (keycode[i] != -1) {
						int keyFlag = keycode[i] > 6 ? 11 : 1;
						ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "sendKeyEvent", new Object[] { activity, KeyEvent.ACTION_UP, keycode[i], keyFlag, msg.obj });
					}
				}
			} else {
				Logger.e(TAG, "action is not in enum");
			}
			// This runs for every arg1. An unrecognised action still reports ACTION_DOWN, because
			// isKeyUp stays false.
			ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "controlKeyEvent", new Object[] { activity, isKeyUp?KeyEvent.ACTION_UP:KeyEvent.ACTION_DOWN, msg.arg2 });
			break;

		// mouse scroll
		case 14:
			ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "setMouseModel", new Object[] { activity, false });
			// arg1 and obj are passed through unchanged as the scroll data.
			ModulesManager.invoke(ModulesManager.DEX_LOADER_REMOTE, ModulesManager.CLASS_REMOTE, "sendMouseEvent", new Object[] { activity, msg.arg1, msg.obj });
			break;

		default:
			break;
		}
		return false;
	}

}
