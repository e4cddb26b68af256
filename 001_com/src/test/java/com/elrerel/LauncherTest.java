/*
 * Robolectric tests of the launcher activity TvStoreFirstActivity. They cover plugin download and
 * unpacking against the local test server, starting the store at once or on a key, the
 * download-failure dialog, layout scaling, and how ad-module answers set its static flags. Tests
 * read the server's request log through plugsRequests and poll with TestApp.waitFor, which runs
 * the main looper while waiting.
 */
package com.elrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrerel.ad.adsdk_space.AdManager;
import com.elrerel.base.uitools.LayoutUtils;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.update.UpdateManager;
import com.valnevia.ap.main.pa;

import java.io.File;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void freshLauncherState() {
        TvStoreFirstActivity.adOpened = false;
        TvStoreFirstActivity.adFinished = false;
        TvStoreFirstActivity.exitEnabled = false;
        UpdateManager.downFileIsOver = false;
    }

    private static File plugin() {
        // Where the launcher is expected to put the unpacked plugin; whether this file exists
        // decides whether a download happens.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "assets/libstandalonelibwebviewchromium.so");
    }

    private static long plugsRequests(String method) {
        // Counts the request lines the server logged for plugs.zip whose first word is the given
        // HTTP method.
        return TestApp.server.received.stream().filter(r -> r.startsWith(method + " /lolipop/download/plugs.zip")).count();
    }

    @Test
    public void firstRunDownloadsThePluginsWithProgressThenStartsTheStore() throws Exception {
        // Each entry holds its own name, so the unpacked files are not empty, and the nested
        // res/paks entry checks that folders are created.
        TestApp.writeZip(new File(TestApp.server.folder, "plugs.zip"), "libstandalonelibwebviewchromium.so",
                "res/paks/en.pak");
        TvStoreFirstActivity first = Robolectric.buildActivity(TvStoreFirstActivity.class).setup().get();
        assertTrue(TestApp.waitFor(15, () -> first.isFinishing()));

        assertTrue(TvStoreFirstActivity.adOpened);
        assertEquals(2, plugsRequests("GET"));
        assertEquals(100, first.progressBar.getProgress());
        assertEquals("100%", first.progressText.getText().toString());
        assertTrue(plugin().isFile());
        assertTrue(new File(plugin().getParentFile(), "res/paks/en.pak").isFile());
        // The downloaded archive is expected to be removed from the files folder once it has been
        // unpacked.
        assertFalse(new File(first.getFilesDir(), "plugs.zip").exists());
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(TvStoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(ServerUrls.getTvStoreUrl(), store.getDataString());
        assertTrue(first.getSharedPreferences("tvstore_data", Context.MODE_PRIVATE).getBoolean("isNewUser", false));
    }

    @Test
    public void withThePluginPresentTheStoreStartsAtOnceOrOnAKey() throws Exception {
        plugin().getParentFile().mkdirs();
        plugin().createNewFile();
        TvStoreFirstActivity waiting = Robolectric.buildActivity(TvStoreFirstActivity.class).setup().get();
        // exitEnabled turning true marks the point where this launcher is waiting, and no store
        // has been started yet.
        assertTrue(TestApp.waitFor(5, () -> TvStoreFirstActivity.exitEnabled));
        assertNull(shadowOf(waiting).peekNextStartedActivity());
        waiting.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(TvStoreActivity.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
        // A second key press must not start a second store.
        waiting.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        assertNull(shadowOf(waiting).getNextStartedActivity());

        // With the flag reset, the next launcher runs as if fresh, and this one starts the store
        // without any key.
        TvStoreFirstActivity.exitEnabled = false;
        TvStoreFirstActivity again = Robolectric.buildActivity(TvStoreFirstActivity.class).setup().get();
        assertTrue(TestApp.waitFor(5, () -> shadowOf(again).peekNextStartedActivity() != null));
        // Neither run requested the archive from the server, because the plugin file already
        // existed.
        assertEquals(0, plugsRequests("GET") + plugsRequests("POST"));
    }

    @Test
    public void failedDownloadShowsTheErrorDialogWhoseButtonFinishes() throws Exception {
        // No plugs.zip exists in the server folder in this test, so the download fails.
        TvStoreFirstActivity first = Robolectric.buildActivity(TvStoreFirstActivity.class).setup().get();
        assertTrue(TestApp.waitFor(10, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("加载数据失败！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.waitFor(1, () -> first.isFinishing()));
    }

    @Test
    public void layoutCentresTheDesignOnAScreenOfAnotherShape() {
        // At mdpi this is a 1280 by 800 pixel screen against a 1920 by 1080 design. As the
        // expected margins show, the scale follows the width (1280/1920), so the 1080 pixel height
        // becomes 720 and the 80 spare pixels are split 40 above and 40 below.
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp-land-mdpi");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        new LayoutUtils(RuntimeEnvironment.getApplication()).setRelativeLayoutMargins(params, 0, 0, 1920, 1080);
        assertEquals("0 40 0 40", params.leftMargin + " " + params.topMargin + " " + params.rightMargin + " " + params.bottomMargin);
    }

    /**
     * Builds a message whose obj is a JSON array of the given items, the form that
     * AdMessageHandler reads.
     */
    private static Message row(Object... items) {
        JSONArray row = new JSONArray();
        for (Object item : items) {
            row.put(item);
        }
        Message msg = new Message();
        msg.obj = row;
        return msg;
    }

    @Test
    public void adAnswersDriveTheLauncherAndWithoutTheAdPluginItGoesOn() throws Exception {
        // The activity is only created, not started or resumed, and the handler is driven directly
        // with crafted rows.
        TvStoreFirstActivity first = Robolectric.buildActivity(TvStoreFirstActivity.class).create().get();
        AdMessageHandler handler = new AdMessageHandler(first);
        // A false openAd result means there is no ad: adFinished is set and adOpened stays false.
        handler.handleMessage(row("", "AdManager", "openAd", "onAdOpened", false));
        assertTrue(TvStoreFirstActivity.adFinished);
        assertFalse(TvStoreFirstActivity.adOpened);

        TvStoreFirstActivity.adFinished = false;
        handler.handleMessage(row("", "AdManager", "openAd", "onAdOpened", true));
        assertTrue(TvStoreFirstActivity.adOpened);
        assertFalse(TvStoreFirstActivity.adFinished);
        // For an ad that was opened, it is the close callback that sets adFinished.
        handler.handleMessage(row("", "AdManager", "openAd", "onAdCloseed", true));
        assertTrue(TvStoreFirstActivity.adFinished);

        TvStoreFirstActivity.adFinished = false;
        // A row too short to name a method still ends the ad step.
        handler.handleMessage(row("", "AdManager"));
        assertTrue(TvStoreFirstActivity.adFinished);

        TvStoreFirstActivity.adFinished = false;
        handler.handleMessage(row("", "AdManager", "init", "onInit", false));
        assertTrue(TvStoreFirstActivity.adFinished);

        TvStoreFirstActivity.adFinished = false;
        // The effect of closeAd is awaited by running the main looper.
        AdManager.closeAd(first);
        assertTrue(TestApp.waitFor(5, () -> TvStoreFirstActivity.adFinished));

        TvStoreFirstActivity.adFinished = false;
        TvStoreFirstActivity.adOpened = false;
        // With no installed plugins listed, init is expected to finish the ad step without opening
        // an ad.
        pa.getmList().clear();
        AdManager.init(first, handler);
        assertTrue(TestApp.waitFor(5, () -> TvStoreFirstActivity.adFinished));
        assertFalse(TvStoreFirstActivity.adOpened);
    }
}
