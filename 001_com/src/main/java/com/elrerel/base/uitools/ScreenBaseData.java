/*
 * Captures the orientation and display size in pixels once, when constructed. The getters return
 * those stored values, so they do not follow a later rotation.
 */
package com.elrerel.base.uitools;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenBaseData {
	// 0 横屏, 1 竖屏
	private int orientation = 0;
	private int displayScreenWidth = 0;
	private int displayScreenHeight = 0;

	public ScreenBaseData(Context context) {
		getOrientation(context);
        getDisplayScreen(context);
	}

	private void getDisplayScreen(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		displayScreenWidth = dm.widthPixels;
		displayScreenHeight = dm.heightPixels;
	}

	private void getOrientation(Context context) {
		Configuration config = context.getResources().getConfiguration();
		// Any orientation other than landscape, including undefined, is stored as 1.
		if ( config.orientation == Configuration.ORIENTATION_LANDSCAPE){
			orientation = 0;
        } else {
        	orientation = 1;
        }
	}

	public int getDisplayScreenHeight() {
		return displayScreenHeight;
	}

	public int getDisplayScreenWidth() {
		return displayScreenWidth;
	}

	public int getOrientation() {
		return orientation;
	}

}
