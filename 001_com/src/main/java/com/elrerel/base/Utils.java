/*
 * Static helpers with no shared state except a log tag. They read text and images from the app's
 * assets, pack and unpack big-endian integers in byte arrays, build download paths and hand APK
 * files to the system installer. They also classify the active network and crop or combine
 * bitmaps. The asset readers print the stack trace on failure and return an empty string or null,
 * and getBitmap and getSelectorDrawable pass that null on; the package queries return an empty
 * string when the lookup fails.
 */
package com.elrerel.base;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Utils {

	private static final String TAG = Utils.class.getName();

    /**
     * A new SimpleDateFormat is built on each call, so callers on different threads never share a
     * formatter; the pattern gives zero-padded 24-hour time in the default time zone.
     */
    public static String GeturrentSysTime(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

	/**
	 * Lines are joined without the breaks that readLine strips, so an asset holding "{" and "}" on
	 * two lines comes back as "{}". No charset is given to InputStreamReader, so the platform
	 * default decodes the bytes. On a missing asset the result is "", and on a read error it is
	 * whatever text was gathered before the failure.
	 */
	public static String GetJsonFile(Context context, String fileName)	{
		String content = "";
		try {

			InputStream is = context.getAssets().open(fileName); 
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(is));
				content = "";
				String line;
				while ((line = reader.readLine()) != null) {
					content += line;
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The finally block also runs when readLine throws, so the stream is released on
				// the error path as well.
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (IOException e) {
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Each of the first effectIndex bytes is written as an unsigned decimal wrapped in single
	 * quotes. For example {0x01, 0xFF} with effectIndex 2 gives "'1''255'", and zero gives "". An
	 * effectIndex larger than buf.length throws ArrayIndexOutOfBoundsException.
	 */
	public static String byte2int2String(byte[] buf, int effectIndex) {
		int count = 0;
		String str = "";
		while(count < effectIndex)
		{
			str += "'" + (buf[count]&0xFF) + "'";// 转成整数string类型
			count++;	
		}
		return str;
	}

	/**
	 * Reads four bytes from offset as a big-endian int, the inverse of intToBytes; masking with
	 * 0xFF stops negative bytes from sign-extending. For example {0x00, 0x00, 0x01, 0x02} gives
	 * 258, and offset + 3 must lie inside src.
	 */
	public static int bytesToInt(byte[] src, int offset) {
		return (src[offset] & 0xFF) << 24
				| (src[offset+1] & 0xFF) << 16
				| (src[offset+2] & 0xFF) << 8
				| (src[offset+3] & 0xFF);
	}

	public static long bytesToLong(byte[] src, int offset) {
		// Each byte is widened to long before its shift, because an int shift uses only the low
		// five bits of the count and a shift by 56 would act as a shift by 24.
		long value = ((long) (src[offset] & 0xFF) << 56
				| (long) (src[offset+1] & 0xFF) << 48
				| (long) (src[offset+2] & 0xFF) << 40
				| (long) (src[offset+3] & 0xFF) << 32
				| (long) (src[offset+4] & 0xFF) << 24
				| (long) (src[offset+5] & 0xFF) << 16
				| (long) (src[offset+6] & 0xFF) << 8
				| (long) (src[offset+7] & 0xFF));
		return value;
	}

	public static short bytesToShort(byte[] src, int offset) {
		// Two big-endian bytes; the cast to short keeps the sign, so {0xFF, 0xFE} gives -2.
		short value = (short) ((src[offset] & 0xFF) << 8
				| (src[offset+1] & 0xFF));
		return value;
	}

	public static String checkApkDownpath(Context ctx, String filePath) {
		String downDir = "";
		// The path is built only when external storage is mounted, writable and StorageCheck
		// reports free space above zero; otherwise "" is returned, so callers must test for an
		// empty result.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
				&& Environment.getExternalStorageDirectory().canWrite() && StorageCheck.getSDAvailSize() > 0) {
			downDir = Environment.getExternalStorageDirectory() + "/" + filePath;
		}
		Logger.i(TAG, "downDir: " + downDir);
		return downDir;
	}
	
	/**
	 * 将apk文件交给系统安装器
	 */
	public static void installApk(Context ctx, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The archive MIME type routes the intent to the package installer.
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		// NEW_TASK is required when ctx is not an Activity, for example an application or service
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * 安装已下载好的新版本apk
	 */
	public static void updateApk(Context ctx, String path) {
		installApk(ctx, path);
	}

	public static String checkDownpath(Context ctx, String filePath) {
		String downDir = "";
		// Unlike checkApkDownpath, the path lies in the app's private files directory and does not
		// depend on external storage, so it is never empty.
		downDir = ctx.getFilesDir().getPath() + "/" + filePath;
		Logger.i(TAG, "downDir: " + downDir);
		return downDir;
	}
	
	/**
	 * Returns 0 for no network, 1 for Wi-Fi, 2 for Ethernet, and 3, 4 or 5 for the listed 2G, 3G
	 * and LTE mobile subtypes. Other mobile subtypes and other network types also give 0, so 0
	 * does not strictly mean offline.
	 */
	public static int checkNet(Context mContext){ 
		int NONE_NET = 0; 
		int WIFI_NET = 1; 
		int ETHERNET_NET = 2; 
		int WAN2G = 3;
		int WAN3G = 4; 
		int WAN4G = 5;
		int netType = NONE_NET; 
		ConnectivityManager connManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo info=connManager.getActiveNetworkInfo(); 
		// getActiveNetworkInfo returns null when there is no default network.
		if(info == null){
			return netType;//无网络连接 
		} 
		
		int type = info.getType(); 
		// 判斷數據網絡類型 有網路
		if (type == ConnectivityManager.TYPE_WIFI) { 
			netType = WIFI_NET; 
		}else if(type == ConnectivityManager.TYPE_ETHERNET){ 
			netType = ETHERNET_NET; 
		}else if(type == ConnectivityManager.TYPE_MOBILE){ 
			int subType = info.getSubtype(); 
			if (subType == TelephonyManager.NETWORK_TYPE_CDMA 
					|| subType == TelephonyManager.NETWORK_TYPE_GPRS 
					|| subType == TelephonyManager.NETWORK_TYPE_EDGE) { 
				netType = WAN2G;
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS 
					|| subType == TelephonyManager.NETWORK_TYPE_HSDPA 
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A 
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_0 
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				netType = WAN3G; 
			}else if(subType == TelephonyManager.NETWORK_TYPE_LTE){ 
				netType = WAN4G; //4G 
			}
		} 
		return netType; 
	} 
	
	/**
	 * Handles only two drawable kinds: a BitmapDrawable yields its bitmap, and a NinePatchDrawable
	 * is rendered at its intrinsic size. Any other type gives null.
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			bitmap = bitmapDrawable.getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), 
					drawable.getIntrinsicHeight(), drawable
					.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			// Without these bounds, draw would paint into whatever area the drawable last held;
			// the call changes the drawable's bounds as a side effect.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		
		return bitmap;
	}
	
	//从assets读取图片后截取
	public static Bitmap getBitmap(Context context, String path, int x, int y, int width, int height) {
		Bitmap bitmap = Utils.getImageFromAssetsFile(context, path);
		if (bitmap == null) {
			return null; // no such image, as getImageFromAssetsFile answers
		}
		
	    // Sizes are raised to at least 1 because createBitmap rejects zero or negative sizes. x +
	    // width and y + height must still fit inside the source, or createBitmap throws
	    // IllegalArgumentException.
	    if (width<1){
	    	width=1;
	    }
	    
	    if (height<1){
	    	height=1;
	    }

		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}
	
	//以Bitmap模式传递
	public static Bitmap getBitmap(Bitmap bitmap, int x, int y, int width, int height) {
	    // Same clamping as the asset overload, applied to a bitmap the caller already holds.
	    if (width<1){
	    	width=1;
	    }
	    
	    if (height<1){
	    	height=1;
	    }

		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}
	
	/**
	 * Returns the text after the last slash, so "a/b/c.apk" gives "c.apk" and any query string
	 * stays attached. A trailing slash gives "", and a string with no slash is logged and also
	 * gives "".
	 */
	public static String getFileName(String url) {
		String filename = "";
		int pos = url.lastIndexOf("/");
		if (pos != -1) {
			filename = url.substring(pos + 1);
		}else {
			Logger.e(TAG, "url isn't contains /");
		}
		return filename;
	}
	
	/** 
	 * 从assets中读取图片 
	 */
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		InputStream is;
		try {
			is = am.open(fileName);
			// decodeStream returns null when the asset is not a decodable image; a missing asset
			// is reported by the catch below, and image stays null.
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;

	}
	
    // 根据包名获取程序名称
    public static String getProgramNameByPackageName(Context context, String pkgName) {
        String appName = "";
        PackageManager pm = context.getPackageManager();
        // Any failure, such as an uninstalled package, is caught and leaves the result as "".
        try{
            ApplicationInfo appInfo =  pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            appName = pm.getApplicationLabel(appInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
    
    public static String getProgramVersionByPackageName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, 0);

            // versionName is null when the package's manifest declares none, so callers may get
            // null as well as "".
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    
    /**
     * A StateListDrawable uses the first entry whose conditions all hold, and negated attributes
     * require the state to be absent. Focused or selected views get the focus image, and the rest
     * get the normal one. Every entry requires not-pressed, so a pressed view matches no entry.
     * Each entry decodes its asset again, so four bitmaps are created.
     */
    public static Drawable getSelectorDrawable(Context context, String imgNormal, String imgFocus) {
        StateListDrawable stateDrawable = new StateListDrawable();
        
        int[] normal = {-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed};
        int[] focused = {android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed};
        int[] selected = {android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed};
        int[] unselected = {-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed};
        
        stateDrawable.addState(normal, new BitmapDrawable(getImageFromAssetsFile(context, imgNormal)));
        stateDrawable.addState(unselected, new BitmapDrawable(getImageFromAssetsFile(context, imgNormal)));
        stateDrawable.addState(focused, new BitmapDrawable(getImageFromAssetsFile(context, imgFocus)));
        stateDrawable.addState(selected, new BitmapDrawable(getImageFromAssetsFile(context, imgFocus)));  
        return stateDrawable;
    }
    
    public static byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		// Most significant byte first, so 258 becomes {0, 0, 1, 2}, the layout that bytesToInt
		// reads back.
		src[0] = (byte) ((value >> 24) & 0xFF);
		src[1] = (byte) ((value >> 16) & 0xFF);
		src[2] = (byte) ((value >> 8) & 0xFF);
		src[3] = (byte) (value & 0xFF);
		return src;
	}
    
    public static String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }
    
    /**
     * 获取栈顶的Activity
     * @param context
     * @param cmdName
     * @return
     */
    public static boolean isForeground(Context context, String cmdName) {
        // Null or empty input returns false before any system service is queried.
        if (context == null || cmdName == null || cmdName.equals("")) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for one task returns only the most recent one, whose topActivity is the activity
        // on top.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentInfo = runningTaskInfos.get(0).topActivity;
            // The match is a substring test in either direction, so cmdName "Main" matches a top
            // activity class "com.example.MainActivity".
            if (componentInfo.getClassName().contains(cmdName) || cmdName.contains(componentInfo.getClassName())) return true;
        }
        return false;
     }
    
    /**
     * 获取栈顶的Activity
     * @param context
     * @return
     */
    public static boolean isTopActivy(Context context , String cmdName) {
        // Unlike isForeground there are no guards, so a null context or cmdName throws
        // NullPointerException.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String cmpNameTemp = null;
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            // ComponentName.toString has the form "ComponentInfo{package/class}", so cmdName can
            // also match on the package name.
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
            Logger.i("cmpname", "cmpname:" + cmpNameTemp);
        }
        if (null == cmpNameTemp) {
            return false;
        }
        return cmpNameTemp.contains(cmdName);
    }
    
    public static int[] splitStringToint(String str, String splitStr) {
    	int[] result = new int[2];
        // split treats splitStr as a regular expression, so a dot must be passed as "\\.". With
        // "x", "1920x1080" gives {1920, 1080}.
        String[] parts = str.split(splitStr);
        // Split drops trailing empty strings, so "5x" yields one part and null. Parts that are not
        // integers make parseInt throw NumberFormatException.
        if (parts.length != 2) {
        	Logger.e(TAG, "params is error");
        	return null;
        }
        result[0] = Integer.parseInt(parts[0]);
        result[1] = Integer.parseInt(parts[1]);
        return result;
	}
    
    /**
     * Draws b over a on a new ARGB_8888 bitmap the size of a, so any part of b beyond a is
     * clipped; a null a gives null.
     */
    public static Bitmap toConformBitmap(Bitmap a, Bitmap b) {
    	Bitmap newb = null;
        if(a != null) {
        	newb = Bitmap.createBitmap(a.getWidth(), a.getHeight(), Bitmap.Config.ARGB_8888);
        	Canvas canvas = new Canvas(newb);
	    	canvas.drawBitmap(a, 0, 0, null);
	    	canvas.drawBitmap(b, 0, 0, null);
	        canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
		return newb;
	}
}
