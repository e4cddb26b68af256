// Stand-in for Chromium's base library, which no registry serves: it loads no native code.
package org.chromium.base.library_loader;

public class NativeLibraries {
    public static final String[] LIBRARIES = {"standalonelibwebviewchromium"};

    public static String bigSoFilePath = null;

    public static void setBigSoFilePath(String path) {
        bigSoFilePath = path;
    }
}
