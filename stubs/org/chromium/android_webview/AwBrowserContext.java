// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page.
package org.chromium.android_webview;

import android.content.Context;
import android.content.SharedPreferences;

public class AwBrowserContext {
    public AwBrowserContext(SharedPreferences sharedPreferences, Context applicationContext) {
    }
}
