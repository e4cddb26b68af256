/*
 * Reads the client's upgrade request header by header, keeps the Sec-WebSocket-Key value, and
 * writes a 101 reply carrying the derived accept value. handShake must run once, before frames are
 * read from the same input stream.
 */
package com.elrerel.socket.send;

import android.util.Base64;

import com.elrerel.base.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 服务端的WebSocket握手：读取客户端的升级请求，回复101和Sec-WebSocket-Accept
 */
public class SendConnectResponse {
	private static final String TAG = SendConnectResponse.class.getName();
	/**
	 * The fixed GUID the WebSocket handshake appends to the client key before hashing.
	 */
	private static final String MAGIC_KEY = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

	private InputStream in = null;
	private OutputStream out = null;

	public SendConnectResponse(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	public void handShake() throws IOException, NoSuchAlgorithmException {
		String key = "";
		// 逐字节读到请求头结束，不多读后面的数据帧
		StringBuilder line = new StringBuilder();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') {
				// trim drops the trailing carriage return, so the CRLF line that ends the headers
				// becomes empty and stops the loop.
				String header = line.toString().trim();
				if (header.equals("")) {
					break;
				}
				// The header name is matched ignoring case, and the value is everything after the
				// first colon, trimmed.
				if (header.toLowerCase().startsWith("sec-websocket-key:")) {
					key = header.substring(header.indexOf(':') + 1).trim();
				}
				line.setLength(0);
			} else {
				line.append((char) c);
			}
		}
		MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
		// Accept value is Base64 of SHA-1 over key plus GUID; NO_WRAP keeps it on one line so no
		// newline ends the header early.
		String accept = Base64.encodeToString(sha1.digest((key + MAGIC_KEY).getBytes("UTF-8")), Base64.NO_WRAP);
		String response = "HTTP/1.1 101 Switching Protocols\r\n"
				+ "Upgrade: websocket\r\n"
				+ "Connection: Upgrade\r\n"
				+ "Sec-WebSocket-Accept: " + accept + "\r\n\r\n";
		out.write(response.getBytes("UTF-8"));
		out.flush();
		Logger.i(TAG, "handShake key:" + key);
	}
}
