/*
 * Robolectric tests for two downloaders, run against TestApp's local HTTP server. serve places
 * files in the server's folder. The downloaders report progress and results as Handler messages on
 * the main looper, which recorder stores as [what, obj] pairs, and result polls until the final
 * 10001 message arrives. The first test runs Downloader with several threads on a file that
 * succeeds, one that is missing, one that is empty and one that vanishes mid-download. The second
 * seeds BaseDownLoadMgr's work folder with partial files and saved progress, then checks resuming,
 * a server that ignores Range, and retries after failure.
 */
package com.elrerel.update.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrerel.TestApp;
import com.valnevia.ap.download.BaseDownLoadInfo;
import com.valnevia.ap.download.BaseDownLoadMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static byte[] serve(String name, int size) throws Exception {
        byte[] data = new byte[size];
        // Seeding Random with the size makes the content repeatable: two calls with the same size
        // write identical bytes.
        new Random(size).nextBytes(data);
        // Writing into TestApp.server.folder makes the file reachable at the server URL plus "/"
        // and the name; the returned array is what a download must reproduce.
        Files.write(new File(TestApp.server.folder, name).toPath(), data);
        return data;
    }

    /** Keeps what a downloader reports: [what, obj] pairs. */
    private static Handler recorder(final List<Object[]> messages) {
        // handleMessage runs on the main looper, so entries appear only when that looper processes
        // the messages, not when the downloader sends them.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(new Object[] {msg.what, msg.obj});
            }
        };
    }

    /** A server that answers one GET with the whole file and 200, as one that ignores Range does. */
    private static String wholeFileServer(byte[] data) throws Exception {
        // Port 0 lets the system pick a free port, and the loopback address with a backlog of 1
        // keeps it to this one local client.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                // Reads request lines up to the blank line that ends the headers; a Range header
                // is read like any other line and ignored.
                while (!in.readLine().isEmpty()) {
                }
                // Always 200 with the full length, never a partial response, so a client asking to
                // resume at an offset still gets the file from byte 0.
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + data.length
                        + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                socket.getOutputStream().write(data);
                // Closing the listener after one reply means only one request is ever served.
                server.close();
            } catch (Exception e) {
                // the test sees what was written
            }
        }).start();
        // Only a base URL: the caller appends a path, which this server never looks at.
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** Waits for the downloader's result (10001) and gives it. */
    private static Object result(List<Object[]> messages) throws Exception {
        // Checks only the last entry, so progress messages before it are kept; the assertion fails
        // if no 10001 entry is last within the limit of 10.
        assertTrue(TestApp.waitFor(10, () -> messages.size() > 0 && messages.get(messages.size() - 1)[0].equals(10001)));
        return messages.get(messages.size() - 1)[1];
    }

    @Test
    public void downloaderFetchesRangesInThreadsWithProgressAndReportsErrors() throws Exception {
        // 307207 bytes leaves a remainder of 1 when split three ways, so the three ranges cannot
        // all be equal.
        byte[] data = serve("game.zip", 300 * 1024 + 7);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "down");
        List<Object[]> messages = new ArrayList<Object[]>();
        // Arguments are the source URL, the target directory, the final name, the temporary name,
        // 3 threads and the reporting handler; start returns before the download ends.
        new Downloader(RuntimeEnvironment.getApplication(), TestApp.server.getUrl() + "/game.zip", dir.getPath(),
                "game.zip", "game.tmp", 3, recorder(messages)).start();
        assertEquals(true, result(messages));
        // The message just before the result must report 100.
        assertEquals(100, messages.get(messages.size() - 2)[1]);
        // Every message between the first and the result must be 10002, with a value no smaller
        // than the one before it.
        for (int i = 1; i < messages.size() - 1; i++) {
            assertEquals(10002, messages.get(i)[0]);
            assertTrue((Integer) messages.get(i)[1] >= (Integer) messages.get(i - 1)[1]);
        }
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "game.zip").toPath()));
        // After success the data sits under the final name and the temporary file is gone.
        assertFalse(new File(dir, "game.tmp").exists());
        // Exactly three GET requests for three threads: one request per range and no retries.
        assertEquals(3, TestApp.server.received.stream().filter(r -> r.startsWith("GET /game.zip")).count());

        messages.clear();
        new Downloader(RuntimeEnvironment.getApplication(), TestApp.server.getUrl() + "/missing.zip", dir.getPath(),
                "missing.zip", "missing.tmp", 2, recorder(messages)).start();
        // A missing file yields exactly one message, the false result, with no progress before it.
        assertTrue(TestApp.waitFor(10, () -> messages.size() == 1));
        assertEquals(10001, messages.get(0)[0]);
        assertEquals(false, messages.get(0)[1]);

        messages.clear();
        serve("empty.zip", 0);
        new Downloader(RuntimeEnvironment.getApplication(), TestApp.server.getUrl() + "/empty.zip", dir.getPath(),
                "empty.zip", "empty.tmp", 2, recorder(messages)).start();
        // A zero-length file is also reported as a failure.
        assertEquals(false, result(messages));

        messages.clear();
        serve("gone.zip", 5000);
        new Downloader(RuntimeEnvironment.getApplication(), TestApp.server.getUrl() + "/gone.zip", dir.getPath(),
                "gone.zip", "gone.tmp", 2, recorder(messages)).start();
        // isIdle turns false once the downloader has queued its first message on the main looper;
        // only then is the file removed, so the ranged requests that follow find it gone.
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            Thread.sleep(20); // until the size is known
        }
        new File(TestApp.server.folder, "gone.zip").delete();
        assertEquals(false, result(messages));

        messages.clear();
        // The same source under new names, in a directory that already holds game.zip and the
        // leftovers of failed runs, must still succeed.
        new Downloader(RuntimeEnvironment.getApplication(), TestApp.server.getUrl() + "/game.zip", dir.getPath(),
                "again.zip", "again.tmp", 3, recorder(messages)).start();
        assertEquals(true, result(messages));
    }

    @Test
    public void baseDownLoadMgrResumesFromItsSavedProgressAndGivesUpAfterThreeTries() throws Exception {
        // The folder the manager works in for com.elrerel; it is emptied first so that files from
        // earlier runs cannot satisfy the checks.
        File workPath = new File(android.os.Environment.getDataDirectory(), "data/com.elrerel/xxDownloadTemp");
        byte[] data = serve("module.bin", 50000);
        workPath.mkdirs();
        for (File old : workPath.listFiles()) {
            old.delete();
        }
        // A partial file with the first 20000 of 50000 bytes, plus an xxconfig whose fcursize
        // records 20000 as done, so only the rest needs fetching; fvr and fpackname match the last
        // two BaseDownLoadInfo arguments.
        RandomAccessFile partial = new RandomAccessFile(new File(workPath, "module.bin.tmp"), "rw");
        partial.write(data, 0, 20000);
        partial.close();
        FileOutputStream config = new FileOutputStream(new File(workPath, "module.bin.xxconfig"));
        config.write("{\"fname\":\"module.bin\",\"fcursize\":20000,\"fvr\":\"1.0\",\"fpackname\":\"p\"}".getBytes("UTF-8"));
        config.close();
        // whole.bin gets the same 20000-byte partial file and config, to be resumed from
        // wholeFileServer.
        Files.copy(new File(workPath, "module.bin.tmp").toPath(), new File(workPath, "whole.bin.tmp").toPath());
        config = new FileOutputStream(new File(workPath, "whole.bin.xxconfig"));
        config.write("{\"fname\":\"whole.bin\",\"fcursize\":20000,\"fvr\":\"1.0\",\"fpackname\":\"p\"}".getBytes("UTF-8"));
        config.close();

        BaseDownLoadMgr manager = BaseDownLoadMgr.getInstance("com.elrerel");
        List<Object[]> messages = new ArrayList<Object[]>();
        manager.addDownTask(new BaseDownLoadInfo(TestApp.server.getUrl() + "/module.bin", "module.bin", data.length, 0,
                null, 10001, null, "p", "1.0"), recorder(messages));
        // One message per task: DOWN_SUC, a final file equal to the source, and the progress
        // config deleted.
        assertTrue(TestApp.waitFor(10, () -> messages.size() == 1));
        assertEquals(BaseDownLoadMgr.DOWN_SUC, messages.get(0)[0]);
        assertArrayEquals(data, Files.readAllBytes(new File(workPath, "module.bin").toPath()));
        assertFalse(new File(workPath, "module.bin.xxconfig").exists());

        messages.clear();
        // Adding the same, already finished task again must still leave a byte-identical file.
        manager.addDownTask(new BaseDownLoadInfo(TestApp.server.getUrl() + "/module.bin", "module.bin", data.length, 0,
                null, 10001, null, "p", "1.0"), recorder(messages));
        assertTrue(TestApp.waitFor(10, () -> messages.size() == 1));
        assertArrayEquals(data, Files.readAllBytes(new File(workPath, "module.bin").toPath()));

        messages.clear();
        // This server answers the resumed request with the whole file and 200; the result must
        // still equal the source, not the 20000 saved bytes followed by all 50000.
        manager.addDownTask(new BaseDownLoadInfo(wholeFileServer(data) + "/whole.bin", "whole.bin", data.length, 0,
                null, 10001, null, "p", "1.0"), recorder(messages));
        assertTrue(TestApp.waitFor(10, () -> messages.size() == 1));
        assertArrayEquals(data, Files.readAllBytes(new File(workPath, "whole.bin").toPath()));

        messages.clear();
        // A file the server does not have: DOWN_FAIL after exactly three GETs, and the config
        // stays on disk.
        manager.addDownTask(new BaseDownLoadInfo(TestApp.server.getUrl() + "/gone.bin", "gone.bin", 100, 0, null, 10002,
                null, "p", "1.0"), recorder(messages));
        assertTrue(TestApp.waitFor(10, () -> messages.size() == 1));
        assertEquals(BaseDownLoadMgr.DOWN_FAIL, messages.get(0)[0]);
        assertEquals(3, TestApp.server.received.stream().filter(r -> r.startsWith("GET /gone.bin")).count());
        assertTrue(new File(workPath, "gone.bin.xxconfig").exists());
    }
}
