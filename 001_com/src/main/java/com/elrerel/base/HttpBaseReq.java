/*
 * Base class for JSON-over-HTTP POST requests: subclasses supply the request body and parse the
 * reply. A caller uses execute or executeGetFileSize to store the Handler and run the work on a
 * new thread, or executeHttpDirectly to run it on the calling thread. Each request ends in
 * parseHttpResult, with true and the reply text on a 200 response, and otherwise with false and
 * null. Subclasses can report back through notifyHttpReqResult, which posts a Message to the
 * stored Handler. The proxy settings and errorCode are static, so every instance shares them.
 */
package com.elrerel.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.elrerel.proxy.ProxySdk;
import com.elrerel.proxy.config.Constants;

import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpBaseReq {

	/**
	 * 消息提示
	 */
	public static final int HTTP_REQUEST_SUCCESS = 10000;
	public static final int HTTP_REQUEST_OTHER_ERROR = 10001;
	public static final int HTTP_REQUEST_USER_EXISTS = 10006;
	public static final int HTTP_REQUEST_USER_TOKEN_TIMEOUT = 10007;
	public static final int HTTP_REQUEST_GAME_NOT_FOUND = 10008;
	public static final int HTTP_REQUEST_PARAMS_ERROR = 10009;
	public static final int HTTP_REQUEST_USER_ALREADY_LOGIN = 10010;
	public static final int HTTP_WX_NOT_LOGIN = 10023;

	/**
	 * 获取订单id消息提示
	 */
	public static final int HTTP_GET_ORDERID_CYCLE_SUC = 101;
	public static final int HTTP_GET_ORDERID_CYCLE_FAIL = 102;

	public static final int HTTP_GET_ORDERID_ONCE_SUC = 103;
	public static final int HTTP_GET_ORDERID_ONCE_FAIL = 104;

	public static final int HTTP_GET_ORDERID_SUC = 107;
	public static final int HTTP_GET_ORDERID_FAIL = 108;

	/**
	 * 检查更新
	 */
	public static final int HTTP_CHECK_APP_VER_SUC = 105;
	public static final int HTTP_CHECK_APP_VER_FAIL = 106;

	public static final int HTTP_CHECK_APK_VER_SUC = 109;
	public static final int HTTP_CHECK_APK_VER_FAIL = 110;

	public static final int HTTP_CHECK_MODULES_VER_SUC = 111;
	public static final int HTTP_CHECK_MODULES_VER_FAIL = 112;

	public static final int HTTP_GET_FILE_SIZE_SUC = 105;
	public static final int HTTP_GET_FILE_SIZE_FAIL = 106;

	/**
	 * Static and shared by all requests. It is reset to HTTP_REQUEST_OTHER_ERROR before a reply is
	 * parsed, or set to the HTTP status (for example 404) when the reply is not 200. An exception
	 * before any reply is read leaves it unchanged.
	 */
	public static int errorCode = HTTP_REQUEST_OTHER_ERROR;

	/**
	 * Set by each execute variant before the request runs. A later call on the same instance
	 * replaces it, and notifyHttpReqResult sends nothing while it is null.
	 */
	private Handler mHandler;

	private static String proxy_ip = Constants.HTTP_PROXY_IP;

	private static int proxy_port = Constants.HTTP_PROXY_PORT;

	/**
	 * When true, getHttpClient and getHttpURLConnection go through ProxySdk using proxy_ip and
	 * proxy_port.
	 */
	private static boolean isProxy = false;

	private static final String TAG = HttpBaseReq.class.getName();

	private String prepareRequestContent() {
		return prepareHttpRequestParams();
	}

	/**
	 * Resets errorCode first, so the subclass parser starts from the generic error and sets
	 * anything more specific itself. A null reply is passed on as a failure.
	 */
	private void processHttpResult(String res) {
		errorCode = HTTP_REQUEST_OTHER_ERROR;
		if (null == res) { // invalid
			parseHttpResult(false, null);
			Logger.e(TAG, "processHttpResult" + res);
		} else
			parseHttpResult(true, res);
	}

	abstract public String prepareHttpRequestParams();

	abstract public String getRequestMethod();

	abstract public void parseHttpResult(boolean isSuc, String res);

	/**
	 * A null or empty body skips the network and fails at once. A non-200 status or any exception
	 * falls through to the failure call at the end, which runs after finally has shut the client
	 * down.
	 */
	final void executeHttpTask(String url) {
		// 获取请求的数据
		String requestContent = prepareRequestContent();
		Logger.i(TAG, "http request body: " + requestContent);
		if (requestContent == null || requestContent.equals("")) {
			parseHttpResult(false, null);
			return;
		}
		HttpClient hc = getHttpClient();
		HttpPost hp = new HttpPost(url);
		try {
			// 设置http头
			hp.addHeader("Content-Type", "application/json");
			// set timeout
			hc.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			hc.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
			// content
			ByteArrayEntity bae = null;
			// String.getBytes here and new String below both use the platform default charset, so
			// the body and the reply are decoded the same way.
			byte[] buf = requestContent.getBytes();
			bae = new ByteArrayEntity(buf);
			hp.setEntity(bae);

			HttpResponse response = hc.execute(hp);

			if (null != response && null != response.getStatusLine()
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The entity is read fully here, before finally shuts the connection manager down.
				byte[] recivedBuffer = EntityUtils.toByteArray(response.getEntity());

				String ret = new String(recivedBuffer);

				Logger.i(TAG, "result:" + ret);
				processHttpResult(ret);
				return;
			} else {
				errorCode = response.getStatusLine().getStatusCode();
				Logger.e(TAG, "execute() failed  code: " + response.getStatusLine().getStatusCode());
			}
		} catch (Exception ex) {
			Logger.e(TAG, "executeHttpTask " + ex.toString());
			ex.printStackTrace();
		} finally {
			hc.getConnectionManager().shutdown(); // each call has its own client
		}
		parseHttpResult(false, null);
	}

	/**
	 * Sends a POST with no body and looks only at the response headers. On a 200 reply, the first
	 * header named exactly Content-Length becomes JSON such as {"Content-Length":2048}, which is
	 * parsed as a success.
	 */
	final void executeGetFileSize(String url) {
		HttpClient hc = getHttpClient();
		HttpPost hp = new HttpPost(url);
		try {
			// 设置http头
			hp.addHeader("Content-Type", "application/json");
			// set timeout
			hc.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			hc.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);

			HttpResponse response = hc.execute(hp);

			if (null != response && null != response.getStatusLine()
					&& response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				Header[] headers = response.getAllHeaders();
				for (Header header : headers) {
					String name = header.getName();
					// The match is case-sensitive. A reply without this exact header name, or
					// whose value Long.parseLong rejects, ends in the failure call below.
					if (name.equals("Content-Length")) {
						long l = Long.parseLong(header.getValue());
						Logger.i(TAG, "length :" + l);

						JSONObject obj = new JSONObject();
						obj.put("Content-Length", l);

						Logger.i(TAG, "res :" + obj.toString());
						processHttpResult(obj.toString());
						return;
					}
				}
			} else {
				errorCode = response.getStatusLine().getStatusCode();
				Logger.e(TAG, "execute() failed  code: " + response.getStatusLine().getStatusCode());
			}
		} catch (Exception ex) {
			Logger.e(TAG, "executeHttpTask " + ex.toString());
			ex.printStackTrace();
		} finally {
			hc.getConnectionManager().shutdown(); // each call has its own client
		}
		parseHttpResult(false, null);
	}

	public static void setProxy_ip(String ip) {
		proxy_ip = ip;
	}

	public static void setProxy_port(int port) {
		proxy_port = port;
	}

	public static void setIsProxy(boolean is) {
		isProxy = is;
	}

	/**
	 * Builds a new client on every call. With isProxy set, the ProxySdk client for the configured
	 * proxy host and port is returned instead.
	 */
	public static HttpClient getHttpClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		if (isProxy) {
			return ProxySdk.getInstance().getProxyHttpClient(proxy_ip, proxy_port);
		} else {
			return client;
		}
	}

	/**
	 * Opens a direct connection first and, when isProxy is set, replaces it with a ProxySdk
	 * connection to the same URL. A malformed URL or any failure while opening returns null, so
	 * callers must check for null.
	 */
	public static HttpURLConnection getHttpURLConnection(String urlString) {

		HttpURLConnection urlConnection = null;
		try {
			URL myUrl = new URL(urlString);
			urlConnection = (HttpURLConnection) myUrl.openConnection();
			if (isProxy) {
				urlConnection = ProxySdk.getInstance().getProxyHttpUrlConnection(myUrl, proxy_ip, proxy_port);
			}
		} catch (Exception e) {
			Logger.e(TAG, e.toString());
			e.printStackTrace();
			urlConnection = null;
		}
		return urlConnection;
	}

	/**
	 * Creates a new WebView and passes it to ProxySdk together with the current proxy host, port
	 * and object name.
	 */
	public static void setWebViewProxy(Context context, String objectName) {
		WebView webView = new WebView(context);
		ProxySdk.setWebViewProxy(context, webView, proxy_ip, proxy_port, objectName);
	}

	/**
	 * 发起http请求the result will be notified by the handler
	 * 
	 * @param url
	 *            : the httpposturl
	 * @param handler
	 *            : http result callback handler
	 */
	public void execute(final String url, final Handler handler) {
		// The handler is stored before the worker thread starts, so it is in place when the
		// subclass reports a result.
		mHandler = handler;
		new Thread(new Runnable() {
			public void run() {
				executeHttpTask(url);
			}
		}).start();
	}

	public void executeGetFileSize(final String url, final Handler handler) {
		mHandler = handler;
		new Thread(new Runnable() {
			public void run() {
				executeGetFileSize(url);
			}
		}).start();
	}

	// 不通过线程直接发送请求
	public void executeHttpDirectly(final String url, final Handler handler) {
		// Runs the whole request on the calling thread, blocking it for up to the 10-second
		// connect timeout plus the 10-second read timeout.
		mHandler = handler;
		executeHttpTask(url);
	}

	/**
	 * A null obj leaves Message.obj unset. The Message is handled on the Handler's Looper thread,
	 * not on the request thread.
	 */
	public void notifyHttpReqResult(int msg, JSONObject obj) {
		if (mHandler != null) {
			Message message = new Message();
			message.what = msg;
			if (obj != null)
				message.obj = obj;
			mHandler.sendMessage(message);
		}
	}

	public void notifyHttpReqResult(int msg, String obj) {
		if (mHandler != null) {
			Message message = new Message();
			message.what = msg;
			message.obj = obj;
			mHandler.sendMessage(message);
		}
	}

	public void notifyHttpReqResult(int msg) {
		if (mHandler != null) {
			Message message = new Message();
			message.what = msg;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * Returns JSON holding only the current time in milliseconds, or null if put throws.
	 */
	public JSONObject prepareHttpRequestHeader() {
		JSONObject root = new JSONObject();
		try {
			root.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			root = null;
			e.printStackTrace();
		}
		return root;
	}
}
