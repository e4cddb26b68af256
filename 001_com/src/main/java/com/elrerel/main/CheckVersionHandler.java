/*
 * Handles the result of one module's version check. On success it downloads the file named by the
 * module's download URL into the app's modules folder, through a temporary name. On failure it
 * only logs the failure.
 */
package com.elrerel.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;
import com.elrerel.base.Utils;
import com.elrerel.main.update.ModuleInfo;
import com.elrerel.update.UpdateManager;

final class CheckVersionHandler extends Handler {
	final Context context;
	final ModuleInfo moduleInfo;

	CheckVersionHandler(Context context, ModuleInfo moduleInfo) {
		this.context = context;
		this.moduleInfo = moduleInfo;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// a newer module version is available: download it into the modules folder
		case HttpBaseReq.HTTP_CHECK_MODULES_VER_SUC:
			// This is the same folder that ModulesManager.loadModules scans, so a downloaded file
			// is found by the next loadModules run.
			String modulesDir = context.getFilesDir().getPath() + "/modules";
			String downUrl = moduleInfo.getDownUrl();
			String fileName = Utils.getFileName(downUrl);
			// The temporary name swaps the extension for .tmp, so "remote.jar" becomes
			// "remote.tmp". The file name must contain a dot, because with no dot lastIndexOf
			// returns -1 and substring throws.
			String tempFileName = fileName.substring(0, fileName.lastIndexOf(".")) + ".tmp";
			UpdateManager.downFile(context, downUrl, modulesDir, fileName,
					tempFileName);
			break;
		case HttpBaseReq.HTTP_CHECK_MODULES_VER_FAIL:
			Logger.e(ModulesManager.TAG, "init HTTP_CHECK_MODULES_VER_FAIL");
			break;
		}
	}
}
