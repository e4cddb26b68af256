/*
 * Application that sets isPass once the superclass onCreate chain has finished.
 */
package com.elrerel.app;

import com.elrerel.ad.adsdk_space.AdApp;

public class SpaceApplication extends AdApp
{
	public static boolean isPass = false;
	
	@Override  
    public void onCreate() {
		super.onCreate();
        
        isPass = true;
	}
}
