/*
 * Service holding a static connection flag, reset to false on every creation, which a handler loop
 * logs while the service lives; binding is not offered.
 */
package com.elrerel.remote;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.elrerel.base.Logger;

/**
 * Polls the connection flag every 3 seconds, starting 1 second after creation, until destroyed.
 */
public class RemoteService extends Service {

	private static final String TAG = RemoteService.class.getName();

	/**
	 * Static, so setConnect works without a reference to the running service.
	 */
	private static boolean isConnect = false;
	
	public static void setConnect(boolean isConnect) {
		RemoteService.isConnect = isConnect;
	}

	private Handler handler = new Handler();

	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			Logger.i(TAG, "isConnect:" + isConnect);
			if (isConnect) {
				
			}
			// Re-posting itself keeps the loop alive; the removeCallbacks call in onDestroy is
			// what ends it.
			handler.postDelayed(this, 3000);
		}

	};
		
	@Override
	public void onCreate() {
		super.onCreate();
		setConnect(false);
		handler.postDelayed(runnable, 1000);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
