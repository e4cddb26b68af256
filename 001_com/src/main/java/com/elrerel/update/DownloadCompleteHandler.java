/*
 * Receives the result of the APK download that UpdateCheckCallback starts. Under code 10001, when
 * msg.obj is true, it shows the update dialog for the file at apkPathDir plus "/" plus fileName.
 * The dialog uses the server's version and content text. A false result and code 10002 do nothing.
 */
package com.elrerel.update;

import android.os.Handler;
import android.os.Message;

import com.elrerel.update.request.VersionInfo;

class DownloadCompleteHandler extends Handler {
    final UpdateCheckCallback owner;
    final String fileName;
    final VersionInfo versionInfo;

    DownloadCompleteHandler(UpdateCheckCallback owner,String fileName,VersionInfo versionInfo) {
        super();
        this.owner = owner;
        this.fileName = fileName;
        this.versionInfo = versionInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10001:
                // Code 10001 must carry a Boolean in msg.obj, because unboxing a missing value
                // throws.
                final boolean down_suc = (boolean) msg.obj;
                if (down_suc) {
                    UpdateManager.showDailog(UpdateManager.mCtx, UpdateManager.apkPathDir + "/" + this.fileName, versionInfo.getVersion(), versionInfo.getContent());
                }
                break;
            case 10002:
                break;
        }
    }
}
