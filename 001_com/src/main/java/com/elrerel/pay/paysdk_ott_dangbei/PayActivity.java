/*
 * Shows an empty layout and forwards the seven product extras it was started with to the payment
 * SDK's activity under request code 0. It then turns that activity's "back" result into a message
 * code, posts it to the Handler that PayLauncher.startPay stored, and finishes.
 */
package com.elrerel.pay.paysdk_ott_dangbei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.dangbei.dangbeipaysdknew.http.LogUtils;

public class PayActivity extends Activity {

	private final static String tag = PayActivity.class.getName();

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 0 with RESULT_OK (-1) is handled here; other results post no message
		// and do not finish this activity.
		if (0 == requestCode && -1 == resultCode) {
			Bundle extras = intent.getExtras();

			int back = extras.getInt("back");
			String out_trade_no = extras.getString("Out_trade_no");
			Log.d(tag, "back " + back);
			Log.d(tag, "Out_trade_no " + out_trade_no);

			// back 1 maps to 0, and back 0, 2 or 3 map to -1; any other value passes through
			// unchanged, so back 5 sends message 5.
			int msg = -1;
			if(back == 1)
				msg = 0;
			else if(back == 2 || back == 0 || back == 3)
				msg = -1;
			else 
				msg = back; 
		
			if (PayLauncher.payHandler != null)
				PayLauncher.payHandler.sendEmptyMessage(msg);
			else
				Log.e(tag, "payHandler is null!");
			
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		LinearLayout tempLayout = new LinearLayout(this);

		setContentView(tempLayout);

		// Turns on the SDK's debug logging for every payment started here.
		LogUtils.isDebug = true;

		Intent intent = this.getIntent();

		if (intent != null) {
			Intent payintent = new Intent();
			payintent.setClass(PayActivity.this, DangBeiPayActivity.class);
			payintent.putExtra("PID", intent.getStringExtra("PID"));
			payintent.putExtra("Pname", intent.getStringExtra("Pname"));
			payintent.putExtra("Pprice", intent.getStringExtra("Pprice"));
			payintent.putExtra("Pdesc", intent.getStringExtra("Pdesc"));
			payintent.putExtra("Pchannel", intent.getStringExtra("Pchannel"));
			payintent.putExtra("order", intent.getStringExtra("order"));
			payintent.putExtra("extra", intent.getStringExtra("extra"));
			startActivityForResult(payintent, 0);
		}

	}
}
