/*
 * Implements the static payment entry points the bridge reaches by reflection. cyclePay and
 * oncePay validate the parameter map, store it as the shared PayParams info and request an order
 * id from the server. getOrderIdHandler then either starts the payment UI through PayLauncher or
 * reports failure. Every outcome reaches the caller through sendResult, which posts to the Handler
 * saved by the most recent call, so mCtx, mHandler and info describe one request at a time and
 * each new call overwrites them. init must run first, or pay and cancel report "init sdk fail".
 */
package com.elrerel.tv.pay.sp.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elrerel.base.Logger;
import com.elrerel.pay.paysdk_ott_dangbei.PayLauncher;
import com.elrerel.pay.paysdk_ott_dangbei.order.OrderParamsRequest;
import com.elrerel.pay.paysdk_ott_dangbei.order.OrderParamsRetryRequest;
import com.elrerel.pay.paysdk_ott_dangbei.order.PayParams;
import com.elrerel.tv.pay.sp.config.Constants;

import java.util.HashMap;

public class SpPaySdkInterface {
	public final static String TAG = SpPaySdkInterface.class.getName();
	private static  Handler mHandler = null;
	/**
	 * Set only by init and never cleared, not even by destroy.
	 */
	static boolean isInitSuc = false;
	/**
	 * The request in flight, read by the order handler and the payment result handlers after the
	 * asynchronous steps.
	 */
	static PayParams info = null;
	private static Context mCtx = null;
	/**
	 * Created during class initialization with no explicit Looper, so it binds to the thread that
	 * first initializes this class, and that thread must have a Looper.
	 */
	private static Handler getOrderIdHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101: // 连续扣费订单号获取成功
				startCycleSpPay();
				break;
			case 102: // 连续扣费订单号获取失败
				Logger.e(TAG, "HTTP_GET_ORDERID_CYCLE_FAIL get orderid is fail");
				// Failure to get an order id is reported with cpExData as the order value and the
				// message as decs.
				sendResult(-1, info.getCpExdata(), "get orderid is fail" );
				break;
			case 103: // 单次购买订单号获取成功
				startOnceSpPay();
				break;
			case 104: // 单次购买订单号获取失败
				Logger.e(TAG, "HTTP_GET_ORDERID_ONCE_FAIL get orderid is fail");
				sendResult(-1, info.getCpExdata(), "get orderid is fail" );
				break;
				default:
					break;
			}
		}

	};

	public static void init(Context cxt) {
		Log.d(TAG, "init");
		isInitSuc = true;
	}

	public static boolean checkInitSorf() {
		return isInitSuc;
	}

	public static void destroy(Context cxt) {
		Log.d(TAG, "destroy");
	}

	public static void checkValid(Context cxt, Handler handler) {
	}

	public static void cyclePay(Context cxt, HashMap payParams, Handler handler) {
		/**
		 *  连续扣费
		 */
		Log.d(TAG, "cyclePay");
		mCtx = cxt;
		mHandler = handler;
		String cpId = (String) payParams.get("cpId");
		String gameId = (String) payParams.get("gameId");
		String propName = (String) payParams.get("propName");
		String propAmount = (String) payParams.get("propAmount");
		String cpExData = (String) payParams.get("cpExData");
		// Required fields are checked in this order, and the first null or empty one ends the
		// request. cpExData and notifyUrl may be empty.
		if (cpId ==null || cpId.equals("")) {
			sendResult(-1, cpExData, "cpId is null" );
			return;
		}
		if (gameId ==null || gameId.equals("")) {
			sendResult(-1, cpExData, "gameId is null" );
			return;
		}
		if (propName ==null || propName.equals("")) {
			sendResult(-1, cpExData, "propName is null" );
			return;
		}
		if (propAmount ==null || propAmount.equals("")) {
			sendResult(-1, cpExData, "amout is null" );
			return;
		}
		// info is replaced before the init check, so a call that fails on init still overwrites
		// the previous request's parameters.
		info = new PayParams();
		info.setCpId(cpId);
		info.setGameId(gameId);
		info.setProductName(propName);
		info.setProductAmount(propAmount);
		info.setCpExdata(cpExData);
		info.setNotifyUrl((String) payParams.get("notifyUrl"));

		if (isInitSuc == false) {
			sendResult(-1, info.getCpExdata(), "init sdk fail" );
			return;
		}

		OrderParamsRequest request = new OrderParamsRequest(cxt, info);
		// Asynchronous: the request reports back through getOrderIdHandler with 101 or 102 for
		// this path.
		request.execute(Constants.GET_ORDERID_URL, getOrderIdHandler);
	}

	static void startCycleSpPay() {
		Log.d(TAG, "startCycleSpPay" );
		// Result codes 0 and -1 are forwarded with cpExData under the "order" key, so the bridge
		// callbacks receive cpExData as their order id. Other codes are dropped.
		PayLauncher.startPay(mCtx, info.getOrderId(), info.getProductName(), info.getProductAmount(),
				new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
							case 0: /**<支付完成操作    */
								sendResult(0, info.getCpExdata(), "" );

								break;
							case -1: /**<支付失败操作    */
								sendResult(-1, info.getCpExdata(), "" );
						}

					}
				});
	}

	/**
	 * Always ends in a -1 result: an empty order id, an uninitialized SDK or the
	 * unsupported-cancel message. The handler is saved first so sendResult can reach it.
	 */
	public static void cancelCyclePay(Context ctx, String orderId, Handler handler) {
		mCtx = ctx;
		mHandler = handler;
		if (orderId ==null || orderId.equals("")) {
			sendResult(-1, orderId, "orderId is null" );
		   return;
		}
		if (isInitSuc == false) {
			sendResult(-1, orderId, "init sdk fail" );
			return;
		}
		// 此计费sdk没有取消包月的接口
		sendResult(-1, orderId, "cancelCyclePay is not supported" );
	}

	public static void oncePay(Context cxt, HashMap payParams, Handler handler) {
		/**
		 * 单次购买
		 */

		Log.d(TAG, "oncePay");
		mCtx = cxt;
		mHandler = handler;
		String cpId = (String) payParams.get("cpId");
		String gameId = (String) payParams.get("gameId");
		String propName = (String) payParams.get("propName");
		String propAmount = (String) payParams.get("propAmount");
		String cpExData = (String) payParams.get("cpExData");
		if (cpId ==null || cpId.equals("")) {
			sendResult(-1, cpExData, "cpId is null" );
			return;
		}
		if (gameId ==null || gameId.equals("")) {
			sendResult(-1, cpExData, "gameId is null" );
			return;
		}
		if (propName ==null || propName.equals("")) {
			sendResult(-1, cpExData, "propName is null" );
			return;
		}
		if (propAmount ==null || propAmount.equals("")) {
			sendResult(-1, cpExData, "amout is null" );
			return;
		}
		info = new PayParams();
		info.setCpId(cpId);
		info.setGameId(gameId);
		info.setProductName(propName);
		info.setProductAmount(propAmount);
		info.setCpExdata(cpExData);
		info.setNotifyUrl((String) payParams.get("notifyUrl"));

		if (isInitSuc == false) {
			sendResult(-1, info.getCpExdata(), "init sdk fail" );
			return;
		}
		// This path uses the retrying order request and gets 103 or 104 back.
		OrderParamsRetryRequest retryRequest = new OrderParamsRetryRequest(cxt, info);
		retryRequest.execute(Constants.GET_ORDERID_URL, getOrderIdHandler);
	}


	static void startOnceSpPay() {
		Logger.d(TAG, "startOnceSpPay" );
		// Forwards results the same way as startCycleSpPay.
		PayLauncher.startPay(mCtx, info.getOrderId(), info.getProductName(),
				info.getProductAmount(), new Handler() {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
							case 0: /**<支付完成操作    */
								sendResult(0, info.getCpExdata(), "" );
								break;
							case -1: /**<支付失败操作    */
								sendResult(-1, info.getCpExdata(), "" );
						}

					}
				});
	}

	public static void getChannelSdkVer(Context cxt) {
	}


	  public static String getUserId(Context cxt) {

		return com.elrerel.pay.paysdk_ott_dangbei.user.UserIdStore.getUserId(cxt);

	  }

	  /**
	   * what carries the result code, and the Bundle holds "order" and "decs" under the keys the
	   * bridge handlers read. With no saved Handler, the result is discarded.
	   */
	  static void sendResult(int arg, String orderId, String decs) {
		  if (mHandler !=null) {
			  Message msg = mHandler.obtainMessage();
			  msg.what = arg;
			  Bundle bd = new Bundle();
			  bd.putString("order", orderId);
			  bd.putString("decs", decs);
			  msg.obj = bd;
			  mHandler.sendMessage(msg);
		  }
	  }
}
