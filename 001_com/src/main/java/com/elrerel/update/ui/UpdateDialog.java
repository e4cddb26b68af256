/*
 * Builds an update prompt in code and shows it as a full-screen, focusable popup over the
 * activity's content. The constructor creates every view once on a translucent root: two rounded
 * background panels, a title, version and content texts, and two image buttons, each placed by
 * LayoutUtils from a row of LAYOUT. The setters change text and listeners on those views. show and
 * dismiss create and drop the PopupWindow, so the same dialog can be shown again after dismissal.
 */
package com.elrerel.update.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrerel.base.Utils;
import com.elrerel.base.uitools.LayoutUtils;

public class UpdateDialog
{
	private static final String TAG = UpdateDialog.class.getName();
	/**
	 * Every setViewLayout call takes row 0 as its first argument. Rows 1 to 8 go, in order, to the
	 * upper panel, lower panel, title, version text, content label, content text, submit button
	 * and cancel button.
	 */
	private static final int LAYOUT[][] = {
		{1920, 1080,					0, 0},
		{440, 180,						1550, 290},
		{440, 290,						1550, 730},
		{440, 212,						1550, 258},
		{650, 350,						1270, 390},
		{650, 420,						1270, 460},
		{650, 490,						1270, 700},
		{725, 800,						975, 900},
		{1045,800,						1295, 900},

	};
	
	/**
	 * Both sizes are MATCH_PARENT, and show passes them as the popup's width and height, so the
	 * popup covers the whole window.
	 */
	private LinearLayout.LayoutParams popupLayoutParams = null;
	private PopupWindow popupWindow = null;
	private View anchorView = null;
	private RelativeLayout rootLayout = null;
	
	private TextView versionText = null;
	private TextView contentLabel = null;
	private TextView contentText = null;
	private Button submitButton = null;
	private Button cancelButton = null;

	public UpdateDialog(Context context)
	{
        // The context must be an Activity, or the cast throws; the popup is anchored to the first
        // child of its content view.
        anchorView = ((ViewGroup)((Activity)context).findViewById(android.R.id.content)).getChildAt(0);
        
        rootLayout = new RelativeLayout(context);
        popupLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        // Alpha 0x4D (77 of 255) makes this black about 30% opaque.
        rootLayout.setBackgroundColor(0x4D000000);
        
        //add content dialog
        LayoutUtils lu = new LayoutUtils(context);
        
        //first layout
        ImageView imgPart1 = new ImageView(context);
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setColor(Color.parseColor("#fef8b8"));
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. Only the
        // top corners are rounded here, and only the bottom ones in the lower panel.
        shape1.setCornerRadii(new float[]{25, 25, 25, 25, 0, 0, 0, 0});
        imgPart1.setImageDrawable(shape1);
        
        // Each view is added with full-size params and then repositioned by setViewLayout. The
        // extra number given for the text views and buttons is also passed to it.
        rootLayout.addView(imgPart1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(imgPart1, LAYOUT[0], LAYOUT[1]);
        
        //second layout
        ImageView imgPart2 = new ImageView(context);
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setColor(0xD9FFFFFF);
        shape2.setCornerRadii(new float[]{0, 0, 0, 0, 25, 25, 25, 25});
        imgPart2.setImageDrawable(shape2);
        
        rootLayout.addView(imgPart2, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(imgPart2, LAYOUT[0], LAYOUT[2]);
        
        //title
        TextView title = new TextView(context);
        title.setText("\u53d1\u73b0\u65b0\u7248\u672c");
        title.setTextColor(0xFFE38D6C);
        title.setIncludeFontPadding(false);
        title.setGravity(Gravity.CENTER);
        rootLayout.addView(title, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(title, LAYOUT[0], LAYOUT[3],46);
        
        versionText = new TextView(context);
        versionText.setText("\u8f6f\u4ef6\u7248\u672c\uff1a");
        versionText.setTextColor(0xFF7B7C7E);
        versionText.setIncludeFontPadding(false);
        versionText.setGravity(Gravity.LEFT);
        rootLayout.addView(versionText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(versionText, LAYOUT[0], LAYOUT[4],40);
        
        contentLabel = new TextView(context);
        contentLabel.setText("\u66f4\u65b0\u5185\u5bb9\uff1a");
        contentLabel.setTextColor(0xFF7B7C7E);
        contentLabel.setIncludeFontPadding(false);
        contentLabel.setGravity(Gravity.LEFT);
        rootLayout.addView(contentLabel, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(contentLabel, LAYOUT[0], LAYOUT[5],40);
        
        contentText = new TextView(context);
        contentText.setTextColor(0xFF7B7C7E);
        contentText.setIncludeFontPadding(false);
        contentText.setGravity(Gravity.LEFT);
        contentText.setSingleLine(false);
        // Always four lines tall, whether the content is shorter or longer.
        contentText.setLines(4);
        rootLayout.addView(contentText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(contentText, LAYOUT[0], LAYOUT[6],40);
        
        submitButton = new Button(context);
        submitButton.setBackgroundDrawable(Utils.getSelectorDrawable(context, "update/btn_submit1.png", "update/btn_submit.png"));
        submitButton.setIncludeFontPadding(false);
        rootLayout.addView(submitButton, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(submitButton, LAYOUT[0], LAYOUT[7],38);
        
        cancelButton = new Button(context);
        cancelButton.setBackgroundDrawable(Utils.getSelectorDrawable(context, "update/btn_cancel1.png", "update/btn_cancel.png"));
        cancelButton.setIncludeFontPadding(false);
        rootLayout.addView(cancelButton, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lu.setViewLayout(cancelButton, LAYOUT[0], LAYOUT[8],38);
        
	}
	
	public void show()
	{
		if (popupWindow == null)
		{
			// Built on the first show only; later calls reuse it until dismiss clears it.
			popupWindow = new PopupWindow(rootLayout, popupLayoutParams.width, popupLayoutParams.height);
			popupWindow.setFocusable(true);
			submitButton.requestFocus();
			ColorDrawable dw = new ColorDrawable(0x4D000000);
			// The same translucent black as the root layout.
			popupWindow.setBackgroundDrawable(dw);
		}
		
		// Centered on the anchor's window and shifted down by 17 pixels.
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 17);		
	}
	
	public void setVersion(String version)
	{
		// Rebuilds the text as the constructor's fixed label followed by the version, so repeated
		// calls replace the version rather than append to it.
		versionText.setText("\u8f6f\u4ef6\u7248\u672c\uff1a" + version);
	}
	
	public void setContent(String content)
	{
		// Empty or null content only hides the label. INVISIBLE keeps the label's space, and
		// contentText keeps whatever it showed before.
		if (content == null || content.equals(""))
		{
			contentLabel.setVisibility(View.INVISIBLE); 
		}
		else
		{
			contentText.setText(content);
		}
	}
	
	public void setSubmitListener(String value, OnClickListener listener)
	{
		// The button shows no text; its look comes from the two asset images set in the
		// constructor.
		submitButton.setOnClickListener(listener);	
	}
	
	public void setCancelListener(String value, OnClickListener listener)
	{
		cancelButton.setOnClickListener(listener);
	}
	
	public void dismiss()
	{
		if (popupWindow != null)
		{
			popupWindow.dismiss();
			// Cleared so the next show builds a fresh popup.
			popupWindow = null;
		}
	}
	
}
