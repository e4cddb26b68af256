/*
 * Passed to UpdateManager.downFile. Each message's what value is taken as a percentage and
 * forwarded, with the activity's progress views, to updateProgress.
 */
package com.elrerel;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

		final TvStoreFirstActivity activity;

		ProgressHandler(TvStoreFirstActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TvStoreFirstActivity.updateProgress(this.activity.progressIcon,
					this.activity.progressText, this.activity.progressBar,
					msg.what);
		}
	}
