/*
 * Turns the version-check request's result messages into UpdateCallback calls. Success passes the
 * response text in msg.obj to onResponse, and failure calls onError with code 10001.
 */
package com.elrerel.update;

import android.os.Handler;
import android.os.Message;

import com.elrerel.base.HttpBaseReq;

final class ResponseHandler extends Handler {
	final UpdateCallback callback;

	ResponseHandler(UpdateCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case HttpBaseReq.HTTP_CHECK_APP_VER_SUC:
			callback.onResponse((String) msg.obj);
			break;
		case HttpBaseReq.HTTP_CHECK_APP_VER_FAIL:
			callback.onError(10001, "request data null");
		}
	}
}
