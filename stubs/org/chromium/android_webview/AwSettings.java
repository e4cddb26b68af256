// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page,
// so the settings are taken and not used.
package org.chromium.android_webview;

import android.content.Context;

public class AwSettings {
    public AwSettings(Context context, boolean isAccessFromFileURLsGrantedByDefault, boolean supportsLegacyQuirks) {
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
    }

    public void setBuiltInZoomControls(boolean enabled) {
    }

    public void setDisplayZoomControls(boolean enabled) {
    }

    public void setUseWideViewPort(boolean use) {
    }

    public void setLoadWithOverviewMode(boolean overview) {
    }

    public void setDomStorageEnabled(boolean flag) {
    }

    public void setJavaScriptEnabled(boolean flag) {
    }

    public void setDatabaseEnabled(boolean flag) {
    }

    public void setAppCacheEnabled(boolean flag) {
    }

    public void setAppCachePath(String path) {
    }

    public void setAllowFileAccess(boolean allow) {
    }
}
