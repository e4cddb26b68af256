// Stand-in for Chromium's content layer, which no registry serves: it traces nothing.
package org.chromium.content.browser;

import android.content.Context;

public class TracingControllerAndroid {
    public TracingControllerAndroid(Context context) {
    }

    public void registerReceiver(Context context) {
    }
}
