/*
 * Wraps the activity's content in a RemoteLinearLayout and turns remote key presses into mouse
 * actions while mouse mode is on. dispatchKeyEvent first syncs the mode flag with whether the
 * mouse popup is showing. MENU then toggles mouse mode, and ENTER or center becomes a press and
 * release. D-pad keys move the cursor by a step that grows while the key repeats. BACK leaves
 * mouse mode on press and restores it on release if the popup still shows. Returning true consumes
 * the key; false lets normal handling continue.
 */
package com.elrerel.remote;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrerel.base.DeviceInfoUtils;
import com.elrerel.base.Logger;
import com.elrerel.remote.config.RemoteContent;
import com.elrerel.remote.control.RemoteLinearLayout;
import com.elrerel.remote.control.WebClient;

public class RemoteControlManager {
	
	private static final String TAG = RemoteControlManager.class.getName();
	
	private RemoteLinearLayout mViewGroup = null;
	/**
	 * Counts repeated D-pad downs in mouse mode to size the step; it resets to 0 on key up and on
	 * every mode change.
	 */
	private int count = 0;
	private boolean isMouseModel = false; 
	private int mousePointX = 0;
	private int mousePointY = 0;
	private WebClient mWebClient = null;
	
	/**
	 * ctx must be an Activity, or the cast at the end throws; the inflated view fills the wrapper,
	 * and the wrapper becomes the whole content.
	 */
	protected void init(Context ctx, int resourceId) {
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressWarnings("static-access")
		View view = inflater.inflate(resourceId, null);
		mViewGroup = new RemoteLinearLayout(ctx);
		mViewGroup.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((Activity) ctx).setContentView(mViewGroup);
	}
	
	protected void init(Context ctx, View view) {
		mViewGroup = new RemoteLinearLayout(ctx);
		DeviceInfoUtils.getScreenPx(ctx);
		mViewGroup.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		((Activity) ctx).setContentView(mViewGroup);
	}
	
	protected boolean isMouseModel() {
		return isMouseModel;
	}
	
	protected void setMouseModel(boolean isMM) {
		isMouseModel = isMM;
	}
	
	/**
	 * Passes the flag to the web client and to the layout wrapper, each only when it exists.
	 */
	protected void setHoldUp(boolean isHoldUp) {
		if (mWebClient != null) {
			mWebClient.setMouseModel(isHoldUp);
		}
		if (mViewGroup != null) {
			mViewGroup.setMouseModel(isHoldUp);
		}
	}

	protected boolean dispatchKeyEvent(Activity act, KeyEvent event) {
		
		int keyCode = event.getKeyCode();
		
        Logger.e(TAG, "keyCode: "+keyCode);
		
		RemoteContent content = RemoteManager.getContent(act);
		if (content != null) {
			// On a key down, mode follows the popup: a shown popup turns mouse mode on, a hidden
			// one turns it off, and the step count resets.
			boolean isShow = content.getMouse().isShowing();
			if (isShow && !isMouseModel && event.getAction() == KeyEvent.ACTION_DOWN){
				count = 0;
				setMouseModel(true);
				setHoldUp(true);
			} else if (!isShow && isMouseModel && event.getAction() == KeyEvent.ACTION_DOWN) {
				count = 0;
				setMouseModel(false);
				setHoldUp(false);
			}
		}
		
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_MENU) {
			setMouseModel(!isMouseModel);
			// The new value is passed because setMouseModel has already flipped the flag.
			setHoldUp(isMouseModel);
			if (isMouseModel) {
				RemoteManager.showMouse(act);
			} else {
				RemoteManager.dismissMouse(act);
			}
		} else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			
			if (event.getAction() == KeyEvent.ACTION_DOWN) {        	
				// Press sends code 0 with no position and turns hold-up off; release sends code 2
				// and turns it back on.
				if (isMouseModel) {
					setHoldUp(false);
					RemoteManager.sendMouseEvent(act, 0, null);
					return true;
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (isMouseModel) {
					String pos = "0:0";
					RemoteManager.sendMouseEvent(act, 2, pos);
					setHoldUp(true);
					return true;
				}
			}
		} else if (keyCode >= KeyEvent.KEYCODE_DPAD_UP && keyCode <= KeyEvent.KEYCODE_DPAD_RIGHT) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (isMouseModel) {
					RemoteManager.enableSendMsgToJs = false;
					// While the page controls the cursor, the key is consumed and only the flag
					// allowing messages to the script is set.
					if (RemoteManager.isHtmlControlMousePoint) {
						RemoteManager.enableSendMsgToJs = true;
						return true; 
					} else {
						String pos = "0:0";
						// Code 3 is sent before each move, and code 4 carries the offset, for
						// example "0:-10" for the first UP press.
						RemoteManager.sendMouseEvent(act, 3, pos);
						// Step grows with each repeated key press
						switch (keyCode) {
						case KeyEvent.KEYCODE_DPAD_UP:
							mousePointX = 0;
							// The step is count*2+10: the first press moves 10 units, and the
							// fifth repeat (count 4) moves 18.
							mousePointY = 0 - (count * 2 + 10);
							break;
						case KeyEvent.KEYCODE_DPAD_DOWN:
							mousePointX = 0;
							mousePointY = 0 + (count * 2 + 10);
							break;
						case KeyEvent.KEYCODE_DPAD_LEFT:
							mousePointX = 0 - (count * 2 + 10);
							mousePointY = 0;
							break;
						case KeyEvent.KEYCODE_DPAD_RIGHT:
							mousePointX = 0 + (count * 2 + 10);
							mousePointY = 0;
							break;
						}
						pos = mousePointX + ":" + mousePointY;
						RemoteManager.sendMouseEvent(act, 4, pos);
						++count;
						return true;
					}
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if (isMouseModel) {
					String pos = "0:0";
					// Code 5 on release ends the move and resets the step to its starting size.
					RemoteManager.sendMouseEvent(act, 5, pos);
					count = 0;
					return true;
				}
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (isMouseModel) {
					setMouseModel(false);
					setHoldUp(false);
				}
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				RemoteContent con = RemoteManager.getContent(act);
				// On release, mouse mode comes back only if the popup is still showing.
				boolean isShow = con.getMouse().isShowing();
				if (isShow) {
					setMouseModel(true);
					setHoldUp(true);
				}
			}
		}
		// Keys not consumed above return false, including every key when mouse mode is off.
		return false;
	}
}
