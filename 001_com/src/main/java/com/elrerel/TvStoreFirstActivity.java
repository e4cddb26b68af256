/*
 * Builds its whole view tree in code, starts AdManager, and, once attached to the window, either
 * launches the main store page right away or downloads the plugin first. Static flags link the
 * helper threads and handlers. AdMessageHandler sets adOpened and adFinished. DelayedMessageTask
 * waits on adFinished before posting to messageHandler. EnableExitTask sets exitEnabled so key
 * presses can skip ahead. The download reports through ProgressHandler and is awaited by
 * WaitForDownloadTask. launchMain is the single way out: it starts GameLauncher with the
 * ServerUrls store URL and finishes.
 */
package com.elrerel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrerel.ad.adsdk_space.AdManager;
import com.elrerel.channel.GameLauncher;
import com.elrerel.base.AppInfoUtils;
import com.elrerel.base.Utils;
import com.elrerel.base.uitools.LayoutUtils;
import com.elrerel.data.statistics.protocal.UploadDataManager;
import com.elrerel.update.UpdateManager;

import java.io.File;

public class TvStoreFirstActivity extends Activity {

	static final String TAG = TvStoreFirstActivity.class.getName();
	
	/**
	 * Static, so it lasts for the whole process; nothing shown ever sets it back to false.
	 */
	public static boolean exitEnabled = false;
	
	/**
	 * Each row is a rectangle passed to LayoutUtils.setViewLayout. Row 0 is always the first
	 * argument, and one of rows 2 to 7 is the second, chosen per view.
	 */
	private static final int[][] layoutRects = {
		{1920, 1080, 0, 0},
		{0, 0, 1920, 1080},
		{810, 950, 1110, 1050}, 
		{20, 1040, 100, 1060},
		{640, 900, 1280, 1000},
		{640, 960, 1280, 1000},
		{650, 950, 950, 1050},
		{970,950, 1270, 1050}
	};
	
	private static final int[][] progressRects = {
		{640, 100, 0, 0},
		{0, 15, 550, 25},
		{-300, 0, 5, 40},
		{550,0,640,40},
		{0,60,640,100}
	};
	
	/**
	 * Set by AdMessageHandler. When it is false, DelayedMessageTask adds a three-second pause
	 * after adFinished.
	 */
	static boolean adOpened = false;
	
	/**
	 * Volatile because DelayedMessageTask spins on it from another thread while AdMessageHandler
	 * sets it. The loop ends only when some ad event sets it true.
	 */
	static volatile boolean adFinished = false;

	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;

	/**
	 * Each call starts a thread that posts (arg1, arg2) as message 10003 once the ad phase ends.
	 * arg1 0 launches at once, arg1 1 shows the download screen, and arg2 selects whether the bar
	 * is shown.
	 */
	private void startDelayedStep(int arg1, int arg2) {
		DelayedMessageTask task = new DelayedMessageTask(this, arg1, arg2);
		Thread theThread = new Thread(task);
		theThread.start();
	}

	RelativeLayout rootLayout = null;

	LinearLayout progressLayout = null;
	ProgressBar progressBar = null;
	TextView progressText = null;
	ImageView progressIcon = null;
	TextView hintText = null;

	ImageView topImage = null;
	ImageView bottomImage = null;
	
	/**
	 * Only the logo images depend on the channel. There is no logo when the channel elements are
	 * null, have fewer than four entries, or have "dx" as element 2. One pair gets two images, and
	 * every other channel gets one top logo. topImage and bottomImage stay null when not created,
	 * which DownloadMessageHandler checks.
	 */
	private void buildLayout(Context context) {

		LayoutUtils utils = new LayoutUtils(context);

		rootLayout = new RelativeLayout(context);

		Bitmap bitmap = Utils.getImageFromAssetsFile(TvStoreFirstActivity.this,
				"logo/first_bg.jpg");
		BitmapDrawable bd = new BitmapDrawable(bitmap);
		this.rootLayout.setBackgroundDrawable(bd);

		String channelElements[] = GameLauncher.channelElements;

		if (channelElements == null || channelElements.length < 4
				|| "dx".equals(channelElements[2])) {

		} else if ("ott".equals(channelElements[2])
				&& "ali".equals(channelElements[3])) {

			topImage = new ImageView(context);
			topImage.setImageResource(R.drawable.lc_logo2);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.rootLayout.addView(topImage, params);
			utils.setViewLayout(topImage, layoutRects[0], layoutRects[6]);

			bottomImage = new ImageView(context);
			bottomImage.setImageResource(R.drawable.ali);
			RelativeLayout.LayoutParams bottomImageParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.rootLayout.addView(bottomImage, bottomImageParams);
			utils.setViewLayout(bottomImage, layoutRects[0], layoutRects[7]);

		} else {

			topImage = new ImageView(context);
			topImage.setImageResource(R.drawable.lc_logo2);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.rootLayout.addView(topImage, params);
			utils.setViewLayout(topImage, layoutRects[0], layoutRects[2]);
		}

		TextView tvVersion = new TextView(context);
		tvVersion.setIncludeFontPadding(false);
		tvVersion.setText(AppInfoUtils.getVersionName(this));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.rootLayout.addView(tvVersion, params);
		utils.setViewLayout(tvVersion, layoutRects[0], layoutRects[3], 20);

		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View progressView = layoutInflater.inflate(R.layout.download_progress,
				null);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.rootLayout.addView(progressView, progressParams);
		utils.setViewLayout(progressView, layoutRects[0], layoutRects[4]);
		progressView.setVisibility(View.INVISIBLE);

		progressLayout = (LinearLayout) progressView
				.findViewById(R.id.barLayout);
		progressBar = (ProgressBar) progressView
				.findViewById(R.id.downloadBar);
		progressIcon = (ImageView) progressView
				.findViewById(R.id.downloadBarIcon);
		progressText = (TextView) progressView
				.findViewById(R.id.downloadBarText);
		// The 30 px base size is divided by LayoutUtils.multiple; for example, a multiple of 1.5
		// gives 20 px.
		float textSize = 30.0f / LayoutUtils.multiple;
		progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		hintText = new TextView(context);
		hintText.setGravity(Gravity.CENTER);
		hintText.setText("首次启动资源配置中请稍等");
		hintText.setTextColor(0xffffffff);
		hintText.setIncludeFontPadding(false);
		hintText.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.addView(hintText, hintParams);
		utils.setViewLayout(hintText, layoutRects[0], layoutRects[5], 30);

		setContentView(rootLayout);
	}

	private void initPreferences(Context context) {
		prefs = context.getSharedPreferences("tvstore_data",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}

	/**
	 * Does nothing until all three views exist. Below 100 it moves the icon's right edge to
	 * (progress + 1)% of the bar: a 550 px bar at left 0, a 40 px icon and progress 49 give 275 -
	 * 40 = 235. The text keeps the preset "3%" until progress exceeds 3.
	 */
	static void updateProgress(ImageView imageView, TextView textView,
			ProgressBar progressBar, int progress) {
		if (imageView == null || textView == null || progressBar == null)
			return;
		if (progress < 100) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			float temp = progressBar.getWidth() / 100.0f * (progress + 1)
					+ progressBar.getLeft() - imageView.getWidth();
			layoutParams.leftMargin = (int) Math.ceil(temp);
			imageView.setLayoutParams(layoutParams);
		}
		progressBar.setProgress(progress);
		if(progress>3){
		textView.setText(progress + "%");
		}
	}

	private void startExitTimer() {
		EnableExitTask task = new EnableExitTask(this);
		Thread thread = new Thread(task);
		thread.start();
	}

	/**
	 * Reached from onKeyDown, DownloadMessageHandler and WaitForDownloadTask. Because of the
	 * isFinishing check, only the first call starts the store page, sets the preference and
	 * finishes.
	 */
	final void launchMain() {
		if (isFinishing()) {
			return; // already started by an earlier key or step
		}
		GameLauncher.startByType(this, 0, ServerUrls.getTvStoreUrl());
		markNewUser();
		finish();
	}

	/**
	 * Treats the plugin as present when this library file exists under the "assets/" folder of the
	 * download path.
	 */
	private boolean hasPluginFile() {
		String downDir = Utils.checkDownpath(this, "assets/");
		return new File(downDir, "libstandalonelibwebviewchromium.so").exists();
	}

	private void markNewUser() {
		this.prefsEditor.putBoolean("isNewUser", true);
		this.prefsEditor.commit();
	}

	/**
	 * Defaults to false, so it reads false until the first launchMain has committed true.
	 */
	private boolean isNewUser() {
		return this.prefs.getBoolean("isNewUser", false);
	}

	/**
	 * Picks one of three start paths. With the plugin present and the flag set, it enables keys
	 * and launches straight after the ad (0,0). With the plugin present and the flag unset, it
	 * enables keys and shows the poster with the bar hidden (1,1). Without the plugin, it shows
	 * the bar (1,0) and starts the download; keys stay inert because exitEnabled is never set on
	 * this path.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		boolean isNewUser = this.isNewUser(), hasPluginFile = this
				.hasPluginFile();
		if (hasPluginFile && isNewUser) {
			this.startExitTimer();
			this.startDelayedStep(0, 0);
		} else if (hasPluginFile && !isNewUser) {
			this.startExitTimer();
			this.startDelayedStep(1, 1);
		} else {
			this.startDelayedStep(1, 0);
			String save_url = getFilesDir().getPath();
			String fileName = Utils.getFileName(ServerUrls.pluginDownUrl);
			// For example, "plugs.zip" yields "plugs" here, so the download is written first as
			// "plugs.tmp".
			String suffix = fileName.substring(0, fileName.lastIndexOf("."));
			String tmpName = (suffix + ".tmp");
			UpdateManager.downFile(this, ServerUrls.pluginDownUrl, save_url,
					fileName, tmpName, new ProgressHandler(this));
		}
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		this.initPreferences(this);
		this.buildLayout(this);
		AdManager.init(this, adHandler);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	/**
	 * Returns true for every key, including back, so none reaches the default handling. Until
	 * exitEnabled is set, keys do nothing; afterwards any key calls launchMain.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (TvStoreFirstActivity.exitEnabled) {
			this.launchMain();
		}
		return true;
	}

	@Override
	protected void onPause() {

		super.onPause();
		UploadDataManager.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();

		UploadDataManager.onResume(this);
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * activity, the main thread, so both handlers run their handleMessage there.
	 */
	private Handler adHandler = new AdMessageHandler(this);

	Handler messageHandler = new DownloadMessageHandler(this);

}
