package com.elrerel.update;

import android.os.Handler;
import android.os.Message;

final class LocalUpdateHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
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
