package com.elrerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elrerel.base.HttpBaseReq;
import com.elrerel.main.update.ModulesVersionRequest;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.tvstore.TvStoreManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.ReplacementServer;

/**
 * The program's own MainApplication, started after its settings are pointed at the replacement
 * server on 127.0.0.1 and the device is put on Ethernet.
 */
public class TestApp extends MainApplication {
    public static ReplacementServer server;

    @Override
    public void onCreate() {
        try {
            server = new ReplacementServer(Files.createTempDirectory("server").toFile());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ServerUrls.loggerUrl = server.getUrl() + "/lolipopdata/logger/logger.php";
        ServerUrls.pluginDownUrl = server.getUrl() + "/lolipop/download/plugs.zip";
        ModulesVersionRequest.checkUrl = server.getUrl() + "/lolipop/modulesupdate/modulesvers.php";
        HttpBaseReq.setProxy_ip("127.0.0.1");
        HttpBaseReq.setProxy_port(server.getPort());
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        super.onCreate();
    }

    /** The store as the launcher starts it, with the phone remote on, in front. */
    public static TvStoreActivity startStore() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        TvStoreManager.startTvStore(caller, ServerUrls.getTvStoreUrl(), true, true, false, false, "assets/");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TvStoreActivity store = Robolectric.buildActivity(TvStoreActivity.class, intent).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = store.getComponentName();
        ActivityManager am = (ActivityManager) store.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        waitFor(5, () -> TvStoreManager.mAwTestContainerView.getVisibility() == android.view.View.VISIBLE);
        return store;
    }

    /** Runs the main looper until the condition holds or the seconds pass. */
    public static boolean waitFor(int seconds, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    public interface Condition {
        boolean met() throws Exception;
    }
}
