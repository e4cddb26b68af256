/*
 * Dialog button listener that dismisses the dialog and then finishes the host screen. The stored
 * Context must be an Activity, or the cast throws ClassCastException.
 */
package com.elrerel.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
    final Context context;

    ExitOnClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        ((Activity) this.context).finish();
    }
}
