package com.elrerel.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.elrerel.TestApp;
import com.elrerel.remote.RemoteManager;
import com.elrerel.socket.widget.QrCodePopup;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.tvstore.TvStoreManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoteServerTest {

    @Test
    public void phoneConnectsSendsCommandsAndReconnects() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        List<String> page = TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls;
        PhoneClient phone = new PhoneClient(1818);
        assertTrue(phone.connectBlocking());

        phone.command(1, 1);
        QrCodePopup qr = SocketManager.getContent(store).getQrCode();
        assertTrue(TestApp.waitFor(5, () -> qr.getWidth() == 1));
        assertEquals("127.0.0.1", SocketManager.users.get(1818).getClientIpAdd());

        phone.command(2, 0);
        phone.key(0, 6, 0, 0);
        assertTrue(TestApp.waitFor(5, () -> page.contains("javascript:listenBottonKeyBack()")));

        phone.key(3, 0, 100, 100);
        phone.key(4, 0, 104, 100);
        assertTrue(TestApp.waitFor(5, () -> RemoteManager.getContent(store).getMouse().isShowing()));
        assertTrue(TestApp.waitFor(5, () -> RemoteManager.getContent(store).getMouse().getPointXY()[0] > 480));

        byte[] game = "http://127.0.0.1/game.html".getBytes("UTF-8");
        int[] data = new int[game.length + 1];
        data[0] = game.length;
        for (int i = 0; i < game.length; i++) {
            data[i + 1] = game[i];
        }
        phone.command(5, data);
        assertTrue(TestApp.waitFor(5, () -> page.contains("http://127.0.0.1/game.html")));

        SocketManager.sendData2Client(new byte[] {6, 1, 1});
        assertTrue(TestApp.waitFor(5, () -> phone.frames.size() == 1));
        assertEquals("[6, 1, 1]", Arrays.toString(phone.frames.get(0)));

        phone.command(1, 0);
        assertTrue(TestApp.waitFor(5, () -> qr.getWidth() > 1));
        PhoneClient again = new PhoneClient(1818);
        assertTrue(again.connectBlocking());
        again.command(1, 1);
        assertTrue(TestApp.waitFor(5, () -> qr.getWidth() == 1));
    }
}
