/*
 * Receives calls from page JavaScript and hands them to a static Handler, so the work runs on that
 * handler's thread. Each entry point wraps its string argument in a Message. The Message's what
 * code selects a branch in JavaScript2JavaHandler, which reads the shared static Activity kept
 * here. The constructor or setmAct must set that Activity before the handler needs it.
 */
package com.elrerel.tvstore.js;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.elrerel.base.Logger;

public class JavaScript2Java {

	static final String TAG = JavaScript2Java.class.getName();
	
	/**
	 * This Handler is created with the no-argument constructor when the class loads. It therefore
	 * binds to the Looper of the thread that first touches this class.
	 */
	private static Handler mHandler = new JavaScript2JavaHandler();
	
	/** js调用java的接口对象名 */
	public static final String JS_2_ANDROID_OBJECT_NAME = "JavaScript2Java";
	public static final String JS_2_ANDROID_OBJECT_NAME2 = "JavaInterface";

	private static final int TAB_DISMISS_QRCODE = 11;
	private static final int TAB_DISSMIS_MOUSE = 0;
	private static final int TAB_EXECUTE_KEY_BACK = 18;
	/**
	 * This code is package-visible, like TAB_START_GAME, because JavaScript2JavaHandler switches
	 * on it.
	 */
	static final int TAB_INVOKE_MOTHED = 20;
	private static final int TAB_MOVE_MOUSE = 3;
	private static final int TAB_OPEN_MANY_PEPOLE_CONTROL = 19;
	private static final int TAB_SHOW_MOUSE0 = 1;
	private static final int TAB_SHOW_MOUSE1 = 2;
	private static final int TAB_SHOW_QRCODE = 10;
	static final int TAB_START_GAME = 4;

	/**
	 * The field is static, so every instance shares one Activity, and the latest constructor or
	 * setmAct call wins.
	 */
	static Activity mAct = null;

	public JavaScript2Java(Activity mAct) {
		JavaScript2Java.mAct = mAct;
	}
	
	/** 启动laya游戏 */
	@JavascriptInterface
	public static void startLayaGame(String gameMsg) {
		Logger.i(TAG,gameMsg);
		
		// obtainMessage returns a pooled Message already targeted at mHandler, and the string
		// travels as msg.obj.
		Message msg = mHandler.obtainMessage();
		msg.what = TAB_START_GAME;
		msg.obj = gameMsg;
		mHandler.sendMessage(msg);
	}
    
    public static void setmAct(Activity act) {
    	mAct = act;
	}
    
    /** 调用模块方法，参数为JSON数组：[taskName, moudluesName, methodName, tabContext, 方法参数...] */
    @JavascriptInterface
	public static void javaExecute(String stringJson) {
		Log.i(TAG, "javaExecute start...");
		
		// The JSON is not parsed here. Parsing and any failure happen later on the handler's
		// thread, so this call reports nothing back to the page.
		Message msg = mHandler.obtainMessage();
		msg.what = TAB_INVOKE_MOTHED;
		msg.obj = stringJson;
		mHandler.sendMessage(msg);
	}
}
