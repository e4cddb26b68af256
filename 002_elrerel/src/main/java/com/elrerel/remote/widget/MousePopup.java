/*
 * Draws a mouse cursor as a small popup window and moves it with touch input. Its position in
 * screen pixels is kept in pointX and pointY, starting at the screen centre; hoverEnter records a
 * reference touch point, and hoverMove and clickMove turn each later touch point into a delta from
 * that reference, scale it, clamp it to the screen and move the window through setPointXY.
 * clickDown and clickUp swap the cursor between the normal and pressed bitmaps.
 */
package com.elrerel.remote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elrerel.base.Logger;
import com.elrerel.base.Utils;

public class MousePopup extends PopupWindow{
	
	private static final String TAG = MousePopup.class.getName();
	/**
	 * Static, so the tier values initPixels writes are shared by every instance; times scales
	 * hover movement and mouse_width is the cursor's side length.
	 */
	private static int times = 3;
	private static int mouse_width = 60;
	private Context mCtx = null;
	/**
	 * Sized by initPixels to this screen's tier before initView sizes the window and the image.
	 */
	private ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(mouse_width, mouse_width);
	private Bitmap mouseNormalBitmap = null;
	private Bitmap mousePressedBitmap = null;
	private ImageView image = null;
	private View mParent= null;
	private int width = 0;														   //屏幕的宽
	private int height = 0;														   //屏幕的高
	private int pointX = 0;                                                        //鼠标的X
	private int pointY = 0;                                                        //鼠标的Y
	private int tempPointX = 0;
	private int tempPointY = 0;
	
	public MousePopup(Context ctx) {
		super(ctx);
		this.mCtx = ctx;
		mParent = ((ViewGroup)((Activity) ctx).findViewById(android.R.id.content)).getChildAt(0);
		mouseNormalBitmap = Utils.getImageFromAssetsFile(mCtx, "mouse/mouse_normal.png");
		mousePressedBitmap = Utils.getImageFromAssetsFile(mCtx, "mouse/mouse_pressed.png");
		initPixels(ctx);
		View mRootView = initView(ctx);
		this.setContentView(mRootView);
		this.setFocusable(false);
		// Clipping is off so the window may still be placed when part of it lies past the screen
		// edge, as happens near the right or bottom.
		this.setClippingEnabled(false);
	}
	
	private void initPixels(Context ctx) {
		DisplayMetrics metrics = new DisplayMetrics();
    	WindowManager wm = (WindowManager) ctx
    			.getSystemService(Context.WINDOW_SERVICE);
    	wm.getDefaultDisplay().getMetrics(metrics); 
    	width = metrics.widthPixels;
    	height = metrics.heightPixels;
        pointX = metrics.widthPixels / 2;
        pointY = metrics.heightPixels / 2;
        // Width tiers: up to 1280 gives 3 and 80, up to 2048 gives 5 and 120, up to 3072 gives 8
        // and 180, up to 4096 gives 10 and 240; wider screens match no branch and keep the current
        // static values.
        if(width <= 1280){
			times =3;
			mouse_width = 80;
		}else if(width > 1280 && width <= 2048){
			times =5;
			mouse_width = 120;
		}else if(width > 2048 && width <= 3072){
			times =8;
			mouse_width = 180;
		}else if(width > 3072 && width <= 4096){
			times =10;
			mouse_width = 240;
		}
        mLayoutParams.width = mouse_width;
        mLayoutParams.height = mouse_width;
	}

	private View initView(Context ctx) {
		ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(colorDrawable);
		this.setWidth(mLayoutParams.width);
		this.setHeight(mLayoutParams.height);
		LinearLayout ll = new LinearLayout(ctx);
		image = new ImageView(ctx);
		image.setImageBitmap(mouseNormalBitmap);
		ll.addView(image, new ViewGroup.LayoutParams(mouse_width, mouse_width));
		return ll;
	}
	
	public int[] getPointXY(){
		// A new array on each call, so callers cannot change the stored point through it.
		int[] point = new int[2];
		point[0] = pointX;
		point[1] = pointY;
		return point;
	}
	
	public void setPointXY(int pointx,int pointy){
		pointX = pointx;
		pointY = pointy;
		this.update(pointX, pointY, mLayoutParams.width, mLayoutParams.height);
	}
	
	public void show(){
		showAtLocation(mParent, Gravity.NO_GRAVITY, pointX, pointY);
	}
	
	public void show(int x,int y){
		pointX = x;
		pointY = y;
		showAtLocation(mParent, Gravity.NO_GRAVITY, pointX, pointY);
	}
	
	
	//Touch operate<begin>
	public void hoverEnter(int x,int y){
		// Must run before hoverMove or clickMove so their first delta is measured from this touch
		// and not from an older point.
		tempPointX = x;
		tempPointY = y;
	}
	
    public void hoverMove(int x,int y){
		int lenX = x - tempPointX;
		int lenY = y - tempPointY;
		Logger.i(TAG, "lenX:"+lenX+" and lenY:"+lenY);
		tempPointX = x;
		tempPointY = y;
		// Example on a 1920-wide screen (times 5): pointX 1900 and a move of +10 gives 1950, which
		// is at least width, so the cursor goes to 1910.
		int mPointX = pointX + times * lenX;
		if(mPointX < 0){
			mPointX = 0;
		}else if(mPointX >= width){
			mPointX = width - 10;
		}
		int mPointY = pointY + times * lenY;
		if(mPointY < 0){
			mPointY = 0;
		}else if(mPointY >= height){
			mPointY = height - 10;
		}
		Logger.i(TAG, "mPointX:"+mPointX+" and mPointX:"+mPointY);
		int mwidth = (mouse_width < width - mPointX)?mouse_width:
			(width - mPointX);
		int mheight = (mouse_width < height - mPointY)?mouse_width:
			(height - mPointY);
		Logger.i(TAG, "mwidth:"+mwidth+" and mheight:"+mheight);
		setPointXY(mPointX, mPointY);
	}
	
    public void hoverExit(int x,int y){
		// Reapplies the current point and size without moving the cursor.
		setPointXY(pointX, pointY);
	}
	
    public void clickDown(){
		Logger.i(TAG, "clickDown");
		image.setImageBitmap(mousePressedBitmap);
		// Refreshes the open window after the bitmap swap.
		update();
	}
	
    public void clickMove(int x,int y){
		Logger.i(TAG, "clickMove");
		int lenX = x - tempPointX;
		int lenY = y - tempPointY;
		Logger.i(TAG, "lenX:"+lenX+" and lenY:"+lenY);
	    tempPointX = x;
		tempPointY = y;
		// Dragging uses a fixed factor of 5 rather than the screen tier's times.
		int mPointX = pointX + 5 * lenX;
		if(mPointX < 0){
			mPointX = 0;
		}else if(mPointX >= width){
			mPointX = width - 10;
		}
		int mPointY = pointY + 5 * lenY;
		if(mPointY < 0){
			mPointY = 0;
		}else if(mPointY >= height){
			mPointY = height - 10;
		}
		Logger.i(TAG, "mPointX:"+mPointX+" and mPointX:"+mPointY);
		int mwidth = (mouse_width < width - mPointX)?mouse_width:
			(width - mPointX);
		int mheight = (mouse_width < height - mPointY)?mouse_width:
			(height - mPointY);
		Logger.i(TAG, "mwidth:"+mwidth+" and mheight:"+mheight);
		setPointXY(mPointX, mPointY);

	}

    public void clickUp(int x,int y){
		Logger.i(TAG, "clickUp");
		image.setImageBitmap(mouseNormalBitmap);
		setPointXY(pointX, pointY);
	}
	//<end>
	
}
