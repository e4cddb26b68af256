/*
 * Exposes the payment module to the host app through setParams, which dispatches calls by name,
 * and turns pay and cancel requests into calls on PaySdkBridge. init must run first because it
 * stores the app Handler that sendResult posts every asynchronous outcome to. A pay request
 * becomes a parameter map with fixed cpId and gameId and a payType of "1" for a subscription or
 * "2" for a single purchase. The bridge's callbacks then call sendResult, which wraps the method
 * name and result code in a JSONArray message.
 */
package com.elrerel.tv.lolipop.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elrerel.tv.pay.bridge.PaySdkBridge;

import java.util.HashMap;

import org.json.JSONArray;

public class PayManager {
    private static final String TAG = PayManager.class.getName();
    public static final String CP_ID = "10000";
    public static final String GAME_ID = "10000001";
    public static final String PRODUCT_SUBJECT = "游戏合集包月";
    public static final String PRODUCT_AMOUNT = "2500";
    public static final String NOTIFY_URL = "http://pay-server.example/weixintest/tv/paymod/bbtnotify.php";

    /**
     * Set only by init. sendResult uses it with no null check, so init must run before any pay or
     * cancel result can arrive.
     */
    private static Handler mHandler = null;

    //支付模块初始化
    public static void init(Context ctx, Handler handler) {
        mHandler = handler;
        PaySdkBridge.init(ctx);
    }

    public static void destroy(Context ctx) {
        PaySdkBridge.destroy(ctx);
    }

    /**
     * Maps the bridge's boolean to 0 or -1. The bridge also yields false when the SDK class or
     * method cannot be reached.
     */
    public static int checkInitSorf() {
        return PaySdkBridge.checkInitSorf()?0:-1;
    }

    public static String getUserId(Context ctx) {
        return PaySdkBridge.getUserId(ctx);
    }

    public static void checkValid(Context ctx) {

    }

    public static void cyclePay(Context ctx,  String cpExData, String productName,
                                    String productAmount, String notifyUrl) {
        // payType "1" makes PaySdkBridge call the subscription entry point, and results are
        // reported under the method name "cyclePay".
        pay(ctx, cpExData, productName, productAmount, notifyUrl, "1", "cyclePay");

    }

    public static void cancelCyclePay(Context ctx, String orderId) {
        PaySdkBridge.cancelCyclePay(ctx, orderId,
                new CancelResultCallback());
    }

    public static void oncePay(Context ctx, String cpExData, String productName,
                               String productAmount, String notifyUrl) {
        pay(ctx, cpExData, productName, productAmount, notifyUrl, "2", "oncePay");
    }

    private static void pay(Context ctx, String cpExData, String productName,
                               String productAmount, String notifyUrl, String payType, String method) {
        // Keys match the field names in Constants and are read back by SpPaySdkInterface. Only
        // cpId, gameId, propName and propAmount must be non-empty there.
        HashMap params = new HashMap();
        params.put("cpId", CP_ID);
        params.put("gameId", GAME_ID);
        params.put("propName", productName);
        params.put("propAmount", productAmount);
        params.put("cpExData", cpExData);
        params.put("notifyUrl", notifyUrl);
        params.put("payType", payType);

        pay(ctx, params, method);
    }

    private static void pay(Context ctx, HashMap params, String method) {
        PaySdkBridge.pay(ctx, params, new SendResultCallback(method));
    }

    /**
     * Builds the message body as a JSONArray of an empty string, TAG, the method name and then
     * each result value. For example, sendResult("oncePay", 0) posts ["", TAG, "oncePay", 0] to
     * the app handler.
     */
    static void sendResult(String method ,Object ...params) {
        JSONArray jsonObject = new JSONArray();
        jsonObject.put("");
        jsonObject.put(TAG);
        jsonObject.put(method);
        for (int i=0; i<params.length; i++) {
            jsonObject.put(params[i]);
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = jsonObject;
        mHandler.sendMessage(msg);

    }
    /**
     * 按方法名分发调用，返回对应方法的结果，无返回值时为 null
     */
    public static Object setParams(String method, Object ... params) {

        // Arguments are cast by position, so a wrong type or too few params throws inside this
        // try. The call then only logs and falls through to return null, as unknown method names
        // also do.
        try {
            if (method.equals("init")) {
                init((Context)params[0], (Handler)params[1]);
            } else if (method.equals("destroy")) {
                destroy((Context)params[0]);
            } else if (method.equals("checkInitSorf")) {
                return checkInitSorf();
            } else if (method.equals("getUserId")) {
                return getUserId((Context)params[0]);
            } else if (method.equals("checkValid")) {
                checkValid((Context)params[0]);
            } else if (method.equals("cyclePay")) {
                cyclePay((Context)params[0], (String)params[1], (String)params[2], (String)params[3], (String)params[4]);
            } else if (method.equals("cancelCyclePay")) {
                cancelCyclePay((Context)params[0], (String)params[1]);
            } else if (method.equals("oncePay")) {
                oncePay((Context)params[0], (String)params[1], (String)params[2], (String)params[3], (String)params[4]);
            } else {
                Log.e(TAG, "setParams " + method + " is error");
            }
        } catch (Exception e) {
            Log.e(TAG, "setParams " + method + " " + e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
