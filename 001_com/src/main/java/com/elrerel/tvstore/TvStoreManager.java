/*
 * Keeps process-wide static state and helpers shared by TvStoreActivity, the JavaScript bridge and
 * the modules. It holds the current context, web view and launch flags, shows and dismisses QR
 * popups and the exit dialog, clears web caches, and starts the store activity or other runtimes.
 * init must run before anything that uses mCtx, and setWebView only after the activity has built
 * its web view. setParams gives callers a string-keyed entry point to a few of these actions.
 */
package com.elrerel.tvstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.widget.Toast;

import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.elrerel.base.Logger;
import com.elrerel.data.statistics.protocal.UploadDataManager;
import com.elrerel.main.ModulesManager;
import com.elrerel.tvstore.js.JavaScript2Java;
import com.elrerel.tvstore.widget.QrCodePopup2;
import com.elrerel.tvstore.widget.QrDialog;

import java.io.File;
import java.lang.reflect.Method;

import org.chromium.android_webview.test.AwTestContainerView;
import org.chromium.base.Log;
import org.chromium.content_public.browser.NavigationController;

public class TvStoreManager {

    private static final String TAG = TvStoreManager.class.getName();

    /**
     * Set by setWebView; null until the activity has built its view.
     */
    public static AwTestContainerView mAwTestContainerView = null;
    private static QrCodePopup2 qrCodePopup2 = null;
    static Context mCtx = null;
    static NavigationController mNavigationController = null;

    static QrDialog dailogAd = null;

    /**
     * Gate for executeKeyBack; starts true, and onKeyDown sets it true again on each back press.
     */
    private static boolean isExecuteKeyBack = true;
    public static boolean phoneEnableRomote = true;
    public static boolean isSdk = false;
    private static boolean isProxy = false;

    /**
     * Deletes the WebView databases and both cache folders under the app cache directory; webcache
     * is the app cache path set in TvStoreActivity. A failure while deleting the databases is
     * logged, and the folders are still cleared.
     */
    public static void clearWebViewCache(Context ctx) {
        try {
            ctx.deleteDatabase("webview.db");
            ctx.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(ctx.getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache");
        Log.e(TAG,"appCacheDir path="+appCacheDir.getAbsolutePath());
        File webviewCacheDir = new File(ctx.getApplicationContext().getCacheDir().getAbsolutePath()+"/webviewCache");
        Log.e(TAG,"webviewCacheDir path="+webviewCacheDir.getAbsolutePath());
        if(webviewCacheDir.exists()){
            deleteFile(webviewCacheDir);
        }
        if(appCacheDir.exists()){
            deleteFile(appCacheDir);
        }

    }

    /**
     * Deletes recursively, children first and then the folder itself, since File.delete cannot
     * remove a non-empty directory. A missing path is only logged.
     */
    private static void deleteFile(File file) {
        Logger.i(TAG, "delete file path=" + file.getAbsolutePath());
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }else if(file.isDirectory()){
                File files[] = file.listFiles();
                for(int i=0;i<files.length;i++){
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }else{
            Logger.e(TAG, "delete file no exists "+file.getAbsolutePath());
        }
    }

    /**
     * Does nothing when no popup is open; clearing the field lets showQr start fresh.
     */
    public static void dismissQr() {
        if (qrCodePopup2 != null) {
            qrCodePopup2.dismiss();
            qrCodePopup2 = null;
        } 
    }

    /**
     * Outside SDK mode each call toggles the exit QR dialog. The first call builds and shows it;
     * the next dismisses and drops it, so the call after that rebuilds it with a new bitmap. In
     * SDK mode it ends the activity and the process. Nothing happens while the gate is false.
     */
    public static void executeKeyBack() {
        if (isExecuteKeyBack) {
            if(!isSdk) {
                if(dailogAd == null) {
                    Bitmap qrBitmap = ModulesManager.getQrBitmap((Activity)mCtx, 500);
                    dailogAd = new QrDialog(mCtx, qrBitmap);
                }
                // The listener is reattached on every call, before the showing check.
                dailogAd.setContent("", new KeyBackDialogListener());
                if (dailogAd.isDialogShowing()) {
                    dailogAd.dismissDialog();
                    dailogAd = null;
                } else {
                    dailogAd.showDialog();
                }
            } else {
                onDestory(mCtx);
            }
        }
    }

    /**
     * Must receive an Activity, since later code casts mCtx to Activity; the flags are kept here
     * and passed to ModulesManager along with a ModulesCallback.
     */
    public static void init(Context ctx, boolean enableph, boolean handleControlMouseMove, boolean isProxy, boolean isSdk) {
        mCtx = ctx;
        phoneEnableRomote = enableph;
        TvStoreManager.isProxy = isProxy;
        TvStoreManager.isSdk = isSdk;
        ModulesManager.init(mCtx, phoneEnableRomote, handleControlMouseMove, isProxy, isSdk, new ModulesCallback());
    }

    /**
     * Finishes the activity, destroys the modules, pauses statistics, clears caches and kills the
     * process last, because nothing after killProcess runs.
     */
    static void onDestory(Context ctx) {
        ((Activity)mCtx).finish();
        ModulesManager.destroy((Activity)ctx);
        UploadDataManager.onPause(mCtx);
        TvStoreManager.clearWebViewCache(mCtx);
        Process.killProcess(Process.myPid());
    }

    /**
     * Sets the hold mode on RemoteManager first, then informs SocketManager.
     */
    public static void openManyPepoleControl(Activity activity, boolean isOpen, String name) {
        ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager", "setIsHoldKeyEventToWeb", isOpen);
        ModulesManager.invoke("remote", "com.elrerel.socket.SocketManager", "openManyPepoleControl", activity, isOpen, name);
    }

    /**
     * Loads the URL in the existing web view; without one it only shows a toast.
     */
    public static void openWebActivity(Context ctx,String url){
            if(mAwTestContainerView != null){
                mAwTestContainerView.getAwContents().loadUrl(url);
            }else{
                Toast.makeText(ctx, "请打开游戏大厅再使用此功能", Toast.LENGTH_SHORT).show();
            }

    }
    public static void setIsExecuteKeyBack(boolean isExecuteKeyBack) {
        TvStoreManager.isExecuteKeyBack = isExecuteKeyBack;
    }

    /**
     * Dispatches by action name and casts objs in order: setParams("showQr", activity, 10, 20,
     * 300, 200) calls showQr(activity, 10, 20, 300, 200). A wrong type or too few arguments throws
     * inside the try and is only logged. Unknown actions are logged too, and the result is always
     * null.
     */
    public static Object setParams(String action, Object... objs) {
        try {
            if (action.equals("showQr")) {
                showQr((Activity)objs[0], (Integer)objs[1], (Integer)objs[2], (Integer)objs[3], (Integer)objs[4]);
            }else if(action.equals("dismissQr")) {
                dismissQr();
            }else if (action.equals("setIsExecuteKeyBack")) {
                setIsExecuteKeyBack((Boolean)objs[0]);
            } else if (action.equals("openManyPepoleControl")) {
                openManyPepoleControl((Activity)objs[0], (Boolean)objs[1], (String)objs[2]);
            } else {
                Log.e(TAG, "setParams " + action + " is error");
            }
        } catch (Exception e) {
            Log.e(TAG, "setParams " + action + " " + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Requires init to have stored an Activity in mCtx. It caches the navigation controller and
     * exposes JavaScript2Java and the remote module's JavaInterface to page scripts under those
     * names.
     */
    public static void setWebView(AwTestContainerView awTestContainerView) {
        mAwTestContainerView = awTestContainerView;
        mNavigationController = awTestContainerView.getContentViewCore().getWebContents().getNavigationController();
        mAwTestContainerView.getAwContents().addJavascriptInterface(new JavaScript2Java((Activity) mCtx), "JavaScript2Java");
        Object jInterface = ModulesManager.invoke("remote", "com.elrerel.jsji.JavaInterface", "newInstance");
        mAwTestContainerView.getAwContents().addJavascriptInterface(jInterface, "JavaInterface");
    }

    /**
     * Any open popup is dismissed before the new one is created, so at most one is tracked.
     */
    public static void showQr(Activity activity, int x, int y, int w, int h) {
        Bitmap qrBitmap = ModulesManager.getQrBitmap((Activity)mCtx, 500);
        dismissQr();
        qrCodePopup2 = new QrCodePopup2(activity, qrBitmap, x, y, w, h);
        qrCodePopup2.showPopup(phoneEnableRomote);
    }

    /**
     * Launches TvStoreActivity as a plugin activity in SDK mode, with phone remote on and proxy
     * off. Because isSdk is true, onCreate skips the loadFilesDir lookup. Launch failures are only
     * logged.
     */
    public static void startApk(Context ctx, String loadfile, String url) {
        DLIntent intent = new DLIntent("com.elrerel.tv.lolipop", TvStoreActivity.class);
        intent.putExtra("loadfile", loadfile);
        intent.putExtra("isPhoneRomote", true);
        intent.putExtra("isSetProxy", false);
        intent.setData(Uri.parse(url));
        intent.putExtra("isSdk", true);
        intent.setClass(ctx, TvStoreActivity.class);
        DLPluginManager dlPluginManager = DLPluginManager.getInstance(ctx);
        try {
            dlPluginManager.startPluginActivity(ctx, intent);
        } catch (Exception e) {
            Log.e(TAG, "startApk " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Finds the runtime class by reflection, so it works only when that class is present; any
     * failure is only logged.
     */
    public static void startLayaAirActivity(Context ctx, String url){
        try {
            Class<?> runclass=Class.forName("com.elrerel.layaair.RuntimeManager");
            Method method=runclass.getMethod("startLayaGame", new Class[]{Context.class, String.class, boolean.class, boolean.class, String.class});
            method.invoke(runclass, ctx, url, phoneEnableRomote, isProxy, "TvStoreFirstActivity");

        } catch (Exception e) {
            android.util.Log.e(TAG,  " req is error " + e.toString());
        }
    }

    /**
     * Packs the launch options into the extras that TvStoreActivity.onCreate reads. loadFilesDir
     * is added only outside SDK mode, matching the only case in which onCreate uses it.
     */
    public static void startTvStore(Context context, String url, boolean isPhoneRomote, boolean handleControlMouseMove, boolean isSetProxy, boolean isSdk, String loadFilesDir) {
        Logger.d(TAG, "startTvStore");
        Intent intent = new Intent();
        intent.putExtra("isPhoneRomote", isPhoneRomote);
        intent.putExtra("handleControlMouseMove", handleControlMouseMove);
        intent.putExtra("isSetProxy", isSetProxy);
        intent.setData(Uri.parse(url));
        intent.putExtra("isSdk", isSdk);
        if(!isSdk) {
            intent.putExtra("loadFilesDir", loadFilesDir);
        }
        intent.setClass(context, TvStoreActivity.class);

        context.startActivity(intent);
    }
}
