// Stand-in for the plugin framework, which no registry serves: it knows which plugins are
// installed and gives each a class loader. The installed plugins' classes are on the app's class
// path (the ad plugin's stand-in is in stubs/), so that is the loader each one gets.
package com.plugin.core;

import java.util.ArrayList;
import java.util.List;

public class PluginLauncher {
    public static class LoadedPlugin {
        public ClassLoader pluginClassLoader;
    }

    private static final PluginLauncher instance = new PluginLauncher();

    private final List<String> installed = new ArrayList<String>();

    private PluginLauncher() {
        installed.add("com.elrerel.tv.ad.dangbei");
    }

    public static PluginLauncher instance() {
        return instance;
    }

    public List<String> getInstalledPlugins() {
        return installed;
    }

    public LoadedPlugin startPlugin(String packageName) {
        if (!installed.contains(packageName)) {
            return null;
        }
        LoadedPlugin plugin = new LoadedPlugin();
        plugin.pluginClassLoader = PluginLauncher.class.getClassLoader();
        return plugin;
    }
}
