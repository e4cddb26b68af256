/*
 * Handles the payment result message SpPaySdkInterface posts, where what 0 is success and -1 is
 * failure, with "order" and "decs" strings in the Bundle. It notifies the PayCallback and uploads
 * an "end_pay" statistic whose duration is measured from PaySdkBridge.startTime. It then clears
 * PaySdkBridge.inProgress.
 */
package com.elrerel.tv.pay.bridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrerel.data.statistics.protocal.UploadDataManager;

import java.util.HashMap;

final class PayResultHandler extends Handler {
    final PayCallback callback;
    final Context context;
    /**
     * The original request map, kept only to report its payType in the statistic.
     */
    final HashMap params;
    PayResultHandler(PayCallback paycb, Context ctx, HashMap payParams) {
        callback = paycb;
        context = ctx;
        params = payParams;
    }

    @Override
    public void handleMessage(Message msg
                              ) {
        super.handleMessage(msg);
        Bundle arg = (Bundle) msg.obj;
        switch (msg.what) {
            case 0: /**<支付完成操作    */

                callback.onSuccess(arg.getString("order"));
                // Elapsed time example: if pay started at 1000 ms and this runs at 4500 ms, 3500
                // is reported.
                UploadDataManager.sendPaymentData(context, "end_pay",
                        System.currentTimeMillis() - PaySdkBridge.startTime, PaySdkBridge.getUserId(context),
                        "", (String)params.get("payType"), "pay suc");
                PaySdkBridge.inProgress = false;
                break;
            case -1: /**<支付失败操作    */
                callback.onFailed(arg.getString("order"), arg.getString("decs"));
                UploadDataManager.sendPaymentData(context, "end_pay",
                        System.currentTimeMillis() - PaySdkBridge.startTime, PaySdkBridge.getUserId(context),
                        "", (String)params.get("payType"), arg.getString("decs"));
                PaySdkBridge.inProgress = false;
        }
    }
}
