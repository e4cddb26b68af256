/*
 * Sends one block of bytes to a connected socket on a new thread named sendData, wrapped as one
 * WebSocket frame by SocketDataUtil. The constructor stores the socket and payload, start()
 * launches the thread, and the thread encodes, writes and flushes once, then ends.
 */
package com.elrerel.socket.send;

import com.elrerel.base.Logger;
import com.elrerel.socket.tools.SocketDataUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
* 发送数据
*/
public class SendData
{
	private static String TAG = SendData.class.getName();

	// 处理数据线程循环标识
	private volatile boolean isSendResponseRuning = true;
	private Thread mThread = null;
	private Socket socket = null;
	private String serverDataStr = "";
	private byte[] serverDataByte = null;

	public SendData(Socket socket, byte[] data)
	{
		this.socket = socket;
		this.serverDataByte = data;
	}

	public void start() {

		try {
			startSending();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动线程，将数据发送到通信的socket
	 */
	private void startSending() throws IOException
	{
		isSendResponseRuning = true;

		// 创建线程
		mThread = new Thread(null, sendDataProcess, "sendData");
		mThread.start();

	}

	public Runnable sendDataProcess = new Runnable()
	{
		public void run() {

			doSendDataProcessing();
		}
	};

	private void doSendDataProcessing()
	{
		try
		{
			Logger.v(TAG, "doSendDataProcessing, ServerSocketr is start");

			// The body runs once per start, because the flag is cleared at its end, so the thread
			// finishes after a single write.
			while (isSendResponseRuning)
			{
				DataOutputStream dout = new DataOutputStream(socket.getOutputStream());
				SocketDataUtil webSocket = new SocketDataUtil();
				ByteBuffer buf = null;

				// A non-empty string takes precedence, otherwise the byte payload is framed, and
				// with neither nothing is written.
				if (serverDataStr != null && !serverDataStr.equals(""))
				{
					buf = webSocket.send(serverDataStr);
				}
				else if (serverDataByte != null) {
					buf = webSocket.send(serverDataByte);
				}

				if (buf != null) {
					byte[] data = new byte[buf.remaining()];
					buf.get(data, 0, data.length);

					dout.write(data);
					// Flushed but not closed, since closing a socket's output stream closes the
					// socket itself.
					dout.flush();

					Logger.v(TAG, "doSendDataProcessing already send data to client" + data.toString());
				}
				isSendResponseRuning = false;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

}
