/*
 * Main-thread Handler that, on message 0, shows the update dialog for the highest-versioned APK
 * already stored in apkPathDir, using UpdateManager.mCtx. UpdateCheckCallback posts this message
 * when the server offers no download and the stored APK is newer than the installed app.
 */
package com.elrerel.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LocalUpdateHandler extends Handler {
    // 更新对话框属于主线程：UpdateManager 可能先在下载等待线程里被加载
    LocalUpdateHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // If updateApk has never run, mCtx is null and the message is dropped.
                if (UpdateManager.mCtx != null) {
                    final String ver = UpdateManager.getMaxVersionLocal(UpdateManager.mCtx);
                    final String path = UpdateManager.getMaxVersionApkPath(UpdateManager.mCtx);
                    UpdateManager.showDailog(UpdateManager.mCtx, path, ver, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
