/*
 * Runs on the activity's main thread. For message 10003 it reads arg1: 0 launches the main page at
 * once. For arg1 1 it sets the poster background, sets up the progress display according to arg2,
 * and starts a WaitForDownloadTask that launches once the download is over. Message 10005 hides
 * the hint text.
 */
package com.elrerel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.elrerel.base.Utils;

class DownloadMessageHandler extends Handler {
		final TvStoreFirstActivity activity;
		DownloadMessageHandler(TvStoreFirstActivity activity){
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10003:
				switch (msg.arg1) {
				case 0:
					activity.launchMain();
					break;
				case 1:
					Bitmap bitmap = Utils.getImageFromAssetsFile(
							activity, "tvstore/poster1.jpg");
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					activity.rootLayout.setBackgroundDrawable(bd);
					// arg2 0 comes from the no-plugin case, where a download is running: it shows
					// the bar preset to "3%" and the hint, and hides the logos. arg2 1 hides the
					// bar.
					switch (msg.arg2) {
					case 0:
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.progressIcon.getLayoutParams();
						// Puts the icon's right edge at 1% of the bar. For a 550 px bar at left 0
						// with a 40 px icon: 5.5 + 0 - 40 = -34.5, and Math.ceil gives a left
						// margin of -34.
						float x = 1.0f*activity.progressBar.getWidth() / 100.0f * 1;
						float y = x + activity.progressBar.getLeft()
								- activity.progressIcon.getWidth();
						params.leftMargin = (int) Math.ceil(y);
						activity.progressIcon.setLayoutParams(params);
						activity.progressText.setText("3%");

						activity.progressLayout.setVisibility(View.VISIBLE);
						activity.hintText.setVisibility(View.VISIBLE);
						if (activity.topImage != null) {
							activity.topImage.setVisibility(View.INVISIBLE);
						}
						if(activity.bottomImage  != null) {
							activity.bottomImage.setVisibility(View.INVISIBLE);
						}
						break;
					case 1:
						activity.progressLayout.setVisibility(View.INVISIBLE);
						break;
					}
					Thread thread = new Thread(new WaitForDownloadTask(this));
					thread.start();
					break;
				}
				break;
			case 10005:
				activity.hintText.setVisibility(View.INVISIBLE);
				break;
			}
		}
	}
