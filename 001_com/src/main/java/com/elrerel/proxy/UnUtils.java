/*
 * Sets an HTTP proxy for WebView by reaching private framework classes through reflection, with
 * setWebViewProxy choosing one of four strategies by SDK level. Up to API 13 the proxy host is
 * written into the request queue of the android.webkit.Network singleton. On API 14–15 and 16–18
 * the code walks from the WebView, through WebViewClassic on the latter, to the WebCore Java
 * bridge and calls updateProxy with a ProxyProperties object. From API 19 it sets the process-wide
 * proxy system properties and calls registered ProxyChangeListener receivers with a proxy-change
 * intent. Each strategy reports through its boolean result and logs failures, and
 * getFieldValueSafely is their shared private-field reader.
 */
package com.elrerel.proxy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.HttpHost;

/*
 * 通过反射为 WebView 设置代理，按系统版本选择不同实现
 */
public class UnUtils {
    private final static String TAG = UnUtils.class.getName();

    /**
     * Handles API 13 and below; returns false when the Network class, its singleton, the
     * mRequestQueue value or the mProxyHost field cannot be obtained.
     */
    private static boolean setProxyUpToHC(WebView webview, String host, int port) {
        Log.d(TAG, "Setting proxy with <= 3.2 API.");

        final HttpHost proxyServer = new HttpHost(host, port);
        // Getting network
        Class netClass;
        Object network = null;
        try {
            netClass = Class.forName("android.webkit.Network");
            if (netClass == null) {
                String error = "failed to get class for android.webkit.Network";
                Log.d(TAG, error);
                return false;

            }

            // .getInstance(context)
            Method method = netClass.getMethod("getInstance", Context.class);
            if (method == null) {
                Log.d(TAG, "failed to get getInstance method");
            }

            network = method.invoke(netClass, webview.getContext());

        } catch (Exception ex) {
            Log.d(TAG, "error getting network: " + ex);
            return false;
        }

        if (network == null) {
            Log.d(TAG, "error getting network: network is null");
            return false;
        }
        // Giving proxyServer to the host
        Object requestQueueObject = null;

        try {
            // mRequestQueue is private to Network, so it is read through the helper that lifts
            // access checks for the read.
            requestQueueObject = getFieldValueSafely(netClass.getDeclaredField("mRequestQueue"), network);

        } catch (Exception e) {
            Log.d(TAG, "error getting field value");
            return false;
        }

        if (requestQueueObject == null) {
            String error = "Request queue is null";
            Log.d(TAG, error);
            return false;
        }

        Field proxyHostField = null;

        try {
            Class requestQueueClass = Class.forName("android.net.http.RequestQueue");
            proxyHostField = requestQueueClass.getDeclaredField("mProxyHost");

        } catch (Exception e) {
            Log.d(TAG, "error getting proxy host field");
            return false;
        }

        // The original accessibility is saved so the finally block restores it whether or not the
        // write succeeds.
        boolean temp = proxyHostField.isAccessible();

        try {
            proxyHostField.setAccessible(true);
            // The HttpHost built at the top, with the default http scheme, is stored directly in
            // the queue's proxy host field.
            proxyHostField.set(requestQueueObject, proxyServer);
        } catch (Exception e) {
            Log.d(TAG, "error setting proxy host");
        } finally {
            proxyHostField.setAccessible(temp);
        }

        Log.d(TAG, "Setting proxy with <= 3.2 API successful!");
        return true;

    }

    /**
     * Handles API 14 and 15: follows WebView to its WebViewCore, then its BrowserFrame, then the
     * static JWebCoreJavaBridge, and hands the bridge a new ProxyProperties via updateProxy; any
     * failing step lands in the catch and yields false.
     */
    private static boolean setProxyICS(WebView webview, String host, int port) {

        boolean ret = true;

        try {
            Log.d(TAG, "Setting proxy with 4.0 API.");

            Class jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Class wvcClass = Class.forName("android.webkit.WebView");
            Class wvccClass = Class.forName("android.webkit.WebViewCore");
            Class bfClass = Class.forName("android.webkit.BrowserFrame");

            Method updateProxyInstance = jwcjbClass.getDeclaredMethod(
                    "updateProxy", Class.forName("android.net.ProxyProperties"));

            Field webViewCoreField = wvcClass.getDeclaredField("mWebViewCore");
            Object mWebViewCoreFieldInstance = getFieldValueSafely(
                    webViewCoreField, webview);

            Field browserFrameField = wvccClass
                    .getDeclaredField("mBrowserFrame");
            Object mBrowserFrame = getFieldValueSafely(browserFrameField,
                    mWebViewCoreFieldInstance);

            // sJavaBridge is static, so Field.get ignores the frame instance passed with it.
            Field sJavaBridgeField = bfClass.getDeclaredField("sJavaBridge");
            Object sJavaBridge = getFieldValueSafely(sJavaBridgeField,
                    mBrowserFrame);

            Class propertiesClass = Class.forName("android.net.ProxyProperties");
            Constructor propertiesConstructor = propertiesClass.getConstructor(
                    String.class, int.class, String.class);

            // The third argument is the exclusion list; null leaves no host bypassing the proxy.
            Object properties = propertiesConstructor
                    .newInstance(host, port, null);

            updateProxyInstance.invoke(sJavaBridge, properties);

            Log.d(TAG, "Setting proxy with 4.0 API successful!");

        } catch (Exception e) {
            ret = false;
            Log.e(TAG, "failed to set HTTP proxy: " + e);

        }
        return ret;
    }

    /**
     * Handles API 16 to 18, where WebView wraps a WebViewClassic. fromWebView, invoked with a null
     * receiver as a static method, returns that object, and the same core, frame and bridge chain
     * as on API 14–15 leads to updateProxy; any exception returns false after logging its message.
     */
    private static boolean setProxyJB(WebView webview, String host, int port) {

        boolean ret = true;
        Log.d(TAG, "Setting proxy with 4.1 - 4.3 API.");

        try {
            Class wvClass = Class.forName("android.webkit.WebViewClassic");
            Class wvClass2 = Class.forName("android.webkit.WebView");

            Method fromWebView = wvClass.getDeclaredMethod("fromWebView",
                    wvClass2);
            Object webViewClassic = fromWebView.invoke(null, webview);

            Class wvcClass = Class.forName("android.webkit.WebViewClassic");
            Field webViewCoreField = wvcClass.getDeclaredField("mWebViewCore");
            Object webViewCore = getFieldValueSafely(webViewCoreField,
                    webViewClassic);

            Class wvccClass = Class.forName("android.webkit.WebViewCore");
            Field browserFrameField = wvccClass
                    .getDeclaredField("mBrowserFrame");
            Object browserFrame = getFieldValueSafely(browserFrameField,
                    webViewCore);

            Field javaBridgeField = Class.forName("android.webkit.BrowserFrame").getDeclaredField(
                    "sJavaBridge");
            Object javaBridge = getFieldValueSafely(javaBridgeField,
                    browserFrame);

            Class propertiesClass = Class.forName("android.net.ProxyProperties");
            Constructor propertiesConstructor = propertiesClass.getConstructor(
                    String.class, int.class, String.class);

            Object properties = propertiesConstructor
                    .newInstance(host, port, null);

            Class jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Method updateProxyInstance = jwcjbClass.getDeclaredMethod(
                    "updateProxy", Class.forName("android.net.ProxyProperties"));
            updateProxyInstance.invoke(javaBridge, properties);

        } catch (Exception ex) {
            Log.e(TAG,
                    "Setting proxy with >= 4.1 API failed with error: "
                            + ex.getMessage());
            return false;
        }

        Log.d(TAG, "Setting proxy with 4.1 - 4.3 API successful!");
        return ret;

    }

    /**
     * Handles API 19 and above; the lint suppression covers ArrayMap, which needs that level. The
     * http and https proxy properties are set for the whole process. Then the LoadedApk of the
     * application context is read, and each receiver registered in it whose class name contains
     * ProxyChangeListener gets onReceive with a PROXY_CHANGE intent, called directly on the
     * current thread.
     */
    @SuppressLint("NewApi")
    public static boolean setProxyKKPlus(Context appContext, String host,
                                         int port, String appLoadedApkClassName) {
        Log.d(TAG, "Setting proxy with >= 4.4 API.");
        // mLoadedApk is read from this context, so the application context supplies the LoadedApk
        // whatever context the caller passed.
        appContext = appContext.getApplicationContext();
        // These are set before any reflection, so they remain in effect even when the method later
        // returns false.
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port + "");
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port + "");
        try {
            Class apkClass = Class.forName(appLoadedApkClassName);
            // getField finds only public fields, inherited ones included, so mLoadedApk must be
            // public in the named class or a superclass.
            Field mLoadedApkField = apkClass.getField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            Object mloadedApk = mLoadedApkField.get(appContext);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Field mReceiversField = loadedApkClass
                    .getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            // Each value of mReceivers is itself an ArrayMap whose keys are receiver objects, so
            // the nested loops visit every registered receiver.
            ArrayMap receivers = (ArrayMap) mReceiversField.get(mloadedApk);
            // 通知已注册的 ProxyChangeListener 代理已变更
            for (Object receiverMap : receivers.values()) {
                for (Object rec : ((ArrayMap) receiverMap).keySet()) {
                    Class clazz = rec.getClass();
                    // This is a substring test on the full class name, so nested or
                    // package-qualified names containing it also match, and every match is called.
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod(
                                "onReceive", Context.class, Intent.class);
                        Intent intent = new Intent(
                                "android.intent.action.PROXY_CHANGE");

                        onReceiveMethod.invoke(rec, appContext, intent);
                    }
                }
            }
            Log.d(TAG, "Setting proxy with >= 4.4 API successful!");
            return true;
        } catch (ClassNotFoundException e) {
            StringWriter stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            stackTrace.toString();
            Log.e(TAG, e.getMessage());
        } catch (NoSuchFieldException e) {
            StringWriter stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            stackTrace.toString();
            Log.e(TAG, e.getMessage());
        } catch (IllegalAccessException e) {
            StringWriter stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            stackTrace.toString();
            Log.e(TAG, e.getMessage());
        } catch (IllegalArgumentException e) {
            StringWriter stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            stackTrace.toString();
            Log.e(TAG, e.getMessage());
        } catch (NoSuchMethodException e) {
            StringWriter stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            stackTrace.toString();
            Log.e(TAG, e.getMessage());
        } catch (InvocationTargetException e) {
            StringWriter stackTrace = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTrace));
            stackTrace.toString();
            // InvocationTargetException often carries no message, so the cause thrown inside
            // onReceive is logged instead.
            Log.e(TAG, e.getMessage() != null ? e.getMessage() : String.valueOf(e.getCause()));
        }
        return false;
    }

    public static boolean setWebViewProxy(Context appContext, WebView webview,
                                          String host, int port, String appLoadedApkClassName) {
        // Example: on SDK 17 the first two tests fail and the third holds, so setProxyJB runs;
        // only the last branch uses appContext and appLoadedApkClassName.
        if (Build.VERSION.SDK_INT <= 13) {
            return setProxyUpToHC(webview, host, port);

        } else if (Build.VERSION.SDK_INT <= 15) {
            return setProxyICS(webview, host, port);
        } else if (Build.VERSION.SDK_INT <= 18) {
            return setProxyJB(webview, host, port);
        } else {

            return setProxyKKPlus(appContext, host, port, appLoadedApkClassName);
        }
    }

    /**
     * Lifts access checks for one read and then puts the previous accessibility back; for a static
     * field classInstance is ignored and may be null.
     */
    private static Object getFieldValueSafely(Field field, Object classInstance)
            throws IllegalAccessException {
        boolean oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);

        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);

        return result;
    }
}
