/*
 * Asks the server whether a newer build of a module exists. prepareHttpRequestParams builds a JSON
 * body from app and device info plus the ModuleInfo name and version. parseHttpResult copies
 * newVersion and downUrl from the reply into that same ModuleInfo and reports the outcome through
 * notifyHttpReqResult, so callers read the result from the object they passed in.
 */
package com.elrerel.main.update;

import android.content.Context;
import android.os.Build;

import com.elrerel.base.AppInfoUtils;
import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ModulesVersionRequest extends HttpBaseReq {

	private final static String tag = ModulesVersionRequest.class.getName();
	public static String checkUrl = "http://tv.vendor.example/lolipop/modulesupdate/modulesvers.php";

	private Context context = null;
	private ModuleInfo moduleInfo = null;

	public ModulesVersionRequest(Context context, ModuleInfo info) {
		this.context = context;
		moduleInfo = info;
	}

	@Override
	public String getRequestMethod() {
		return "CheckMoludesVersion";
	}

	@Override
	public void parseHttpResult(boolean reqResult, String result) {
		// This becomes true only when the reply parses, resultCode is 10000 and content holds both
		// newVersion and downUrl; every other path, a failed request included, reports
		// HTTP_CHECK_MODULES_VER_FAIL.
		boolean hasNewVersion = false;
		if (reqResult) {
			try {
				JSONObject object = new JSONObject(result);

				JSONObject code = object.getJSONObject("codes");
				if (code != null) {
					int resultCode = code.getInt("resultCode");
					String resultDesc = code.getString("resultDesc");
					// errorCode is stored before content is looked up, so it keeps the server code
					// even when content is missing. getJSONObject throws rather than returning
					// null, so that case lands in the catch.
					errorCode = resultCode;

					JSONObject jbObj = object.getJSONObject("content");
					if (resultCode == 10000) {
						if (jbObj != null) {
							String newVersion = jbObj.getString("newVersion");
							String urlString = jbObj.getString("downUrl");
							moduleInfo.setNewVersion(newVersion);
							moduleInfo.setDownUrl(urlString);
							hasNewVersion = true;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(tag, "exception :" + e.getMessage());
			}
		}
		notifyHttpReqResult(hasNewVersion ? HTTP_CHECK_MODULES_VER_SUC : HTTP_CHECK_MODULES_VER_FAIL);
	}

	@Override
	public String prepareHttpRequestParams() {
		JSONObject jsonObject = new JSONObject();
		String jsonString = null;

		try {

			jsonObject.put("version", "1001");
			jsonObject.put("protocol", "CheckMoludesVersion");
			jsonObject.put("channelId", AppInfoUtils.getChannelId(context));
			jsonObject.put("appName", AppInfoUtils.getAppName(context));
			jsonObject.put("packageName", AppInfoUtils.getPackageName(context));
			jsonObject.put("appVersion", AppInfoUtils.getVersionName(context));
			jsonObject.put("sysVersion", Build.VERSION.RELEASE);
			jsonObject.put("devType", Build.BRAND + "-" + Build.MODEL);
			
			jsonObject.put("modulesName", moduleInfo.getModulesName());
			jsonObject.put("modulesVersion", moduleInfo.getModulesVersion());
			jsonString = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException yields a null body instead of a partial one.
			jsonString = null;
		}

		return jsonString;
	}

}
