/*
 * Maps positions given on a 1920x1080 design canvas onto the real screen. The constructor reads
 * the screen size and orientation through ScreenBaseData, then in landscape computes a scale
 * factor and the design-unit overflow on the spare axis. The setViewLayout overloads find a view,
 * turn its design-space left, top, right and bottom edges into RelativeLayout margins, and may
 * scale a text size by the same factor. The factor is a static field, so each new instance resets
 * it for all. In portrait nothing is computed, so the offsets stay 0 and the factor keeps its last
 * value.
 */
package com.elrerel.base.uitools;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LayoutUtils {
	protected static final int DESIGN_WIDTH = 1920;
	protected static final int DESIGN_HEIGHT = 1080;
	protected static final int DESING_FIX_VALUE = 420;
	/**
	 * Positions in the left_top_right_bottom arrays passed to setViewLayout.
	 */
	protected static final int INDEX_INDEX_LEFT = 0;
	protected static final int INDEX_INDEX_TOP = 1;
	protected static final int INDEX_INDEX_RIGHT = 2;
	protected static final int INDEX_INDEX_BUTTOM = 3;
	protected Context mContext = null;
	protected float width;
	protected float height;
	protected int orientation = 0;
	protected float dis_width = 0;
	protected float dis_height = 0;

	/**
	 * Design units by which the screen exceeds the canvas on one axis; half is added to each
	 * margin on that axis so the canvas sits centred.
	 */
	protected float d_width = 0;
	protected float d_height = 0;
	
	/**
	 * Design units per screen pixel; dividing a design value by it gives pixels.
	 */
	public static float multiple = 1;

	public LayoutUtils(Context context) {
		mContext = context;
		ScreenBaseData basedata = new ScreenBaseData(context);
		orientation = basedata.getOrientation();

		dis_width = basedata.getDisplayScreenWidth();
		dis_height = basedata.getDisplayScreenHeight();
		// Must run after dis_width and dis_height are set, since the ratios are taken from them.
		getDiswh(context);
	}
	
	private void getDiswh(Context context) {
		if (orientation == 1) {// 竖屏

		} else if (orientation == 0) {// 横屏
			// The larger ratio is chosen so the whole design fits on screen. For example, 1280x800
			// gives 1.5 and 1.35, so multiple is 1.5 and d_height = 800 * 1.5 - 1080 = 120 design
			// units, and margins then add 120 / 2 / 1.5 = 40 pixels. On 1280x720 both ratios are
			// 1.5 and there is no offset.
			float value1 = DESIGN_WIDTH*1.0f/dis_width;
			float value2 = DESIGN_HEIGHT*1.0f/dis_height;
			if (value1 > value2) {
				multiple = value1;
				d_width = 0;
				d_height = dis_height*multiple-DESIGN_HEIGHT;
			} else if (value1 < value2) {
				multiple = value2;
				d_width = dis_width*multiple-DESIGN_WIDTH;
				d_height = 0;
			} else {
				// Equal ratios mean the screen has the design's aspect, so there is no spare space
				// on either axis.
				multiple = value2;
				d_width = 0;
				d_height = 0;
			}

		}
	}

	public void setRelativeLayoutMargins(RelativeLayout.LayoutParams layoutParams, int left, int top, int right, int bottom) {
		// right and bottom are the view's far edges on the canvas, so those margins count back
		// from 1920 and 1080. On 1280x720 (multiple 1.5, no offset), left 300 and right 900 give a
		// left margin of 200 and a right margin of (1920 - 900) / 1.5 = 680. The int casts drop
		// fractions.
		layoutParams.setMargins((int)(left/multiple+d_width/2/multiple), (int)(top/multiple+d_height/2/multiple),
				(int)((DESIGN_WIDTH-right)/multiple+d_width/2/multiple), (int)((DESIGN_HEIGHT-bottom)/multiple+d_height/2/multiple));
	}

	public void setRelativeLayoutMargins(RelativeLayout.LayoutParams layoutParams, int baseWidth, int baseHeight, int left, int top, int right, int bottom) {
		// Same mapping, but the right and bottom margins are measured back from the given base
		// size instead of the full canvas.
		layoutParams.setMargins((int)(left/multiple+d_width/2/multiple), (int)(top/multiple+d_height/2/multiple),
				(int)((baseWidth-right)/multiple+d_width/2/multiple), (int)((baseHeight-bottom)/multiple+d_height/2/multiple));
	}
	
	public void setViewLayout(Activity context, int id, int[] left_top_right_bottom) {
		View view = context.findViewById(id);
		// The view must sit in a RelativeLayout or the cast throws ClassCastException, and an
		// unknown id makes findViewById return null. The array needs at least four entries.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		setRelativeLayoutMargins(layoutParams, left_top_right_bottom[INDEX_INDEX_LEFT], left_top_right_bottom[INDEX_INDEX_TOP],
				left_top_right_bottom[INDEX_INDEX_RIGHT], left_top_right_bottom[INDEX_INDEX_BUTTOM]);
		view.setLayoutParams(layoutParams);
	}
	
	public void setViewLayout(Activity context, int id, int[] left_top_right_bottom, int textSize) {
		TextView textView = (TextView) context.findViewById(id);
		// Pixel units are not changed by the user's font scale. A design size of 36 at multiple
		// 1.5 becomes 24 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize/multiple);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		setRelativeLayoutMargins(layoutParams, left_top_right_bottom[INDEX_INDEX_LEFT], left_top_right_bottom[INDEX_INDEX_TOP],
				left_top_right_bottom[INDEX_INDEX_RIGHT], left_top_right_bottom[INDEX_INDEX_BUTTOM]);
		textView.setLayoutParams(layoutParams);
	}
	
	public void setViewLayout(Activity context, int id, int[] baseWidthHeight, int[] left_top_right_bottom) {
		View view = context.findViewById(id);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		// baseWidthHeight holds the base width at index 0 and the base height at index 1.
		setRelativeLayoutMargins(layoutParams, baseWidthHeight[0], baseWidthHeight[1], left_top_right_bottom[INDEX_INDEX_LEFT],
				left_top_right_bottom[INDEX_INDEX_TOP], left_top_right_bottom[INDEX_INDEX_RIGHT], left_top_right_bottom[INDEX_INDEX_BUTTOM]);
		view.setLayoutParams(layoutParams);
	}
	
	public void setViewLayout(Activity context, int id, int[] baseWidthHeight, int[] left_top_right_bottom, int textSize) {
		TextView textView = (TextView) context.findViewById(id);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize/multiple);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
		setRelativeLayoutMargins(layoutParams, baseWidthHeight[0], baseWidthHeight[1], left_top_right_bottom[INDEX_INDEX_LEFT],
				left_top_right_bottom[INDEX_INDEX_TOP], left_top_right_bottom[INDEX_INDEX_RIGHT], left_top_right_bottom[INDEX_INDEX_BUTTOM]);
		textView.setLayoutParams(layoutParams);
	}
	
	/**
	 * Works on a view the caller already holds, so no Activity lookup is needed.
	 */
	public void setViewLayout(View view, int[] baseWidthHeight, int[] left_top_right_bottom) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		setRelativeLayoutMargins(layoutParams, baseWidthHeight[0], baseWidthHeight[1], left_top_right_bottom[INDEX_INDEX_LEFT],
				left_top_right_bottom[INDEX_INDEX_TOP], left_top_right_bottom[INDEX_INDEX_RIGHT], left_top_right_bottom[INDEX_INDEX_BUTTOM]);
		view.setLayoutParams(layoutParams);
	}
	
	public void setViewLayout(TextView view, int[] baseWidthHeight, int[] left_top_right_bottom, int textSize) {
		// Uses the same text scaling as the Activity overloads.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize/multiple);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
		setRelativeLayoutMargins(layoutParams, baseWidthHeight[0], baseWidthHeight[1], left_top_right_bottom[INDEX_INDEX_LEFT],
				left_top_right_bottom[INDEX_INDEX_TOP], left_top_right_bottom[INDEX_INDEX_RIGHT], left_top_right_bottom[INDEX_INDEX_BUTTOM]);
		view.setLayoutParams(layoutParams);
	}
}
