/*
 * Checks the proxy paths against the test server, which acts as both proxy and origin. It covers
 * update checks and downloads on a proxy channel, and ProxySdk's HTTP client, URL connection and
 * socket factories with and without a proxy. It also covers an FTP download tunnelled through HTTP
 * CONNECT and the WebView proxy setting. A request went through the proxy when its request line
 * carries an absolute URL or a CONNECT target; a direct one carries only the path.
 */
package com.elrerel.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrerel.TestApp;
import com.elrerel.channel.GameLauncher;
import com.elrerel.update.download.Downloader;
import com.elrerel.update.request.CheckUpdateReq;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest {

    /**
     * Matches by prefix, so a request line given without its HTTP version still matches.
     */
    private static boolean received(String requestLine) {
        return TestApp.server.received.stream().anyMatch(r -> r.startsWith(requestLine));
    }

    @Test
    public void theProxyChannelSendsRequestsAndDownloadsThroughTheProxy() throws Exception {
        // Selecting this channel and re-reading the channel info puts the update request and
        // download below on the proxy path.
        TestApp.metaData().putString("SPACE_CHANNEL_ID", "app_tv_lt_tianjin");
        GameLauncher.initChannelInfo(RuntimeEnvironment.getApplication());
        final List<Integer> results = new ArrayList<Integer>();
        // Collects every message code sent to the handler; the waits below look for one code in
        // this list.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        };
        new CheckUpdateReq(RuntimeEnvironment.getApplication(), "1.0.0").execute(
                "http://updates.example/lolipop/tvboxupdate/tvboxvers.php", handler);
        // Waits for code 105 from the update check; the absolute-URL POST line then shows it went
        // through the proxy.
        assertTrue(TestApp.waitFor(10, () -> results.contains(105)));
        assertTrue(received("POST http://updates.example/lolipop/tvboxupdate/tvboxvers.php HTTP/1.1"));

        byte[] data = "plugins".getBytes("UTF-8");
        Files.write(new File(TestApp.server.folder, "plugs.zip").toPath(), data);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        new Downloader(RuntimeEnvironment.getApplication(), "http://files.example/lolipop/download/plugs.zip",
                dir.getPath(), "plugs.zip", "plugs.tmp", 1, handler).start();
        // Code 10001 ends the wait; the downloader sent both a POST and a GET for the file through
        // the proxy, and the final plugs.zip holds the served bytes.
        assertTrue(TestApp.waitFor(10, () -> results.contains(10001)));
        assertTrue(received("POST http://files.example/lolipop/download/plugs.zip HTTP/1.1"));
        assertTrue(received("GET http://files.example/lolipop/download/plugs.zip HTTP/1.1"));
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "plugs.zip").toPath()));
    }

    @Test
    public void proxySdkConnectsThroughAGivenProxyOrDirectly() throws Exception {
        ProxySdk sdk = ProxySdk.getInstance();
        Files.write(new File(TestApp.server.folder, "a.txt").toPath(), "a".getBytes("UTF-8"));
        // With a proxy host and port the request line names the full URL, so an unknown host
        // works; with an empty host and port 0 the client connects to the URL directly.
        assertEquals("a", EntityUtils.toString(sdk.getProxyHttpClient("127.0.0.1", TestApp.server.getPort())
                .execute(new HttpGet("http://somewhere.example/a.txt")).getEntity()));
        assertTrue(received("GET http://somewhere.example/a.txt"));
        assertEquals("a", EntityUtils.toString(sdk.getProxyHttpClient("", 0)
                .execute(new HttpGet(TestApp.server.getUrl() + "/a.txt")).getEntity()));
        assertTrue(received("GET /a.txt"));

        // The URL connection behaves the same way and usingProxy tells the cases apart; a null
        // host means direct.
        HttpURLConnection viaProxy = sdk.getProxyHttpUrlConnection(new URL("http://elsewhere.example/a.txt"),
                "127.0.0.1", TestApp.server.getPort());
        assertEquals('a', viaProxy.getInputStream().read());
        assertTrue(viaProxy.usingProxy());
        HttpURLConnection direct = sdk.getProxyHttpUrlConnection(new URL(TestApp.server.getUrl() + "/a.txt"), null, 0);
        assertEquals('a', direct.getInputStream().read());
        assertFalse(direct.usingProxy());

        // The first pair is the target and the second the proxy; an empty proxy host connects
        // directly.
        Socket socket = sdk.getProxySocket("127.0.0.1", TestApp.server.getPort(), "", 0, 1000);
        assertTrue(socket.isConnected());
        socket.close();
        // Binds a free port and closes it at once, so nothing listens there; a proxy on that port
        // makes getProxySocket return null instead of throwing.
        ServerSocket closed = new ServerSocket(0);
        int closedPort = closed.getLocalPort();
        closed.close();
        assertNull(sdk.getProxySocket("127.0.0.1", TestApp.server.getPort(), "127.0.0.1", closedPort, 1000));
    }

    @Test
    public void ftpDownloadGoesThroughTheHttpTunnel() throws Exception {
        // A fake FTP server on a free control port with one user and two files; only game.bin is
        // asked for.
        FakeFtpServer ftp = new FakeFtpServer();
        ftp.setServerControlPort(0);
        ftp.addUserAccount(new UserAccount("tv", "secret", "/"));
        UnixFakeFileSystem files = new UnixFakeFileSystem();
        files.add(new DirectoryEntry("/pub"));
        files.add(new FileEntry("/pub/game.bin", "game bytes"));
        files.add(new FileEntry("/pub/other.bin", "other"));
        ftp.setFileSystem(files);
        ftp.start();
        try {
            File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ftp");
            // Arguments are the FTP host and port, the HTTP proxy host and port, user, password,
            // remote folder, file name and local folder.
            assertTrue(ProxySdk.getInstance().ftpProxy("127.0.0.1", ftp.getServerControlPort(), "127.0.0.1",
                    TestApp.server.getPort(), "tv", "secret", "/pub", "game.bin", local.getPath()));
            assertEquals("game bytes", new String(Files.readAllBytes(new File(local, "game.bin").toPath()), "UTF-8"));
            assertFalse(new File(local, "other.bin").exists());
            // The proxy saw a CONNECT to the FTP control port, so the control connection ran
            // through the tunnel.
            assertTrue(received("CONNECT 127.0.0.1:" + ftp.getServerControlPort()));

            // A wrong password makes ftpProxy return false.
            assertFalse(ProxySdk.getInstance().ftpProxy("127.0.0.1", ftp.getServerControlPort(), "127.0.0.1",
                    TestApp.server.getPort(), "tv", "wrong", "/pub", "game.bin", local.getPath()));
        } finally {
            ftp.stop();
        }
    }

    @Test
    public void webViewProxyIsSetWithTheAppsOwnApplication() {
        try {
            // Returns true and sets the JVM proxy properties to the given host and port.
            assertTrue(ProxySdk.setWebViewProxy(RuntimeEnvironment.getApplication(), null, "127.0.0.1",
                    TestApp.server.getPort(), "org.chromium.android_webview.shell.AwShellApplication"));
            assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
            assertEquals("" + TestApp.server.getPort(), System.getProperty("https.proxyPort"));
        } finally {
            // System properties are shared by the whole JVM, so all four are cleared even on
            // failure, keeping later tests off the proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
