// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page.
package org.chromium.android_webview;

public class AwDevToolsServer {
    public void setRemoteDebuggingEnabled(boolean enabled) {
    }

    public void destroy() {
    }
}
