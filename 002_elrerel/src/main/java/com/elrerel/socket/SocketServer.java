/*
 * Binds a ServerSocket to one port and hands it to a RecieveTvHelperData receiver that passes
 * incoming data to the given Handler. SocketManager builds one per port, starts it, and after
 * stopSocketConnect discards it.
 */
package com.elrerel.socket;

import android.os.Handler;

import com.elrerel.base.Logger;
import com.elrerel.socket.recieve.RecieveTvHelperData;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

/**
 * 此类用于接收数据
 *
 */
public class SocketServer {

	private static final String TAG = SocketServer.class.getName();

	private ServerSocket serverSocket = null;
	/**
	 * Public because SocketManager.sendData2Client reads the client socket from it.
	 */
	public RecieveTvHelperData mRecieveTvHelperData = null;

	/**
	 * 初始化监听数据
	 * 
	 * @param port
	 * @param handler
	 *            处理接收到数据的Handler
	 * @throws IOException 端口无法监听时
	 */
	public SocketServer(int port, Handler handler) throws IOException {
		try {
			serverSocket = new ServerSocket();
			// Reuse is set before bind, so a port just released by a closed listener can be bound
			// again.
			serverSocket.setReuseAddress(true);
			serverSocket.bind(new InetSocketAddress(port));
		} catch (IOException e) {
			Logger.e(TAG, "SocketServer " + e.toString());
			e.printStackTrace();
			// The unbound socket is closed and the error rethrown, so the caller gets no
			// half-built server.
			serverSocket.close();
			throw e;
		}
		mRecieveTvHelperData = new RecieveTvHelperData(handler, serverSocket);
	}

	/**
	 * 开始监听
	 */
	public void startSocketRecieve() {
		mRecieveTvHelperData.start();
	}

	/**
	 * 停止监听
	 */
	public void stopSocketConnect() {
		Logger.i(TAG, "stop SocketServer");
		// Both references are nulled, so a second stop does nothing.
		if (mRecieveTvHelperData != null) {
			mRecieveTvHelperData.stop();
			mRecieveTvHelperData = null;
		}

		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			serverSocket = null;
		}
	}
}
