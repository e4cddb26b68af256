/*
 * Application subclass of pa whose onCreate only runs the superclass onCreate.
 */
package com.elrerel.ad.adsdk_space;

import com.valnevia.ap.main.pa;

public class AdApp extends pa {
	public void onCreate() {
		super.onCreate();
	}
}
