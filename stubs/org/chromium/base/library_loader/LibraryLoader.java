// Stand-in for Chromium's base library, which no registry serves: it loads no native code.
package org.chromium.base.library_loader;

public class LibraryLoader {
    public static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }
}
