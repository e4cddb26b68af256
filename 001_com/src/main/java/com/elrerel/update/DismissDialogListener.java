/*
 * Click listener that closes the UpdateDialog it was built with. showDailog attaches it to the
 * cancel button.
 */
package com.elrerel.update;

import android.view.View;

import com.elrerel.update.ui.UpdateDialog;

final class DismissDialogListener implements View.OnClickListener {
    final UpdateDialog dialog;

    DismissDialogListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
