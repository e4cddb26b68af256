// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page.
package org.chromium.android_webview;

public class AwContentsStatics {
    public static void setDataReductionProxyKey(String key) {
    }

    public static void setDataReductionProxyEnabled(boolean enabled) {
    }
}
