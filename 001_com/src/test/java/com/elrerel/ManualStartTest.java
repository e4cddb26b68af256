/*
 * Runs the whole start path without assertions: splash, then the launcher download from the local
 * test server, then the store, each screen built from the intent the one before it started.
 * screenshot renders the decor view offscreen and writes it as a PNG. The seconds system property
 * keeps the store running afterwards.
 */
package com.elrerel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elrerel.app.AppSplashActivity;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.tvstore.TvStoreManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the program from its launcher activity, as a user starts it, with
 * the replacement server holding plugs.zip. It saves a PNG of each screen under target/screens/ and
 * keeps the phone-remote port 1818 open for -Dseconds=N.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ManualStartTest {

    private static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 960 by 540 gives the views the same size as the
        // bitmap they are drawn into.
        decor.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 960, 540);
        Bitmap bitmap = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // For PNG, which is lossless, the quality value of 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + file.getPath());
    }

    @Test
    public void start() throws Exception {
        TestApp.writeZip(new File(TestApp.server.folder, "plugs.zip"), "libstandalonelibwebviewchromium.so");
        System.out.println("replacement server: " + TestApp.server.getUrl());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class, launcher).setup().get();
        screenshot(splash, "1-splash");

        TvStoreFirstActivity first = Robolectric.buildActivity(TvStoreFirstActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The results of these waits are not checked; a timeout only means the next screenshot
        // shows an earlier state.
        TestApp.waitFor(10, () -> first.progressLayout.getVisibility() == View.VISIBLE);
        screenshot(first, "2-launcher-download");
        // Allows up to 30 seconds for the download and unpacking to finish and the store to be
        // started.
        TestApp.waitFor(30, () -> shadowOf(first).peekNextStartedActivity() != null);

        TvStoreActivity store = Robolectric.buildActivity(TvStoreActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        TestApp.waitFor(5, () -> TvStoreManager.mAwTestContainerView.getVisibility() == View.VISIBLE);
        System.out.println("store page: " + TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls);
        screenshot(store, "3-store");

        // The default of 0 makes waitFor return false at once without running the looper, so the
        // test ends. E.g. -Dseconds=120 keeps running the main looper for two minutes or until the
        // store finishes.
        int seconds = Integer.parseInt(System.getProperty("seconds", "0"));
        System.out.println("phone remote: port 1818 open for " + seconds + " s");
        TestApp.waitFor(seconds, () -> store.isFinishing());
        // Printed again to show which pages were loaded while the store stayed open.
        System.out.println("store page: " + TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls);
    }
}
