/*
 * Encodes outgoing payloads as server-side WebSocket frames through the Java-WebSocket Draft_10,
 * and decodes one incoming frame from raw bytes. Each public send overload builds frames with
 * masking off, because the role is SERVER. It then returns the wire bytes of the first frame only,
 * or null when no frame was built. pareData works on its own, stripping the header and mask from
 * one complete, final frame.
 */
package com.elrerel.socket.tools;

import com.elrerel.base.Utils;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft_10;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;

public class SocketDataUtil
{
	private static final String TAG = SocketDataUtil.class.getName();
	private Draft_10 draft = new Draft_10();

	private WebSocket.Role role = WebSocket.Role.SERVER;

	public ByteBuffer send(String text) throws WebsocketNotConnectedException {

		if (text == null)
			throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");

		return send(draft.createFrames(text, role == WebSocket.Role.CLIENT));
	}

	public ByteBuffer send(byte[] bytes) throws IllegalArgumentException, WebsocketNotConnectedException {

		return send(ByteBuffer.wrap(bytes));
	}

	/**
	 * 发送数据
	 */
	public ByteBuffer send(ByteBuffer bytes) throws IllegalArgumentException, WebsocketNotConnectedException {

		if (bytes == null)
			throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");

		return send(draft.createFrames(bytes, role == WebSocket.Role.CLIENT));
	}

	// 只编码第一帧
	private ByteBuffer send(Collection<Framedata> frames)
	{
		// Frames after the first are not encoded, and an empty collection returns null.
		ByteBuffer buffer = null;

		Iterator<Framedata> iterator = frames.iterator();
		if (iterator.hasNext()) {
			Framedata f = iterator.next();
			buffer = sendFrame(f);
		}

		return buffer;
	}

	/**
	 * 发送帧数据
	 */
	public ByteBuffer sendFrame(Framedata framedata) {

		return draft.createBinaryFrame(framedata);
	}


	public static byte[] pareData(byte[] readbuf)
	{
		byte[] bs = null;

		if (readbuf == null || readbuf.length < 2) {
			return null;
		}

		// Only a frame with FIN set is decoded, so for a fragment bs stays null and the method
		// returns null.
		byte fin = (byte) ((readbuf[0] >> 7) & 1);

		if ((0x01 == fin))
		{
			int opcode = (readbuf[0] & 0xFF);
			byte mask = (byte) ((readbuf[1] >> 7) & 1);

			int length = readbuf[1] & 127;


			// 储存头长度
			int headLen = 0;

			if (length == 126) {
				if (readbuf.length < 4) {
					return null;
				}
				length = Utils.bytesToShort(readbuf, 2) & 0xFFFF;
				headLen = 4;
			}
			else if (length == 127) {
				if (readbuf.length < 10) {
					return null;
				}
				long longLength = Utils.bytesToLong(readbuf, 2);
				if (longLength < 0 || longLength > Integer.MAX_VALUE) {
					return null;
				}
				length = (int) longLength;
				headLen = 10;
			}
			else {
				headLen = 2;
			}

			// An unmasked frame has no 4-byte key before its payload.
			int keyLen = (mask == 0x01) ? 4 : 0;

			// Summed as long so a huge 127-form length cannot overflow int. Example: the header
			// 0x81 0x85 gives FIN 1, mask 1, length 5, headLen 2 and keyLen 4, so at least 11
			// bytes are needed, with the key at 2..5 and the payload at 6..10.
			if ((long) headLen + keyLen + length > readbuf.length) {
				return null;
			}

			int i = 0;

			// 解码
			if (mask == 0x01) {
				// 掩码
				byte[] maskKey = {
						readbuf[headLen],
						readbuf[headLen + 1],
						readbuf[headLen + 2],
						readbuf[headLen + 3]
				};
				bs = new byte[length];
				for (i = 0; i < length; i++) {
					// Each payload byte is XORed with key byte i % 4, so payload byte 5 reuses key
					// byte 1.
					bs[i] = (byte) (readbuf[headLen + 4 + i] ^ maskKey[i % 4]);
				}
			}
			else
			{
				bs = new byte[length];
				for (i = 0; i < length; i++) {
					bs[i] = readbuf[headLen + i];
				}
			}
		}

		return bs;
	}

}
