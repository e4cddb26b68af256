/*
 * Serves one client connection that sends WebSocket-style frames and turns their payloads into
 * Handler messages. start launches two threads. The receive thread accepts a client on the given
 * ServerSocket, runs the handshake, reads bytes and splits them into frames. The parse thread
 * takes finished frames from the shared queue, decodes them through SocketDataUtil.pareData and
 * dispatches on a command byte. The threads share queueForActionData, guarded by synchronizing on
 * it, and the volatile running flags; any disconnect clears every flag and is reported as a what=1
 * message carrying connect=false and the listening port.
 */
package com.elrerel.socket.recieve;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrerel.base.Logger;
import com.elrerel.base.Utils;
import com.elrerel.socket.send.SendConnectResponse;
import com.elrerel.socket.tools.SocketDataUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedList;
import java.util.Queue;

public class RecieveTvHelperData {
    private static final String TAG = RecieveTvHelperData.class.getName();

    /**
     * Each loop has its own flag; stop and sendDisconnectMsg clear all three, and volatile makes
     * the change visible to the worker threads without locking.
     */
    private volatile boolean isRecieveDataRuning = true;
    private volatile boolean isPareDataRuning = true;
    private volatile boolean isPareDataAndSendMSgRuning = true;

    /**
     * All results leave through this Handler, so they are handled on the Handler's thread rather
     * than on the worker threads.
     */
    private Handler myHandler;

    private ServerSocket serverSocket = null;
    /**
     * Each thread reference is created at most once per instance; recieveData and
     * pareDataAndSendMsg only start a thread while its field is null.
     */
    private Thread recieveThread = null;
    private Thread pareDataAndSendMsgThread = null;

    /**
     * The single accepted client; while it is non-null the receive loop keeps reading from it
     * instead of accepting another.
     */
    private Socket socket = null;

    // 已解出的完整帧，等待解析处理
    private Queue<byte[]> queueForActionData = new LinkedList<>();
    // 上次读到的不完整帧，与下次读到的数据接上再解析
    private byte[] rest = new byte[0];

    public RecieveTvHelperData(Handler mHandler, ServerSocket serversocket) {
        myHandler = mHandler;
        serverSocket = serversocket;
    }

    public Socket getSocket() {
        return socket;
    }

    /**
     * The receive thread is started before the parse thread; both run until their flags are
     * cleared.
     */
    public void start() {
        recieveData();
        pareDataAndSendMsg();
    }

    /**
     * The flags are cleared before the socket is closed, so the IOException that a blocked read
     * then throws is not reported as a disconnect, because the catch in doRecieveDataProcessing
     * checks isRecieveDataRuning first.
     */
    public void stop() {
        isRecieveDataRuning = false;
        isPareDataRuning = false;
        isPareDataAndSendMSgRuning = false;

        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops all three loops and reports the loss as what=1 with connect=false, the same shape
     * processConnectCmd sends when the client asks to disconnect, so one handler case serves both.
     */
    private void sendDisconnectMsg() {
        Logger.d(TAG, "sendDisconnectMsg");
        isRecieveDataRuning = false;
        isPareDataRuning = false;
        isPareDataAndSendMSgRuning = false;

        Message msg = new Message();
        msg.what = 1;

        Bundle bundle = new Bundle();
        bundle.putBoolean("connect", false);
        bundle.putInt("port", serverSocket.getLocalPort());

        msg.obj = bundle;
        myHandler.sendMessage(msg);
    }

    private void recieveData() {
        isRecieveDataRuning = true;
        if (recieveThread == null) {
            recieveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    doRecieveDataProcessing();
                }
            }, "recieveTVHelperDataProcess");
            recieveThread.start();
        }
    }

    /**
     * Each outer pass checks the server socket, accepts and handshakes a client when none is held,
     * then reads until end of stream; end of stream and an IOException both lead to
     * sendDisconnectMsg, which clears the flag and ends the loop.
     */
    private void doRecieveDataProcessing() {
        while (isRecieveDataRuning) {
            try {
                Logger.v(TAG, "doRecieveDataProcessing begin");
                if (serverSocket.isClosed()) {
                    Logger.e(TAG, "serverSocket is closed");

                    sendDisconnectMsg();
                    return;
                } else {
                    Logger.i(TAG, "serverSocket is connected");
                }

                if (null == socket) {
                    // 没有客户端接入，否则一直会在此
                    socket = serverSocket.accept();
                    Logger.v(TAG, "socket is connected");

                    // 处理握手
                    SendConnectResponse handShaker = new SendConnectResponse(
                            socket.getInputStream(), socket.getOutputStream());
                    // Only NoSuchAlgorithmException from the handshake is caught here; an
                    // IOException from it reaches the outer catch.
                    try {
                        handShaker.handShake();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        Logger.e(TAG, "connect NoSuchAlgorithmException");
                        // 断开连接
                        sendDisconnectMsg();
                    }
                }

                InputStream isread = socket.getInputStream();

                int firstChar;
                // Each read blocks for one byte, then takes what available() reports in the same
                // pass, with leftover bytes from rest placed first; with 3 leftover bytes, 1 new
                // byte and 5 available, the buffer is 9 bytes and the new data sits at offsets 3
                // to 8.
                while ((firstChar = isread.read()) != -1) {
                    int len = isread.available();
                    byte[] buff = new byte[rest.length + len + 1];
                    System.arraycopy(rest, 0, buff, 0, rest.length);
                    buff[rest.length] = (byte) firstChar;
                    int rc = isread.read(buff, rest.length + 1, len);
                    if (rc != -1) {
                        Logger.i(TAG, "buff len: " + buff.length + " and data: "
                                + Utils.byte2int2String(buff, buff.length));
                        // rest is emptied before parsing because doPareDataProcessing fills it
                        // again only when the buffer ends in an incomplete frame.
                        rest = new byte[0];
                        doPareDataProcessing(buff);
                    }
                }
                Logger.e(TAG, "read inputStream is null");
                // 断开连接
                sendDisconnectMsg();
            } catch (IOException e) {
                Logger.e(TAG, "receive data exception " + e.toString());
                e.printStackTrace();
                // 连接已断（非 stop 关闭）：断开连接
                if (isRecieveDataRuning) {
                    sendDisconnectMsg();
                }
            }
        }
    }

    /**
     * Walks data one frame at a time. Each pass copies the unread tail into buff, then copies the
     * 2-byte header into temp, then the extended length (2 or 8 bytes for length codes 126 and
     * 127), then the 4-byte mask key when the mask bit is set, and then the payload. It then
     * advances by the number of bytes copied.
     */
    private void doPareDataProcessing(byte[] data) {
        int dataLen = data.length;
        int actionEndIndex = 0;

        while (isPareDataRuning && actionEndIndex < data.length) {
            byte[] buff = new byte[dataLen];
            for (int i = 0; i < dataLen; i++) {
                buff[i] = data[i + actionEndIndex];
            }

            int i = 0;
            int num = 0;
            // temp keeps header, key and payload in wire order and has at least 256 bytes, so its
            // length says nothing about the frame; num counts the bytes actually filled.
            byte[] temp = new byte[Math.max(256, dataLen)];
            byte fin = 0;
            byte mask = 0;
            int datalength = 0;
            // 1bit fin + 3bit 保留 + 4bit 状态码 + 1bit 是否有掩码  +  7bit 数据长度
            for (i = 0; i < 2 && buff.length >= 2; i++, num++) {
                temp[num] = buff[i];
            }
            // fin and mask are the top bits of the first and second bytes, and the low 7 bits of
            // the second byte are the length code; a second byte of 0x85 gives mask 1 and a 5-byte
            // payload.
            fin = (byte) (temp[0] >> 7 & 1);
            mask = (byte) (temp[1] >> 7 & 1);
            datalength = temp[1] & 0x7F;
            if (datalength >= 0 && datalength < 126) {
                if (mask == 1) {
                    for (i = 0; i < 4 && buff.length >= 6; i++, num++) {
                        temp[num] = buff[i + 2];
                    }

                    // Each copy loop runs only when buff already holds enough bytes, so on a
                    // partial frame nothing more is copied, and the completeness check below
                    // catches it.
                    for (i = 0; i < datalength && buff.length >= datalength + 6; i++, num++) {
                        temp[num] = buff[i + 6];
                    }
                } else {
                    for (i = 0; i < datalength && buff.length >= datalength + 2; i++, num++) {
                        temp[num] = buff[i + 2];
                    }
                }
            } else if (datalength == 126) {
                for (i = 0; i < 2 && buff.length >= 4; i++, num++) {
                    temp[num] = buff[i + 2];
                }
                // Length code 126 means the real length is the 16-bit value at offset 2, read from
                // temp by Utils.bytesToShort.
                datalength = Utils.bytesToShort(temp, 2);

                if (mask == 1) {
                    for (i = 0; i < 4 && buff.length >= 8; i++, num++) {
                        temp[num] = buff[i + 4];
                    }

                    for (i = 0; i < datalength && buff.length >= datalength + 8; i++, num++) {
                        temp[num] = buff[i + 8];
                    }
                } else {
                    for (i = 0; i < datalength && buff.length >= datalength + 4; i++, num++) {
                        temp[num] = buff[i + 4];
                    }
                }
            } else if (datalength == 127) {
                for (i = 0; i < 8 && buff.length >= 10; i++, num++) {
                    temp[num] = buff[i + 2];
                }

                // Length code 127 takes an 8-byte length through Utils.bytesToLong, narrowed to
                // int.
                datalength = (int) Utils.bytesToLong(temp, 2);

                if (mask == 1) {
                    for (i = 0; i < 4 && buff.length >= 14; i++, num++) {
                        temp[num] = buff[i + 10];
                    }

                    for (i = 0; i < datalength && buff.length - 14 >= datalength; i++, num++) {
                        temp[num] = buff[i + 14];
                    }
                } else {
                    for (i = 0; i < datalength && buff.length - 10 >= datalength; i++, num++) {
                        temp[num] = buff[i + 10];
                    }
                }
            }
            // 帧还不完整：留到下次读取后再解析
            int head = (temp[1] & 0x7F) < 126 ? 2 : (temp[1] & 0x7F) == 126 ? 4 : 10;
            // head is 2, 4 or 10 bytes depending on the length code; a masked 5-byte payload needs
            // 2 + 4 + 5 = 11 bytes, and with fewer the whole remaining tail is kept in rest and
            // put in front of the next read.
            if (dataLen < head + mask * 4 + datalength) {
                rest = buff;
                break;
            }

            Logger.i(TAG, "4 temp len: " + num + " and data: " + Utils.byte2int2String(temp, num));
            // Only frames with fin set are queued; a frame with fin 0 is consumed but never
            // queued.
            if (fin == 1) {
                synchronized (queueForActionData) {
                    queueForActionData.offer(temp);
                }
            }

            // An unmasked frame with fin set has already been queued; reporting the disconnect
            // then clears isPareDataRuning, which ends this loop.
            if (mask == 0) {
                Logger.e(TAG, "client mask is 0");
                // 断开连接
                sendDisconnectMsg();
            }

            // num equals the bytes this frame occupied, so the next pass starts at the following
            // frame.
            actionEndIndex += num;
            dataLen -= num;
        }
    }

    private void pareDataAndSendMsg() {
        isPareDataAndSendMSgRuning = true;
        if (pareDataAndSendMsgThread == null) {
            pareDataAndSendMsgThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    doPareDataAndSendMsgProcessing();
                }
            }, "doPareDataAndSendMsgProcessing");
            pareDataAndSendMsgThread.start();
        }
    }

    /**
     * Loops without waiting while the flag is set, taking at most one frame per pass; isEmpty is
     * checked outside the lock and poll inside it, which is why a null result is checked.
     */
    private void doPareDataAndSendMsgProcessing() {

        while (isPareDataAndSendMSgRuning) {
            if (!queueForActionData.isEmpty()) {
                byte[] temp = null;
                synchronized (queueForActionData) {
                    temp = queueForActionData.poll();
                }
                if (temp != null) {
                    byte[] databuf = SocketDataUtil.pareData(temp);

                    if (databuf != null && databuf.length > 1) {
                        Logger.i(TAG, "action data" + Utils.byte2int2String(databuf, databuf.length));
                    } else {
                        Logger.e(TAG, "databuf is null or length < or = 0");
                        continue;
                    }

                    // The decoded result is read as command byte, length byte and body, and a
                    // result whose length byte disagrees with its size is skipped; 03 0A followed
                    // by ten bytes gives command 3 with a 10-byte body.
                    int datalength = databuf[1] & 0xFF;

                    if ((databuf.length - 2) != datalength) {
                        continue;
                    }
                    byte[] data = new byte[datalength];

                    for (int i = 0; i < datalength; i++) {
                        data[i] = databuf[i + 2];
                    }

                    // Commands 2 and 4 reach handlers that do nothing with the body; 6 and any
                    // unlisted value are only logged.
                    int pro = databuf[0] & 0xFF;
                    switch (pro) {
                        case 1:
                            Logger.v(TAG, "recieve data for request connect ");
                            processConnectCmd(data);
                            break;
                        case 2:
                            Logger.v(TAG, "recieve data for pulse");
                            processPulseCmd(data);
                            break;
                        case 3:
                            process(data);
                            break;
                        case 4:
                            processUserCmd(data);
                            break;
                        case 5:
                            processGameInfoCmd(data);
                            break;
                        case 7: //0x07,文字输入
                            processTextInfoCmd(data);
                            break;
                        default:
                            Logger.e(TAG, "receive data but cmd is unknown");
                            break;
                    }
                }
            }
        }
    }

    /**
     * Body byte 0 sends what=1 with connect=false, byte 1 sends what=1 with connect=true and the
     * client's address, and an empty body or any other value is only logged.
     */
    private void processConnectCmd(byte[] data) {
        Logger.d(TAG, "processConnectCmd");
        if (data.length < 1) {
            Logger.e(TAG, "data error");
            return;
        }
        byte connect = data[0];
        if (connect == 0x00) {
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("connect", false);
            bundle.putInt("port", serverSocket.getLocalPort());
            msg.obj = bundle;
            myHandler.sendMessage(msg);
        } else if (connect == 0x01) {
            String clientIpAdd = "";
            // getInetAddress returns null for an unconnected socket, in which case the address
            // stays an empty string.
            InetAddress clientAdd = socket.getInetAddress();
            if (clientAdd != null) {
                clientIpAdd = clientAdd.getHostAddress();
                Logger.v(TAG, "clientIpAdd " + clientIpAdd);
            }

            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putBoolean("connect", true);
            bundle.putInt("port", serverSocket.getLocalPort());
            bundle.putString("clientIpAdd", clientIpAdd);
            msg.obj = bundle;
            myHandler.sendMessage(msg);
        } else {
            Logger.e(TAG, "data error");
        }
    }

    private void processPulseCmd(byte[] data) {
    }

    /**
     * Needs at least 10 bytes: action, key value, then two 4-byte ints for the point at offsets 2
     * and 6. Key values 1 to 14 send what=11 with obj 0, then what=12 with action, key and port.
     * Key value 0 sends what=11 with obj 2, then what=14 with the point as text such as 120:340.
     * Values above 14, such as 15, are only logged.
     */
    public void process(byte[] data) {
        if (data == null || data.length < 10) {
            Logger.e(TAG, "data error");
            return;
        }
        int keyAction = data[0] & 0xFF;
        int keyValue = data[1] & 0xFF;
        int pointX = Utils.bytesToInt(data, 2);
        int pointY = Utils.bytesToInt(data, 6);

        Logger.i(TAG, "keyAction: " + keyAction + "---keyValue: " + keyValue + "---pointX: "
                + pointX + "---pointY: " + pointY);

        if (keyValue > 0 && keyValue <= 14) {
            Message msg = new Message();
            msg.what = 11;//模拟手机方向键
            msg.obj = 0;//调用发送按键方法
            myHandler.sendMessage(msg);

            //向进程发送按键事件
            msg = new Message();
            msg.what = 12;//键值
            msg.arg1 = keyAction;
            msg.arg2 = keyValue;
            msg.obj = serverSocket.getLocalPort();
            myHandler.sendMessage(msg);
        } else if (keyValue == 0) {
            Message msg = new Message();
            msg.what = 11;
            msg.obj = 2;//调用点击方法
            myHandler.sendMessage(msg);

            msg = new Message();
            msg.what = 14;
            msg.arg1 = keyAction;
            msg.obj = pointX + ":" + pointY;
            myHandler.sendMessage(msg);
        } else {
            Logger.e(TAG, "keyValue is error");
        }
    }


    private void processUserCmd(byte[] data) {
    }

    /**
     * The body must be a length byte followed by exactly that many bytes; a 4-byte body whose
     * first byte is 3 passes and any mismatch is rejected. The bytes become a String in the
     * platform default charset and go out as what=5.
     */
    private void processGameInfoCmd(byte[] data) {
        if (data.length < 1) {
            Logger.e(TAG, "data error");
            return;
        }
        int gameInfoLen = (data[0] & 0xFF);
        if (!((data.length - (gameInfoLen + 1)) == 0)) {
            Logger.e(TAG, "data error");
            return;
        }
        byte[] temp = new byte[gameInfoLen];
        for (int i = 0; i < gameInfoLen; i++) {
            temp[i] = data[i + 1];
        }
        String gameInfo = new String(temp);
        Logger.i(TAG, "gameInfo: " + gameInfo);
        Message msg = new Message();
        msg.what = 5;
        msg.obj = gameInfo;
        myHandler.sendMessage(msg);
    }

    /**
     * Byte 0 selects the kind. Kind 0 is a length byte followed by exactly that many UTF-8 bytes.
     * Kinds 1 and 2 pass byte 1 as arg2. Every kind goes out as what=7 with the kind in arg1.
     */
    private void processTextInfoCmd(byte[] data) {
        if (data.length < 2) {
            Logger.e(TAG, "data error");
            return;
        }
        int type = data[0] & 0xFF;
        if (type == 0) {
            int textInfoLen = (data[1] & 0xFF);
            if (!((data.length - (textInfoLen + 2)) == 0)) {
                Logger.e(TAG, "data error");
                return;
            }

            // A zero length is forwarded as an empty string, while text whose decoding fails
            // returns without any message.
            if (textInfoLen == 0) {
                Message msg = new Message();
                msg.what = 7;
                msg.arg1 = type;
                msg.obj = "";
                myHandler.sendMessage(msg);
            } else {

                byte[] temp = new byte[textInfoLen];
                for (int i = 0; i < textInfoLen; i++) {
                    temp[i] = data[i + 2];
                }
                String textInfo = null;
                try {
                    textInfo = new String(temp, "UTF-8");
                } catch (Exception e) {

                }
                Logger.i(TAG, "textInfo: " + textInfo);
                if (textInfo == null || textInfo.equals("")) {
                    return;
                }
                Message msg = new Message();
                msg.what = 7;
                msg.arg1 = type;
                msg.obj = textInfo;
                myHandler.sendMessage(msg);
            }
        } else if (type == 1) {
            int keycode = data[1] & 0xFF;
            Message msg = new Message();
            msg.what = 7;
            msg.arg1 = type;
            msg.arg2 = keycode;
            myHandler.sendMessage(msg);
        } else if (type == 2) {
            int offno = data[1] & 0xFF;
            Message msg = new Message();
            msg.what = 7;
            msg.arg1 = type;
            msg.arg2 = offno;
            myHandler.sendMessage(msg);
        } else {
            Logger.e(TAG, "data error");
        }
    }
}
