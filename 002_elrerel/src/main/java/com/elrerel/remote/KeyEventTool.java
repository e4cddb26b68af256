/*
 * Injects remote-control input into the app as key events or as mouse-style pointer events. Key
 * events are built at once and injected on a new thread through Instrumentation. Each hover and
 * mouse method looks up the activity's RemoteContent and feeds the parsed "x:y" pair to its
 * MousePopup. It then reads back the popup's point, so the popup decides where the event lands.
 * sendTouchEvent builds a one-pointer mouse event and either dispatches it to the activity when
 * that activity is on top or injects it from a worker thread. Every pointer method logs and
 * returns when the content is null.
 */
package com.elrerel.remote;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elrerel.base.Logger;
import com.elrerel.base.Utils;
import com.elrerel.remote.config.RemoteContent;
import com.elrerel.remote.widget.MousePopup;

public class KeyEventTool {

	private static final String TAG = KeyEventTool.class.getName();
	
	/**
	 * type is the KeyEvent action and dcId fills the device id; each call makes one event, so a
	 * press needs a down call and then an up call.
	 */
	public static void sendKeyEvent(Activity act, int type, int key, int dcId, int scanCode){
		
		RemoteContent content = RemoteManager.getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
		}
		
		// Down time and event time are both now, so the event carries no press duration.
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis();
			
		final KeyEvent keyEvent = new KeyEvent(downTime, eventTime,
					type, key, 0, 0, dcId, scanCode,
					KeyEvent.FLAG_FROM_SYSTEM,
					InputDevice.SOURCE_KEYBOARD | InputDevice.SOURCE_DPAD);
		
		// Instrumentation's sendKeySync blocks until delivery and may not run on the main thread,
		// hence the new thread.
		new Thread(new Runnable() {
				@Override
				public void run() {
						Instrumentation inst = new Instrumentation();
						inst.sendKeySync(keyEvent);
					}
			}).start();
	}
	
	public static void sendHoverEnterEvent(Activity act, String pos) {
		RemoteContent content = RemoteManager.getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		
		// pos must be "x:y"; point[0] and point[1] are read directly, so a string without two
		// numbers fails here.
		int[] point = Utils.splitStringToint(pos, ":");
        MousePopup mousePopup = content.getMouse();
		mousePopup.hoverEnter(point[0], point[1]);
		// The popup's own point replaces the parsed one, so the event lands where the cursor is
		// drawn.
		point = mousePopup.getPointXY();
		
		Activity mAct = content.getAct();
		sendTouchEvent(mAct, MotionEvent.ACTION_HOVER_ENTER, 0, point[0], point[1]);
		
	}
	
	public static void sendHoverMoveEvent (Activity act, String pos) {
		RemoteContent content = RemoteManager.getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		
		int[] point = Utils.splitStringToint(pos, ":");
        MousePopup mousePopup = content.getMouse();
		mousePopup.hoverMove(point[0], point[1]);
		point = mousePopup.getPointXY();
		
		Activity mAct = content.getAct();
		sendTouchEvent(mAct, MotionEvent.ACTION_HOVER_MOVE, 0, point[0], point[1]);
	}
	
	public static void sendHoverExitEvent (Activity act, String pos) { 
		RemoteContent content = RemoteManager.getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		
		int[] point = Utils.splitStringToint(pos, ":");
        MousePopup mousePopup = content.getMouse();
		mousePopup.hoverExit(point[0], point[1]);
		point = mousePopup.getPointXY();
		
		Activity mAct = content.getAct();
		sendTouchEvent(mAct, MotionEvent.ACTION_HOVER_EXIT, MotionEvent.BUTTON_PRIMARY, point[0], point[1]);
		
	}
	
    /**
     * pos is not read; the press happens at the cursor's current point.
     */
    public static void sendMouseDownEvent(Activity act, String pos) {
		RemoteContent content = RemoteManager.getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		Activity mAct = content.getAct();
		
        MousePopup mousePopup = content.getMouse();
        mousePopup.clickDown();
		int[] point = mousePopup.getPointXY();
		sendTouchEvent(mAct, MotionEvent.ACTION_DOWN, MotionEvent.BUTTON_PRIMARY, point[0], point[1]);
    }
    
    public static void sendMouseMoveEvent(Activity act, String pos) {
		RemoteContent content = RemoteManager.getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		Activity mAct = content.getAct();
		
		int[] point = Utils.splitStringToint(pos, ":");
        MousePopup mousePopup = content.getMouse();
		mousePopup.clickMove(point[0], point[1]);
		point = mousePopup.getPointXY();
		sendTouchEvent(mAct, MotionEvent.ACTION_MOVE, MotionEvent.BUTTON_PRIMARY, point[0], point[1]);
    }
    
    public static void sendMouseUpEvent(Activity act, String pos) {
		RemoteContent content = RemoteManager.getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		Activity mAct = content.getAct();
		
		int[] point = Utils.splitStringToint(pos, ":");
        MousePopup mousePopup = content.getMouse();
		mousePopup.clickUp(point[0], point[1]);
		point = mousePopup.getPointXY();
		// The up event reports button state 0 because the button is being released.
		sendTouchEvent(mAct, MotionEvent.ACTION_UP, 0, point[0], point[1]);
    }
    
    /**
     * Builds the event from a screen point. Hover actions go to dispatchGenericMotionEvent because
     * they are not touch events, and all others go to dispatchTouchEvent.
     */
    private static void sendTouchEvent(Activity act, int action, int buttonState, int pointx, int pointy) {
		long downTime = SystemClock.uptimeMillis();
		long eventTime = SystemClock.uptimeMillis();
		float x = pointx;
        float y = pointy;
        // There is a single pointer with id 0, so index 0 is the only entry in both arrays.
        int pointerCount = 1;  
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointerCount];
        MotionEvent.PointerCoords[] pointerCoords = new MotionEvent.PointerCoords[pointerCount];
            MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
            pp.id = 0;
            pp.toolType = MotionEvent.TOOL_TYPE_MOUSE;  //3 -- mouse
            properties[0] = pp;
            MotionEvent.PointerCoords pc = new MotionEvent.PointerCoords();
            pc.x = x;
            pc.y = y;
            pc.pressure = 1;
            pc.size = 1;
            pointerCoords[0] = pc;
            Logger.i(TAG, "__one PointTouch__" + x + "___"  + y + "___");
       // After the coordinates come meta state 0, the given button state, x and y precision 1,
       // device id 3, edge flags 0, a touchscreen source and flags 0.
       final MotionEvent motionEvent = MotionEvent.obtain(
				downTime, eventTime, action, pointerCount, properties, pointerCoords,  
                0, buttonState, 1, 1, 3, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0);
		// Direct dispatch runs on the calling thread and only when the activity is on top;
		// otherwise the event is injected from a worker thread, since sendPointerSync may not run
		// on the main thread.
		if (act != null && Utils.isTopActivy(act, act.getClass().getName())) {
		if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER 
				|| motionEvent.getAction() == MotionEvent.ACTION_HOVER_MOVE
				|| motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
			act.dispatchGenericMotionEvent(motionEvent);
		} else {
			act.dispatchTouchEvent(motionEvent);
		}
		// Recycled right after the synchronous dispatch, so the event must not be used past this
		// point.
		motionEvent.recycle();
		} else {
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Instrumentation inst = new Instrumentation();
			        inst.sendPointerSync(motionEvent);
			        // Recycle only once the event has been injected
			        motionEvent.recycle();
				}
			}).start();
		}
	}
	
}
