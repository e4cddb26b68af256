/*
 * Hands the pending BACK press to TvStoreManager.executeKeyBack() when the posted runnable fires.
 */
package com.elrerel.tvstore;

// Runs 100 ms after BACK, once the page was asked; the page may have kept the key meanwhile.
class KeyBackRunnable implements Runnable {
    final TvStoreActivity activity;

    KeyBackRunnable(TvStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TvStoreManager.executeKeyBack();
    }
}
