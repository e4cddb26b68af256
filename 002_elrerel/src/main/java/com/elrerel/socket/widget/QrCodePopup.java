/*
 * Shows a QR code and two lines of text in a translucent black popup over the current activity. It
 * switches between a near-invisible 1x1 window, a 150x150 window and a full-screen, focusable
 * window that closes on click. The constructor builds the view tree once and starts at 1x1, and
 * show() attaches it to the activity's first content child. changeImage() then swaps in a bitmap
 * from SocketManager and moves and resizes the window through setPointXY and setLayout, which
 * share the stored size in mLayoutParams.
 */
package com.elrerel.socket.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrerel.base.DeviceInfoUtils;
import com.elrerel.base.Logger;
import com.elrerel.base.uitools.LayoutUtils;
import com.elrerel.socket.SocketManager;
import com.elrerel.socket.config.UserInfo;

import java.util.Iterator;
import java.util.Map;

/**
* 手机助手二维码显示
*/
public class QrCodePopup extends PopupWindow {

	private static final String TAG = QrCodePopup.class.getName();

	// Context
	private Context mCtx;

	// View
	private View mParent;
	private LinearLayout mRootView;
	private LinearLayout ll;
	private ImageView image;
	private TextView textView;

	// layout Utils
	private LayoutUtils layoutTool;

	// popup size
	private ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(1, 1);


	// Popup point
	private int pointX = 0;
	private int pointY = 0;


	// show status parameter
	private int state = 0;

	public QrCodePopup(Context ctx) {
		super(ctx);

		mCtx = ctx;
		// The context must be an Activity or this cast throws; the first child of its content view
		// is the anchor later passed to showAtLocation.
		mParent = ((ViewGroup) ((Activity) ctx).findViewById(android.R.id.content)).getChildAt(0);
		layoutTool = new LayoutUtils(ctx);
		mRootView = initView(ctx);
		setContentView(mRootView);
		setFocusable(false);
	}

	private LinearLayout initView(Context ctx) {
		//背景透明部分
		ColorDrawable colorDrawable = new ColorDrawable(0xCC000000);
		setBackgroundDrawable(colorDrawable);
		setWidth(mLayoutParams.width);
		setHeight(mLayoutParams.height);

		// 最底层layout
		LinearLayout bigLL = new LinearLayout(ctx);
		bigLL.setGravity(Gravity.CENTER);
		bigLL.setBackgroundColor(0xCC000000);
		bigLL.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT));

		// 包含图片和text的总体layout
		ll = new LinearLayout(ctx);
		ll.setBackgroundColor(0xCC000000);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT));
		{
			image = new ImageView(ctx);
			ll.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Font size shrinks as LayoutUtils.multiple grows: with multiple 2 the text is 20 px.
			float fontsize = 40.0F / LayoutUtils.multiple;

			// text 1
			textView = new TextView(mCtx);
			textView.setText("\u624b\u673a\u65ad\u5f00\u8bf7\u91cd\u65b0\u626b\u7801\u8fde\u63a5");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(0xCC000000);
			textView.setGravity(Gravity.CENTER);
			ll.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// text 2
			textView = new TextView(mCtx);
			textView.setText("\u6309\u3010\u8fd4\u56de\u3011\u952e\u53ef\u5f00\u542f\u624b\u673a\u52a9\u624b\u4e8c\u7ef4\u7801");
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(0xCC000000);
			textView.setGravity(Gravity.CENTER);
			ll.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		bigLL.addView(ll);

		return bigLL;
	}

	/**
	 * 改变二维码显示：
	 * 0 缩小隐藏，1 小窗显示二维码，2 全屏显示二维码
	 */
	public void changeImage(int type, boolean focus, int port) {

		// With focus false the call does nothing, leaving state, image, position and size
		// unchanged.
		if (focus) {
			if (type == 0)
			{
				state = 0;

				setFocusable(false);
				setPointXY(0, 0);
				setLayout(1, 1);
			}
			else if (type == 1) {

				Logger.i(TAG, "state == 1");
				state = 1;

				// The bitmap side is 650 / multiple px, e.g. 325 at multiple 2; if it comes back
				// null the window is neither moved nor resized, though state is already 1.
				Bitmap qrBitmap = SocketManager.getQrBitmap((Activity) mCtx, (int) (650.0F / LayoutUtils.multiple), port);
				if (qrBitmap != null) {
					image.setImageBitmap(qrBitmap);
					setFocusable(false);

					int[] screen = DeviceInfoUtils.getScreenPx(mCtx);
					setPointXY(screen[0], screen[1]);
					setLayout(150, 150);
				}
			}
			else if (type == 2)
			{
				Logger.i(TAG, "state == 2");

				UserInfo user = null;
				Iterator<Map.Entry<Integer, UserInfo>> iter = SocketManager.users.entrySet().iterator();
				while (iter.hasNext())
				{
					Map.Entry<Integer, UserInfo> entry = iter.next();
					if (entry.getKey() == port)
					{
						user = entry.getValue();
					}
				}

				if (user != null && !user.getUserName().equals(""))
				{

				}

				// 显示二维码
				Bitmap qrBitmap = SocketManager.getQrBitmap((Activity) mCtx, (int) (650.0F / LayoutUtils.multiple), port);
				if (qrBitmap != null) {
					image.setImageBitmap(qrBitmap);

					// The popup, and ll which takes the click, get focus only in this full-screen
					// mode; modes 0 and 1 set the popup unfocusable again.
					setFocusable(true);
					ll.setFocusable(true);
					ll.requestFocus();
					ll.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							dismiss();
						}
					});

					// Moving first reuses the old size, then setLayout resizes in place to the
					// full screen pixel size.
					setPointXY(0, 0);
					int[] screen = DeviceInfoUtils.getScreenPx(mCtx);
					setLayout(screen[0], screen[1]);
				}
			}
		}
	}

	public void setPointXY(int pointx, int pointy) {
		pointX = pointx;
		pointY = pointy;
		// Moves the window and reapplies the stored size, so a call before setLayout keeps the
		// previous dimensions.
		update(pointX, pointY, mLayoutParams.width, mLayoutParams.height);
	}

	public void setLayout(int width, int height) {
		mLayoutParams.width = width;
		mLayoutParams.height = height;
		// This update overload changes only the size and keeps the current position.
		update(mLayoutParams.width, mLayoutParams.height);
	}

	/**
	 * 显示在当前主页面上
	 */
	public void show(boolean focus) {

		Logger.d(TAG, "show");
		// Nothing is shown when focus is false; the screen width and height are passed as the x
		// and y offsets for Gravity.CENTER.
		if (focus)
		{
			int[] screen = DeviceInfoUtils.getScreenPx(mCtx);
			showAtLocation(mParent, Gravity.CENTER, screen[0], screen[1]);
		}
	}
}
