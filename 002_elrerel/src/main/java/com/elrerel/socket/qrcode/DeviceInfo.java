/*
 * Builds the text encoded into a pairing QR code from the current network state and the device
 * identity. getData asks Utils.checkNet for the network type and takes the local IP from the
 * Ethernet or Wi-Fi lookup. For any other type it shows a one-button alert on the given Activity
 * and returns an empty string, so a caller cannot build the code without a usable address.
 * Otherwise it appends serverIp, port, deviceName, macAddress and version as query parameters to
 * the supplied url.
 */
package com.elrerel.socket.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;

import com.elrerel.base.DeviceInfoUtils;
import com.elrerel.base.Logger;
import com.elrerel.base.Utils;

public class DeviceInfo {
    private static final String TAG = DeviceInfo.class.getName();
    private String ipAdd = "";
    private String macAdd = "";

    /**
     * 生成二维码数据：url 加上 serverIp、port、deviceName、macAddress、version 参数
     *
     * @return 二维码数据；无网络或非wifi/以太网时弹出提示并返回空串
     */
    public static String getData(Activity act, String url, int port, int socketVer) {
        String serverIp;
        int netType = Utils.checkNet(act);
        // checkNet codes are handled as 2 for Ethernet and 1 for Wi-Fi; 0 and every other value
        // end with an alert, so serverIp is always assigned on the paths that reach the URL.
        if (netType == 2) {
            serverIp = DeviceInfoUtils.getEthernetIp();
        } else if (netType == 1) {
            serverIp = DeviceInfoUtils.getWifiIp(act);
        } else if (netType == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setMessage("请检查您的网络连接");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            // Failure is reported only through the empty string; no exception leaves this method.
            return "";
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(act);
            builder.setMessage("请使用wifi或以太网络");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
            return "";
        }
        String macAddress = DeviceInfoUtils.getMac();
        String deviceName = Build.BRAND + "-" + Build.MODEL;
        // A url such as base?a=1 gains &serverIp=… while a bare base gains ?serverIp=…, so an
        // existing query part is kept.
        String separator = "?";
        if (url.contains("?")) {
            separator = "&";
        }
        // Only deviceName is URI-encoded because brand and model can contain spaces; the IP, port,
        // MAC and version are inserted as they are.
        String qrData = url + separator + "serverIp=" + serverIp + "&port=" + port + "&deviceName="
                + Uri.encode(deviceName)
                + "&macAddress=" + macAddress + "&version=" + socketVer;

        Logger.i(TAG, "qrData:" + qrData);
        return qrData;
    }
}
