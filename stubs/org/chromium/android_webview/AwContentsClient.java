// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page.
package org.chromium.android_webview;

public abstract class AwContentsClient {
    public abstract void onPageFinished(String url);
}
