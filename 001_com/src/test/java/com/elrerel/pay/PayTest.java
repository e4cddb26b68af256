/*
 * Exercises the payment bridge from the page side. Calls enter through JavaScript2Java.javaExecute
 * as JSON arrays, and orders go to the pay server through the proxy. The app's PayActivity and the
 * billing SDK's activity are driven by hand, and answers are read back from the URLs the web view
 * was asked to load. A payment answers 0 when paid and -1 otherwise; only one payment may run at a
 * time, and bad input or an unsupported channel fails before any order is sent.
 */
package com.elrerel.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.elrerel.TestApp;
import com.elrerel.base.HttpBaseReq;
import com.elrerel.pay.paysdk_ott_dangbei.AmountFormatter;
import com.elrerel.pay.paysdk_ott_dangbei.PayActivity;
import com.elrerel.pay.paysdk_ott_dangbei.user.UserIdStore;
import com.elrerel.tv.pay.sp.pay.SpPaySdkInterface;
import com.elrerel.tvstore.TvStoreActivity;
import com.elrerel.tvstore.TvStoreManager;
import com.elrerel.tvstore.js.JavaScript2Java;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * First two elements of every bridge call: an empty first element and the class that handles
     * payments; the method name and its arguments follow.
     */
    private static final String PAY = "\"\", \"com.elrerel.tv.lolipop.payment.PayManager\", ";
    private TvStoreActivity store;
    private List<String> page;

    @Before
    public void storeWithThePayServerBehindTheProxy() throws Exception {
        store = TestApp.startStore();
        page = TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls;
        // With the proxy on, request lines carry absolute URLs, which is what orders() matches on.
        HttpBaseReq.setIsProxy(true);
    }

    @After
    public void closeRemotePort() {
        TestApp.closeRemotePorts();
    }

    private static List<String> orders() {
        return TestApp.server.received.stream().filter(r -> r.startsWith("POST http://pay-server.example/lolipop_pay/kgorder.php"))
                .collect(java.util.stream.Collectors.toList());
    }

    /** The pay screens the order starts: this app's PayActivity, then the billing SDK's. */
    private void payOnTheScreens() throws Exception {
        // The pay screen starts asynchronously after the call, so wait for it; Pprice carries the
        // call's 600 cents as 6.
        assertTrue(TestApp.waitFor(10, () -> shadowOf(store).peekNextStartedActivity() != null));
        Intent payIntent = shadowOf(store).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("6", payIntent.getStringExtra("Pprice"));
        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
        Intent sdkIntent = shadowOf(payActivity).getNextStartedActivity();
        DangBeiPayActivity sdk = Robolectric.buildActivity(DangBeiPayActivity.class, sdkIntent).setup().get();
        // Hands the SDK activity's result back to PayActivity as if the SDK screen closed;
        // PayActivity must then finish.
        shadowOf(payActivity).receiveResult(sdkIntent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertTrue(payActivity.isFinishing());
    }

    /**
     * Builds the exact answer URL for a method and integer result and waits until the page is sent
     * it.
     */
    private boolean pageGot(String method, int result) throws Exception {
        String answer = "javascript:javascriptExecute([\"\",\"com.elrerel.tv.lolipop.payment.PayManager\",\"" + method
                + "\"," + result + "])";
        return TestApp.waitFor(10, () -> page.contains(answer));
    }

    @Test
    public void oncePayFromThePageIsUnpaidUnlessTheTestPays() throws Exception {
        JavaScript2Java.javaExecute("[" + PAY + "\"oncePay\", \"Context\", \"ex1\", \"金币\", \"600\", \"http://127.0.0.1/notify\"]");
        payOnTheScreens();
        assertTrue(pageGot("oncePay", -1));

        // The order JSON is the text after the first newline of the received entry.
        JSONObject order = new JSONObject(orders().get(0).substring(orders().get(0).indexOf('\n') + 1));
        assertEquals("10004", order.getString("spId"));
        assertEquals("金币", order.getString("productName"));
        assertEquals(UserIdStore.getUserId(store), order.getJSONObject("userInfo").getString("userId"));
        assertEquals(com.elrerel.base.DeviceInfoUtils.getMac(), order.getJSONObject("userInfo").getString("mac"));
        assertTrue(TestApp.waitFor(5, () -> TestApp.server.records.stream().anyMatch(r -> r.contains("\"code\":\"start_pay\""))
                && TestApp.server.records.stream().anyMatch(r -> r.contains("\"code\":\"end_pay\""))));

        // Makes the SDK report success; it is set back to false at the end so other tests again
        // get the unpaid answer.
        DangBeiPayActivity.answerPaid(true);
        JavaScript2Java.javaExecute("[" + PAY + "\"oncePay\", \"Context\", \"ex2\", \"金币\", \"600\", \"http://127.0.0.1/notify\"]");
        payOnTheScreens();
        assertTrue(pageGot("oncePay", 0));
        DangBeiPayActivity.answerPaid(false);
    }

    @Test
    public void badInputFailsAndSendsNoOrder() throws Exception {
        // The last order is a static field, so an earlier test in the same JVM may have left one.
        java.lang.reflect.Field lastOrder = SpPaySdkInterface.class.getDeclaredField("info");
        lastOrder.setAccessible(true);
        lastOrder.set(null, null); // as in a new process: no order made yet
        JavaScript2Java.javaExecute("[" + PAY + "\"cyclePay\", \"Context\", \"ex1\", \"\", \"600\", \"http://127.0.0.1/notify\"]");
        assertTrue(pageGot("cyclePay", -1));
        // An empty product name fails with -1, and the reason reaches the logger in the record's
        // desc field.
        assertTrue(TestApp.waitFor(5, () -> TestApp.server.records.stream().anyMatch(r -> r.contains("\"desc\":\"propName is null\""))));

        // With this channel oncePay answers -1 exactly once and never posts an order.
        TestApp.metaData().putString("SPACE_CHANNEL_ID", "app_tv_dx_zhejiang");
        JavaScript2Java.javaExecute("[" + PAY + "\"oncePay\", \"Context\", \"ex1\", \"金币\", \"600\", \"http://127.0.0.1/notify\"]");
        assertTrue(TestApp.waitFor(10, () -> page.stream().filter(u -> u.contains("\"oncePay\",-1")).count() == 1));
        assertEquals(0, orders().size());
    }

    @Test
    public void aSecondPaymentIsRefusedWhileOneRunsAndCancelAnswers() throws Exception {
        // The first call starts a payment; the next two arrive while it runs and must get no
        // answer at all, not even -1, and place no order.
        JavaScript2Java.javaExecute("[" + PAY + "\"cyclePay\", \"Context\", \"ex1\", \"包月\", \"600\", \"http://127.0.0.1/notify\"]");
        JavaScript2Java.javaExecute("[" + PAY + "\"oncePay\", \"Context\", \"ex2\", \"金币\", \"600\", \"http://127.0.0.1/notify\"]");
        JavaScript2Java.javaExecute("[" + PAY + "\"cancelCyclePay\", \"Context\", \"KG1\"]");
        payOnTheScreens();
        assertTrue(pageGot("cyclePay", -1));
        assertEquals(1, orders().size());
        assertTrue(orders().get(0).contains("\"productName\":\"包月\""));
        assertTrue(page.stream().noneMatch(u -> u.contains("\"oncePay\"") || u.contains("\"cancelCyclePay\"")));

        // Once the first payment has ended, cancelCyclePay answers -1 and a new oncePay is
        // accepted, making a second order.
        JavaScript2Java.javaExecute("[" + PAY + "\"cancelCyclePay\", \"Context\", \"KG1\"]");
        assertTrue(pageGot("cancelCyclePay", -1));
        JavaScript2Java.javaExecute("[" + PAY + "\"oncePay\", \"Context\", \"ex2\", \"金币\", \"600\", \"http://127.0.0.1/notify\"]");
        payOnTheScreens();
        assertEquals(2, orders().size());
    }

    @Test
    public void userIdAndInitStateAnswerThePage() throws Exception {
        JavaScript2Java.javaExecute("[" + PAY + "\"checkInitSorf\", \"\"]");
        assertTrue(pageGot("checkInitSorf", 0));
        String userId = UserIdStore.getUserId(RuntimeEnvironment.getApplication());
        // The user id is a fixed prefix, 13 digits and 6 digits, and reading it again returns the
        // same value.
        assertTrue(userId.matches("dangbei[0-9]{13}[0-9]{6}"));
        assertEquals(userId, UserIdStore.getUserId(RuntimeEnvironment.getApplication()));
        JavaScript2Java.javaExecute("[" + PAY + "\"getUserId\", \"Context\"]");
        // Unlike the integer results, the user id is sent to the page as a quoted string.
        assertTrue(TestApp.waitFor(5, () -> page.contains(
                "javascript:javascriptExecute([\"\",\"com.elrerel.tv.lolipop.payment.PayManager\",\"getUserId\",\"" + userId + "\"])")));
    }

    @Test
    public void amountsInCentsBecomeYuan() throws Exception {
        // 600 cents become 6 with no trailing zeros, 1 cent becomes 0.01, and negatives keep their
        // sign.
        assertEquals("6", AmountFormatter.centsToYuan("600"));
        assertEquals("0.01", AmountFormatter.centsToYuan("1"));
        assertEquals("-1.5", AmountFormatter.centsToYuan("-150"));
        // Decimals, letters and the empty string all fail with the same message. The
        // AssertionError thrown when nothing fails is an Error, not an Exception, so the catch
        // lets it through and the test fails.
        for (String bad : new String[] {"6.5", "abc", ""}) {
            try {
                AmountFormatter.centsToYuan(bad);
                throw new AssertionError(bad);
            } catch (Exception e) {
                assertEquals("金额格式有误", e.getMessage());
            }
        }
    }
}
