/*
 * Parses an update-check reply into four strings. resultCode under codes becomes code. downUrl,
 * newVersion and updateContent, read from an optional content object, become the other three
 * fields.
 */
package com.elrerel.update.request;

import com.elrerel.base.Logger;

import org.json.JSONObject;

/**
 * 检查更新的返回结果
 */
public class VersionInfo
{
    private final static String TAG = VersionInfo.class.getName();

    private String code = "";
    private String url = "";
    private String version = "";
    private String content = "";

    public void parse(String result)
    {
        try
        {
            JSONObject object = new JSONObject(result);
            // codes and resultCode are required: if either is missing, the exception is logged and
            // no field changes. Fields a parse does not set keep their earlier value, which is ""
            // at first.
            code = "" + object.getJSONObject("codes").getInt("resultCode");
            JSONObject jbObj = object.optJSONObject("content");
            if (jbObj != null)
            {
                url = jbObj.optString("downUrl");
                version = jbObj.optString("newVersion");
                content = jbObj.optString("updateContent");
            }
        }
        catch (Exception e)
        {
            Logger.e(TAG, "parse " + e.toString());
            e.printStackTrace();
        }
    }

    public String getCode()
    {
        return code;
    }

    public String getUrl()
    {
        return url;
    }

    public String getVersion()
    {
        return version;
    }

    public String getContent()
    {
        return content;
    }
}
