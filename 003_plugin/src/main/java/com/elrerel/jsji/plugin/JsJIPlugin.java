/*
 * Bridges a JS call to native code: doThing takes a method name from the first JS argument and
 * runs the TestUtils static method of that name that takes only a Context. It wraps the result in
 * a JSONArray and posts it back through the caller's Handler, tagged with the callback ID.
 * setParams is a separate name-based lookup that currently answers only the module version.
 */
package com.elrerel.jsji.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * JS 本地化模块 / 自定义业务处理类
 */
public class JsJIPlugin {
    // 建议使用有标识的TAG, 一般定义为模块名. 这样在日志过滤的时候容易与别的模块区别
    private static final String TAG = JsJIPlugin.class.getName();

    /**
     * JS调用Native里面的方法
     *
     * @param context    由JsJ 传入, 用于JsJI插件使用Android部分api
     * @param paramsArr  来自JS调用时传递的参数
     * @param callbackId 回调ID, 用于在处理完Native端操作后调用JS端回调函数
     * @param handler    JsJ 传入的handler
     */
    public static void doThing(Context context, JSONArray paramsArr, int callbackId, Handler handler) {

        //  处理完后会回调JS的函数, 这里处理好后需要统一使用JSONArray包装
        JSONArray params = new JSONArray();
        try {
            // getString(0) throws if the JS array is empty, which lands in the catch so the error
            // string is sent instead.
            String funName = paramsArr.getString(0);
            //获取方法所在的类
            Class testClass = Class.forName("com.elrerel.jsji.plugin.TestUtils");
            //获取其中某方法
            Method method = testClass.getMethod(funName, Context.class);
            // Only methods with exactly one Context parameter match, e.g. "getAppName" or
            // "getChannelIdElemnts"; the receiver argument is ignored for static methods.
            Object o = method.invoke(testClass,context);
            params.put(JSONObject.wrap(o)); // a string, or a string array as a JSON array
        } catch (Exception e) {
            // Any failure still yields a one-element array, so the Handler always receives a reply
            // for this callbackId unless the handler is null.
            params.put("JsJIPlugin doThing exception");
        }

        if (null != handler) {
            // 通知 Web(JS) 回调
            Message message = handler.obtainMessage();
            message.arg1 = callbackId;
            message.obj = params;
            handler.sendMessage(message);
        } else {
            Log.e(TAG, "handler is null");
        }
    }
    // 依赖的版本号
    public static String getModulesVersion(){return "1.0.0";}

    /**
     * 按名称返回参数值, 目前仅支持 getModulesVersion
     */
    public static Object setParams(String fn, Object... args) {
        String result = null;
        try {
            // A null fn throws here and is caught, so the method returns null; args is never read.
            if (fn.equals("getModulesVersion")) {
                result = getModulesVersion();
            } else {
                Log.e(TAG, "setParams " +fn + " is error");
            }
        } catch (Exception e) {
            Log.e(TAG, "setParams " + fn + e.toString());
            e.printStackTrace();
        }
        return result;
    }

}
