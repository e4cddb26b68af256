/*
 * Fixed host and port settings for a socket proxy and an HTTP proxy.
 */
package com.elrerel.proxy.config;

public class Constants {
    public static final String SOCKET_PROXY_IP = "203.0.113.28";
    public static final int SOCKET_PROXY_PORT = 10010;

    /**
     * Same host as the socket proxy; only the port differs.
     */
    public static final String HTTP_PROXY_IP = "203.0.113.28";
    public static final int HTTP_PROXY_PORT = 10011;
}
