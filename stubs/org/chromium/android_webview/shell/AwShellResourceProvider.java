// Stand-in for Chromium's android_webview renderer, which no registry serves: it runs no page.
package org.chromium.android_webview.shell;

import android.content.Context;

public class AwShellResourceProvider {
    public static void registerResources(Context context) {
    }
}
