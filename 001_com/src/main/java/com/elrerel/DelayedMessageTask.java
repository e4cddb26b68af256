/*
 * Runs on its own thread. It waits until adFinished is set, pauses three seconds when no ad was
 * opened, and then posts its two arguments to the activity's messageHandler as message 10003,
 * which picks the launch step or the download step.
 */
package com.elrerel;

import android.os.Message;

class DelayedMessageTask implements Runnable {

		final TvStoreFirstActivity activity;

		final int firstArg;

		final int secondArg;

		DelayedMessageTask(TvStoreFirstActivity activity, int firstArg,
				int secondArg) {
			this.activity = activity;
			this.firstArg = firstArg;
			this.secondArg = secondArg;
		}

		@Override
		public void run() {
			// wait for ad
			while(!TvStoreFirstActivity.adFinished){
				continue;
			}
				if (!TvStoreFirstActivity.adOpened) {
					try {
						Thread.sleep(3000L);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			Message message = this.activity.messageHandler.obtainMessage();
			message.what = 10003;
			message.arg1 = firstArg;
			message.arg2 = secondArg;
			this.activity.messageHandler.sendMessage(message);
		}

	}
