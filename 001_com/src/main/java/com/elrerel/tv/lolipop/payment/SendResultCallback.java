/*
 * Carries the name of the pay method that started a payment, so the outcome is reported to the app
 * under that name as 0 for success or -1 for failure.
 */
package com.elrerel.tv.lolipop.payment;

import com.elrerel.tv.pay.bridge.PayCallback;

final class SendResultCallback implements PayCallback {
    final String methodName;

    SendResultCallback(String method) {
        methodName = method;
    }

    @Override
    public void onSuccess(String spOrderId) {
        PayManager.sendResult(methodName, 0 );
    }

    @Override
    public void onFailed(String spOrderId, String errorMsg) {
        PayManager.sendResult(methodName, -1 );
    }
}
