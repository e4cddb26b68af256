// Stand-in for the billing SDK's pay screen (a billing service, not rebuilt here). It charges
// nothing and answers unpaid: RESULT_OK with "back" 0 and the order in "Out_trade_no". Only a
// test's own call to answerPaid(true) makes it answer paid ("back" 1).
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {
    private static boolean paid = false;

    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("back", paid ? 1 : 0);
        result.putExtra("Out_trade_no", getIntent().getStringExtra("extra"));
        setResult(RESULT_OK, result);
        finish();
    }
}
