/*
 * Test Application and shared helpers. onCreate starts a local HTTP server on a temporary folder
 * and points the program's download, logger, modules-check and proxy settings at it. It then sets
 * mounted storage and an Ethernet connection in the shadows before the program's own start. The
 * helpers build zips, start the store, find views, close remote ports and poll with waitFor, which
 * runs the main looper.
 */
package com.elrerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elrerel.base.HttpBaseReq;
import com.elrerel.main.update.ModulesVersionRequest;
import com.elrerel.socket.SocketManager;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.tvstore.TvStoreManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.ReplacementServer;

/**
 * The program's own MainApplication, started after its settings are pointed at the replacement
 * server on 127.0.0.1 and the device is put on Ethernet with its storage mounted.
 */
public class TestApp extends MainApplication {
    /**
     * Static so that tests can reach the server started for the current application; onCreate
     * replaces it each time it runs.
     */
    public static ReplacementServer server;

    @Override
    public void onCreate() {
        try {
            server = new ReplacementServer(Files.createTempDirectory("server").toFile());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // All settings are made before super.onCreate(), so whatever the program does at start
        // already uses them.
        ServerUrls.loggerUrl = server.getUrl() + "/lolipopdata/logger/logger.php";
        ServerUrls.pluginDownUrl = server.getUrl() + "/lolipop/download/plugs.zip";
        ModulesVersionRequest.checkUrl = server.getUrl() + "/lolipop/modulesupdate/modulesvers.php";
        HttpBaseReq.setProxy_ip("127.0.0.1");
        HttpBaseReq.setProxy_port(server.getPort());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        super.onCreate();
    }

    /** The manifest's meta-data, which a test may change. */
    public static Bundle metaData() {
        // getInternalMutablePackageInfo gives the live record, so edits made here are seen by
        // later meta-data reads in the same test.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.elrerel").applicationInfo.metaData;
    }

    /** What the launcher starts: the store with the phone remote on. */
    public static Intent storeIntent() {
        // A plain activity serves as the caller, so the intent it started can be read back from
        // its shadow.
        Activity caller = Robolectric.setupActivity(Activity.class);
        TvStoreManager.startTvStore(caller, ServerUrls.getTvStoreUrl(), true, true, false, false, "assets/");
        return shadowOf(caller).getNextStartedActivity();
    }

    /** The store, started and in front, with its page loaded. */
    public static TvStoreActivity startStore() throws Exception {
        TvStoreActivity store = Robolectric.buildActivity(TvStoreActivity.class, storeIntent()).setup().get();
        // The task list is set with the store on top, so ActivityManager reports the store as the
        // running task's top activity.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = store.getComponentName();
        ActivityManager am = (ActivityManager) store.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        // The result of this wait is not checked, so a page that never shows still returns the
        // store after five seconds.
        waitFor(5, () -> TvStoreManager.mAwTestContainerView.getVisibility() == View.VISIBLE);
        return store;
    }

    /** Closes the phone-remote listeners, so the next test's store can open port 1818 again. */
    public static void closeRemotePorts() {
        for (int port : SocketManager.getUsers()) {
            // Users that have no socket server are skipped.
            if (SocketManager.users.get(port).getSocketServer() != null) {
                SocketManager.users.get(port).getSocketServer().stopSocketConnect();
            }
        }
    }

    /** A zip of the named entries, each holding its own name. */
    public static File writeZip(File file, String... names) throws Exception {
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        for (String name : names) {
            zip.putNextEntry(new ZipEntry(name));
            // E.g. the entry "res/paks/en.pak" holds those 15 UTF-8 bytes.
            zip.write(name.getBytes("UTF-8"));
            zip.closeEntry();
        }
        zip.close();
        return file;
    }

    /** The first view of the given class under root. */
    public static View find(View root, Class<?> clazz) {
        // Searches depth-first with the root before its children, so the first match in that order
        // wins; returns null when nothing matches.
        if (clazz.isInstance(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), clazz);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds or the seconds pass. */
    public static boolean waitFor(int seconds, Condition condition) throws Exception {
        // Multiplying by a long keeps large second counts from overflowing int. With 0 seconds the
        // loop never runs and false is returned without idling.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Idling first lets queued main-thread work, such as posted callbacks, run before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return true;
            }
            // The short sleep lets background threads, such as the server and downloads, make
            // progress between idles.
            Thread.sleep(20);
        }
        return false;
    }

    public interface Condition {
        /**
         * Exceptions thrown here propagate out of waitFor.
         */
        boolean met() throws Exception;
    }
}
