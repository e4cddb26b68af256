/*
 * Collects device and app facts: app name, package name, version name and channel metadata from
 * the PackageManager, the serial number via reflection on SystemProperties, and MAC addresses read
 * from sysfs. Most getters catch their own failures and return a fallback (an empty string, null
 * or a twelve-zero placeholder) instead of throwing. Only the static methods taking a single
 * Context can be reached by name from JsJIPlugin.doThing.
 */
package com.elrerel.jsji.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class TestUtils {

    private static final String TAG = TestUtils.class.getName();

    Context context;
    Boolean wlanFlag = false;

    /**
     * Mac地址截取去掉:号的方法
     * @return strMac 去掉:号的mac
     */
    public static String MacCutColon(String mac){
        String strMac, str0, str1, str2, str3, str4, str5;
        // Expects the 17-character colon form, e.g. "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"
        // with case unchanged; a shorter string throws StringIndexOutOfBoundsException.
        str0 = mac.substring(0, 2);
        str1 = mac.substring(3, 5);
        str2 = mac.substring(6, 8);
        str3 = mac.substring(9, 11);
        str4 = mac.substring(12, 14);
        str5 = mac.substring(15, 17);
        strMac = str0 + str1 + str2 + str3 + str4 + str5;
        return strMac;
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        return context.getApplicationInfo().loadLabel(pm).toString();
    }

    public static String getChannelId(Context context) {
        String channelId = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the manifest has no meta-data, metaData is null; the resulting exception is
            // swallowed and "" is returned.
            channelId = appInfo.metaData.getString("SPACE_CHANNEL_ID", "");
        } catch (Exception e) {
        }
        return channelId;
    }

    public static String[] getChannelIdElemnts(Context context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channelId = appInfo.metaData.getString("SPACE_CHANNEL_ID", "");

            // For example, "abc_12_x" gives {"abc","12","x"}; a missing or empty value, or any
            // exception, yields null rather than an empty array.
            if (channelId != null && !channelId.equals("")) {
                return channelId.split("_");

            } else {
                return null;
            }
        }
        catch (Exception e) {
            return null;
        }
    }

    public static String getEth0MacAddress() {
        return readMacAddressFile("/sys/class/net/eth0/address");
    }

    public static String getMac() {
        String macAddress = "";
        try {
            macAddress = getWlanMacAddress();
            Log.v(TAG, "wlanmac:" + macAddress);
            // A 17-character value is taken as a colon-separated address. The read-failure
            // placeholder is only 12 characters, so it also fails the length check and eth0 is
            // tried.
            if (macAddress.length() != 17 || macAddress.equals("000000000000")) {
                try {
                    macAddress = getEth0MacAddress();
                    Log.v(TAG, "eth0mac:" + macAddress);
                } catch (Exception e) {
                    Log.v(TAG, "Exception");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // An exception from the wlan read also falls back to eth0, and the eth0 result is
            // returned whatever its form.
            try {
                macAddress = getEth0MacAddress();
                Log.v(TAG, "eth0mac:" + macAddress);
            } catch (Exception ex) {
                Log.v(TAG, "Exception");
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
        return macAddress;
    }

    public static String getPackageName(Context context) {
        String strPackageName;
        try {
            strPackageName = context.getPackageName();
        }catch (Exception e){
            strPackageName = "";
        }
        return strPackageName;
    }

    public static String getSerialNumber() {
        String serial;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // The value of property "ro.serialno" is fetched reflectively, and any reflection
            // failure leaves serial as "".
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
            serial = "";
        }
        return serial;
    }

    public static String getVersionName(Context context) {
        // Unlike the other getters, this one falls back to null rather than an empty string.
        String versionName = null;
        try {
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    public static String getWlanMacAddress() {
        return readMacAddressFile("/sys/class/net/wlan0/address");
    }

    public static String readMacAddressFile(String path) {
        File file = new File(path);
        String macaddress;
        try {
            InputStream inputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(inputStreamReader);
            // Only the first line of the sysfs file is kept.
            macaddress = reader.readLine();
            reader.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // This is the placeholder returned on any read failure, and getMac compares against
            // it.
            macaddress = "000000000000";
        }
        return macaddress.toUpperCase();
    }

}
