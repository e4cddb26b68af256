/*
 * Sets exitEnabled on a new thread, so later key presses in TvStoreFirstActivity call launchMain.
 */
package com.elrerel;

class EnableExitTask implements Runnable {

	final TvStoreFirstActivity activity;

	EnableExitTask(TvStoreFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		TvStoreFirstActivity.exitEnabled = true;
	}

}
