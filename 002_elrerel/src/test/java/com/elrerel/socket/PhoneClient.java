/*
 * A WebSocket client that speaks the remote-control protocol to the TV. command packs [cmd,
 * length, data] into one binary message, and key builds command 3 from an action, a key and
 * big-endian coordinates. Every binary frame the TV sends is kept in frames for the tests to
 * inspect.
 */
package com.elrerel.socket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/** The phone: a WebSocket client of the TV's remote port. */
public class PhoneClient extends WebSocketClient {
    /**
     * Synchronized because onMessage adds from the client's reading thread while test code reads
     * the list.
     */
    public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());

    public PhoneClient(int port) throws Exception {
        super(new URI("ws://127.0.0.1:" + port));
    }

    /** Sends one command: [cmd, length, data...]. */
    public void command(int cmd, int... data) throws Exception {
        byte[] bytes = new byte[data.length + 2];
        bytes[0] = (byte) cmd;
        // The length byte counts only the data values, not cmd or itself, and each value is cut to
        // its low 8 bits.
        bytes[1] = (byte) data.length;
        for (int i = 0; i < data.length; i++) {
            bytes[i + 2] = (byte) data[i];
        }
        send(bytes);
        // Each call returns only after a 100 ms pause, so consecutive commands reach the TV at
        // least that far apart.
        Thread.sleep(100);
    }

    /** Command 3: a key (1 to 14) or, with key 0, the mouse at x:y. */
    public void key(int action, int key, int x, int y) throws Exception {
        // Data is action, key, then x and y as 4 big-endian bytes each, ten values in all; x 104
        // is sent as 0, 0, 0, 104.
        command(3, action, key, x >>> 24, (x >> 16) & 0xFF, (x >> 8) & 0xFF, x & 0xFF, y >>> 24, (y >> 16) & 0xFF,
                (y >> 8) & 0xFF, y & 0xFF);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        // Copies the remaining bytes into a new array, so stored frames do not depend on the
        // buffer afterwards.
        byte[] frame = new byte[bytes.remaining()];
        bytes.get(frame);
        frames.add(frame);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
    }

    @Override
    public void onError(Exception ex) {
    }
}
