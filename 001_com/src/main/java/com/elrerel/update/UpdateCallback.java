package com.elrerel.update;

public interface UpdateCallback {
	void onResponse(String p0);
	
	void onError(int p0, String p1);
}
