/*
 * Drives the JavaScript-to-Java bridge end to end under Robolectric: each test starts the store,
 * hands JavaInterface.javaExecute a JSON array naming a call, and waits for the answer to come
 * back as a javascriptExecute call. The assertions show that the second argument picks the route.
 * With 2 the answer goes to the page as a javascript: URL, which the AwContents stub records. With
 * 1 it goes to the game runtime through ConchJNI.RunJS. Failures answer by the same route,
 * carrying their message.
 */
package com.elrerel.jsji.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrerel.TestApp;
import com.elrerel.jsji.JavaInterface;
import com.elrerel.tvstore.TvStoreManager;

import java.util.List;

import layaair.game.browser.ConchJNI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsJIPluginTest {

    @After
    public void closeRemotePort() {
        TestApp.closeRemotePorts();
    }

    @Test
    public void pluginAnswersThePageAndTheGameRuntime() throws Exception {
        TestApp.startStore();
        // The test holds the live list, so answers loaded after this line appear in it.
        List<String> page = TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls;
        JavaInterface.javaExecute("[\"getChannelId\"]", 2);
        assertTrue(TestApp.waitFor(5, () -> page.contains("javascript:javascriptExecute([\"app_tv_ott_dangbei\"])")));

        JavaInterface.javaExecute("[\"getPackageName\"]", 1);
        assertTrue(TestApp.waitFor(5, () -> ConchJNI.scripts.contains("javascriptExecute([\"com.elrerel\"])")));
    }

    @Test
    public void unknownCallsAndBadJsonAnswerWithTheirError() throws Exception {
        TestApp.startStore();
        List<String> page = TvStoreManager.mAwTestContainerView.getAwContents().loadedUrls;
        JavaInterface.javaExecute("[\"getNothing\"]", 2);
        assertTrue(TestApp.waitFor(5, () -> page.contains("javascript:javascriptExecute([\"JsJIPlugin doThing exception\"])")));
        JavaInterface.javaExecute("{", 2);
        // Only the start is fixed, since the parser's own message follows it.
        assertTrue(TestApp.waitFor(5, () -> page.get(page.size() - 1).startsWith(
                "javascript:javascriptExecute([\"javaExecute org.json.JSONException")));
        assertEquals("AABBCCDDEEFF", TestUtils.MacCutColon("AA:BB:CC:DD:EE:FF"));
    }
}
