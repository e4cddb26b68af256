/*
 * Keeps per-activity remote-control state for a host-driven module that is made entirely of static
 * methods. Each Activity gets a RemoteContent holding its mouse popup, its key-event popup and a
 * RemoteControlManager, and these are kept in one shared static list. The host either calls the
 * static methods directly or routes them by name through setParams. The expected order is init to
 * create the list, onCreate to build the manager, then start to register the activity with the
 * most recently built manager. Key, mouse and toast calls follow, and destroy drops the entry.
 * Mouse show, move and dismiss also drive one shared toast popup, whose closing is scheduled
 * through a handler.
 */
package com.elrerel.remote;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.elrerel.base.Logger;
import com.elrerel.base.Utils;
import com.elrerel.remote.config.RemoteContent;
import com.elrerel.remote.widget.KeyEventPopup;
import com.elrerel.remote.widget.MousePopup;
import com.elrerel.remote.widget.ToastPopup;

import java.util.ArrayList;
import java.util.List;

public class RemoteManager {
	
	private static final String TAG=RemoteManager.class.getName();
	/**
	 * Set by start to the most recent non-null activity, even when the list has not been created
	 * yet.
	 */
	public static Activity mAct = null;
	/**
	 * Null until init runs; every lookup method treats null as not initialized and returns early.
	 */
	public static List<RemoteContent> contents = null;
	public static boolean isHtmlControlMousePoint = false;
	public static boolean keyEventIsShow = false;
	public static boolean enableSendMsgToJs = false;
	public static boolean handleControlMouseMove = true;
	public static boolean isHoldKeyEventToWeb = false;
	/**
	 * Replaced on each onCreate. start copies whichever instance is current into a new content, so
	 * onCreate must run before start for that activity.
	 */
	private static RemoteControlManager remoteControlManager = null;
	
	private static ToastPopup toastPopup = null;
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * first loads this class; controlToast posts to it from a background thread.
	 */
	private static Handler toastHandler = new Handler() {
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        // msg.obj must be an Activity. The toast is closed only while that activity is in the
	        // foreground, so while it is not, the close is tried again 2 seconds later.
	        String activityName = ((Activity) msg.obj).getLocalClassName();
	        boolean isFirst = Utils.isForeground((Activity) msg.obj, activityName);
	        if (toastPopup != null && isFirst)  {
	        	toastPopup.dismiss();
	        } else if (toastPopup != null && toastPopup.isShowing() && !((Activity) msg.obj).isFinishing()) {
	        	// A copy is queued because the message being handled cannot itself be sent again.
	        	// Retrying stops once the toast is hidden or the activity is finishing.
	        	sendMessageDelayed(Message.obtain(msg), 2000);
	        }
	    }
	};
	
	public static boolean isHtmlControlMouse() {
		return isHtmlControlMousePoint;
	}

	/**
	 * 设置是否使用H5控制鼠标
	 * @param isHtmlControlMousePoint：是否使用H5控制鼠标
	 */
	public static void setIsHtmlControlMousePoint(boolean isHtmlControlMousePoint) {
		RemoteManager.isHtmlControlMousePoint = isHtmlControlMousePoint;
	}
	
	public static boolean isKeyEventIsShow() {
		return keyEventIsShow;
	}

	/**
	 * 是否显示提示信息提示
	 * @param keyEventIsShow：是否显示提示信息提示
	 */
	public static void setKeyEventIsShow(boolean keyEventIsShow) {
		RemoteManager.keyEventIsShow = keyEventIsShow;
	}

	public static boolean isEnableSendMsgToJs() {
		return enableSendMsgToJs;
	}

	public static void setEnableSendMsgToJs(boolean enableSendMsgToJs) {
		RemoteManager.enableSendMsgToJs = enableSendMsgToJs;
	}



	public static boolean isHandleControlMouseMove() {
		return handleControlMouseMove;
	}



	public static void setHandleControlMouseMove(boolean handleControlMouseMove) {
		RemoteManager.handleControlMouseMove = handleControlMouseMove;
	}
	
	public static void setIsHoldKeyEventToWeb(boolean isHoldKeyEventToWeb) {
		RemoteManager.isHoldKeyEventToWeb = isHoldKeyEventToWeb;
	}
	public static boolean isHoldKeyEventToWeb() {
		return isHoldKeyEventToWeb;
	}
	
	public static String getModulesVersion(){
   		return "1.0.0";
	}
	
	/**
	 * 模块与主应用交互接口
	 * @param method 方法名
	 * @param obj 方法参数
	 * @return 方法返回值，无返回值时为null
	 */
	@SuppressWarnings("static-access")
	public static Object setParams(String method,Object... obj){
		// Stays null for void methods, for unknown names and for any failure. Every exception,
		// including bad casts or too few arguments, is caught and logged below.
		Object result = null;
		try {
			if(method.equals("getModulesVersion")){
				result = getModulesVersion();
			}else if(method.equals("onCreate")){
				// obj[1] is tried first as a View; if that cast fails, the same slot is retried as
				// an Integer layout id.
				try {
					onCreate((Activity)obj[0],(View)obj[1]);
				} catch (Exception e) {
					onCreate((Activity)obj[0],(Integer)obj[1]);
					e.printStackTrace();
				}
			}else if(method.equals("isEnableSendMsgToJs")){
				result = isEnableSendMsgToJs();
			}else if(method.equals("setIsHtmlControlMousePoint")){
				setIsHtmlControlMousePoint((boolean)obj[0]);
			}else if(method.equals("setKeyEventIsShow")){
				setKeyEventIsShow((boolean)obj[0]);
			}else if(method.equals("setIsHoldKeyEventToWeb")){
				setIsHoldKeyEventToWeb((boolean)obj[0]);
			}else if(method.equals("isHoldKeyEventToWeb")){
				result = isHoldKeyEventToWeb();
			}else if(method.equals("dispatchKeyEvent")){
				result = dispatchKeyEvent((Activity)obj[0], (KeyEvent)obj[1]);
			}else if(method.equals("isMouseModel")){
				result = isMouseModel((Activity)obj[0]);
			}else if(method.equals("init")){
				init((Context)obj[0],(boolean)obj[1]);
			}else if(method.equals("start")){
				start((Activity)obj[0]);
			}else if(method.equals("attachedToWindow")){
				attachedToWindow((Activity)obj[0]);
			}else if(method.equals("destroy")){
				destroy((Activity)obj[0]);
			}else if(method.equals("setIsConnect")){
				setIsConnect((Activity)obj[0],(boolean)obj[1]);
			}else if(method.equals("holdKeyEventAndSendAndroidKeyEvent")){
				result = holdKeyEventAndSendAndroidKeyEvent((Context)obj[0], (KeyEvent)obj[1], (String)obj[2]);
			}else if(method.equals("showMouse") && obj.length == 1){
				showMouse((Activity)obj[0]);
			}else if(method.equals("dismissMouse")){
				dismissMouse((Activity)obj[0]);
			}else if(method.equals("showMouse")){
				showMouse((Activity)obj[0],(int)obj[1],(int)obj[2]);
			}else if(method.equals("moveMouse")){
				moveMouse((Activity)obj[0],(Integer)obj[1],(Integer)obj[2]);
			}else if(method.equals("controlKeyEvent")){
				controlKeyEvent((Activity)obj[0],(Integer)obj[1],(Integer)obj[2]);
			}else if(method.equals("sendKeyEvent")){
				sendKeyEvent((Activity)obj[0], (Integer)obj[1], (Integer)obj[2], (Integer)obj[3], (Integer)obj[4]);
			}else if(method.equals("sendMouseEvent")){
				sendMouseEvent((Activity)obj[0], (Integer)obj[1], (String)obj[2]);
			}else if(method.equals("setMouseModel")){
				setMouseModel((Activity)obj[0], (Boolean)obj[1]);
			}else if(method.equals("getKeyCode")){
				result = getKeyCode((Integer)obj[0]);
			}else {
				Log.e(TAG, "setParams " + method + " is error");
			}
		} catch (Exception e) {
			Log.e(TAG, "setParams " + method + e.toString());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Linear search by equals over the list. Returns null when the list was never created or the
	 * activity was never started; act must not be null, since equals is called on it.
	 */
	public static RemoteContent getContent(Activity act){
		if (contents != null){
			for(int i=0; i< contents.size(); i++){
				if(act.equals(contents.get(i).getAct())){
					return contents.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * The list is created only once, so entries from earlier activities survive repeated init
	 * calls, while the mouse-move flag is overwritten every time.
	 */
	public static void init(Context ctx,boolean handleControlMouseMove) {
		if (contents == null){
			contents = new ArrayList<RemoteContent>();
			Logger.i(TAG, "new List<RemoteContent>");
		}
		RemoteManager.setHandleControlMouseMove(handleControlMouseMove);
	}

	public static void onCreate(Activity act, int layoutId){
		remoteControlManager = new RemoteControlManager();
		remoteControlManager.init(act,layoutId);
	}

	public static void onCreate(Activity act, View v){
		remoteControlManager = new RemoteControlManager();
		remoteControlManager.init(act,v);
	}

	public static void start(Activity act) {
		if (act == null){
			Logger.e(TAG, "Activity is null");
			return;
		}
			mAct = act;
			if (contents == null){
				Logger.e(TAG, "List<RemoteContent> is null");
				return;
			}
			// One content per activity: a second start for the same activity keeps its existing
			// popups and manager.
			RemoteContent content = getContent(act);
			if (content == null){
				content = new RemoteContent();
				content.setAct(act);
				MousePopup mouse = new MousePopup(act);
				content.setMouse(mouse);
				KeyEventPopup kePopup = new KeyEventPopup(act);
				content.setKePopup(kePopup);
				content.setRemoteControlManager(remoteControlManager);
				contents.add(content);
			}
	}

	/**
	 * Only looks up the content and discards it; registration happens in start.
	 */
	public static void attachedToWindow(Activity act){
		getContent(act);
	}

	public static boolean dispatchKeyEvent(Activity act, KeyEvent event){
		boolean isHandle = false;
		// When mouse-move handling is off, nothing is checked and false is returned, leaving the
		// key to the caller.
		if (handleControlMouseMove) {
			if (act == null){
				Logger.e(TAG, "Activity is null");
				return isHandle;
			}
			if (contents == null){
				Logger.e(TAG, "List<RemoteContent> is null");
				return isHandle;
			}
			RemoteContent content = getContent(act);
			if (content == null){
				Logger.e(TAG, "content is null");
				return isHandle;
			}
			isHandle = content.getRemoteControlManager().dispatchKeyEvent(act, event);
		}
		return isHandle;
	}

	public static boolean isMouseModel(Activity act){
		boolean isMouseModel = false;
		if (handleControlMouseMove) {
			if (act == null) {
				Logger.e(TAG, "Activity is null");
				return isMouseModel;
			}
			if (contents == null) {
				Logger.e(TAG, "List<RemoteContent> is null");
				return isMouseModel;
			}
			RemoteContent content = getContent(act);
			if (content == null) {
				Logger.e(TAG, "content is null");
				return isMouseModel;
			}
			return content.getRemoteControlManager().isMouseModel();
		} else {
			return false;
		}
	}

	public static void setMouseModel(Activity act,boolean isMouseModel){
		if (act == null){
			Logger.e(TAG, "Activity is null");
			return ;
		}
		if (contents == null) {
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		RemoteContent content = getContent(act);
		if (content == null){
			Logger.e(TAG, "content is null");
			return;
		}
		// Mouse model and hold-up are always set to the same value.
		content.getRemoteControlManager().setMouseModel(isMouseModel);
		content.getRemoteControlManager().setHoldUp(isMouseModel);
	}

	public static void destroy(Activity act) {
		if (act == null) {
			Logger.e(TAG, "Activity is null");
			return;
		}
		if (contents == null) {
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		RemoteContent content = getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		// After removal, lookups for this activity fail until start registers it again.
		contents.remove(content);
	}

	private static void controlToast(Activity act, MousePopup mouse,boolean isControlMouse) {
	    String defaultText = "虚拟鼠标操控模式关闭";
	    if (isControlMouse)
	        defaultText = "虚拟鼠标操控模式启动成功";
	    // A toast appears only on a state change: turning on while the mouse is hidden, or turning
	    // off while it is showing. For example, moveMouse on an already visible mouse shows
	    // nothing.
	    if ((!isControlMouse && mouse.isShowing()) ||
	        (isControlMouse && !mouse.isShowing())) {
	        if (toastPopup == null) {
	            toastPopup = new ToastPopup(act);
	        } else if (toastPopup.getAct() != act) {
	            toastPopup = new ToastPopup(act);
	        }
	        // While a toast is already up, only its text is swapped and no new close timer starts;
	        // the earlier timer closes it.
	        if (toastPopup.isShowing()) {
	            String s = toastPopup.getText();
	            if (!s.equals(defaultText)) {
	                toastPopup.setText(defaultText);
	            }
	        } else {
	            toastPopup.setText(defaultText);
	            toastPopup.show();

				// 2秒后通知toastHandler关闭提示
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(2000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The activity travels in msg.obj, which toastHandler casts back to
						// Activity.
						Message msg = new Message();
						msg.obj = act;
						toastHandler.sendMessage(msg);
					}
				}).start();
	        }
	    }
	}

	public static void showMouse(Activity act){
		if (act == null){
			Logger.e(TAG, "Activity is null");
			return ;
		}
		if (contents == null){
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		RemoteContent content = getContent(act);
		if (content == null){
			Logger.e(TAG, "content is null");
			return;
		}
		MousePopup mouse = content.getMouse();
		// The toast check runs before show, so it still sees the mouse as hidden and shows the
		// "on" text.
		controlToast(act, mouse, true);
		mouse.show();
	}

	public static void showMouse(Activity act,int pointx,int pointy){
		if (act == null){
			Logger.e(TAG, "Activity is null");
			return ;
		}
		if (contents == null){
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		RemoteContent content = getContent(act);
		if (content == null){
			Logger.e(TAG, "content is null");
			return;
		}
		MousePopup mouse = content.getMouse();
		controlToast(act, mouse, true);
		mouse.show(pointx, pointy);
	}

	public static void moveMouse(Activity act,int pointx,int pointy){
		if (act == null){
			Logger.e(TAG, "Activity is null");
			return ;
		}
		if (contents == null){
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		RemoteContent content = getContent(act);
		if (content == null){
			Logger.e(TAG, "content is null");
			return;
		}
		MousePopup mouse = content.getMouse();
		// Any move also counts as turning the mouse on, so a move on a hidden mouse raises the
		// toast.
		controlToast(act, mouse, true);
		mouse.setPointXY(pointx, pointy);
	}

	public static void dismissMouse(Activity act){
		if (act == null){
			Logger.e(TAG, "Activity is null");
			return ;
		}
		if (contents == null){
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		RemoteContent content = getContent(act);
		if (content == null){
			Logger.e(TAG, "content is null");
			return;
		}
		MousePopup mouse = content.getMouse();
		// Checked before dismiss, while the mouse is still showing, so the "off" toast appears.
		controlToast(act, mouse, false);
		mouse.dismiss();
	}

	public static void setIsConnect(Activity act,boolean isConnect){
			RemoteContent content;
			if (act == null){
				Logger.e(TAG, "Activity is null");
				return ;
			}
			content = getContent(act);
			if (content == null){
				Logger.e(TAG, "content is null");
				return;
			}
			// Only a disconnect acts: a showing mouse is hidden without the toast that
			// dismissMouse would raise, and connecting does nothing.
			if (!isConnect){
				if (content.getMouse().isShowing()) {
					content.getMouse().dismiss();
				}
			}
	}

	public static void controlKeyEvent(Activity act,int index,int action){
				RemoteContent content;
			// With key-event display disabled, nothing is looked up or shown.
			if (keyEventIsShow){
				content = getContent(act);
				if (content == null){
					Logger.e(TAG, "content is null");
					return;
				}
				KeyEventPopup kePopup = content.getKePopup();
				kePopup.show(index, action);
			}
	}
	
	/**
	 * 生成调用网页按键方法的javascript语句
	 * @param ctx
	 * @param event
	 * @param user
	 * @return 键值不属于需要转换的键码时返回空字符串
	 */
	public static String holdKeyEventAndSendAndroidKeyEvent(Context ctx,KeyEvent event,String user) {
		Logger.i(TAG, "start dispatchKeyEvent：" + event.getKeyCode());
		// Stays empty, alongside the error toast, when the key code is not one to forward.
		String url = "";
		if (KeyCodeTranslate.isTranslateValue(event.getKeyCode())) {//按键值是否属于需要返回Android的键码
			// 转义后再放入javascript字符串，避免破坏语句
			String safeUser = user == null ? null : user.replace("\\", "\\\\").replace("\"", "\\\"");
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again. For example, action 0, key code 66 and user a"b give
			// javascript:KeyActionForKeyDown(0,66,"a\"b"); a null user becomes the text null
			// inside the quotes.
			url = "javascript:KeyActionForKeyDown("+event.getAction()+","+event.getKeyCode()+",\""+safeUser+"\")";
		} else {
			Toast.makeText(ctx, "发送按键键值错误", Toast.LENGTH_SHORT).show();
		}
		return url;
	}

	public static int[] getKeyCode(int keycode){
		return KeyAdapter.getKeyCode(keycode);
	}

	public static void sendKeyEvent(Activity act, int action, int keycode, int deviceId, int flags){
		KeyEventTool.sendKeyEvent(act, action, keycode, deviceId, flags);
	}

	public static void sendMouseEvent(Activity act, int action, String points){
		// Action codes 0 to 5 map to down, move, up, hover enter, hover move and hover exit. The
		// points string is passed on unparsed, and any other code is only logged.
		switch (action){
			case 0:
				KeyEventTool.sendMouseDownEvent(act, points);
				break;
			case 1:
				KeyEventTool.sendMouseMoveEvent(act, points);
				break;
			case 2:
				KeyEventTool.sendMouseUpEvent(act, points);
				break;
			case 3:
				KeyEventTool.sendHoverEnterEvent(act, points);
				break;
			case 4:
				KeyEventTool.sendHoverMoveEvent(act, points);
				break;
			case 5:
				KeyEventTool.sendHoverExitEvent(act, points);
				break;
			default:
				Logger.e(TAG, "action is not in enum");
		}
	}

}
