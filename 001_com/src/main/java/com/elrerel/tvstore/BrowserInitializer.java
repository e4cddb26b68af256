/*
 * Prepares the embedded Chromium runtime through one process-wide instance. init queues a
 * LibraryIdleHandler on the calling thread's message queue and loads the locale paks right away.
 * installMultiDex and initCommandLine are separate steps that the caller runs afterwards. The
 * tracing controller is built lazily and shared, so the idle handler always reaches the same one.
 */
package com.elrerel.tvstore;

import android.content.Context;
import android.os.Looper;

import com.elrerel.ui.IntegerResources;

import org.chromium.base.CommandLine;
import org.chromium.base.multidex.ChromiumMultiDexInstaller;
import org.chromium.content.browser.TracingControllerAndroid;
import org.chromium.ui.base.ResourceBundle;

public class BrowserInitializer {

    private static final String TAG = BrowserInitializer.class.getName();

    /**
     * Created on the first getInstance call; later calls return it and ignore their argument.
     */
    private static BrowserInitializer instance = null;
    private boolean initialized;
    private final boolean enabled;
    private TracingControllerAndroid tracingController;
    
    private BrowserInitializer(final boolean enabled) {
        this.enabled = enabled;
    }

    public static BrowserInitializer getInstance(final boolean enabled) {
        if (instance == null) {
            instance = new BrowserInitializer(enabled);
        }
        return instance;
    }

    private void initLocalePaks(final Context context) {
        ResourceBundle.initializeLocalePaks(context, IntegerResources.locale_paks);
    }

    /**
     * Package-private so that LibraryIdleHandler can reach it; built on first use and reused after
     * that.
     */
    TracingControllerAndroid getTracingController(final Context context) {
        if (tracingController == null) {
            tracingController = new TracingControllerAndroid(context);
        }
        return tracingController;
    }

    public void initCommandLine() {
        // Reads switches from the file only when CommandLine is not yet set up, so whatever
        // initialized it first keeps its switches.
        if ( !CommandLine.isInitialized()) {
            CommandLine.initFromFile( "/data/local/tmp/android-webview-command-line");
        }
    }

    public void init(final Context context) {
        // The handler runs whenever this thread's queue goes idle, which gives the native library
        // time to load before tracing is touched.
        Looper.myQueue().addIdleHandler(new LibraryIdleHandler(this, context));
        initLocalePaks(context);
        initialized = true;
    }

    public void installMultiDex(final Context context) {
        ChromiumMultiDexInstaller.install(context);
    }
}
