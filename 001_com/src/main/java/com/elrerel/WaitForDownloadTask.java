/*
 * Spins on its own thread until UpdateManager.downFileIsOver is true. It then posts message 10004
 * to the activity's messageHandler and calls launchMain directly, reaching the activity through
 * the DownloadMessageHandler that started it.
 */
package com.elrerel;

import android.os.Message;

import com.elrerel.update.UpdateManager;

class WaitForDownloadTask implements Runnable {

	final DownloadMessageHandler handler;

	WaitForDownloadTask(DownloadMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		while (!UpdateManager.downFileIsOver) {
			continue;
		}
		Message msg = this.handler.activity.messageHandler.obtainMessage();
		msg.what = 10004;
		this.handler.activity.messageHandler.sendMessage(msg);
		this.handler.activity.launchMain();
	}
}
