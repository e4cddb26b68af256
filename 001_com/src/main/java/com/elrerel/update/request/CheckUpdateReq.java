/*
 * Builds the JSON body of the update-check request from device and app details. It turns the HTTP
 * outcome into either a success code with the raw reply or a failure code, delivered through
 * notifyHttpReqResult.
 */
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
            notifyHttpReqResult(HTTP_CHECK_APP_VER_SUC, result);
        }
        else
        {
            // 请求失败
            notifyHttpReqResult(HTTP_CHECK_APP_VER_FAIL);
        }
    }

    @Override
    public String getRequestMethod()
    {
        // Returns the class's full name as the request method.
        return TAG;
    }

    @Override
    public String prepareHttpRequestParams()
    {
        try
        {
            // Version is a fixed value, and channel, name and package come from AppInfoUtils. UA
            // joins brand and model, so a brand X and model Y give X-Y.
            JSONObject jReq = new JSONObject();

            jReq.put("Version", "1001");
            jReq.put("ChannelId", AppInfoUtils.getChannelId(context));
            jReq.put("UA", Build.BRAND + "-" + Build.MODEL);
            jReq.put("AppName", AppInfoUtils.getAppName(context));
            jReq.put("AppVersion", appVersion);
            jReq.put("PackageName", AppInfoUtils.getPackageName(context));

            return jReq.toString();
        }
        catch(Exception e)
        {
            Logger.e(TAG, "prepareHttpRequestParams " + e.toString());
            e.printStackTrace();
        }
        
        // Reached only when building the JSON throws.
        return null;
    }

}
