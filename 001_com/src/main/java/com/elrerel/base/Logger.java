/*
 * Wraps android.util.Log so that debug, info, verbose and warning output can be turned off through
 * DEBUG, while error output is always written.
 */
package com.elrerel.base;

import android.util.Log;

public class Logger {
	
	public static boolean DEBUG = true;
	
	public static void d(String tag,String msg){
		if(DEBUG){
			Log.d(tag, msg);
		}	
	}
	
	public static void e(String tag,String msg){
		Log.e(tag, msg);
	}
	
	public static void i(String tag,String msg){
		if(DEBUG){
			Log.i(tag, msg);
		}
	}
	
	public static void v(String tag,String msg){
		if(DEBUG){
			Log.v(tag, msg);
		}
	}
	
	public static void w(String tag,String msg){
		if(DEBUG){
			Log.w(tag, msg);
		}
	}
	
	public static void setDEBUG(boolean value){
		DEBUG = value;
	}
	
}
