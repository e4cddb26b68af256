/*
 * Builds a dialog with no title from code: a vertical, centred column holding a QR image, an
 * optional line of text and a confirm button. Sizes are design pixels divided by
 * LayoutUtils.multiple. The caller supplies the text and the button's action through setContent
 * before showing the dialog.
 */
package com.elrerel.tvstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrerel.base.uitools.LayoutUtils;

/**
 * 退出对话框：手机助手二维码、提示文字和确认退出按钮
 */
public class QrDialog {

	private Dialog dialog = null;
	private TextView contentText = null;
	private Button commitButton = null;

	public QrDialog(Context context, Bitmap qrBitmap) {
		LayoutUtils lu = new LayoutUtils(context);
		// E.g. with multiple at 1.5, the text is 24 px, the padding 26 px (40 / 1.5, truncated)
		// and the QR image 333 px square.
		float textSize = 36.0f / LayoutUtils.multiple;

		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setGravity(Gravity.CENTER);
		rootLayout.setBackgroundColor(0xE62E3135);
		int padding = (int) (40 / LayoutUtils.multiple);
		rootLayout.setPadding(padding, padding, padding, padding);

		ImageView qrImage = new ImageView(context);
		qrImage.setImageBitmap(qrBitmap);
		int qrSize = (int) (500 / LayoutUtils.multiple);
		rootLayout.addView(qrImage, new LinearLayout.LayoutParams(qrSize, qrSize));

		contentText = new TextView(context);
		contentText.setTextColor(0xFFFFFFFF);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		contentText.setGravity(Gravity.CENTER);
		rootLayout.addView(contentText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		commitButton = new Button(context);
		commitButton.setText("确认退出");
		commitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		rootLayout.addView(commitButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(rootLayout);
	}

	public void setContent(String content, View.OnClickListener listener) {
		contentText.setText(content);
		// Null or empty text hides the line with GONE, so it takes no space and the button moves
		// up under the image.
		contentText.setVisibility(content == null || content.equals("") ? View.GONE : View.VISIBLE);
		commitButton.setOnClickListener(listener);
	}

	public void showDialog() {
		dialog.show();
		// Focus moves to the button once the dialog is up, so a single confirm key press runs the
		// listener set in setContent.
		commitButton.requestFocus();
	}

	public void dismissDialog() {
		dialog.dismiss();
	}

	public boolean isDialogShowing() {
		return dialog.isShowing();
	}
}
