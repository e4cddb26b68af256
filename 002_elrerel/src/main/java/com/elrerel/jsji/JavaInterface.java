/*
 * Passes JSON-array calls from page scripts to a plugin class through reflection and carries the
 * replies back into the page as a script call. javaExecute only queues the raw string. The handler
 * parses it and calls the plugin's doThing with the reply handler, which in turn calls
 * javascriptExecute. The int type travels with every message and selects how the reply reaches the
 * page: 1 through a RunJS method found by class name, 2 through loadUrl on a web view's
 * AwContents. init must supply the context and plugin class first; otherwise each call fails and
 * the error comes back as a one-element array.
 */
package com.elrerel.jsji;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONArray;

/**
 * Bridge between page scripts and a plugin class. Script calls go through javaExecuteHandler to
 * the plugin, and replies go through javascriptExecuteHandler back into the page.
 */
public class JavaInterface {
	
private static final String TAG  = JavaInterface.class.getName();
	
	/**
	 * Every reply becomes javascriptExecute(<array>) in the page, so the page must define a
	 * function of that name.
	 */
	private static final String JS_METHOD_NAME = "javascriptExecute"; 
	
	/**
	 * Set by init and shared by all instances, since every member is static.
	 */
	private static Context mCtx = null;
	private static Class<?> jsjipluginClazz = null;
	
	/**
	 * Built without a looper argument, so it binds to the looper of the thread that first loads
	 * this class.
	 */
	private static Handler javaExecuteHandler = new Handler(){
         @Override
         public void handleMessage(Message msg) {
        	 super.handleMessage(msg);
        	 String jsonData = (String) msg.obj;
        	 int type = msg.arg1;
        	 try {
				// A string that is not a JSON array throws here and takes the error path below.
				JSONArray jsonarray = new JSONArray(jsonData);
				doThing(jsonarray, type);
        	 } catch (Exception e) {
        		// Report the failure back to the JavaScript side
				JSONArray result = new JSONArray();
				// The reply keeps the original type, so it returns through the same channel as a
				// normal result.
				result.put("javaExecute " + e.toString());
				Message msg1 = javascriptExecuteHandler.obtainMessage();
				msg1.arg1 = type;
				msg1.obj = result;
				javascriptExecuteHandler.sendMessage(msg1);
				Log.e(TAG, "javaExecute " + e.toString());
				e.printStackTrace();
			 }
         }
    };
	
    private static Handler javascriptExecuteHandler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		JSONArray rspStr = (JSONArray) msg.obj;
    		int type = msg.arg1;
    		javascriptExecute(rspStr, type);
    	}
    };
	
    /**
     * Only "newInstance" returns a value; every other command returns null, and bad casts are
     * caught and logged.
     */
    public static Object setParams(String m, Object... params){
		Object obj = null;
		
		try {
			if(m.equals("newInstance")) {
				obj = new JavaInterface();
			} else if(m.equals("init")) {
				JavaInterface.init((Context)params[0], (Class)params[1]);
			} else if (m.equals("javascriptExecute")) {
				JavaInterface.javascriptExecute((JSONArray) params[0], (Integer) params[1]);
			} else {
				Log.e(TAG, "setParams "+m+" is error");
			}
		} catch (Exception e) {
			Log.e(TAG, "setParams "+e.toString());
			e.printStackTrace();
		}
		
		return obj;
	}
	
    public static void init(Context ctx, Class<?> clazz){
    	mCtx = ctx;
    	jsjipluginClazz = clazz;
    }
    
	public static void javascriptExecute(JSONArray params,int type){
		Log.i(TAG, "javascriptExecute start...");
		// Types other than 1 and 2 are dropped without any log.
		if(type==1){
			// JSONArray's toString gives compact JSON, so ["ok",1] becomes
			// javascriptExecute(["ok",1]).
			String command = JS_METHOD_NAME +"("+params+")";
			try {
				Class<?> ConchJNI = Class.forName("layaair.game.browser.ConchJNI");
			    Method RunJS = ConchJNI.getMethod("RunJS", String.class);
			    // The Class object is passed as the receiver, which is ignored when the target
			    // method is static.
			    RunJS.invoke(ConchJNI,command);
			} catch (Exception e) {
				Log.e(TAG, "javascriptExecute exception type == 1 "+e.toString());
				e.printStackTrace();
			} 
		} else if (type==2){
			
			try {
				Class<?> manager = Class.forName("com.elrerel.tvstore.TvStoreManager");
				// Reads a public static field holding the container view; all classes here resolve
				// at run time, so a missing one only logs.
				Field mAwTestContainerView = manager.getField("mAwTestContainerView");
				Object property = mAwTestContainerView.get(manager);
				
				Class<?> AwTestContainerView = Class.forName("org.chromium.android_webview.test.AwTestContainerView");
				Method getAwContents = AwTestContainerView.getMethod("getAwContents");
				Object objAwContents = getAwContents.invoke(property);
				
				Class<?> awContents = Class.forName("org.chromium.android_webview.AwContents");
				Method loadUrl = awContents.getMethod("loadUrl", String.class);
				// The javascript: prefix makes loadUrl evaluate the call in the current page.
				String command = "javascript:"+ JS_METHOD_NAME +"("+params+")";
				loadUrl.invoke(objAwContents, command);
				
			} catch (Exception e) {
				Log.e(TAG, "javascriptExecute exception type == 2 "+e.toString());
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * The call is posted to javaExecuteHandler instead of running here, because script-interface
	 * calls arrive on a WebView background thread.
	 */
	@JavascriptInterface
	public static void javaExecute(String data,int type){
		Log.i(TAG, "javaExecute start...");
		Message msg = javaExecuteHandler.obtainMessage();
        msg.arg1 = type;
        msg.obj = data;
        javaExecuteHandler.sendMessage(msg);
	}
	
	private static void doThing(JSONArray jsonData,int type)throws Exception {
		
		if(jsjipluginClazz == null){
			Log.e(TAG, "jsjipluginClazz is null");
			throw new Exception("jsjipluginClazz is null");
		}
		// The plugin must declare a public doThing with exactly these parameter types; it is
		// invoked with the Class as receiver, which works for a static method.
		Method doThing = jsjipluginClazz.getMethod("doThing",Context.class,JSONArray.class,int.class,Handler.class);
		doThing.invoke(jsjipluginClazz, mCtx, jsonData,type, javascriptExecuteHandler);
	}
	
}
