// Stand-in for Chromium's base library, which no registry serves: there is no dex to install.
package org.chromium.base.multidex;

import android.content.Context;

public class ChromiumMultiDexInstaller {
    public static void install(Context context) {
    }
}
