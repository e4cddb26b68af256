/*
 * Opens the web page for message code 5, whose obj must be a String, through TvStoreManager's
 * shared context; every other code is ignored.
 */
package com.elrerel.tvstore;

import android.os.Handler;
import android.os.Message;

// Receives what the remote module forwards: 5 is the game info a phone sends, opened in the store.
final class ModulesCallback extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                TvStoreManager.openWebActivity(TvStoreManager.mCtx, (String) msg.obj);
                break;
            default:
                break;
        }
    }
}
