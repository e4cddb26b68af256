/*
 * Keeps process-wide static state for a socket remote-control feature: a map from listening port
 * to UserInfo, and one SocketContent (an activity plus its QR popup) per started activity. Callers
 * use setParams or the public methods in order: init registers port 1818 and may open its
 * listener, start and attachedToWindow bind and show an activity's QR popup, and destroy drops it.
 * Every listener is opened through thread, which checks the network on a worker thread and posts
 * to mHandler; message 1 calls newAndOpenServer and message 0 shows a network dialog. setIsConnect
 * and openManyPepoleControl close and reopen listeners per port and update the QR image through
 * zoomQr.
 */
package com.elrerel.socket;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elrerel.base.Configs;
import com.elrerel.base.Logger;
import com.elrerel.base.Utils;
import com.elrerel.socket.config.SocketContent;
import com.elrerel.socket.config.UserInfo;
import com.elrerel.socket.qrcode.DeviceInfo;
import com.elrerel.socket.qrcode.QrCodeManager;
import com.elrerel.socket.send.SendData;
import com.elrerel.socket.widget.QrCodePopup;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SocketManager {

	private static final String TAG = SocketManager.class.getName();
	/**
	 * Context for the network dialog in mHandler; init sets it and each start replaces it with the
	 * started activity.
	 */
	public static Context mCtx = null;
	/**
	 * One entry per started activity; null until init, and start, destroy and zoomQr log and
	 * return while it is null.
	 */
	public static List<SocketContent> contents = null;
	/**
	 * Keyed by listening port; 1818 is the default entry added by init, and other ports come from
	 * openManyPepoleControl or newAndOpenServer.
	 */
	public static HashMap<Integer, UserInfo> users = new HashMap<Integer, UserInfo>();
	/**
	 * Given to the Handler of each SocketServer built by newAndOpenServer, so received data
	 * reaches the callback passed to init.
	 */
	private static Handler.Callback socketHandler = null;
	/**
	 * Passed to every QR popup show and changeImage call; when false, init opens no listener on
	 * 1818.
	 */
	public static boolean phoneEnableRomote = true;
	/**
	 * Set after a network dialog is shown and cleared by its button or cancel, so message 0 shows
	 * at most one dialog at a time.
	 */
	private static boolean dailogIsShow = false;
	private static Context mmctx = null;

	/**
	 * Returns the registered ports, largest first, because the second sort orders by descending
	 * value; e.g. keys {1818, 1820, 1819} give [1820, 1819, 1818].
	 */
	public static ArrayList<Integer> getUsers() {
		ArrayList<Integer> userPort = new ArrayList<Integer>();
		Iterator<Map.Entry<Integer, UserInfo>> iter = users.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, UserInfo> entry = iter.next();
			int port = entry.getKey();
			userPort.add(port);
		}
		Collections.sort(userPort);
		Collections.sort(userPort, new Comparator<Integer>() {

			@Override
			public int compare(Integer o1, Integer o2) {
				if (o1 < o2) {
					return 1;
				} else {
					return -1;
				}
			}
		});
		return userPort;
	}

	/**
	 * Linear scan of users; returns "" when the port is not registered.
	 */
	public static String getUserName(int port) {
		Iterator<Map.Entry<Integer, UserInfo>> iter = users.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, UserInfo> entry = iter.next();
			if (port == entry.getKey()) {
				UserInfo userInfo =  entry.getValue();
				return userInfo.getUserName();
			}
		}
		return "";
	}

	/**
	 * Dispatches by method name with untyped arguments cast to each target's parameter types, so a
	 * wrong type or too few arguments throws, is caught below and logged, and the call returns
	 * null. Only getUsers, getUserName, getWebUrl and getQrBitmap yield a value; the others return
	 * null.
	 */
	public static Object setParams(String methodName, Object... params) {
		Object o = null;
		try {
			if (methodName.equals("init")) {
				init((Context) params[0], (boolean) params[1], (Handler.Callback) params[2]);
			} else if (methodName.equals("start")) {
				start((Activity) params[0]);
			} else if (methodName.equals("attachedToWindow")) {
				attachedToWindow((Activity) params[0]);
			} else if (methodName.equals("destroy")) {
				destroy((Activity) params[0]);
			} else if (methodName.equals("sendData2Client")) {
				sendData2Client((byte[]) params[0]);
			} else if (methodName.equals("openManyPepoleControl")) {
				openManyPepoleControl((Activity) params[0], (boolean) params[1], (String) params[2]);
			} else if (methodName.equals("getUsers")) {
				o = getUsers();
			}else if (methodName.equals("getUserName")) {
				o = getUserName((int) params[0]);
			} else if (methodName.equals("setIsConnect")) {
				setIsConnect((Activity) params[0], (boolean) params[1], (int) params[2], (String) params[3]);
			} else if (methodName.equals("getWebUrl")) {
				o = getWebUrl((Activity) params[0], (String) params[1]);
			} else if (methodName.equals("getQrBitmap")) {
				// Two arguments use the default port 1818, three take an explicit port; any other
				// count returns null.
				if (params.length == 2) {
					o = getQrBitmap((Activity) params[0], (int) params[1]);
				} else if (params.length == 3) {
					o = getQrBitmap((Activity) params[0], (int) params[1], (int) params[2]);
				}
			} else {
				Log.e(TAG, "setParams " + methodName + " is error");
			}
		} catch (Exception e) {
			Log.e(TAG, "setParams " + methodName + " " + e.toString());
			e.printStackTrace();
		}
		return o;
	}

	public static String getWebUrl(Activity act, String interfaceName) {
		return getWebUrl1(act, interfaceName, 1818);
	}

	/**
	 * Forwards the interface name and port to DeviceInfo.getData with a fixed 1001 argument;
	 * getQrBitmap encodes this string.
	 */
	public static String getWebUrl1(Activity act, String interfaceName, int port) {
		Log.d(TAG, "port:" + port);
		return DeviceInfo.getData(act, interfaceName, port, 1001);
	}

	public static Bitmap getQrBitmap(Activity act, int QrImageSize) {
		return getQrBitmap(act, QrImageSize, 1818);
	}

	public static Bitmap getQrBitmap(Activity act, int QrImageSize, int port) {
		// Builds the string for Configs.clientUrl on the given port and encodes it into a QR
		// bitmap of the requested size.
		String qrdata = getWebUrl1(act, Configs.clientUrl, port);
		return QrCodeManager.getQrBitmap(act, QrImageSize, qrdata);
	}

	/**
	 * 根据Activity获取其对应的SocketContent
	 * 
	 * @param act
	 * @return
	 */
	public static SocketContent getContent(Activity act) {
		// Returns null both before init creates the list and for an activity never started or
		// already destroyed; matching uses equals on the stored activity.
		if (contents != null) {
			for (int i = 0; i < contents.size(); i++) {
				if (act.equals(contents.get(i).getAct())) {
					return contents.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * 工程初始化
	 * 
	 * @param ctx
	 * @param phoneRomote
	 *            手机是否作为控制端开关
	 * @param sHandler
	 *            用于数据返回的Handler
	 */
	public static void init(Context ctx, boolean phoneRomote, Handler.Callback sHandler) {
		mCtx = ctx;
		phoneEnableRomote = phoneRomote;
		socketHandler = sHandler;
		// The 1818 entry is registered before thread runs so newAndOpenServer finds it; a repeated
		// init replaces it with a fresh UserInfo.
		UserInfo userInfo = new UserInfo();
		users.put(1818, userInfo);
		if (phoneEnableRomote) {
			thread(ctx, 1818);
		}
		// The list is created once, so repeated init calls keep activities already started.
		if (contents == null) {
			contents = new ArrayList<SocketContent>();
			Logger.i(TAG, "new List<RemoteContent>");
		}
	}

	/**
	 * 产生SocketContent实例 绑定Activity
	 * 
	 * @param act
	 */
	public static void start(Activity act) {
		if (act == null) {
			Logger.e(TAG, "Activity is null");
			return;
		}
		// Set before the checks below, so dialogs use this activity even when it was already
		// started.
		mCtx = act;
		if (contents == null) {
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		SocketContent content = getContent(act);
		// A second start for the same activity keeps its existing popup.
		if (content != null) {
			return;
		}
		content = new SocketContent();
		content.setAct(act);
		QrCodePopup qrCode = new QrCodePopup(act);
		content.setQrCode(qrCode);
		contents.add(content);
	}

	/**
	 * 此方法需在onAttachedToWindow下调用
	 * 
	 * @param act
	 */
	public static void attachedToWindow(Activity act) {
		// Requires an earlier start for this activity; otherwise nothing is shown.
		SocketContent content = getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		QrCodePopup qrCode = content.getQrCode();
		qrCode.show(phoneEnableRomote);
	}

	/**
	 * 在act销毁时将其对应的SocketContent移除
	 * 
	 * @param act
	 */
	public static void destroy(Activity act) {
		if (act == null) {
			Logger.e(TAG, "Activity is null");
			return;
		}
		if (contents == null) {
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		SocketContent content = getContent(act);
		if (content != null) {
			contents.remove(content);
		} else {
			Logger.e(TAG, "content is null");
		}
	}

	/**
	 * 发送数据到客户端
	 *
	 */
	public static void sendData2Client(byte[] data) {
		// Only the client connected to the 1818 listener receives data; ports opened by
		// openManyPepoleControl are not used here.
		UserInfo userInfo = users.get(1818);
		if (userInfo == null) {
			Logger.e(TAG, "port 1818 is not find");
			return;
		}
		SocketServer socketServer = userInfo.getSocketServer();
		if (socketServer == null) {
			Logger.e(TAG, "socketServer is not open");
			return;
		}
		Socket socket = socketServer.mRecieveTvHelperData.getSocket();
		if (socket != null) {
			// Writing happens on a new SendData thread, so the caller does not block; with no
			// connected client the data is dropped.
			SendData sendData = new SendData(socket, data);
			sendData.start();
		}
	}

	/**
	 * userGroup is a JSON array of [name, port] pairs, e.g. [["A",1819],["B",1820]]. The port must
	 * parse as an integer. An entry that fails aborts the remaining entries, but listeners already
	 * started stay open.
	 */
	public static void openManyPepoleControl(Activity act, boolean isOpen, String userGroup) {
		if (isOpen) {
			try {
				JSONArray usergroup = new JSONArray(userGroup);
				if (usergroup != null && usergroup.length() > 0) {
					for (int i = 0; i < usergroup.length(); i++) {
						JSONArray json = usergroup.getJSONArray(i);
						String userName = (String) json.get(0);
						int port = (int) json.get(1);
						UserInfo userInfo = new UserInfo();
						userInfo.setUserName(userName);
						closeServer(port); // a listener already on this port is closed first
						// Stored after closeServer, so the new entry has no server and
						// newAndOpenServer builds a fresh one for this port.
						users.put(port, userInfo);
						thread(act, port);
					}
				} else {
					Logger.e(TAG, "usergroup is null");
				}
			} catch (Exception e) {
				Logger.e(TAG, "openManyPepoleControl " + e.toString());
				e.printStackTrace();
			}
		} else {
			Iterator<Map.Entry<Integer, UserInfo>> iter = users.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<Integer, UserInfo> entry = iter.next();
				int port = entry.getKey();
				// Port 1818 keeps its entry and listener, so turning the group off leaves the
				// default control channel open.
				if (port != 1818) {
					closeServer(port);
					// remove through the iterator to avoid ConcurrentModificationException
					iter.remove();
				}
			}
		}
	}

	public static void setIsConnect(Activity act, boolean isConnect, int port, String clientIpAdd) {
		// A disconnect restarts the port's listener before the content check, so the restart
		// happens even for an activity never started.
		if (!isConnect) {
			closeServer(port);
			thread(act, port);
		}
		SocketContent content = getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		if (isConnect) {
			UserInfo userInfo = users.get(port);
			if (userInfo == null) {
				Logger.e(TAG, "port " + port + " is not find");
			} else {
				String oldClientIpAdd = userInfo.getClientIpAdd();
				// Only the first address is recorded; a later, different address restarts the
				// listener but leaves the recorded address unchanged.
				if (oldClientIpAdd == null || oldClientIpAdd.equals("")) {
					userInfo.setClientIpAdd(clientIpAdd);
				} else {
					if (!oldClientIpAdd.equals(clientIpAdd)) {
						closeServer(port);
						thread(act, port);
					}
				}
				// Type 0 after a connection and type 2 after a disconnect are handed to
				// QrCodePopup.changeImage.
				zoomQr(content.getAct(), 0, port);
			}
		} else {
			zoomQr(content.getAct(), 2, port);
		}
	}

	/**
	 * 控制二维码大小
	 * 
	 * @param act
	 * @param type
	 *            二维码显示类型
	 * @param port
	 */
	public static void zoomQr(Activity act, int type, int port) {
		Logger.d(TAG, "zoomQr");
		if (act == null) {
			Logger.e(TAG, "Activity is null");
			return;
		}
		if (contents == null) {
			Logger.e(TAG, "List<RemoteContent> is null");
			return;
		}
		SocketContent content = getContent(act);
		if (content == null) {
			Logger.e(TAG, "content is null");
			return;
		}
		QrCodePopup qrCode = content.getQrCode();
		if (!qrCode.isShowing()) {
			// 重显
			qrCode.show(phoneEnableRomote);
		}
		// Runs after the re-show above, so the image change applies to a visible popup.
		qrCode.changeImage(type, phoneEnableRomote, port);
	}

	/**
	 * 监听远程控制端发过来的数据
	 */
	private static void newAndOpenServer(int port) {
		// An unknown port gets a new entry here, so a message for any port registers it.
		UserInfo userInfo = users.get(port);
		if (userInfo == null) {
			userInfo = new UserInfo();
			users.put(port, userInfo);
		}
		SocketServer socketServer = userInfo.getSocketServer();
		// A server is built only when the entry has none; if binding fails the entry keeps no
		// server and nothing is started.
		if (socketServer == null) {
			try {
				socketServer = new SocketServer(port, new Handler(socketHandler));
			} catch (IOException e) {
				Logger.e(TAG, "port " + port + " can not be opened");
				return;
			}
			userInfo.setSocketServer(socketServer);
			Logger.i(TAG, "new socketServer");
		}
		socketServer.startSocketRecieve();
		Logger.i(TAG, "open socketServer");
	}

	/**
	 * 关闭监听服务
	 */
	private static void closeServer(int port) {
		UserInfo userInfo = users.get(port);
		if (userInfo == null) {
			Logger.e(TAG, "port " + port + " is not find");
			return;
		}
		SocketServer socketServer = userInfo.getSocketServer();
		if (socketServer == null) {
			Logger.e(TAG, "socketServer is not open");
			return;
		}
		socketServer.stopSocketConnect();
		// Clearing the reference lets the next newAndOpenServer for this port bind a new listener.
		userInfo.setSocketServer(null);
		Logger.i(TAG, "close socketServer");
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * initialised this class; the dialog and newAndOpenServer run there.
	 */
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// The flag stops dialogs from stacking. The confirm button or the back key clears it.
				if (!dailogIsShow) {
					AlertDialog.Builder b = new AlertDialog.Builder(mCtx);
					b.setMessage("请检查您的网络连接");
					b.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dailogIsShow = false;
						}
					});
					b.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dailogIsShow = false;
						}
					});
					b.create().show();
					dailogIsShow = true;
				}
				break;
			case 1:
				// arg1 carries the port set by thread.
				newAndOpenServer(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 检查网络后在主线程开启指定端口的监听服务
	 */
	private static void thread(final Context ctx, final int port) {
		mmctx = ctx;
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The network check runs off the caller's thread; result codes 1 and 2 lead to
				// opening the listener, and any other code posts message 0 for the dialog.
				int code = Utils.checkNet(ctx);
				if (code == 1 || code == 2) {
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					msg.arg1 = port;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
}
