package com.elrerel.update.request;

import android.content.Context;
import android.os.Build;

import com.elrerel.base.AppInfoUtils;
import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;

import org.json.JSONObject;

/**
 * check update
 * 
 */
public class CheckUpdateReq extends HttpBaseReq
{
    private final static String TAG = CheckUpdateReq.class.getName();
    
    private Context context = null;
    private String appVersion = "";
    
    public CheckUpdateReq(Context context, String strAppVersion)
    {
        this.context = context;
        this.appVersion = strAppVersion;
    }
    
    @Override
    public void parseHttpResult(boolean isSuc, String result)
    {
        if (isSuc)
        {
            // 请求成功
            notifyHttpReqResult(105, result);
        }
        else
        {
            // 请求失败
            notifyHttpReqResult(106);
        }
    }

    @Override
    public String getRequestMethod()
    {
        return TAG;
    }

    @Override
    public String prepareHttpRequestParams()
    {
        JSONObject params = null;

        try
        {
            String channelId = "";

            JSONObject jReq = new JSONObject();

            jReq.put("Version", "1001");
            
            channelId = AppInfoUtils.getChannelId(context);
            jReq.put("ChannelId", channelId);

            String ua = "";
            ua = Build.BRAND + "-" + Build.MODEL; 
            jReq.put("UA", ua);

            String appName = "";
            appName = AppInfoUtils.getAppName(context);
            jReq.put("AppName", appName);

            jReq.put("AppVersion", appVersion);
            
            String appPackageName = AppInfoUtils.getPackageName(context);
            jReq.put("PackageName", appPackageName);
            
            params = jReq;
            
            return params.toString();
        }
        catch(Exception e)
        {
            Logger.e(TAG, "prepareHttpRequestParams " + e.toString());
            e.printStackTrace();
        }
        
        return null;
    }

}
