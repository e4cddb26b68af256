/*
 * Builds statistics records as JSON and hands each one to an UploadDataRequest aimed at the logger
 * URL. init sends one start record per Application. onResume and onPause pair up by activity class
 * name to measure time spent on a page. The two send methods build the record fields. All state is
 * static and shared by every caller.
 */
package com.elrerel.data.statistics.protocal;

import android.content.Context;

import com.elrerel.ServerUrls;
import com.elrerel.base.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计数据上传：每条记录以JSON发送到 ServerUrls.loggerUrl，地址为空时不发送
 */
public class UploadDataManager {
	private final static String TAG = UploadDataManager.class.getName();

	// 每个页面 onResume 的时间，onPause 时计算停留时长
	private static HashMap<String, Long> resumeTimes = new HashMap<String, Long>();

	// 启动记录每个进程（Application）只发一次：应用启动和商店启动都会调用 init
	private static Context startedApp = null;

	public static void init(Context ctx) {
		// Comparing application contexts rather than the passed context lets an Activity and its
		// Application both call init while start_app is still sent only once.
		if (ctx.getApplicationContext() == startedApp) {
			return;
		}
		startedApp = ctx.getApplicationContext();
		sendCodeData(ctx, "start_app", 0L, "");
	}

	public static void onResume(Context ctx) {
		resumeTimes.put(ctx.getClass().getName(), System.currentTimeMillis());
	}

	public static void onPause(Context ctx) {
		// Removing the entry makes each resume count once, and a pause with no earlier resume
		// sends nothing. E.g. a resume at 1000 ms and a pause at 4500 ms send page_visit with time
		// 3500 and the class name as param.
		Long resumeTime = resumeTimes.remove(ctx.getClass().getName());
		if (resumeTime != null) {
			sendCodeData(ctx, "page_visit", System.currentTimeMillis() - resumeTime, ctx.getClass().getName());
		}
	}

	public static void sendCodeData(Context ctx, String code, long time, String param) {
		try {
			JSONObject record = new JSONObject();
			record.put("code", code);
			record.put("time", time);
			record.put("param", param);
			send(ctx, record);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void sendPaymentData(Context ctx, String code, long time, String userId, String propName,
			String payType, String desc) {
		try {
			JSONObject record = new JSONObject();
			record.put("code", code);
			record.put("time", time);
			record.put("userId", userId);
			record.put("propName", propName);
			record.put("payType", payType);
			record.put("desc", desc);
			send(ctx, record);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static void send(Context ctx, JSONObject record) {
		if (ServerUrls.loggerUrl == null || ServerUrls.loggerUrl.equals("")) {
			Logger.i(TAG, "loggerUrl is empty, " + record.optString("code") + " not sent");
			return;
		}
		new UploadDataRequest(ctx, record).execute(ServerUrls.loggerUrl, null);
	}
}
