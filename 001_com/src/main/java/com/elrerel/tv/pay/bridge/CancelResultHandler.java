/*
 * Receives the cancel result message that SpPaySdkInterface posts: what is 0 or -1, and a Bundle
 * holds "order" and "decs". It forwards the result to the PayCallback and clears
 * PaySdkBridge.inProgress so another pay or cancel can start. Any other what value is ignored and
 * leaves the flag set.
 */
package com.elrerel.tv.pay.bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class CancelResultHandler extends Handler {
    final PayCallback callback;
    CancelResultHandler(PayCallback paycb) {
        callback = paycb;
    }

    @Override
    public void handleMessage(Message msg
                             ) {
        super.handleMessage(msg);
        Bundle arg = (Bundle) msg.obj;
        switch (msg.what) {
            case 0:
                callback.onSuccess(arg.getString("order"));
                PaySdkBridge.inProgress = false;
                break;
            case -1:
                callback.onFailed(arg.getString("order"), arg.getString("decs"));
                PaySdkBridge.inProgress = false;
        }
    }
}
