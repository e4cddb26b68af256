/*
 * Calls an ad plugin by loading a class through the plugin's class loader and invoking a
 * setParams(funcName, args) method on it. init stores the context and reply handler. A background
 * thread then waits for pa.initIsSuc, after which initHandler fills mAllList and forwards init to
 * the plugin. Every call records its outcome in the shared invokeIsSuc flag. Failures reach
 * mHandler as what -1 for init, or as a JSONArray for the other calls.
 */
package com.elrerel.ad.adsdk_space;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.plugin.core.PluginLauncher;
import com.valnevia.ap.main.pa;
import com.valnevia.ap.model.PgAction;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;

public class AdManager {
	  static final String TAG = AdManager.class.getName();

	 private final static String   PACKAGE_NAME = "com.elrerel.tv.ad.dangbei";
	    private final static String   INTERFACE_NAME = "com.elrerel.ad.sp.AdManager";
	    private final static String INIT_METHOD_NAME = "init";
	    private final static String OPEN_AD_METHOD_NAME = "openAd";
	    private final static String CLOSE_AD_METHOD_NAME = "closeAd";

	static Context mCtx = null;
	static Handler mHandler = null;
	static boolean invokeIsSuc = false;
	static ArrayList mAllList = new ArrayList();
	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * first loads AdManager.
	 */
	static Handler initHandler = new Handler(){
	    public void handleMessage(android.os.Message msg) {
	        super.handleMessage(msg);
	        Log.d(TAG,"handler");
	        // mAllList is only filled here, so an openAd or closeAd call made before this runs
	        // finds no entry and fails.
	        mAllList = pa.getmList();
			invoke(PACKAGE_NAME, INTERFACE_NAME, INIT_METHOD_NAME, mCtx.getApplicationContext(),mHandler);
			// A missing entry and a failed reflective call both leave invokeIsSuc false, and the
			// reply is then a bare message with what -1 and no obj.
			if (!invokeIsSuc  && mHandler!= null  ) {
				 Message msgInit = mHandler.obtainMessage();
				 msgInit.what = -1;
				 mHandler.sendMessage(msgInit);
			}

	    };
	};


	public static void closeAd(Context ctx){
		AdManager.invoke(PACKAGE_NAME, INTERFACE_NAME, CLOSE_AD_METHOD_NAME, ctx);
		if (!invokeIsSuc) {
			sendMsg(OPEN_AD_METHOD_NAME, "onAdCloseed", false);
		}
	};

	public static void init(final Context ctx, Handler handler) {
		Log.d(TAG,"init");
		mCtx = ctx;
		mHandler = handler;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 等待插件框架初始化完成
				while (!pa.initIsSuc){
				}
				initHandler.sendEmptyMessage(0);
			}
		}).start();

	}

	/**
	 * Only the first entry whose getPa() equals the first argument is tried, and the loop breaks
	 * after it whether the call worked or threw. It returns what setParams returned, or null.
	 */
	static Object invoke(String pa, String interfaceName, String funcName, Object... args) {
		Object object = null;
		invokeIsSuc = false;
		for (int i = 0; i < mAllList.size(); i++) {
			PgAction pa1 = (PgAction)mAllList.get(i);
			if(!pa1.getPa().equals(pa)){
				continue;
			}
			try {
				// 调用接口
				Class interfaceClazz = Class.forName(interfaceName, true,
						PluginLauncher.instance().startPlugin(pa1.getPa()).pluginClassLoader);
				Method method = interfaceClazz.getMethod("setParams", String.class, Object[].class);
				object = method.invoke(interfaceClazz, funcName, args);
				invokeIsSuc = true;
			} catch (Exception e) {
				android.util.Log.e(TAG, funcName + e.toString());
				e.printStackTrace();
			}
			break;

		}
		return object;
		
	}

	public static void openAd(Context ctx, int adPosition, String tvCode){
		AdManager.invoke(PACKAGE_NAME, INTERFACE_NAME, OPEN_AD_METHOD_NAME, ctx, adPosition, tvCode);
		if (!invokeIsSuc) {
			sendMsg(OPEN_AD_METHOD_NAME, "onAdOpened", false);
		}
	};
	/**发送消息 */

	private static void sendMsg(Object... args){
		// Builds ["", "AdManager", args...]; a failed openAd posts ["", "AdManager", "openAd",
		// "onAdOpened", false] with what left at 0.
		JSONArray jsonArray = new JSONArray();
		jsonArray.put("");
		jsonArray.put(AdManager.class.getSimpleName());
		for (int i = 0; i< args.length; i++){
			jsonArray.put(args[i]);
		}
		Log.i(TAG, "sendMsg jsonArray " + jsonArray.toString());
		if(mHandler != null) {
			Message msg = mHandler.obtainMessage();
			msg.obj = jsonArray;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * "startPlugins" needs (Context, Handler) and "openAd" needs (Context, Integer, String). Wrong
	 * types or too few args are caught and logged, and the result is always null.
	 */
	public static Object setParams(String function, Object... args) {

		try {
			if (function.equals("startPlugins")){
				init((Context)args[0], (Handler)args[1]);
			}else if (function.equals("openAd")){
				openAd((Context)args[0], (Integer)args[1], (String)args[2]);
			}else {
				Log.e(TAG, "setParams " + function + " is error");
			}
		} catch (Exception e) {
			Log.e(TAG, "setParams " + e.toString());
			e.printStackTrace();
		}
		return null;
	}
}
