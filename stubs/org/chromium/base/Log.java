// Stand-in for Chromium's base library, which no registry serves: logs through android.util.Log.
package org.chromium.base;

public class Log {
    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
