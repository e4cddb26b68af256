/*
 * After a page finishes loading, hides every child of the container's parent and then shows only
 * the container.
 */
package com.elrerel.tvstore;

import android.view.View;
import android.view.ViewGroup;

import org.chromium.android_webview.AwContentsClient;

// Once the page has loaded, shows it in place of the loading indicator and its text.
class TvStoreContentsClient extends AwContentsClient {
    final TvStoreActivity activity;

    TvStoreContentsClient(TvStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(String url) {
        ViewGroup parent = (ViewGroup) activity.containerView.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setVisibility(View.GONE);
        }
        // The loop above also hid the container itself, so it has to be made visible after the
        // loop, not before it.
        activity.containerView.setVisibility(View.VISIBLE);
    }
}
