/*
 * Checks the app update flow. The update manager, called from the page, asks the version service
 * through the proxy. It then downloads a newer APK from the test server or falls back to the
 * newest APK already stored, and shows a dialog whose first button starts the installer. The
 * dialog is found among the window manager's views by its title text, and its buttons are picked
 * by their order in the view tree.
 */
package com.elrerel.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrerel.TestApp;
import com.elrerel.base.HttpBaseReq;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.tvstore.js.JavaScript2Java;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private TvStoreActivity store;

    @Before
    public void storeWithTheUpdateServerBehindTheProxy() throws Exception {
        store = TestApp.startStore();
        HttpBaseReq.setIsProxy(true);
    }

    @After
    public void closeRemotePort() {
        TestApp.closeRemotePorts();
    }

    private static void write(File file, String text) throws Exception {
        // Creates missing parent folders first; used for both server files and stored APKs.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /** The texts and buttons of the update dialog, once it shows. */
    private List<View> updateDialog() throws Exception {
        List<View> dialog = new ArrayList<View>();
        // Scans every window root until one whose visible texts begin with the dialog title; the
        // wait's result is ignored, so on timeout the list stays empty and later checks fail.
        TestApp.waitFor(10, () -> {
            for (View root : ((ShadowWindowManagerImpl) Shadow.extract(store.getWindowManager())).getViews()) {
                List<View> views = new ArrayList<View>();
                collect(root, views);
                if (texts(views).startsWith("发现新版本|")) {
                    dialog.addAll(views);
                    return true;
                }
            }
            return false;
        });
        return dialog;
    }

    /**
     * Depth-first, parent before children, so texts and buttons keep their tree order; Buttons are
     * TextViews too, so they are collected as well.
     */
    private static void collect(View view, List<View> views) {
        if (view instanceof TextView) {
            views.add(view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), views);
        }
    }

    private static String texts(List<View> views) {
        StringBuilder text = new StringBuilder();
        for (View v : views) {
            // Hidden views and buttons are skipped; each kept text ends with '|', so an empty text
            // still adds a lone '|'.
            if (v.getVisibility() == View.VISIBLE && !(v instanceof Button)) {
                text.append(((TextView) v).getText()).append('|');
            }
        }
        return text.toString();
    }

    private static Button button(List<View> views, int index) {
        // The index counts only Buttons, in tree order: 0 is the first button.
        return (Button) views.stream().filter(v -> v instanceof Button).toArray()[index];
    }

    @Test
    public void updateApkDownloadsTheNewerApkAndOffersItForInstall() throws Exception {
        // The server offers version 1.0.1 with its notes in a text file of the same name.
        write(new File(TestApp.server.folder, "com.elrerel_v1.0.1.apk"), "apk 1.0.1");
        write(new File(TestApp.server.folder, "com.elrerel_v1.0.1.txt"), "修复若干问题");
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.update.UpdateManager\", \"updateApk\", \"Context\"]");
        List<View> dialog = updateDialog();
        assertEquals("发现新版本|软件版本：1.0.1|更新内容：|修复若干问题|", texts(dialog));
        // The version check carries the installed version 1.0.0.
        assertTrue(TestApp.server.received.stream().anyMatch(r -> r.startsWith(
                "POST http://updates.example/lolipop/tvboxupdate/tvboxvers.php") && r.contains("\"AppVersion\":\"1.0.0\"")));

        // The first button installs: an ACTION_VIEW intent for an APK whose file holds the
        // downloaded bytes.
        button(dialog, 0).performClick();
        Intent install = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("apk 1.0.1", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));

        // The second button closes the dialog; showUpdateApkDailog then shows it again for the
        // same version, and its first button offers the same file.
        button(dialog, 1).performClick();
        assertFalse(dialog.get(0).isAttachedToWindow());
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.update.UpdateManager\", \"showUpdateApkDailog\", \"Context\"]");
        List<View> again = updateDialog();
        assertTrue(texts(again).contains("软件版本：1.0.1|"));
        button(again, 0).performClick();
        assertEquals(install.getData(), shadowOf(store).getNextStartedActivity().getData());
    }

    @Test
    public void withNoNewerVersionTheNewestStoredApkIsOffered() throws Exception {
        File apkDir = new File(android.os.Environment.getExternalStorageDirectory(), "com.elrerel");
        // Three stored APKs and one other file; numeric comparison picks 1.10.0, whereas a plain
        // string comparison would pick 1.9.0.
        write(new File(apkDir, "com.elrerel_v1.2.0.apk"), "apk 1.2.0");
        write(new File(apkDir, "com.elrerel_v1.10.0.apk"), "apk 1.10.0");
        write(new File(apkDir, "com.elrerel_v1.9.0.apk"), "apk 1.9.0");
        write(new File(apkDir, "notes.txt"), "not an apk");
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.update.UpdateManager\", \"updateApk\", \"Context\"]");
        List<View> dialog = updateDialog();
        // With no notes only three texts are visible, and the last is empty.
        assertEquals("发现新版本|软件版本：1.10.0||", texts(dialog));
        // The version check then reports the stored 1.10.0 rather than the installed version.
        assertTrue(TestApp.server.received.stream().anyMatch(r -> r.contains("\"AppVersion\":\"1.10.0\"")));
        button(dialog, 0).performClick();
        assertTrue(shadowOf(store).getNextStartedActivity().getData().getPath().endsWith("com.elrerel_v1.10.0.apk"));
        // the launcher's wait thread may be the first to load UpdateManager: its handler still belongs to the main thread
        assertEquals(Looper.getMainLooper(), Executors.newSingleThreadExecutor().submit(LocalUpdateHandler::new).get().getLooper());
    }

    @Test
    public void versionsCompareByTheirParts() throws Exception {
        // Parts compare as numbers, so 10 beats 9; with equal leading parts the version with fewer
        // parts is smaller; a null argument throws with this message.
        assertTrue(VersionUtils.compareVersion("1.0.10", "1.0.9") > 0);
        assertTrue(VersionUtils.compareVersion("1.0", "1.0.0") < 0);
        assertEquals(0, VersionUtils.compareVersion("2.1.3", "2.1.3"));
        try {
            VersionUtils.compareVersion(null, "1.0.0");
            throw new AssertionError();
        } catch (Exception e) {
            assertEquals("compareVersion error:illegal params.", e.getMessage());
        }
    }
}
