// Stand-in for the plugin-host library, which no registry serves.
package com.ryg.dynamicload.internal;

import android.content.Intent;

public class DLIntent extends Intent {
    public DLIntent(String pluginPackage, Class<?> clazz) {
        setClassName(pluginPackage, clazz.getName());
    }
}
