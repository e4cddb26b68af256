/*
 * Shows brief on-screen feedback for a remote key press: a transparent popup with a control-pad
 * background from the assets, over which the pressed key's picture is placed. show maps the
 * keycode through getPathAndIndex to an asset path and a row of RECT_POINT_LAYOUT, draws that
 * image, starts a fading alpha animation and opens the popup at a fixed scaled spot. Each show
 * call also starts a worker thread running run, which ends by having mHandler dismiss the popup
 * after about three seconds.
 */
package com.elrerel.remote.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elrerel.base.Logger;
import com.elrerel.base.Utils;
import com.elrerel.base.uitools.LayoutUtils;

public class KeyEventPopup extends PopupWindow{
	
	private static final String TAG = KeyEventPopup.class.getName();
	
	private Context mCtx = null;
	private View mParent = null;
	private View mRootView = null;
	/**
	 * bitmapPath and index are written by getPathAndIndex and read right after by show; they keep
	 * the last key's values between calls.
	 */
	String bitmapPath = "";
	int index = 0;
	/**
	 * Row 0 holds the 490 by 243 design size that initView also uses for the window; rows 1 to 10
	 * are chosen by index, and each is passed with row 0 to LayoutUtils.setViewLayout to place the
	 * key image.
	 */
	private static final int[][] RECT_POINT_LAYOUT = {
		{490, 243, 0, 0},
		{194, 0, 296, 70},                 //index:1
		{194, 174, 296, 243},              //index:2
		{123, 71, 193, 173},               //index:3
		{297, 71, 367, 173},               //index:4
		{198, 75, 292, 169},               //index:5
		{0, 980, 1920, 1020},              //index:6
		
		{409, 143, 490, 224},              //index:7
		{409, 40, 490, 121},               //index:8
		{0, 143, 81, 224},                 //index:9
		{0, 40, 81, 121},                  //index:10
	};
	
	public KeyEventPopup(Context ctx) {
		super(ctx);
		this.mCtx = ctx;
		// The context must be an Activity; the popup is anchored to the first child of its content
		// view.
		mParent = ((ViewGroup)((Activity) ctx).findViewById(android.R.id.content)).getChildAt(0);
		View view = initView(ctx);
		this.setContentView(view);
		this.setFocusable(false);
	}
	
	private View initView(Context ctx) {
		LayoutUtils layoutUtils = new LayoutUtils(ctx);
		ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(colorDrawable);
		this.setWidth((int)(490 / layoutUtils.multiple));
		this.setHeight((int)(243 / layoutUtils.multiple));
		mRootView = new RelativeLayout(ctx);
		Bitmap bm = Utils.getImageFromAssetsFile(ctx, "keyevent/bg_caokong.png");
		Drawable drawable = new BitmapDrawable(bm);
		mRootView.setBackgroundDrawable(drawable);
		return mRootView;
	}
	
	public void show(int action ,int keycode){
		Logger.d(TAG, "action :" + action + " keycode :" + keycode);
		if(action == 0){
			getPathAndIndex(keycode);
			// getPathAndIndex clears bitmapPath for keycode 6 and for unmapped keycodes, which then
			// land in the error branch.
			if(null != bitmapPath && !bitmapPath.equals("") && index > 0 ){
				Logger.d(TAG, "bitmapPath :" + bitmapPath);
				((RelativeLayout) mRootView).removeAllViews();
				Bitmap bitmap = Utils.getImageFromAssetsFile(mCtx,bitmapPath);
				ImageView view = new ImageView(mCtx);
				view.setImageBitmap(bitmap);
				((RelativeLayout) mRootView).addView(view);
				LayoutUtils layoutUtils = new LayoutUtils(mCtx);
				layoutUtils.setViewLayout(view, RECT_POINT_LAYOUT[0],RECT_POINT_LAYOUT[index]);
				final AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.1F);
				mRootView.setAnimation(alpha);
				alpha.start();
				// The window position, like its size, is a design value divided by
				// layoutUtils.multiple.
				showAtLocation(mParent, Gravity.NO_GRAVITY, (int)(715/ layoutUtils.multiple) ,(int)(837/ layoutUtils.multiple));
		        new Thread(run).start();
			} else {
				Logger.e(TAG, "bitmapPath is error");
			}
		}else{
			// Any non-zero action leaves the image alone and only starts another countdown to
			// dismissal.
			new Thread(run).start();
		}
	}
	
	private void getPathAndIndex(int keycode){
		// Example: keycode 2 sets bg_left.png and index 3, so the image is placed with row 3; rows
		// do not follow keycode order, as keycode 4 uses row 2.
		switch (keycode) {
			case 1: //KeyEvent.KEYCODE_DPAD_UP
				bitmapPath = "keyevent/bg_up.png";
				index = 1;
				break;
			case 2: //KeyEvent.KEYCODE_DPAD_LEFT
				bitmapPath = "keyevent/bg_left.png";
				index = 3;
				break;
			case 3: //KeyEvent.KEYCODE_DPAD_RIGHT
				bitmapPath = "keyevent/bg_right.png";
				index = 4;
				break;
			case 4: //KeyEvent.KEYCODE_DPAD_DOWN
				bitmapPath = "keyevent/bg_down.png";
				index = 2;
				break;
			case 5: //KeyEvent.KEYCODE_DPAD_CENTER
				bitmapPath = "keyevent/bg_OK.png";
				index = 5;
				break;
			case 6:
				bitmapPath = "";
				index = 6;
				break;
			case 11:// KeyEvent.KEYCODE_BUTTON_A
				bitmapPath = "keyevent/bg_A.png";
				index = 7;
				break;
			case 12: //KeyEvent.KEYCODE_BUTTON_B
				bitmapPath = "keyevent/bg_B.png";
				index = 8;
				break;
			case 13: //KeyEvent.KEYCODE_BUTTON_X
				bitmapPath = "keyevent/bg_X.png";
				index = 9;
				break;
			case 14: //KeyEvent.KEYCODE_BUTTON_Y
				bitmapPath = "keyevent/bg_Y.png";
				index = 10;

				break;
	
			default:
				bitmapPath = "";
				index = 0;
				break;
		}
	}
	
	Runnable run = new Runnable() {
		
		@Override
		public void run() {
			// Ten rounds of 300 ms: time runs 3000, 2700, ... 300, giving arg1 values 255, 229,
			// ... 25, then the what-0 message after roughly three seconds.
			long time = 3000;
			while (time > 0) {
				Message msg = mHandler.obtainMessage();
	        	msg.what = 1;
	        	msg.arg1 = (int) (255 * time / 3000);
	        	mHandler.sendMessage(msg);
	        	time = time - 300;
	        	try {
					Thread.sleep(300);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mHandler.sendEmptyMessage(0);
		}
	};
	
	/**
	 * Created with no Looper argument, so it uses the constructing thread's Looper and dismiss
	 * runs there, not on the worker thread.
	 */
	Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) { 
            super.handleMessage(msg); 
            switch(msg.what) { 
            case 0: 
            	dismiss();
                break; 
            default: 
                break; 
            } 
        } 
    }; 
}
