// Stand-in for Chromium's android_webview shell application, which no registry serves. UnUtils
// reads the public mLoadedApk field that it inherits from Application.
package org.chromium.android_webview.shell;

import android.app.Application;

public class AwShellApplication extends Application {
}
