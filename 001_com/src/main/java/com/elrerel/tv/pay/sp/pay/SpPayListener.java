/*
 * Listener contract for order outcomes (failure, success or cancellation), each keyed by an order
 * id.
 */
package com.elrerel.tv.pay.sp.pay;

public interface SpPayListener {
	public void onFailed(String orderId, String cpExdata);
	public void onSuccess(String orderId);
	public void onCanceled(String orderId);

}
