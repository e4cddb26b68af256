/*
 * Calls the payment implementation SpPaySdkInterface only through reflection, looking up the class
 * and each static method by name on every call; when a lookup or call fails, the catch blocks log,
 * report failure or show a placeholder Toast. A single static inProgress flag serializes pay and
 * cancel. It is set when a request starts and is cleared either by the result handler or here on
 * an early failure. pay also records a start timestamp and uploads start and end statistics.
 */
package com.elrerel.tv.pay.bridge;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.elrerel.base.Logger;
import com.elrerel.data.statistics.protocal.UploadDataManager;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.HashMap;

public class PaySdkBridge {
    private  static final String tag = PaySdkBridge.class.getName();
    /**
     * Set by pay and read by PayResultHandler to compute the reported payment duration.
     */
    static long startTime = 0;
    /**
     * Shared between pay and cancelCyclePay. While it is true, both return at once without calling
     * the callback, so a second request is dropped with no result.
     */
    static boolean inProgress = false;
    private static DexClassLoader classLoader = null;

    public static void init(Context ctx) {

        try {
            Class libProvider = Class.forName("com.elrerel.tv.pay.sp.pay.SpPaySdkInterface");

            Class[] inParamType = { Context.class };
            Object[] inParamValue = { ctx};
            Method methodPointer = libProvider.getDeclaredMethod("init",
                    inParamType);
            // The receiver argument is ignored because the target method is static.
            methodPointer.invoke(libProvider, inParamValue);

        } catch (Exception e) {
            Log.i(tag, "init " + e.toString());
            Toast.makeText(ctx, "模拟初始化计费sdk", Toast.LENGTH_SHORT).show();
        }
    }

    public static void cancelCyclePay(Context ctx, String spOrderId, PayCallback callback) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        try {
            Class libProvider = Class.forName("com.elrerel.tv.pay.sp.pay.SpPaySdkInterface");

            Class[] inParamType = { Context.class, String.class, Handler.class};
            Object[] inParamValue = { ctx, spOrderId, new CancelResultHandler(callback)};
            Method methodPointer = libProvider.getDeclaredMethod("cancelCyclePay",
                    inParamType);
            methodPointer.invoke(libProvider, inParamValue);
        } catch (Exception e) {
            // Reflection failures, including a missing class or method, end the request here and
            // release the flag. Otherwise the cancel result arrives later through
            // CancelResultHandler.
            callback.onFailed("", "cancelCyclePay exception ");
            inProgress = false;
        }
    }

    public static void pay(Context ctx, HashMap payParams, PayCallback callback) {
        if (inProgress) {
            return;
        }
        inProgress = true;
        startTime = System.currentTimeMillis();
        // The start statistic is sent before the reflective call, so even a request that fails
        // below has a start event paired with an end_pay event.
        UploadDataManager.sendPaymentData(ctx, "start_pay", 0, getUserId(ctx),
                (String)payParams.get("propName"), (String)payParams.get("payType"), "");
        try {

            Class libProvider = Class.forName("com.elrerel.tv.pay.sp.pay.SpPaySdkInterface");
            Class[] inParamType = { Context.class, HashMap.class, Handler.class};

            // payType 1 对应连续扣费，2 对应单次购买
           String CYCLE_PAY_METHOD_NAME = "cyclePay";
           String ONCE_PAY_METHOD_NAME = "oncePay";
            // payType must parse as an integer: "1" selects cyclePay and "2" selects oncePay. A
            // value such as "3" fails with "type is error 3", and a missing or non-numeric value
            // throws NumberFormatException into the catch below.
            int type = Integer.parseInt((String) payParams.get("payType"));
            Method methodPointer;
            if (type ==1) {
                Logger.d(tag, "CYCLE_PAY_METHOD_NAME");
                methodPointer = libProvider.getDeclaredMethod( CYCLE_PAY_METHOD_NAME, inParamType);
            } else if(type == 2){
                Logger.d(tag, "ONCE_PAY_METHOD_NAME");
                methodPointer = libProvider.getDeclaredMethod( ONCE_PAY_METHOD_NAME, inParamType);
            } else {
                callback.onFailed("", "type is error " + type);
                UploadDataManager.sendPaymentData(ctx, "end_pay", 0 , PaySdkBridge.getUserId(ctx),
                        "", "" + type, "type error");
                inProgress = false;
                return;
            }
            // The handler holds the callback, context and map so it can report the result and the
            // end statistic when SpPaySdkInterface posts back.
            Object[] inParamValue = { ctx, payParams, new PayResultHandler(callback,ctx, payParams)};
            methodPointer.invoke(libProvider, inParamValue);

        } catch (Exception e) {
            // Any exception, including one thrown inside the invoked method, reports failure with
            // an empty order id and clears the flag.
            callback.onFailed("", "pay " + e.toString());
            UploadDataManager.sendPaymentData(ctx, "end_pay", 0 , PaySdkBridge.getUserId(ctx),
                    "", (String)payParams.get("payType"), e.toString());
            e.printStackTrace();
            inProgress = false;
        }

    }

    public static boolean checkInitSorf() {
        boolean isInitSuc = false;

        try {
            Class libProvider = Class.forName("com.elrerel.tv.pay.sp.pay.SpPaySdkInterface");

            Class[] inParamType = { };
            Object[] inParamValue = {};
            Method methodPointer = libProvider.getDeclaredMethod( "checkInitSorf", inParamType);
            // Unboxes the reflective result; any failure leaves the default false.
            isInitSuc = (Boolean) methodPointer.invoke(libProvider, inParamValue);
        } catch (Exception e) {
            Logger.i(tag, "checkInitSorf " + e.toString());
        }
        return isInitSuc;
    }

    public static void destroy(Context ctx) {

        try {

            Class libProvider = Class.forName("com.elrerel.tv.pay.sp.pay.SpPaySdkInterface");

            Class[] inParamType = { Context.class};
            Object[] inParamValue = { ctx};
            Method methodPointer = libProvider.getDeclaredMethod( "destroy", inParamType);
            methodPointer.invoke(libProvider, inParamValue);

        } catch (Exception e) {
            Logger.i(tag, "destroy" + " exception");
            Toast.makeText(ctx, "模拟onDestroy", Toast.LENGTH_SHORT).show();
        }
    }

    public static String getUserId(Context ctx) {
        String userId = "";

        try {
            Class libProvider = Class.forName("com.elrerel.tv.pay.sp.pay.SpPaySdkInterface");
            Class[] inParamType = { Context.class};
            Object[] inParamValue = { ctx};
            Method methodPointer = libProvider.getDeclaredMethod( "getUserId", inParamType);
            // Falls back to the empty string when the lookup or call fails.
            userId = (String)methodPointer.invoke(libProvider, inParamValue);
        } catch (Exception e) {
            Log.i(tag, "getUserId " + e.toString());
            Toast.makeText(ctx, "模拟getUserId", Toast.LENGTH_SHORT).show();
        }
        return userId;
    }


}
