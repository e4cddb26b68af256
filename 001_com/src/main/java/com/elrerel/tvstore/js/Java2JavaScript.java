/*
 * Holds the names of page-side JavaScript functions that the Java side calls. Each name carries
 * the "javascript:" scheme prefix, so the value already reads as a script URL. All fields are
 * compile-time String constants, and nothing here holds state.
 */
package com.elrerel.tvstore.js;

/**
 * 
 * Java调用JS的方法名
 * 
 *
 */
public class Java2JavaScript {

	/**
	 * Each value stops at the function name with no parentheses, so the caller must add the call
	 * syntax and any arguments.
	 */
	public static final String CHANNEL_ID = "javascript:sendChannelId";
	
	public static final String PACKAGE_NAME = "javascript:sendPackageName";
	
	public static final String APP_VERSION = "javascript:sendAppVersion";
	
	public static final String APP_NAME = "javascript:sendAppName";
	
	public static final String SEND_USERID = "javascript:sendUserId";
	
	public static final String DEVICE_UA = "javascript:sendDeviceUa";
	
	public static final String KEY_BACK_DOWN = "javascript:listenBottonKeyBack";

	/** 用户权限--Android -> JS */
	public static final String AUTH_PERMISSION = "javascript:authPermission";
	
	/** 系统版本--Android -> JS */
	public static final String SYS_VERSION = "javascript:sendSysVersion";
	
	/** 按键事件--Android -> JS */
	public static final String KEY_ACTION_DOWN = "javascript:KeyActionForKeyDown";
	/** 一次性支付*/
	public static final String UNIPAY = "javascript:oncePay";
	/** 包月支付*/
	public static final String SUBSPAY = "javascript:cyclePay";
	/**包月支付初始化判断是否已支付*/
	public static final String PAY_INIT = "javascript:payInit";
	/**取消包月*/
	public static final String CANCEL_CYCLEPAY = "javascript:cancelCyclePay";
}
