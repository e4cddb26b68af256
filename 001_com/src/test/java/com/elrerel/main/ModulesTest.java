/*
 * Checks module loading at store start. Both modules get class loaders from the copies in the
 * assets, and the bundled jsjiplugin jar is installed into the files directory. Its version is
 * reported to the version service, and the remote module is replaced by the newer 1.0.1 jar the
 * test server offers.
 */
package com.elrerel.main;

import static org.junit.Assert.assertTrue;

import com.elrerel.TestApp;
import com.elrerel.tvstore.TvStoreActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    @Test
    public void modulesLoadFromTheAssetsAndANewerVersionIsDownloaded() throws Exception {
        // Only remote has a 1.0.1 jar on the server, so only it may be downloaded; the last check
        // proves jsjiplugin 1.0.1 was never requested.
        File newer = new File(TestApp.server.folder, "modules/1.0.1/remote.jar");
        newer.getParentFile().mkdirs();
        Files.write(newer.toPath(), "remote 1.0.1".getBytes("UTF-8"));
        TvStoreActivity store = TestApp.startStore();
        try {
            assertTrue(ModulesManager.loaders.get("remote") != null && ModulesManager.loaders.get("jsjiplugin") != null);
            File installed = new File(store.getFilesDir(), "modules/jsjiplugin.jar");
            assertTrue(installed.length() > 0);
            assertTrue(TestApp.waitFor(5, () -> TestApp.server.received.stream().anyMatch(r -> r.contains("modulesvers.php")
                    && r.contains("\"modulesName\":\"jsjiplugin\"") && r.contains("\"modulesVersion\":\"1.0.0\""))));

            File remote = new File(store.getFilesDir(), "modules/remote.jar");
            // the download replaces the file by deleting and renaming, so a read may find none for a moment
            assertTrue(TestApp.waitFor(10, () -> {
                try {
                    return "remote 1.0.1".equals(new String(Files.readAllBytes(remote.toPath()), "UTF-8"));
                } catch (NoSuchFileException e) {
                    return false;
                }
            }));
            assertTrue(TestApp.server.received.stream().noneMatch(r -> r.startsWith("GET /modules/1.0.1/jsjiplugin.jar")));
        } finally {
            // Runs even when a check fails, so the next test does not find the store's ports still
            // open.
            TestApp.closeRemotePorts();
        }
    }
}
