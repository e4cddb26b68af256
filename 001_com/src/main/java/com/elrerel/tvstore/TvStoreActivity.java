/*
 * Runs a full-screen activity that hosts a Chromium AwContents web view for the store page and
 * routes remote-control keys into it. onCreate does setup in a fixed order: runtime init,
 * TvStoreManager and module init, the native library path and load, window flags, the view tree,
 * then the first URL. Key handling asks the "remote" module through ModulesManager.invoke whether
 * keys go to a connected user, to page JavaScript, or down the normal Activity path. The activity
 * stores itself in the static appContext, which TvStoreManager and the modules receive as their
 * context.
 */
package com.elrerel.tvstore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;
import com.elrerel.base.Utils;
import com.elrerel.base.uitools.LayoutUtils;
import com.elrerel.data.statistics.protocal.UploadDataManager;
import com.elrerel.main.ModulesManager;
import com.elrerel.tvstore.config.TvStoreConfig;
import com.elrerel.tvstore.widget.LoadingIndicator;
import com.elrerel.ui.InputTextRemote;

import java.util.ArrayList;

import org.chromium.android_webview.AwBrowserContext;
import org.chromium.android_webview.AwBrowserProcess;
import org.chromium.android_webview.AwContents;
import org.chromium.android_webview.AwContentsClient;
import org.chromium.android_webview.AwContentsStatics;
import org.chromium.android_webview.AwDevToolsServer;
import org.chromium.android_webview.AwSettings;
import org.chromium.android_webview.shell.AwShellResourceProvider;
import org.chromium.android_webview.test.AwTestContainerView;
import org.chromium.base.CommandLine;
import org.chromium.base.Log;
import org.chromium.base.TraceEvent;
import org.chromium.base.library_loader.NativeLibraries;

public class TvStoreActivity extends Activity {
    static final String TAG = TvStoreActivity.class.getName();
    /**
     * Rows passed to LayoutUtils.setViewLayout: the first row pairs with the second for the
     * loading indicator and with the third for the loading text.
     */
    private static final int[][] LAYOUT_RECTS = {{1920, 1080, 0, 0}, {930, 960, 990, 1020}, {0, 1040, 1920, 1070}};
    /**
     * Holds this activity, set in onCreate; the casts to Activity elsewhere rely on that.
     */
    public static Context appContext = null;
    /**
     * Created once in createWebView and reused if the web view is built again on this instance.
     */
    private AwBrowserContext browserContext = null;
    private AwDevToolsServer devToolsServer = null;
    AwTestContainerView containerView = null;
    LoadingIndicator loadingView = null;
    AwContentsClient contentsClient = new TvStoreContentsClient(this);
    /**
     * Reset on every back press just before keyBackRunnable is posted.
     */
    boolean keyBackHandled = false;
    private Handler handler = new Handler();
    /**
     * Posted by onKeyDown 100 ms after a back press.
     */
    Runnable keyBackRunnable = new KeyBackRunnable(this);

    /**
     * Builds the view tree and, as a side effect, creates the web view and sets containerView and
     * loadingView. In SDK mode the web view alone fills the returned layout. Otherwise a poster
     * background holds the loading indicator and the loading text, plus the web view, which is
     * added last so it draws on top.
     */
    private LinearLayout createContentView(Context ctx, boolean isSdk) {
        LayoutUtils layoutUtils = new LayoutUtils(ctx);
        LinearLayout layout = new LinearLayout(ctx);
        RelativeLayout rootLayout = new RelativeLayout(ctx);
        rootLayout.setGravity(Gravity.CENTER);
        Bitmap bitmap = Utils.getImageFromAssetsFile(ctx, "tvstore/poster2.jpg");
        BitmapDrawable bd = new BitmapDrawable(bitmap);
        rootLayout.setBackgroundDrawable(bd);
        this.loadingView = new LoadingIndicator(ctx);
        // The indicator shrinks as LayoutUtils.multiple grows: with multiple 1.5 it is (int)(60 /
        // 1.5) = 40 pixels square.
        int size = (int) (60.0F / LayoutUtils.multiple);
        RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(size, size);
        TextView tv = new TextView(ctx);
        tv.setText("页面加载中...");
        tv.setTextColor(Color.WHITE);
        tv.setIncludeFontPadding(false);
        tv.setGravity(Gravity.CENTER);
        this.containerView = createWebView(ctx);
        // Starts hidden; in the non-SDK layout the poster and loading text beneath it stay
        // visible.
        this.containerView.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.containerView.requestFocus();
        if (isSdk) {
            layout.addView(this.containerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rootLayout.addView(this.loadingView, pp);
            layoutUtils.setViewLayout(this.loadingView, LAYOUT_RECTS[0], LAYOUT_RECTS[1]);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(tv, lp2);
            layoutUtils.setViewLayout(tv, LAYOUT_RECTS[0], LAYOUT_RECTS[2], 30);
            rootLayout.addView(this.containerView, lp3);
            layout.addView(rootLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    /**
     * Returns null when there is no intent, which TextUtils.isEmpty in onCreate treats as empty.
     */
    private static String getIntentDataString(Intent intent) {
        return intent != null ? intent.getDataString() : null;
    }

    /**
     * Starts the browser process before any AwContents is built. It then wires the container view,
     * one InputTextRemote, this activity's contents client and fresh settings into a new
     * AwContents.
     */
    private AwTestContainerView createWebView(Context ctx) {
        AwBrowserProcess.start(ctx);
        // The same InputTextRemote instance goes to both the container and AwContents.
        InputTextRemote inputTextRemote = new InputTextRemote();
        AwTestContainerView awTestContainerView = new AwTestContainerView(ctx, true, inputTextRemote);
        SharedPreferences sharedPreferences = getSharedPreferences("AwShellPrefs", MODE_PRIVATE);
        if (this.browserContext == null) {
            this.browserContext = new AwBrowserContext(sharedPreferences, getApplicationContext());
        }

        awTestContainerView.initialize(new AwContents(this.browserContext, awTestContainerView, ctx, awTestContainerView.getInternalAccessDelegate(), awTestContainerView.getNativeGLDelegate(), this.contentsClient, createWebSettings(ctx), inputTextRemote));
        // Created once per activity and destroyed in onDestroy.
        if (this.devToolsServer == null) {
            this.devToolsServer = new AwDevToolsServer();
            // page debugging only in a debuggable build
            this.devToolsServer.setRemoteDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        return awTestContainerView;
    }

    // Sends the key event on behalf of the connected user whose id matches jid.
    private boolean forwardKeyToUser(int jid, KeyEvent event) {
        boolean ret = false;
        // Scans SocketManager's current user ids and stops at the first id equal to jid.
        ArrayList<Integer> users = (ArrayList)ModulesManager.invoke("remote", "com.elrerel.socket.SocketManager", "getUsers");
        for(int i = 0; i < users.size(); ++i) {
            Integer jsonjid = users.get(i);
            // jsonjid is unboxed for the comparison, so ids are compared by value.
            if(jid == jsonjid) {
                String name = (String)ModulesManager.invoke("remote", "com.elrerel.socket.SocketManager", "getUserName", jid);
                // RemoteManager turns the key into a command string; only a non-empty one is
                // loaded into the page.
                String cmdStr = (String)ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager", "holdKeyEventAndSendAndroidKeyEvent", appContext, event, name);
                if (cmdStr != null && !cmdStr.equals("")) {
                    this.containerView.getAwContents().loadUrl(cmdStr);
                }
                // A matched user counts as handled even when no command was produced.
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Enables JavaScript, DOM storage, databases, app cache and file access, and lets media play
     * without a user gesture. The app cache lives under cacheDir/webcache, the same folder that
     * TvStoreManager.clearWebViewCache deletes.
     */
    private AwSettings createWebSettings(Context ctx) {
        AwSettings settings = new AwSettings(ctx, false, false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        String databasePath = ctx.getDir("databases", Context.MODE_PRIVATE).getPath();
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(this.getApplicationContext().getCacheDir().getAbsolutePath() + "/webcache");
        settings.setAllowFileAccess(true);
        return settings;
    }

    private void waitForDebugger() {
        // Blocks startup until a Java debugger attaches, and only when the switch is present; this
        // relies on initCommandLine having already run.
        if (CommandLine.getInstance().hasSwitch("wait-for-java-debugger")) {
            Log.e(TAG, "Waiting for Java debugger to connect...");
            Debug.waitForDebugger();
            Log.e(TAG, "Java debugger connected. Resuming execution.");
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // The Boolean result is unboxed, so the remote module must return a non-null value.
        Boolean isHoldWebKeyEvent = (Boolean)ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager", "isHoldKeyEventToWeb");
        // In hold mode every key is consumed. The scan code is tried as a user id first, and if no
        // user has it, the key goes to the first user in the list: scan code 7 with users [3, 5]
        // goes to user 3.
        if(isHoldWebKeyEvent) {
            if (!forwardKeyToUser(event.getScanCode(), event)) {
                ArrayList<Integer> users = (ArrayList)ModulesManager.invoke("remote", "com.elrerel.socket.SocketManager", "getUsers");
                if(!forwardKeyToUser(users.get(0), event)) {
                    Logger.e(TAG, "dispatchKeyEvent scancode " + event.getScanCode() + " is not match");
                }
            }
            ret = true;
        } else {
            // Otherwise the remote module sees the key before normal Activity dispatch, which then
            // calls onKeyDown or onKeyUp.
            ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager", "dispatchKeyEvent", appContext, event);
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Hands the activity to the modules once its window exists.
        ModulesManager.attachedToWindow((Activity)appContext);
        Logger.e(TAG, "onAttachedToWindow " + System.currentTimeMillis());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first because every later step receives it.
        appContext = this;
        Logger.d(TAG, "TvStoreActivity mCtx " + appContext.toString());
        // The argument only matters if no instance exists yet.
        BrowserInitializer browserInitializer = BrowserInitializer.getInstance(false);
        browserInitializer.init(appContext);
        browserInitializer.installMultiDex(appContext);
        // Must run before waitForDebugger and every CommandLine.getInstance check below.
        browserInitializer.initCommandLine();
        Intent intent = getIntent();
        boolean isPhoneRomote = intent.getBooleanExtra("isPhoneRomote", false);
        boolean handleControlMouseMove = intent.getBooleanExtra("handleControlMouseMove", false);
        boolean isSetProxy = intent.getBooleanExtra("isSetProxy", false);
        boolean isSdk = intent.getBooleanExtra("isSdk", false);
        // Records the launch flags in TvStoreManager and initializes the modules; later code reads
        // TvStoreManager.isSdk rather than the local.
        TvStoreManager.init(appContext, isPhoneRomote, handleControlMouseMove, isSetProxy, isSdk);

        AwShellResourceProvider.registerResources(appContext);
        this.waitForDebugger();

        // Outside SDK mode the main native library comes from the downloaded files directory. If
        // checkDownpath returns /x/ and LIBRARIES[0] is foo, the path is /x/libfoo.so. It must be
        // set before loadLibrary.
        if(!TvStoreManager.isSdk) {
            String loadFilesDir = intent.getStringExtra("loadFilesDir");
            loadFilesDir = Utils.checkDownpath(appContext, loadFilesDir);
            String absolutePath = loadFilesDir + "lib" + NativeLibraries.LIBRARIES[0] + ".so";
            NativeLibraries.setBigSoFilePath(absolutePath);
        }
        AwBrowserProcess.loadLibrary(appContext);
        if (CommandLine.getInstance().hasSwitch("enable-atrace")) {
            Logger.e(TAG, "Enabling Android trace.");
            TraceEvent.setATraceEnabled(true);
        }
        // Window feature and flags are set before any content is built, as requestWindowFeature
        // requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Reads the same extra again, so this matches isSetProxy above.
        if (this.getIntent().getBooleanExtra("isSetProxy", false)) {
            HttpBaseReq.setWebViewProxy(appContext, "org.chromium.android_webview.shell.AwShellApplication");
        }
        // Building the view also creates the web view, so setWebView must come after this line.
        LinearLayout containerLayout = createContentView(appContext, TvStoreManager.isSdk);
        // The layout is handed to RemoteManager; this method does not call setContentView itself.
        ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager", "onCreate", appContext, containerLayout);
        TvStoreManager.setWebView(this.containerView);
        String intentDataString = getIntentDataString(getIntent());
        // The intent's data URL wins, otherwise the configured bbtUrl is used, and either one
        // passes through ModulesManager.getWebUrl. With neither, nothing loads and an exception
        // record is uploaded.
        if(!TextUtils.isEmpty(intentDataString)) {
            intentDataString = ModulesManager.getWebUrl((Activity)appContext, intentDataString);
            this.containerView.getAwContents().loadUrl(intentDataString);
        } else {
            if(!TextUtils.isEmpty(TvStoreConfig.bbtUrl)) {
                intentDataString = ModulesManager.getWebUrl((Activity)appContext, TvStoreConfig.bbtUrl);
                this.containerView.getAwContents().loadUrl(intentDataString);
            } else {
                UploadDataManager.sendCodeData(appContext, "log_exception", 0L, "bbt url is null");
            }
        }
        AwContents.setShouldDownloadFavicons();
        // The data reduction proxy is turned on only when the switch is present and its key value
        // is non-empty.
        if (CommandLine.getInstance().hasSwitch("enable-spdy-proxy-auth")) {
            String key = CommandLine.getInstance().getSwitchValue("spdy-proxy-auth-value");
            if (key != null && !key.isEmpty()) {
                AwContentsStatics.setDataReductionProxyKey(key);
                AwContentsStatics.setDataReductionProxyEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops dev tools, deletes web caches and databases, and destroys the modules before the
        // base class finishes.
        Logger.e(TAG, "onDestroy " + System.currentTimeMillis());
        if (this.devToolsServer != null) {
            this.devToolsServer.destroy();
            this.devToolsServer = null;
        }
        TvStoreManager.clearWebViewCache(appContext);
        ModulesManager.destroy((Activity)appContext);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When RemoteManager allows it, every key code is mirrored to the page's
        // KeyActionForKeyDown before any other handling.
        boolean isEnableSendMsgToJs = (Boolean)ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager","isEnableSendMsgToJs");
        if(isEnableSendMsgToJs) {
            String keyCodeUrl = "javascript:KeyActionForKeyDown(" + event.getKeyCode() + ")";
            this.containerView.getAwContents().loadUrl(keyCodeUrl);
        }
        boolean ret = false;
        boolean isMouseModel = (Boolean)ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager", "isMouseModel", this);
        // In mouse mode every key is consumed here.
        if(isMouseModel) {
            ret = true;
        } else {
            Logger.e(TAG, "onKeyDown keyCode:" + keyCode);
            // Back is always consumed. The page's listenBottonKeyBack runs, TvStoreManager's
            // key-back gate is opened, and keyBackRunnable is posted 100 ms later. Without a web
            // view, the manager's back action runs at once.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                String keyBackUrl = "javascript:listenBottonKeyBack()";
                if(keyBackUrl != null && !keyBackUrl.equals("")) {
                    if(this.containerView != null) {
                        this.containerView.getAwContents().loadUrl(keyBackUrl);
                        this.keyBackHandled = false;
                        if (!this.keyBackHandled) {
                            TvStoreManager.setIsExecuteKeyBack(true);
                            this.handler.postDelayed(this.keyBackRunnable, 100);
                        }
                    } else {
                        TvStoreManager.setIsExecuteKeyBack(true);
                        TvStoreManager.executeKeyBack();
                        Logger.e(TAG, "TvStoreManager.mAwTestContainerView is null");
                    }
                }
                ret = true;
            } else {
                // Other keys follow the normal Activity path.
                ret = super.onKeyDown(keyCode, event);
            }
        }
        return ret;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;
        boolean isMouseModel = (Boolean) ModulesManager.invoke("remote", "com.elrerel.remote.RemoteManager", "isMouseModel", appContext);
        if(isMouseModel) {
            ret = true;
        } else {
            Logger.e(TAG, "onKeyUp keyCode:" + keyCode);
            // Back is consumed on release as well, so the default back handling doesn't run.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                ret = true;
            } else {
                ret = super.onKeyUp(keyCode, event);
            }
        }
        return ret;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Statistics collection follows the activity's pause and resume.
        UploadDataManager.onPause(appContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        ModulesManager.start((Activity)appContext);
        UploadDataManager.onResume(appContext);
    }
}
