/*
 * Entry point for a payment. It stores the caller's Handler in the static payHandler that
 * PayActivity later posts to, converts the cent price to a decimal string, and starts PayActivity
 * with the product extras.
 */
package com.elrerel.pay.paysdk_ott_dangbei;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

/**
 * 二次封装，让用户传入PID,并处理回调
 */
public class PayLauncher {

	private final static String tag = PayLauncher.class.getName();

	public static Handler payHandler = null;

	public static void startPay(Context context, String PID, String Pname,
			String Pprice, Handler hander) {

		// The handler is replaced before the price is checked, so a malformed price returns with
		// no activity started and no message posted.
		payHandler = hander;

		String priceYuan = null;

		try {
			priceYuan = AmountFormatter.centsToYuan(Pprice);
		} catch (Exception e) {
			Log.e(tag, "" + e.toString());
			e.printStackTrace();
			return;
		}

		if (priceYuan != null && !priceYuan.equals("")) {
			Intent intent = new Intent(context, PayActivity.class);
			intent.putExtra("PID", Pname); // 传递的应用的product id
			intent.putExtra("Pname", Pname); // 应用名称
			intent.putExtra("Pprice", priceYuan); // 商品价格
			intent.putExtra("Pdesc", Pname); // 商品描述
			intent.putExtra("Pchannel", "dangbei"); // 商品渠道
			intent.putExtra("order", "");
			intent.putExtra("extra", PID);
			context.startActivity(intent);
		}
	}
}
