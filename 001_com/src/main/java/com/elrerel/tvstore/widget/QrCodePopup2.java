/*
 * Shows a QR bitmap as an unfocusable popup at a position and size the page gives, anchored to the
 * activity's first content child. The bitmap is stretched to fill the w by h box over a
 * transparent background.
 */
package com.elrerel.tvstore.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 页面要求显示的手机助手二维码，位置和大小由页面给出
 */
public class QrCodePopup2 extends PopupWindow {

	private View mParent = null;
	private int pointX = 0;
	private int pointY = 0;

	public QrCodePopup2(Activity act, Bitmap qrBitmap, int x, int y, int w, int h) {
		super(act);
		mParent = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		pointX = x;
		pointY = y;
		ImageView image = new ImageView(act);
		image.setImageBitmap(qrBitmap);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(image);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setWidth(w);
		setHeight(h);
		// 不抢焦点，按键仍交给页面
		setFocusable(false);
	}

	public void showPopup(boolean focus) {
		// With false nothing happens, and a popup that is already showing is not dismissed here.
		if (focus) {
			showAtLocation(mParent, Gravity.NO_GRAVITY, pointX, pointY);
		}
	}
}
