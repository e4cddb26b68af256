/*
 * Coordinates in-app updates through static state shared with the handlers and callbacks in this
 * package. updateApk must run first: it stores the Context, resolves apkPathDir and starts the
 * server check. The check's answer either downloads a new APK or shows one already stored.
 * showDailog then records the offer so showUpdateApkDailog can display it again. The downFile
 * overloads form a separate path that downloads a file and reports timing. In the Handler form,
 * that path also unzips the file and sets downFileIsOver.
 */
package com.elrerel.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.elrerel.base.AppInfoUtils;
import com.elrerel.base.UnZipUtils;
import com.elrerel.base.Utils;
import com.elrerel.data.statistics.protocal.UploadDataManager;
import com.elrerel.update.download.Downloader;
import com.elrerel.update.request.CheckUpdateReq;
import com.elrerel.update.ui.UpdateDialog;

import java.io.File;

/**
 * 更新管理类
 * 
 */
public class UpdateManager {
	static final String TAG = UpdateManager.class.getName();

	/**
	 * Only updateApk sets this field. LocalUpdateHandler and DownloadCompleteHandler read it to
	 * build dialogs.
	 */
	static Context mCtx = null;

	// 是否下载完文件了
	public static volatile boolean downFileIsOver = false;
	
	/** apk下载目录*/
	static String apkPathDir = "";

	/**
	 * This Handler is built when the class loads. LocalUpdateHandler binds it to the main Looper,
	 * whichever thread sends to it.
	 */
	static Handler mHandler = new LocalUpdateHandler();

	/**
	 * True only between a showDailog call and the next updateApk. While it is false,
	 * showUpdateApkDailog does nothing.
	 */
	private static boolean checkOver = false;
	
	private static String apkVer = "";
	
	private static String apkDesc = "";
	
	/**
	 * apkVer, apkDesc and this field hold the last offer shown by showDailog.
	 */
	static String apkPath = "";
	 
	/**
	 * ResponseHandler is created here, so callback runs on the Looper of the thread that called
	 * updateApk.
	 */
	private static void checkUpdate(Context context, String latestVersion, UpdateCallback callback) {
		new CheckUpdateReq(context, latestVersion).execute("http://updates.example/lolipop/tvboxupdate/tvboxvers.php", new ResponseHandler(callback));
	}
	 
	public static void downFile(Context ctx, String url, String savePath, String filename, String tempname) {
		long startTime = System.currentTimeMillis();
		
		UploadDataManager.sendCodeData(ctx, "start_down_so", 0L, "");
		
		// No result reaches the caller, because DownloadStatHandler only reports timing.
		new Downloader(ctx, url, savePath, filename, tempname, 2, new DownloadStatHandler(ctx, startTime)).start();
	}
	
	public static void downFile(Context ctx, String url, String savePath, String filename, String tempname, Handler handler) {
		long startTime = System.currentTimeMillis();
		
		UploadDataManager.sendCodeData(ctx, "start_down_so", 0L, "");
		
		// The caller's Handler receives the codes relayed from 10002. Completion shows up as
		// downFileIsOver or as the error dialog.
		new Downloader(ctx, url, savePath, filename, tempname, 2, new DownloadResultHandler(handler, ctx, startTime, filename)).start();
	}
	
	/**
	 * Returns the path of the APK with the highest version above "1.0.0". It returns "" when the
	 * directory is unset, unreadable or holds no such file. On a tie, the first file listed wins.
	 */
	static String getMaxVersionApkPath(Context ctx) {
		String path = "";

		if (apkPathDir == null || apkPathDir.equals("")) {
			return path;
		}

		File dirFile = new File(apkPathDir);
		File[] files = dirFile.listFiles();
		String currentVer = "1.0.0";
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isFile()) {
					// 获取apk文件名
					String filename = file.getName();
					if (!filename.contains(".apk")) {
						continue;
					}
					// For example, "box_v1.2.3.apk" is cut to "box_v1.2.3", and then to the text
					// after the last "_v", which is "1.2.3".
					String versionName = filename.substring(0, filename.lastIndexOf(".apk"));
					versionName = versionName.substring(versionName
							.lastIndexOf("_v") + 2);
					// 获取版本号
					try {
						if (VersionUtils.compareVersion(versionName, currentVer) > 0) {
							currentVer = versionName;
							path = file.getPath();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		return path;
	}
	
	/**
	 * Runs the same scan as getMaxVersionApkPath but returns the version text instead of the path.
	 * It defaults to "1.0.0" when nothing newer is stored.
	 */
	static String getMaxVersionLocal(Context ctx) {
		String version = "1.0.0";
		
		if (apkPathDir == null || apkPathDir.equals("")) {
			return version;
		}
		
		File dirFile = new File(apkPathDir);
		File[] files = dirFile.listFiles();
		String currentVer = "1.0.0";
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isFile()) {
					// 获取apk文件名
					String filename = file.getName();
					if (!filename.contains(".apk")) {
						continue;
					}
					String versionName = filename.substring(0, filename.lastIndexOf(".apk"));
					versionName = versionName.substring(versionName
							.lastIndexOf("_v") + 2);
					// 获取版本号
					try {
						if (VersionUtils.compareVersion(versionName, currentVer) > 0) {
							currentVer = versionName;
							version = currentVer;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return version;
	}
	
	/** 按名称调用更新相关方法 */
	public static Object setParams(String varName, Object... objs) {
		// Both known names expect a Context in objs[0]. A missing or wrong argument is logged, and
		// the method always returns null.
		try {
			if (varName.equals("updateApk")) {
				updateApk((Context) objs[0]);
			} else if (varName.equals("showUpdateApkDailog")) {
				showUpdateApkDailog((Context) objs[0]);
			} else {
				Log.e(TAG, "setParams " + varName + " is error");
			}
		} catch (Exception e) {
			Log.e(TAG, "setParams " + e.toString());
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 显示更新内容
	 * 
	 * @param path
	 *            apk文件路径
	 * @param strVersion
	 *            最新版本号
	 * @param strContent
	 *            更新内容
	 */
	static void showDailog(final Context ctx, final String path, final String strVersion,
			String strContent) {
		// 记下可提供的更新，供 showUpdateApkDailog 再次显示
		checkOver = true;
		apkVer = strVersion;
		apkDesc = strContent;
		apkPath = path;
		final UpdateDialog updateDia = new UpdateDialog(ctx);
		updateDia.setVersion(strVersion);
		updateDia.setContent(strContent);
		// This submit button installs the APK at path directly, while showUpdateApkDailog calls
		// Utils.updateApk with the stored apkPath.
		updateDia.setSubmitListener("更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.installApk(ctx, path);
			}
		});
		// Cancel only closes the dialog, so the offer stays recorded for showUpdateApkDailog.
		updateDia.setCancelListener("取消", new DismissDialogListener(updateDia));
		updateDia.show();
	}

	/**
	 * 显示错误信息，确认后关闭当前Activity
	 */
	static void showErrorDailog(Context ctx) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("错误提示");
		builder.setMessage("加载数据失败！");
		// Confirming finishes ctx as an Activity, so the caller must pass an Activity.
		builder.setPositiveButton("确认", new ExitOnClickListener(ctx));

		builder.create().show();
	}

	/**
	 * Unpacks the archive from the app files directory into the "assets/" download path. It
	 * deletes the archive whether or not extraction succeeded, and returns false only when
	 * upZipFile throws.
	 */
	static boolean unzipFile(Context ctx, String filename) {
		boolean unzipped = true;
		final File file = new File(ctx.getFilesDir() + "/" + filename);
		final String d = Utils.checkDownpath(ctx, "assets/");
		final File binDir = new File(d);
		if (!binDir.exists()) {
			// mkdir creates only the last level of the path.
			binDir.mkdir();
		}
		try {
			UnZipUtils.upZipFile(file, d);
		} catch (Exception e1) {
			e1.printStackTrace();
			unzipped = false;
		}
		// 删除压缩文件
		if (file.exists() && file.isFile()) {
			file.delete();
		}
		return unzipped;
	}
	
	public static void showUpdateApkDailog(final Context ctx) {
		
		// Nothing has been offered since the last updateApk, so no dialog is shown.
		if (!checkOver) {
			return ;
		}
		
		UpdateDialog updateDia = new UpdateDialog(ctx);
		updateDia.setVersion(apkVer);
		updateDia.setContent(apkDesc);
		updateDia.setSubmitListener("更新", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.updateApk(ctx, apkPath);
			}
		});
		updateDia.setCancelListener("取消", new DismissUpdateListener(updateDia));
		updateDia.show();
	}
	
	public static void updateApk(Context ctx) {
		mCtx = ctx;
		
		// Clearing the flag first keeps showUpdateApkDailog silent until this new check produces
		// an offer.
		checkOver = false;
		apkPathDir = Utils.checkApkDownpath(mCtx, AppInfoUtils.getPackageName(ctx));
		String latestVersion = "1.0.0";
		String currentVersion = VersionUtils.getAppVersionName(ctx);
		String storageVersion = getMaxVersionLocal(ctx);
		try {
			// For example, installed "1.2.0" with stored "1.3.0" sends "1.3.0" to the server. If
			// the comparison throws, "1.0.0" is sent.
			latestVersion = VersionUtils.compareVersion(currentVersion, storageVersion) >= 0 ? currentVersion : storageVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The callback gets the stored version as its latestVersion. A later stored-APK dialog
		// therefore appears only when that file is newer than the installed app.
		checkUpdate(ctx, latestVersion, new UpdateCheckCallback(ctx, currentVersion, storageVersion));
	}
}
