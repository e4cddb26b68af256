/*
 * Robolectric tests that drive the store's remote control from end to end. PhoneClient connects to
 * ports starting at 1818 and sends commands, while the tests watch the page's loaded URLs, the QR
 * and mouse popups, and the frames sent back. Each test starts the store through
 * TestApp.startStore. The @After method lets pending work run out and then closes the remote
 * ports, so the next test can bind them again. Private static popups and fields are read by
 * reflection.
 */
package com.elrerel.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrerel.TestApp;
import com.elrerel.base.Configs;
import com.elrerel.remote.RemoteManager;
import com.elrerel.remote.widget.MousePopup;
import com.elrerel.socket.widget.QrCodePopup;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.tvstore.TvStoreManager;
import com.elrerel.tvstore.js.JavaScript2Java;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    @After
    public void closeRemotePortsOnceTheTimersEnd() throws Exception {
        // A condition that never holds makes waitFor use its whole limit of 3.
        TestApp.waitFor(3, () -> false);
        TestApp.closeRemotePorts();
    }

    private static String toastText() throws Exception {
        // toastPopup is static, hence get(null).
        Field toast = RemoteManager.class.getDeclaredField("toastPopup");
        toast.setAccessible(true);
        return ((com.elrerel.remote.widget.ToastPopup) toast.get(null)).getText();
    }

    @Test
    public void phoneConnectsSendsCommandsAndReconnects() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        List<String> page = TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls;
        // 1818 is the port of the default user; SocketManager.users is keyed by port.
        PhoneClient phone = new PhoneClient(1818);
        assertTrue(phone.connectBlocking());

        // Command 1 with 1 marks the phone connected, and the QR popup shrinks to width 1; command
        // 1 with 0 later restores it.
        phone.command(1, 1);
        QrCodePopup qr = SocketManager.getContent(store).getQrCode();
        assertTrue(TestApp.waitFor(5, () -> qr.getWidth() == 1));
        assertEquals("127.0.0.1", SocketManager.users.get(1818).getClientIpAdd());

        phone.command(2, 0);
        phone.key(0, 6, 0, 0);
        // After command 2 with 0, key 6 (BACK) pressed with action 0 reaches the page as a
        // listenBottonKeyBack call.
        assertTrue(TestApp.waitFor(5, () -> page.contains("javascript:listenBottonKeyBack()")));

        MousePopup mouse = RemoteManager.getContent(store).getMouse();
        phone.key(3, 0, 100, 100);
        phone.key(4, 0, 104, 100);
        // Mouse events use key 0: action 3 at 100,100, then action 4 at 104,100; the pointer
        // starts at x 480 and the 4-unit move counts three times, giving 492.
        assertTrue(TestApp.waitFor(5, () -> mouse.isShowing() && mouse.getPointXY()[0] == 480 + 3 * 4));

        byte[] game = "http://127.0.0.1/game.html".getBytes("UTF-8");
        int[] data = new int[game.length + 1];
        // Command 5 data is the URL's length followed by its bytes, so the message is [5, n+1, n,
        // url...].
        data[0] = game.length;
        for (int i = 0; i < game.length; i++) {
            data[i + 1] = game[i];
        }
        phone.command(5, data);
        assertTrue(TestApp.waitFor(5, () -> page.contains("http://127.0.0.1/game.html")));

        SocketManager.sendData2Client(new byte[] {6, 1, 1});
        assertTrue(TestApp.waitFor(5, () -> phone.frames.size() == 1));
        // Data the TV sends reaches the phone as one frame with exactly those three bytes.
        assertEquals("[6, 1, 1]", Arrays.toString(phone.frames.get(0)));

        // one frame in two reads: header and half the mask key, then the rest (mask key 0)
        byte[] split = "http://127.0.0.1/split.html".getBytes("UTF-8");
        OutputStream raw = phone.getSocket().getOutputStream();
        // 0x82 is a final binary frame, and 0x80 sets the mask bit; the length split.length + 3
        // counts the command byte, its length byte and the URL length byte ahead of the URL.
        raw.write(new byte[] {(byte) 0x82, (byte) (0x80 | (split.length + 3)), 0, 0});
        raw.flush();
        // The pause lets the server read the first four bytes on their own before the rest
        // arrives.
        Thread.sleep(300);
        raw.write(new byte[] {0, 0, 5, (byte) (split.length + 1), (byte) split.length});
        raw.write(split);
        raw.flush();
        assertTrue(TestApp.waitFor(5, () -> page.contains("http://127.0.0.1/split.html")));

        phone.command(1, 0);
        // Disconnecting with command 1 and 0 brings the QR back, and a new phone can then connect
        // to the same port and repeat the sequence.
        assertTrue(TestApp.waitFor(5, () -> qr.getWidth() > 1));
        PhoneClient again = new PhoneClient(1818);
        assertTrue(again.connectBlocking());
        again.command(1, 1);
        assertTrue(TestApp.waitFor(5, () -> qr.getWidth() == 1));

        // a reset connection reopens the port for the next phone
        SocketServer before = SocketManager.users.get(1818).getSocketServer();
        // Linger on with timeout 0 makes close reset the connection instead of closing it
        // normally.
        again.getSocket().setSoLinger(true, 0);
        again.getSocket().close();
        // The port counts as reopened once 1818 has a listener that is a different SocketServer
        // instance from before.
        assertTrue(TestApp.waitFor(5, () -> SocketManager.users.get(1818).getSocketServer() != null
                && SocketManager.users.get(1818).getSocketServer() != before));
        assertTrue(new PhoneClient(1818).connectBlocking());
    }

    @Test
    public void withoutNetworkTheRemoteAsksForOne() throws Exception {
        ShadowConnectivityManager cm = org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE));
        // A null active network means no connection; the store then shows a dialog asking for one
        // and opens no listener on 1818.
        cm.setActiveNetworkInfo(null);
        TestApp.startStore();
        assertTrue(TestApp.waitFor(5, () -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请检查您的网络连接",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(SocketManager.users.get(1818).getSocketServer());
    }

    @Test
    public void qrCodeCarriesTheClientUrlAndShowsWhereThePageAsks() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        String url = SocketManager.getWebUrl(store, Configs.clientUrl);
        assertTrue(url.startsWith(Configs.clientUrl + "?serverIp="));
        // deviceName, the MAC from DeviceInfoUtils and version are appended after port, in that
        // order.
        assertTrue(url.endsWith("&port=1818&deviceName=robolectric-robolectric&macAddress="
                + com.elrerel.base.DeviceInfoUtils.getMac() + "&version=1001"));

        Bitmap bitmap = SocketManager.getQrBitmap(store, 300);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // Decoding the bitmap with ZXing's reader proves it carries exactly the client URL.
        assertEquals(url, new QRCodeReader().decode(image).getText());

        assertTrue(SocketManager.getContent(store).getQrCode().isShowing());
        // javaExecute takes a JSON array naming the class and the method, then the arguments;
        // showQr with 100, 50, 200, 200 gives a showing popup 200 wide.
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.tvstore.TvStoreManager\", \"showQr\", \"Context\", 100, 50, 200, 200]");
        // Waits the whole second, giving the call time to take effect before the popup is checked.
        TestApp.waitFor(1, () -> false);
        Field popupField = TvStoreManager.class.getDeclaredField("qrCodePopup2");
        popupField.setAccessible(true);
        PopupWindow popup = (PopupWindow) popupField.get(null);
        assertTrue(popup.isShowing());
        assertEquals(200, popup.getWidth());
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.tvstore.TvStoreManager\", \"showQr\", \"Context\", 400, 50, 150, 150]");
        TestApp.waitFor(1, () -> false);
        // A second showQr dismisses the first popup and stores a new one in qrCodePopup2, which is
        // read again before dismissQr is checked.
        assertFalse(popup.isShowing());
        popup = (PopupWindow) popupField.get(null);
        JavaScript2Java.javaExecute("[\"\", \"com.elrerel.tvstore.TvStoreManager\", \"dismissQr\", \"\"]");
        TestApp.waitFor(1, () -> false);
        assertFalse(popup.isShowing());
    }

    @Test
    public void severalPhonesReachThePageUnderTheirNames() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        List<String> page = TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls;
        // The JSON lists [name, port] pairs; the test waits until the last port, 1820, has a
        // listener.
        TvStoreManager.openManyPepoleControl(store, true, "[[\"A\",1819],[\"B\",1820]]");
        assertTrue(TestApp.waitFor(5, () -> SocketManager.users.get(1820) != null
                && SocketManager.users.get(1820).getSocketServer() != null));
        PhoneClient a = new PhoneClient(1819);
        PhoneClient b = new PhoneClient(1820);
        assertTrue(a.connectBlocking() && b.connectBlocking());
        a.key(0, 1, 0, 0);
        b.key(0, 11, 0, 0);
        // Each key reaches the page with its sender's name: key 1 becomes 19 and key 11 becomes
        // 96, Android's DPAD_UP and BUTTON_A codes, with action 0 in front.
        assertTrue(TestApp.waitFor(5, () -> page.contains("javascript:KeyActionForKeyDown(0,19,\"A\")")
                && page.contains("javascript:KeyActionForKeyDown(0,96,\"B\")")));

        // the same ports again: the old listeners close and new ones take the ports
        TvStoreManager.openManyPepoleControl(store, true, "[[\"A\",1819],[\"B\",1820]]");
        // Opening the same ports again closes phone A's old connection before a listener takes the
        // port again.
        assertTrue(TestApp.waitFor(5, () -> a.isClosed() && SocketManager.users.get(1819).getSocketServer() != null));
        PhoneClient a2 = new PhoneClient(1819);
        assertTrue(a2.connectBlocking());
        a2.key(0, 4, 0, 0);
        // Key 4 arrives as 20, DPAD_DOWN.
        assertTrue(TestApp.waitFor(5, () -> page.contains("javascript:KeyActionForKeyDown(0,20,\"A\")")));
        // a port that another program holds gets no listener
        try (ServerSocket taken = new ServerSocket(1821, 1, InetAddress.getByName("0.0.0.0"))) {
            // Port 1821 is already bound here, so the store records user 1821 but gets no
            // listener; the one-second wait gives it time to try.
            TvStoreManager.openManyPepoleControl(store, true, "[[\"C\",1821]]");
            assertTrue(TestApp.waitFor(5, () -> SocketManager.users.get(1821) != null));
            TestApp.waitFor(1, () -> false);
            assertNull(SocketManager.users.get(1821).getSocketServer());
        }

        // Turning several-phone mode off leaves only user 1818, stops holding key events for the
        // page, and closes the other phones.
        TvStoreManager.openManyPepoleControl(store, false, "");
        assertEquals("[1818]", SocketManager.getUsers().toString());
        assertFalse(RemoteManager.isHoldKeyEventToWeb());
        assertTrue(TestApp.waitFor(5, () -> a2.isClosed() && b.isClosed()));
    }

    @Test
    public void menuTogglesTheMouseWhichTheDpadMovesAndOkClicks() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        MousePopup mouse = RemoteManager.getContent(store).getMouse();
        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(mouse.isShowing());
        assertEquals("虚拟鼠标操控模式启动成功", toastText());
        // MENU turns mouse mode on and shows the mouse popup and a toast.
        assertTrue(RemoteManager.isMouseModel(store));

        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Two RIGHT presses then a release move the pointer from 480 to 546, while y stays at 270.
        assertEquals(480 + 3 * 10 + 3 * 12, mouse.getPointXY()[0]);
        assertEquals(270, mouse.getPointXY()[1]);

        List<Integer> touches = new ArrayList<Integer>();
        store.getWindow().getDecorView().setOnTouchListener((v, e) -> touches.add(e.getAction()));
        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // In mouse mode OK is delivered to the decor view as a touch: ACTION_DOWN (0), then
        // ACTION_UP (1).
        assertEquals("[0, 1]", touches.toString());

        RemoteManager.setKeyEventIsShow(true);
        RemoteManager.controlKeyEvent(store, KeyEvent.ACTION_DOWN, 1);
        // With key display on, a phone key shows the key popup even in mouse mode.
        assertTrue(RemoteManager.getContent(store).getKePopup().isShowing());

        store.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // A second MENU turns mouse mode off and hides the pointer.
        assertFalse(mouse.isShowing());
        assertEquals("虚拟鼠标操控模式关闭", toastText());
    }

    @Test
    public void pageShowsTheMouseAtItsPoint() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        MousePopup mouse = RemoteManager.getContent(store).getMouse();
        JavaScript2Java.javaExecute("[\"remote\",\"com.elrerel.remote.RemoteManager\",\"showMouse\",\"Context\",321,123]");
        assertTrue(TestApp.waitFor(5, () -> mouse.isShowing()));
        assertEquals("[321, 123]", Arrays.toString(mouse.getPointXY()));
        assertEquals(80, mouse.getWidth()); // the tier of a screen up to 1280 wide
    }

    @Test
    public void phoneTextReachesTheFocusedField() throws Exception {
        TvStoreActivity store = TestApp.startStore();
        PhoneClient phone = new PhoneClient(1818);
        assertTrue(phone.connectBlocking());
        phone.command(1, 1);
        List<Integer> keys = new ArrayList<Integer>();
        // The listener records each code and returns false, so the key still reaches the view.
        TvStoreManager.mAwTestContainerView.setOnKeyListener((v, code, e) -> keys.add(code) && false);
        InputConnection field = TvStoreManager.mAwTestContainerView.onCreateInputConnection(new EditorInfo());
        field.commitText("!", 0); // text after the cursor stays after the phone's text
        assertTrue(TestApp.waitFor(5, () -> phone.frames.size() > 0));
        // Once the field has an input connection, the phone is sent [6, 1, 1].
        assertEquals("[6, 1, 1]", Arrays.toString(phone.frames.get(0)));

        // Command 7 with 0 carries text as a length and characters; each message replaces the
        // earlier phone text, so "hi" then "hey" leaves "hey", not "hihey".
        phone.command(7, 0, 2, 'h', 'i');
        assertTrue(TestApp.waitFor(5, () -> "hi".equals(String.valueOf(field.getTextBeforeCursor(10, 0)))));
        phone.command(7, 0, 3, 'h', 'e', 'y');
        assertTrue(TestApp.waitFor(5, () -> "hey".equals(String.valueOf(field.getTextBeforeCursor(10, 0)))));
        int asked = phone.frames.size();
        // Command 7 with 1 sends a key: 0 gives DEL and 1 gives ENTER.
        phone.command(7, 1, 0);
        phone.command(7, 1, 1);
        assertTrue(TestApp.waitFor(5, () -> keys.contains(KeyEvent.KEYCODE_DEL) && keys.contains(KeyEvent.KEYCODE_ENTER)));

        // enter, then off: each turns input off, and the focused field has the phone asked again
        assertTrue(TestApp.waitFor(5, () -> phone.frames.size() > asked));
        int askedAgain = phone.frames.size();
        // Command 7 with 2 turns input off, and the TV asks the phone again.
        phone.command(7, 2, 0);
        assertTrue(TestApp.waitFor(5, () -> phone.frames.size() > askedAgain));
        phone.command(7, 0, 1, 'x');
        // Text from the new session replaces what came before, so only "x" stays before the
        // cursor.
        assertTrue(TestApp.waitFor(5, () -> "x".equals(String.valueOf(field.getTextBeforeCursor(10, 0)))));
    }
}
