// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page.
package org.chromium.android_webview;

import android.content.Context;

import org.chromium.base.library_loader.LibraryLoader;

public class AwBrowserProcess {
    public static void start(Context context) {
    }

    /**
     * Only flags LibraryLoader as initialized; Chromium's loadLibrary loads the native WebView
     * library.
     */
    public static void loadLibrary(Context context) {
        LibraryLoader.initialized = true;
    }
}
