/*
 * Decides what to do with the version-check response. When the parsed code is "10000" and the
 * network type is 1 or 2, it downloads the file at the server URL into apkPathDir and lets
 * DownloadCompleteHandler show the dialog. With code "10000" on any other network type, nothing
 * happens. For any other code it compares the installed version with the newest stored APK, and if
 * the stored one is newer it asks LocalUpdateHandler to show it.
 */
package com.elrerel.update;

import android.content.Context;
import android.os.Message;

import com.elrerel.base.Utils;
import com.elrerel.update.download.Downloader;
import com.elrerel.update.request.VersionInfo;

final class UpdateCheckCallback implements UpdateCallback {
    final Context context;
    final String currentVersion;
    /**
     * UpdateManager.updateApk fills this with the version of the newest APK in apkPathDir, not
     * with the server's version.
     */
    final String latestVersion;

    UpdateCheckCallback(Context context, String currentVersion, String latestVersion) {
        this.context = context;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
    }

    @Override
    public void onError(int errorCode, String message) {
        System.out.print(UpdateManager.TAG + " " + message);
    }

    @Override
    public void onResponse(String response) {
        final VersionInfo versionInfo = new VersionInfo();
        versionInfo.parse(response);
        if (versionInfo.getCode().equals("10000")) {
            int netType = Utils.checkNet(context);
            if (netType == 2 || netType == 1) {
                // Without a download directory there is nowhere to save the file, so the update is
                // dropped.
                if (UpdateManager.apkPathDir == null || UpdateManager.apkPathDir.equals("")) {
                    return;
                }

                String filename = Utils.getFileName(versionInfo.getUrl());

                // The temporary name replaces the last extension with ".tmp", so "box_v1.2.apk"
                // becomes "box_v1.2.tmp".
                String tempName = filename.substring(0, filename.lastIndexOf(".")) + ".tmp";

                new Downloader(context, versionInfo.getUrl(), UpdateManager.apkPathDir, filename, tempName, 2, new DownloadCompleteHandler(this, filename, versionInfo)).start();

                return;
            }
        } else {
            try {
                // For example, installed "1.2.0" against stored "1.3.0" compares negative, so the
                // dialog is posted. Equal versions return here.
                if (VersionUtils.compareVersion(currentVersion, latestVersion) >= 0) {
                    return;
                }

                Message msgHandler = UpdateManager.mHandler.obtainMessage();
                msgHandler.what = 0;
                UpdateManager.mHandler.sendMessage(msgHandler);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
