/*
 * Shows a short text message in a dark rounded bubble: setText fills the single TextView, and show
 * opens the popup centred and shifted down by a third of the second value from
 * DeviceInfoUtils.getScreenPx.
 */
package com.elrerel.remote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrerel.base.DeviceInfoUtils;

public class ToastPopup extends PopupWindow {
	
	private static final String TAG = ToastPopup.class.getName();
	private Context mCtx = null;
	private LinearLayout mRootView = null;
	private TextView textView = null;
	private ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private View mParent = null;
	private int pointX = 0;
	private int pointY = 0;
	
	public ToastPopup(Context ctx) {
		super(ctx);
		
		mCtx = ctx;
		
		// The context must be an Activity; its first content child serves as the anchor for
		// showAtLocation.
		this.mParent = ((ViewGroup)((Activity) ctx).findViewById(android.R.id.content)).getChildAt(0);
		mRootView = initView(ctx);
		this.setContentView(mRootView);
		this.setFocusable(false);
	}

	private LinearLayout initView(Context ctx) {
		ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(colorDrawable);
		// Both are WRAP_CONTENT, so the popup takes the size of the bubble and its text.
		this.setWidth(mLayoutParams.width);
		this.setHeight(mLayoutParams.height);
		
		//new a radius view
		int strokeWidth = 5;
		int roundRadius = 100;
		// Stroke and fill share one colour, so the 5 px stroke adds no visible border, and the 100
		// px radius rounds the bubble's corners.
		int strokeColor = Color.parseColor("#2E3135");
		int fillColor = Color.parseColor("#2E3135");
		GradientDrawable gd = new GradientDrawable();  
		gd.setColor(fillColor);  
		gd.setCornerRadius(roundRadius);  
		gd.setStroke(strokeWidth, strokeColor); 
		LinearLayout ll = new LinearLayout(ctx);
		ll.setBackgroundDrawable(gd);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		//new a text view
		textView = new TextView(ctx);
		textView.setTextSize(16);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(10, 5, 10, 5);
		ll.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return ll;
	}
	
	public Activity getAct(){
		// The cast holds because the constructor already required an Activity.
		return (Activity) mCtx;
	}
	
	public String getText(){
		return textView.getText().toString();
	}
	
	public void setText(String str){
		textView.setText(str);
	}
	
	public void show(){
		int[] screenPx = DeviceInfoUtils.getScreenPx(mCtx);
		// With Gravity.CENTER the offsets count from the centre, so a positive y moves the bubble
		// down.
		showAtLocation(mParent, Gravity.CENTER, 0, screenPx[1]/3);
	}

}
