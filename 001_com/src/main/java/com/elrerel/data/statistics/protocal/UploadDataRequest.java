/*
 * Sends one statistics record. The caller's JSONObject gets protocol, app and device fields just
 * before the request body is built, and the reply matters only for logging failures.
 */
package com.elrerel.data.statistics.protocal;

import android.content.Context;
import android.os.Build;

import com.elrerel.base.AppInfoUtils;
import com.elrerel.base.DeviceInfoUtils;
import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传一条统计记录：调用方给出的字段加上应用与设备信息
 */
public class UploadDataRequest extends HttpBaseReq {
	private final static String tag = UploadDataRequest.class.getName();

	private Context context = null;
	private JSONObject record = null;

	public UploadDataRequest(Context context, JSONObject record) {
		this.context = context;
		this.record = record;
	}

	@Override
	public String getRequestMethod() {
		return "UploadData";
	}

	@Override
	public void parseHttpResult(boolean reqResult, String result) {
		// The reply body is ignored; success needs no action.
		if (!reqResult) {
			Logger.e(tag, "upload data fail");
		}
	}

	@Override
	public String prepareHttpRequestParams() {
		String jsonString = null;
		try {
			// Fields are written into the caller's own record object, so a key the caller already
			// set under one of these names is replaced.
			record.put("version", "1001");
			record.put("protocol", "uploadData");
			record.put("channelId", AppInfoUtils.getChannelId(context));
			record.put("appName", AppInfoUtils.getAppName(context));
			record.put("packageName", AppInfoUtils.getPackageName(context));
			record.put("appVersion", AppInfoUtils.getVersionName(context));
			record.put("sysVersion", android.os.Build.VERSION.RELEASE);
			record.put("devType", Build.BRAND + "-" + Build.MODEL);
			record.put("mac", DeviceInfoUtils.getMac());
			jsonString = record.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonString;
	}
}
