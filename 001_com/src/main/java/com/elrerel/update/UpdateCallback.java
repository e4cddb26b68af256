/*
 * Receives the outcome of the update check: either the raw response text or an error code with a
 * message.
 */
package com.elrerel.update;

public interface UpdateCallback {
	void onResponse(String response);
	
	void onError(int errorCode, String message);
}
