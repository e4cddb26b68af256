// Stand-in for Chromium's ui library, which no registry serves: it has no locale paks.
package org.chromium.ui.base;

import android.content.Context;

public class ResourceBundle {
    public static void initializeLocalePaks(Context context, int id) {
    }
}
