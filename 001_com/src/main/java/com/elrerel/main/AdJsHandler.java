/*
 * Passes the JSONArray in each pay message to ModulesManager.javascriptExecute, with view model 2.
 */
package com.elrerel.main;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;

/**
 * Passes the JSONArray in each ad message to ModulesManager.javascriptExecute, with view model 2.
 */
final class AdJsHandler extends Handler {

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ModulesManager.javascriptExecute((JSONArray)msg.obj, 2);
	}
}
