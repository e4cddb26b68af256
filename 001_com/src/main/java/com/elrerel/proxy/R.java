package com.elrerel.proxy;

public final class R {
    public static final class string {
    	/**
    	 * Resource id for the app_name string. It must match the packaged resources.
    	 */
    	public static final int app_name = 0x7f0a000d;
    }
}
