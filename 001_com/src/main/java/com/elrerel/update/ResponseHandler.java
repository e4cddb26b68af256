package com.elrerel.update;

import android.os.Handler;
import android.os.Message;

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
		case 105:
			callback.onResponse((String) msg.obj);
			break;
		case 106:
			callback.onError(10001, "request data null");
		}
	}
}
