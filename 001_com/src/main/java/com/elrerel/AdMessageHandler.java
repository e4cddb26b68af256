/*
 * Turns AdManager callbacks into the static flags TvStoreFirstActivity.adOpened and adFinished,
 * which DelayedMessageTask polls from another thread. Each callback arrives as a JSONArray in
 * msg.obj. Every path that ends the ad phase sets adFinished so the waiting thread can go on: a
 * message with what -1, an init result of false, an ad reported as not opened, the close event, or
 * any exception while reading the array.
 */
package com.elrerel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elrerel.ad.adsdk_space.AdManager;

import org.json.JSONArray;

class AdMessageHandler extends Handler{
		
		final TvStoreFirstActivity activity;
		
		AdMessageHandler(TvStoreFirstActivity activity){
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
				if (msg.what == -1) {
					TvStoreFirstActivity.adFinished = true;
				} else {
					try {
						JSONArray jsonArray = (JSONArray) msg.obj;
						Log.d(TvStoreFirstActivity.TAG,
								"jsonArray " + jsonArray);
						if (jsonArray != null) {
							// Index 2 holds the event kind and index 3 the sub-event, and index 4
							// is read as a boolean result. An array too short for these reads
							// throws, and the catch then marks the ad phase finished.
							String typeString = jsonArray.getString(2);
							String type1String = jsonArray.getString(3);
							if (typeString.equals("init")) { // 广告SDK初始化完成
								if (jsonArray.getBoolean(4)) {
									AdManager.openAd(activity, 1, "appStart");
								} else {
									TvStoreFirstActivity.adFinished = true;
								}
							} else if (typeString.equals("openAd")) {
								if (type1String.equals("onAdOpened")) {
									TvStoreFirstActivity.adOpened = jsonArray
											.getBoolean(4);
									if (!TvStoreFirstActivity.adOpened) {
										TvStoreFirstActivity.adFinished = true;
									}
								} else if (type1String.equals("onAdCloseed")) {
									TvStoreFirstActivity.adFinished = true;
								}
							}
						}
					} catch (Exception e) {
						TvStoreFirstActivity.adFinished = true;
						Log.e(TvStoreFirstActivity.TAG, e.toString());
						e.printStackTrace();
					}
				}
		}

	}
