/*
 * Reads the app's own label, package name, version name and manifest meta-data, chiefly the
 * SPACE_CHANNEL_ID value. Getters other than getAppName catch errors and return a fallback, "" or
 * null, instead of throwing. setParams exposes four of them by name to reflective callers.
 */
package com.elrerel.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class AppInfoUtils {
	private final static String    TAG = AppInfoUtils.class.getName();

    /**
     * 读取meta-data中key对应的值
     * @param ctx 上下文
     * @param key meta-data的名称
     * @return
     */
    public static String GetMatadataValue(Context ctx,String key){
    	PackageManager pm ;ApplicationInfo ainfo; 
    	String metData = "";
        try {
            pm = ctx.getPackageManager();
        
        ainfo = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
        // Bundle.getString returns null for an absent key, so the result is then null rather than
        // "". "" comes back only when the package lookup throws NameNotFoundException.
        metData =  ainfo.metaData.getString(key);

        }catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG,"GetMatadataValue " + e.toString());
            e.printStackTrace();
        }


    	return metData;
    }
	
	
	public static String getAppName(Context context) {
	    PackageManager pm = context.getPackageManager();
	    ApplicationInfo ai = context.getApplicationInfo();

	    // loadLabel falls back from the label resource to the package name when no label is set.
	    String name = ai.loadLabel(pm).toString();
	    return name;
	}

	public static String getChannelId(Context context) {
        String channelId = "";
        ApplicationInfo ainfo;
        try {
            ainfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The two-argument getString makes an absent key give "", and any exception also gives
            // "".
            channelId = ainfo.metaData.getString("SPACE_CHANNEL_ID", "");
        }catch (Exception e) {
            Logger.e(TAG,"getChannelId " + e.toString());
            e.printStackTrace();
        }
        return channelId;
    }

    public static String[] getChannelIdElemnts(Context context) {
        String channelId = "";
        ApplicationInfo ainfo;
        try {
            ainfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            channelId = ainfo.metaData.getString("SPACE_CHANNEL_ID", "");
            Logger.d(TAG,"channelId " + channelId);
            // Splits on underscores, e.g. "a_b_ott_dangbei" gives ["a", "b", "ott", "dangbei"],
            // and Configs and GameLauncher read indexes 2 and 3. An empty id or any error returns
            // null, not an empty array.
            if(channelId != null && !channelId.equals("")) {
                return channelId.split("_");
            }

        }catch (Exception e) {
            Logger.e(TAG,"getChannelIdElemnts " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    public static String getPackageName(Context context) {
		String packageName = "";
		try {
			packageName = context.getPackageName();
		} catch (Exception e) {
			Logger.e(TAG,"getPackageName " + e.toString());
			e.printStackTrace();
		}
	    return packageName;
	}
	public static String getVersionName(Context context) {
        String versionName = null;
        try {
            String pkName = context.getPackageName();
            // Flag 0 asks for the plain PackageInfo; versionName stays null on failure.
            versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
            Logger.e(TAG,"getVersionName " + e.toString());
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Each name takes args[0] as the Context. Unknown names, wrong types or empty args log and
     * return null. GetMatadataValue and getChannelIdElemnts cannot be reached this way.
     */
    public static Object setParams(String function, Object... args) {
        try {
           if (function.equals("getAppName")){
               return getAppName((Context)args[0]);
           }else if(function.equals("getPackageName")){
               return getPackageName((Context)args[0]);
           }else if(function.equals("getVersionName")){
                return getVersionName((Context)args[0]);
           }else if(function.equals("getChannelId")){
               return getChannelId((Context)args[0]);
           }else {
               Log.e(TAG, "setParams " + function + " is error");
           }
        } catch (Exception e) {
            Log.e(TAG, "setParams " + e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
