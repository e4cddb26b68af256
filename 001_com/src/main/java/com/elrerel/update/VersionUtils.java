/*
 * Compares dotted version strings segment by segment. It also reads the installed app's
 * versionName through PackageManager.
 */
package com.elrerel.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    private static final VersionUtils INSTANCE = new VersionUtils();

    /**
     * 版本比较
     * 当(version1 = version2)时：输出0;
     * 当(version1 > version2)时：输出正数;
     * 当(version1 < version2)时：输出负数;
     */
    public static int compareVersion(String version1, String version2) throws Exception {
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        // split takes a regular expression, so the dot is escaped.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        // Each segment is compared first by length and then by text, so "10" beats "9" without
        // parsing numbers. For example, "1.10" against "1.9" stops at index 1 with diff 1.
        while (idx < minLength
                && (diff = versionArr1[idx].length() - versionArr2[idx].length()) == 0
                && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {
            ++idx;
        }
        //如果已经分出大小，则直接返回，如果未分出大小，则再比较位数，有子版本的为大；
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }

    public static String getAppVersionName(Context context) {
        // Falls back to "1.0.0" if the package lookup throws. A null versionName is returned
        // unchanged.
        String versionName = "1.0.0";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
