/*
 * Reports the outcome of a download started by the downFile overload without a Handler. On code
 * 10001 it sends the "over_down_so" statistic with the time since startTime and the label "down
 * file suc" or "down file fail". It does nothing else with the file.
 */
package com.elrerel.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.elrerel.data.statistics.protocal.UploadDataManager;

final class DownloadStatHandler extends Handler {
    final Context context;
    final long startTime;

    DownloadStatHandler(Context context, long startTime) {
        super();
        this.context = context;
        this.startTime = startTime;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10001:
                String param = "down file ";

                if ((boolean) msg.obj) {
                    param += "suc";
                } else {
                    param += "fail";
                }

                UploadDataManager.sendCodeData(context, "over_down_so", System.currentTimeMillis() - startTime, param);
                break;
        }
    }
}
