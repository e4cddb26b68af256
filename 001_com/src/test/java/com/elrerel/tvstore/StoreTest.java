/*
 * Checks the store screen end to end: the loading view and then the page, and the start URL with
 * device fields. It also covers the back key going to the page before an exit dialog, the
 * JavaScript bridge answering page calls, and the starts of runtime games and APK screens. Results
 * are read from the web view's loaded URLs, from static fields such as RuntimeManager.lastStart,
 * or from started activities, after idling the main looper where work is posted to it.
 */
package com.elrerel.tvstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.elrerel.TestApp;
import com.elrerel.channel.GameLauncher;
import com.elrerel.jsji.JavaInterface;
import com.elrerel.layaair.RuntimeManager;
import com.elrerel.socket.SocketManager;
import com.elrerel.tvstore.js.JavaScript2Java;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @After
    public void closeRemotePort() {
        TestApp.closeRemotePorts();
    }

    /**
     * Sends both the down and the up event of one press.
     */
    private static void pressBack(TvStoreActivity store) {
        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void storeLoadsThePageAndBackShowsTheExitDialog() throws Exception {
        ActivityController<TvStoreActivity> controller = Robolectric.buildActivity(TvStoreActivity.class,
                TestApp.storeIntent());
        TvStoreActivity store = controller.create().get();
        // Right after create, the loading view covers the page until it loads.
        assertEquals(View.INVISIBLE, store.containerView.getVisibility());
        assertEquals(View.VISIBLE, store.loadingView.getVisibility());
        controller.start().resume().visible();
        // Waits out the whole limit with a condition that never holds, giving the page time to
        // load; the result is ignored.
        TestApp.waitFor(1, () -> false);
        List<String> page = store.containerView.getAwContents().loadedUrls;
        // The first URL is the store URL plus serverIp, port 1818, device name, MAC address and
        // version 1001 as query parameters.
        assertTrue(page.get(0).startsWith(com.elrerel.ServerUrls.getTvStoreUrl() + "&serverIp="));
        assertTrue(page.get(0).contains("&port=1818&deviceName=robolectric-robolectric&macAddress="));
        assertTrue(page.get(0).endsWith("&version=1001"));
        assertEquals(View.VISIBLE, store.containerView.getVisibility());
        assertEquals(View.GONE, store.loadingView.getVisibility());
        // Exactly one start_app record is posted for one start.
        assertEquals(1, TestApp.server.records.stream().filter(r -> r.contains("\"code\":\"start_app\"")).count());

        pressBack(store);
        // Back is first handed to the page; the exit dialog shows only after the page is given
        // time, here 100 ms of main-looper time.
        assertTrue(page.contains("javascript:listenBottonKeyBack()"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        // The first Button in the dialog exits: the activity finishes, the socket content is
        // cleared and the process is killed.
        TestApp.find(exit.getWindow().getDecorView(), Button.class).performClick();
        assertTrue(store.isFinishing());
        assertNull(SocketManager.getContent(store));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeptByThePageShowsNoDialog() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        pressBack(store);
        // The page answers setIsExecuteKeyBack with false within the delay, which keeps the back
        // key from showing the dialog.
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.tvstore.TvStoreManager\", \"setIsExecuteKeyBack\", \"\", false]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(store.isFinishing());
    }

    @Test
    public void pageBridgeRunsModulesAndAnswersThePage() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        List<String> page = store.containerView.getAwContents().loadedUrls;
        assertTrue(store.containerView.getAwContents().javascriptInterfaces.get("JavaScript2Java") instanceof JavaScript2Java);
        assertTrue(store.containerView.getAwContents().javascriptInterfaces.get("JavaInterface") instanceof JavaInterface);
        // Six calls: two valid ones, one without the argument-type element, one with the argument
        // type Activity, one for a class that does not exist and one that is not JSON.
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.base.AppInfoUtils\", \"getPackageName\", \"Context\"]");
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.base.DeviceInfoUtils\", \"getSysVersion\", \"\"]");
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.base.DeviceInfoUtils\", \"getSysVersion\"]");
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.base.DeviceInfoUtils\", \"getSysVersion\", \"Activity\"]");
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.NoSuchModule\", \"getSysVersion\", \"\"]");
        JavaScript2Java.javaExecute("not json");
        // Answers are posted to the main looper, so the page list is counted before idling; only
        // the two valid calls add an answer, in call order.
        int before = page.size();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, page.size());
        assertEquals("javascript:javascriptExecute([\"\",\"com.elrerel.base.AppInfoUtils\",\"getPackageName\",\"com.elrerel\"])",
                page.get(before));
        assertEquals("javascript:javascriptExecute([\"\",\"com.elrerel.base.DeviceInfoUtils\",\"getSysVersion\",\"15\"])",
                page.get(before + 1));
    }

    @Test
    public void runtimeAndPluginActivityStartsGetTheUrlAndFlags() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        // Type 1 starts a runtime game; elements 1 to 6 of lastStart hold the URL, four flags and
        // the asset prefix.
        GameLauncher.startByType(store, 1, "http://127.0.0.1/game/index.js");
        assertEquals("[http://127.0.0.1/game/index.js, true, true, false, true, assets/]",
                java.util.Arrays.toString(java.util.Arrays.copyOfRange(RuntimeManager.lastStart, 1, 7)));

        // startLayaGame posts its start to the main looper, so it is idled; this start records
        // other flags and the first activity's name.
        JavaScript2Java.startLayaGame("http://127.0.0.1/game2/index.js");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[http://127.0.0.1/game2/index.js, true, false, TvStoreFirstActivity]",
                java.util.Arrays.toString(java.util.Arrays.copyOfRange(RuntimeManager.lastStart, 1, 5)));

        // startApk opens a new store activity with the download URL as data and isSdk set.
        TvStoreManager.startApk(store, "game.apk", "http://127.0.0.1/apk/");
        Intent started = shadowOf(store).getNextStartedActivity();
        assertEquals(TvStoreActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/apk/", started.getDataString());
        assertTrue(started.getBooleanExtra("isSdk", false));
    }
}
