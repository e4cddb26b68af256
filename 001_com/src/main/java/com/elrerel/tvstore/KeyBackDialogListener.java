/*
 * Closes the store through TvStoreManager with its shared context mCtx, whichever view was
 * clicked.
 */
package com.elrerel.tvstore;

import android.view.View;

// Confirming exit in the exit dialog.
final class KeyBackDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        TvStoreManager.onDestory(TvStoreManager.mCtx);
    }
}
