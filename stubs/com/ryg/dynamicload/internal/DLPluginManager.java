// Stand-in for the plugin-host library, which no registry serves: the plugin's activity is on the
// app's own class path, so it is started directly.
package com.ryg.dynamicload.internal;

import android.content.Context;

public class DLPluginManager {
    private static DLPluginManager instance = null;

    public static DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        return instance;
    }

    public void startPluginActivity(Context context, DLIntent intent) {
        context.startActivity(intent);
    }
}
