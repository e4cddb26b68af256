/*
 * Collects device facts: OS release, a brand-model string, the serial, MAC addresses, Wi-Fi and
 * interface IPs, and screen size. MACs come from the first line of /sys/class/net/<iface>/address,
 * upper-cased, and getMac prefers eth0 over wlan0. setParams exposes only the OS version and the
 * device UA to reflective callers.
 */
package com.elrerel.base;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceInfoUtils {
	private final static String TAG = DeviceInfoUtils.class.getName();

	/**
     * @function 获取设备系统版本号
     */
    public static String getSysVersion(){
    	   return Build.VERSION.RELEASE;
    }
    /**
     * @function 获取设备型号
     */
    public static String getDeviceUa(){
    	return Build.BRAND + "-" + Build.MODEL;

    }
    /**获取序列号 */
    public static String getSerialNumber(){
    	return Build.SERIAL; 
    }
    /**将mac从ff:ff:ff:ff:ff:ff 格式转改成 ffffffffffff    */
    public static String MacCutColon(String mac){
    	// Copies two characters from offsets 0, 3, 6, 9, 12 and 15, so "AA:BB:CC:DD:EE:FF" becomes
    	// "AABBCCDDEEFF". Separators are not checked, and input shorter than 17 characters throws
    	// StringIndexOutOfBoundsException.
    	String newMac = "";
    	newMac = mac.substring(0,2);
    	newMac += mac.substring(1*3,1*3+2);
    	newMac += mac.substring(2*3,2*3+2);
    	newMac += mac.substring(3*3,3*3+2);
    	newMac += mac.substring(4*3,4*3+2);
    	newMac += mac.substring(5*3,5*3+2);
    	
    	return newMac;
    }
    
    /**获取以太网mac地址*/
    public static String getEth0MacAddress(){
    	String macAddress = readMacAddressFile("/sys/class/net/eth0/address");
    	return macAddress;
    }
    /**获取无线网mac地址*/
    public static String getWlanMacAddress(){
    	
    	String macAddress = readMacAddressFile("/sys/class/net/wlan0/address");
    	return macAddress;
    }
    
    public static String getMac()
    {
    	// readMacAddressFile returns "" for a missing file and null for an empty one, so both
    	// cases are tested before falling back to wlan0.
    	String eth0 = getEth0MacAddress();
    	String wlan0 = getWlanMacAddress();
	  	// Stays "" when neither interface reports an address.
	  	String mac = "";
	  	if(eth0 == null || eth0.equals(""))
	  	{
	  		if(wlan0 == null || wlan0.equals(""))
	  		{
	  			Logger.e(TAG, "mac is null");
	  		}else {
	  			mac = wlan0;
	  		}
	  	}else {
	  		mac = eth0;
	  	}
          
    	return mac; 
		
    	
    }
    
    /**
     * @function 获取网络设备的mac地址
     */
    public static String readMacAddressFile(String filePath){
    	String macAddress = "";
    	File macFile = new File(filePath);
    	InputStream in = null;
    	InputStreamReader reader = null;
    	BufferedReader br = null;
    	try {
			in = new FileInputStream(macFile);
			reader = new InputStreamReader(in);
			br = new BufferedReader(reader);
			// readLine gives null on an empty file, so toUpperCase throws. The catch logs it and
			// null is returned instead of "".
			macAddress = br.readLine();

			br.close();
			in.close();
			macAddress = macAddress.toUpperCase();
		} catch (Exception e) {
			Logger.e(TAG,"readMacAddressFile " + e.toString());
			e.printStackTrace();
		}

    	return macAddress;
    }

    /**
     * @function 获取ip
     */
	public static String getWifiIp(Context ctx){
	    	WifiManager wifiManager = (WifiManager) ctx .getSystemService(Context.WIFI_SERVICE);  
	        WifiInfo wifiinfo = wifiManager.getConnectionInfo();  
	        // The packed int from getIpAddress is handed as is to Utils.intToIp.
	        int ipAddress = wifiinfo.getIpAddress();
	        return Utils.intToIp(ipAddress);
	    }
	public static String getEthernetIp(){
		String ips = null;
		try {
            // Returns the first non-loopback IPv4 address found across all interfaces. A
            // non-loopback IPv6 address sits in ips only until the loop ends, where null replaces
            // it. An exception gives "" instead.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                    	ips = inetAddress.getHostAddress();
                        if(inetAddress instanceof Inet4Address)
                            return ips;
                    }
                }
            }
            // 没有找到非回环的IPv4地址
            ips = null;
        } catch (Exception e) {
        	ips = "";
            e.printStackTrace();
        }
		return ips;
	}
	
	/**
	 * 获取屏幕分辨率
	 * @param context
	 * @return int[0]:width;int[1]:height
	 */
    public static int[] getScreenPx(Context context)
    {
        int max_width = 0;
        int max_height = 0;
        // The zeros are placeholders; both slots are overwritten from the default display's
        // metrics, width first.
        int[] px = {max_width, max_height};
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        max_width = dm.widthPixels;
        max_height = dm.heightPixels;
        px[0] = max_width;
        px[1] = max_height;
        return px;
    }

	/**
	 * Only "getSysVersion" and "getDeviceUa" are served; other names log and return null.
	 */
	public static Object setParams(String function, Object... args) {
		Object object = null;
		try {
			if (function.equals("getSysVersion")) {
				object = getSysVersion();
			} else if (function.equals("getDeviceUa")) {
				object = getDeviceUa();
			} else {
				Log.e(TAG, "setParams " + function + " is error");
			}
		} catch (Exception e) {
			Log.e(TAG, "setParams " + e.toString());
			e.printStackTrace();
		}
		return object;
	}
}
