/*
 * Result interface the bridge handlers call once per pay or cancel request.
 */
package com.elrerel.tv.pay.bridge;

public interface PayCallback {
    void onSuccess(String  spOrderId);
    void onFailed(String spOrderId, String errorMsg);
}
