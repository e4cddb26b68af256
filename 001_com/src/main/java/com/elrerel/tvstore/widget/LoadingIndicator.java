/*
 * A progress bar in indeterminate mode, so it animates without any progress value being set.
 */
package com.elrerel.tvstore.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 页面加载中的指示
 */
public class LoadingIndicator extends ProgressBar {
    public LoadingIndicator(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
