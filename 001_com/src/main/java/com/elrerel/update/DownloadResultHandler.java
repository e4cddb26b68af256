/*
 * Tracks a download started by the UpdateManager.downFile overload that takes a caller Handler. On
 * completion it reports the elapsed time and unpacks the archive. It then either sets
 * UpdateManager.downFileIsOver or shows the error dialog, which finishes the Activity. Code 10002
 * relays the int in msg.obj to the caller's Handler as an empty message.
 */
package com.elrerel.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elrerel.data.statistics.protocal.UploadDataManager;

final class DownloadResultHandler extends Handler {
    final Handler handler;
    final Context context;
    final long startTime;
    final String fileName;

    DownloadResultHandler(Handler handler, Context context, long startTime, String fileName) {
        super();
        this.handler = handler;
        this.context = context;
        this.startTime = startTime;
        this.fileName = fileName;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10001:
                final boolean isDownSuc = (boolean) msg.obj;
                String param = "down file ";
                if (isDownSuc) {
                    param += "suc";
                } else {
                    param += "fail";
                }

                // Elapsed time counts from the moment downFile was called, because startTime is
                // captured there.
                UploadDataManager.sendCodeData(context, "over_down_so", System.currentTimeMillis() - startTime, param);

                // Because && short-circuits, unzipFile runs only after a successful download. A
                // failed download and a failed unzip both lead to the error dialog.
                if (isDownSuc && UpdateManager.unzipFile(context, fileName)) {
                    UpdateManager.downFileIsOver = true;
                } else {
                    UpdateManager.showErrorDailog(context);
                }

                break;
            case 10002:
                final int what = (int) msg.obj;
                handler.sendEmptyMessage(what);
                break;
        }
    }
}
