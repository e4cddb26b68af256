/*
 * Executes the work queued by JavaScript2Java. For TAB_START_GAME it starts a game Activity. For
 * TAB_INVOKE_MOTHED it parses a JSON array into a module call for ModulesManager.invoke and sends
 * any non-null result back through ModulesManager.javascriptExecute. Every failure in the invoke
 * path is logged and swallowed.
 */
package com.elrerel.tvstore.js;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elrerel.base.Logger;
import com.elrerel.main.ModulesManager;
import com.elrerel.tvstore.TvStoreManager;

import org.json.JSONArray;

final class JavaScript2JavaHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		
			case JavaScript2Java.TAB_START_GAME://启动laya游戏相关
				Logger.i(JavaScript2Java.TAG, "start game url:" + msg.obj);
				TvStoreManager.startLayaAirActivity(JavaScript2Java.mAct, (String) msg.obj);
				break;
				
			case JavaScript2Java.TAB_INVOKE_MOTHED:
				try {
					JSONArray jsonArray = new JSONArray((String)msg.obj);
					if (jsonArray == null) {
						Log.e(JavaScript2Java.TAG, "TAB_INVOKE_MOTHED jsonArray is null");
						return ;
					}
					// At least four entries are required: task name, module name, method name and
					// a context tag. Every entry after index 3 becomes a method argument.
					if (jsonArray.length() < 4) {
						Log.e(JavaScript2Java.TAG, "TAB_INVOKE_MOTHED jsonArray length is error");
						return ;
					}
					String taskName = jsonArray.getString(0);
					String moudluesName = jsonArray.getString(1);
					String methodName = jsonArray.getString(2);
					String tabContext = jsonArray.getString(3);
					
					if (tabContext == null) {
						Log.e(JavaScript2Java.TAG, "TAB_INVOKE_MOTHED tabContext is null");
						return ;
					}
					
					Object[] moduleObjs = null;
					
					// With the tag "Context", the Activity takes slot 0 and the arguments shift by
					// one. For example, ["t","m","f","Context",5,"x"] gives an array of length 3:
					// [mAct, 5, "x"].
					if (tabContext.equals("Context")) {//取Context
						moduleObjs = new Object[jsonArray.length() - 3];
						moduleObjs[0] = JavaScript2Java.mAct;
						
						for (int i = 4; i < jsonArray.length(); i++) {
							moduleObjs[i - 3] = jsonArray.get(i);
						}
					} else if (tabContext.equals("")) {//不取Context
						moduleObjs = new Object[jsonArray.length() - 4];
						for (int i = 4; i < jsonArray.length(); i++) {
							moduleObjs[i - 4] = jsonArray.get(i);
						}
					} else {
						Log.e(JavaScript2Java.TAG, "TAB_INVOKE_MOTHED tabContext is error");
						return ;
					}
					
					Object invokeObj = ModulesManager.invoke(taskName, moudluesName, methodName, moduleObjs);
					
					if (invokeObj != null) {
						// The reply carries the task, module and method names ahead of the result,
						// in the same order as the request.
						JSONArray jsonArray2 = new JSONArray();
						jsonArray2.put(taskName);
						jsonArray2.put(moudluesName);
						jsonArray2.put(methodName);
						jsonArray2.put(invokeObj);
						ModulesManager.javascriptExecute(jsonArray2, 2);
					}
				} catch (Exception e) {
					Log.e(JavaScript2Java.TAG, "TAB_INVOKE_MOTHED " + e.toString());
					e.printStackTrace();
				}
				break;

			default:
				break;
		}
	}
}
