/*
 * Holds an Activity and a QrCodePopup as one mutable pair; both start null and are read and
 * replaced through plain accessors with no checks.
 */
package com.elrerel.socket.config;

import android.app.Activity;

import com.elrerel.socket.widget.QrCodePopup;

public class SocketContent {

    private Activity act = null;
    private QrCodePopup qrCode = null;

    public Activity getAct() {
        return act;
    }

    public void setAct(Activity act) {
        this.act = act;
    }

    public QrCodePopup getQrCode() {
        return qrCode;
    }

    public void setQrCode(QrCodePopup qrCode) {
        this.qrCode = qrCode;
    }
}
