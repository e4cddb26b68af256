/*
 * Drives the statistics uploader against the test server and checks the JSON records it posts.
 * Code, payment and page-visit records carry their own fields plus the app and device fields, and
 * an empty logger URL stops all sending. Records arrive asynchronously, so each check first waits
 * for a record with the wanted code to appear in the server's record list.
 */
package com.elrerel.data.statistics.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elrerel.ServerUrls;
import com.elrerel.TestApp;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Waits until some posted record contains the given code, then parses the first such record;
     * an earlier record with the same code would be returned instead of a newer one.
     */
    private static JSONObject record(String code) throws Exception {
        List<String> records = TestApp.server.records;
        assertTrue(TestApp.waitFor(5, () -> records.stream().anyMatch(r -> r.contains("\"code\":\"" + code + "\""))));
        return new JSONObject(records.stream().filter(r -> r.contains("\"code\":\"" + code + "\"")).findFirst().get());
    }

    @Test
    public void recordsArePostedToTheLoggerWithTheAppAndDeviceFields() throws Exception {
        Activity screen = Robolectric.setupActivity(Activity.class);
        UploadDataManager.sendCodeData(screen, "open_game", 1234L, "game1");
        JSONObject code = record("open_game");
        assertEquals(1234L, code.getLong("time"));
        assertEquals("game1", code.getString("param"));
        assertEquals("app_tv_ott_dangbei", code.getString("channelId"));
        assertEquals("1.0.0", code.getString("appVersion"));
        assertEquals("robolectric-robolectric", code.getString("devType"));

        UploadDataManager.sendPaymentData(screen, "end_pay", 50L, "u1", "金币", "2", "pay suc");
        JSONObject payment = record("end_pay");
        assertEquals("u1", payment.getString("userId"));
        assertEquals("金币", payment.getString("propName"));
        assertEquals("2", payment.getString("payType"));
        assertEquals("pay suc", payment.getString("desc"));

        UploadDataManager.onResume(screen);
        // The page-visit time is measured between resume and pause, so after this 30 ms sleep it
        // must be at least 30.
        Thread.sleep(30);
        UploadDataManager.onPause(screen);
        JSONObject visit = record("page_visit");
        assertEquals(Activity.class.getName(), visit.getString("param"));
        assertTrue(visit.getLong("time") >= 30);
    }

    @Test
    public void anEmptyLoggerUrlSendsNothing() throws Exception {
        // Waits for the startup record first so it is already counted in before; a late arrival
        // would otherwise raise the count and fail the check.
        record("start_app");
        int before = TestApp.server.received.size();
        ServerUrls.loggerUrl = "";
        UploadDataManager.sendCodeData(Robolectric.setupActivity(Activity.class), "open_game", 0L, "");
        Thread.sleep(300);
        assertEquals(before, TestApp.server.received.size());
    }
}
