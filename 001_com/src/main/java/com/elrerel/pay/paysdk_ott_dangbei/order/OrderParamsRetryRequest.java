/*
 * Sends the same order-id request as OrderParamsRequest, with the same body and request method
 * name, but reports 103 when the reply yields an orderId and notifyUrl and 104 otherwise. The body
 * combines app and device info, the PayParams fields, a userInfo object with MAC and user id, and
 * an spId from the channel id elements. Parsed values are written into the PayParams passed to the
 * constructor.
 */
package com.elrerel.pay.paysdk_ott_dangbei.order;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.elrerel.base.AppInfoUtils;
import com.elrerel.base.Configs;
import com.elrerel.base.DeviceInfoUtils;
import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;
import com.elrerel.pay.paysdk_ott_dangbei.user.UserIdStore;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderParamsRetryRequest extends HttpBaseReq {
	private final static String tag = OrderParamsRetryRequest.class.getName();

	private Context context = null;
	private PayParams payParams = null;

	public OrderParamsRetryRequest(Context context, PayParams info) {
		this.context = context;
		payParams = info;
	}

	@Override
	public String getRequestMethod() {
		return "GetOrderIdAndPayParamsWithOnce";
	}

	@Override
	public void parseHttpResult(boolean reqResult, String result) {
		boolean success = false;
		if (reqResult) {
			try {
				JSONObject object = new JSONObject(result);

				// A reply without "codes" or "content" makes getJSONObject throw, so it is caught
				// and reported as 104. errorCode is assigned first and keeps the server's
				// resultCode.
				JSONObject code = object.getJSONObject("codes");
				if (code != null) {
					int resultCode = code.getInt("resultCode");
					String resultDesc = code.getString("resultDesc");
					errorCode = resultCode;
					JSONObject jbObj = object.getJSONObject("content");
					// Success needs resultCode 10000 and both keys in content. If reading
					// notifyUrl throws, the orderId has already been written to payParams even
					// though 104 is reported.
					if (resultCode == 10000) {
						if (jbObj != null && jbObj != null) {
							String orderid = jbObj.getString("orderId");
							payParams.setOrderId(orderid);
							String notifyUrl = jbObj.getString("notifyUrl");
							payParams.setResponseNotifyUrl(notifyUrl);
							success = true;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				Logger.e(tag, "exception :" + e.getMessage());
			}
		}
		if (success) {
			notifyHttpReqResult(103);
		} else {
			notifyHttpReqResult(104);
		}
	}

	@Override
	public String prepareHttpRequestParams() {
		JSONObject jsonObject = new JSONObject();
		String jsonString = null;

		try {

			jsonObject.put("version", "1001");
			jsonObject.put("protocol", "getOrderId");
			jsonObject.put("channelId", AppInfoUtils.getChannelId(context));
			jsonObject.put("appName", AppInfoUtils.getAppName(context));
			jsonObject.put("packageName", AppInfoUtils.getPackageName(context));
			jsonObject.put("appVersion", AppInfoUtils.getVersionName(context));
			jsonObject.put("sysVersion", android.os.Build.VERSION.RELEASE);
			jsonObject.put("devType", Build.BRAND + "-" + Build.MODEL);

			jsonObject.put("cpId", payParams.getCpId());
			jsonObject.put("gameId", payParams.getGameId());
			jsonObject.put("productName", payParams.getProductName());
			jsonObject.put("productAmount", payParams.getProductAmount());
			jsonObject.put("cpExdata", payParams.getCpExdata());
			jsonObject.put("notifyUrl", payParams.getNotifyUrl());

			JSONObject userInfo = new JSONObject();
			userInfo.put("mac", DeviceInfoUtils.getMac());
			// Reads the stored user id or, on first use, generates and writes one.
			userInfo.put("userId", UserIdStore.getUserId(context));

			String[] elements = AppInfoUtils.getChannelIdElemnts(context);
			String spId = "";
			// There must be more than three channel elements mapping to a non-empty spId.
			// Otherwise an empty string is returned, not null, and the userInfo built above is
			// discarded.
			if (elements != null && elements.length > 3) {
				spId = Configs.getPayChannelId(elements);
				if (spId == null || spId.equals("")) {
					Log.e(tag, "spId is error");
					return "";
				}
			} else {
				Log.e(tag, "channel is error");
				return "";
			}

			jsonObject.put("spId", spId);
			jsonObject.put("userInfo", userInfo);
			jsonString = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
			jsonString = null;
		}

		return jsonString;
	}

}
