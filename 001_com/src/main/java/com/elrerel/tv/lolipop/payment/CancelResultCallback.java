/*
 * Forwards a cancel result to the app under "cancelCyclePay", as 0 on success or -1 on failure.
 * The order id and message are dropped.
 */
package com.elrerel.tv.lolipop.payment;

import com.elrerel.tv.pay.bridge.PayCallback;

final class CancelResultCallback implements PayCallback {
    @Override
    public void onSuccess(String spOrderId) {
        PayManager.sendResult("cancelCyclePay", 0 );
    }

    @Override
    public void onFailed(String spOrderId, String errorMsg) {
        PayManager.sendResult("cancelCyclePay", -1 );
    }
}
