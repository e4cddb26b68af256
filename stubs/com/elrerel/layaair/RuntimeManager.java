// Stand-in for the game runtime (a game engine, not rebuilt here): it keeps what it was given.
package com.elrerel.layaair;

import android.content.Context;

public class RuntimeManager {
    public static Object[] lastStart = null;

    public static void startLayaGame(Context context, String url, boolean isDefaultMode, boolean isPhoneRomote,
            boolean isProxy, boolean isAssetsPak, String loadFilesDir) {
        lastStart = new Object[] {context, url, isDefaultMode, isPhoneRomote, isProxy, isAssetsPak, loadFilesDir};
    }

    public static void startLayaGame(Context context, String url, boolean isPhoneRomote, boolean isProxy, String caller) {
        lastStart = new Object[] {context, url, isPhoneRomote, isProxy, caller};
    }
}
