/*
 * Round-trip tests for SocketDataUtil.pareData, which takes one raw WebSocket frame and returns
 * its payload, or null when it cannot. frame builds final binary frames using the 7-bit, 16-bit or
 * 64-bit length form, masked with KEY or not. The tests also feed it cut and malformed frames, and
 * a frame made by SocketDataUtil.send.
 */
package com.elrerel.socket.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;

public class SocketDataUtilTest {
    /**
     * Payload byte i is XORed with KEY[i % 4] when masked, and the same XOR undoes it.
     */
    private static final byte[] KEY = {0x12, 0x34, 0x56, 0x78};

    private static byte[] payload(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            // i * 7 cut to a byte gives varying values, so a payload read from the wrong offset
            // does not match.
            data[i] = (byte) (i * 7);
        }
        return data;
    }

    /** A final binary frame, masked or not, with the shortest length field that fits. */
    private static byte[] frame(byte[] data, boolean masked) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x82);
        int mask = masked ? 0x80 : 0;
        // Below 126 the length fits the second byte; up to 65535, 126 is followed by 2 big-endian
        // bytes, so 300 is written as 126, 1, 44; larger lengths use 127 and 8 bytes.
        if (data.length < 126) {
            out.write(mask | data.length);
        } else if (data.length < 65536) {
            out.write(mask | 126);
            out.write(data.length >> 8);
            out.write(data.length & 0xFF);
        } else {
            out.write(mask | 127);
            for (int shift = 56; shift >= 0; shift -= 8) {
                out.write((int) ((long) data.length >> shift) & 0xFF);
            }
        }
        if (masked) {
            out.write(KEY, 0, 4);
        }
        for (int i = 0; i < data.length; i++) {
            out.write(masked ? data[i] ^ KEY[i % 4] : data[i]);
        }
        return out.toByteArray();
    }

    @Test
    public void framesOfEachLengthDecodeMaskedOrNot() {
        // The lengths sit on both sides of each boundary: 0, 125 and 126, 65535 and 70000.
        for (int length : new int[] {0, 5, 125, 126, 300, 65535, 70000}) {
            byte[] data = payload(length);
            assertArrayEquals(data, SocketDataUtil.pareData(frame(data, true)));
            assertArrayEquals(data, SocketDataUtil.pareData(frame(data, false)));
        }
    }

    @Test
    public void shortTruncatedOrUnfinishedFramesGiveNull() {
        assertNull(SocketDataUtil.pareData(null));
        // Only the first header byte, with no length byte.
        assertNull(SocketDataUtil.pareData(new byte[] {(byte) 0x82}));
        // The 16-bit form with only one of its two length bytes.
        assertNull(SocketDataUtil.pareData(new byte[] {(byte) 0x82, (byte) (0x80 | 126), 1}));
        // The 64-bit form with only seven of its eight length bytes.
        assertNull(SocketDataUtil.pareData(new byte[] {(byte) 0x82, (byte) (0x80 | 127), 0, 0, 0, 0, 0, 0, 1}));
        byte[] whole = frame(payload(10), true);
        // A masked frame missing its last payload byte.
        assertNull(SocketDataUtil.pareData(Arrays.copyOf(whole, whole.length - 1)));
        byte[] unfinished = frame(payload(10), false);
        // 0x02 clears the FIN bit, so the frame is not the final one.
        unfinished[0] = 0x02;
        assertNull(SocketDataUtil.pareData(unfinished));
        byte[] tooLong = frame(payload(10), false);
        // With 127 as the length marker, 0x80 in the first length byte sets the top bit of the
        // 64-bit length, and the copy keeps only the 10 header bytes.
        tooLong[2] = (byte) 0x80;
        tooLong[1] = 127;
        assertNull(SocketDataUtil.pareData(Arrays.copyOf(tooLong, 10)));
    }

    @Test
    public void framesTheTvSendsDecodeBack() {
        byte[] data = {6, 1, 1};
        // send returns a ByteBuffer, so its remaining bytes are copied out before decoding.
        ByteBuffer frame = new SocketDataUtil().send(data);
        byte[] bytes = new byte[frame.remaining()];
        frame.get(bytes);
        assertArrayEquals(data, SocketDataUtil.pareData(bytes));
    }
}
