/*
 * Robolectric tests of program start. They check the channel read from the manifest and the URLs,
 * pay channel and mode it selects, the plugin list and start statistic sent at start, and the
 * splash activity's handoff or refusal. Channel tests call ServerUrls.configureChannel and
 * GameLauncher.initChannelInfo directly and check the static results.
 */
package com.elrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrerel.app.AppSplashActivity;
import com.elrerel.base.Configs;
import com.elrerel.channel.GameLauncher;
import com.elrerel.layaair.RuntimeManager;
import com.valnevia.ap.main.pa;
import com.valnevia.ap.model.PgAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void appStartSetsUpTheChannelAndStartsStatistics() throws Exception {
        // Application start has already run by the time a test begins, so these checks see the
        // channel it configured.
        assertEquals("http://portal.example/lolipop/bbt/index.html?channelId=app_tv_ott_dangbei", ServerUrls.getTvStoreUrl());
        assertEquals("ott", GameLauncher.channelElements[2]);
        assertEquals("dangbei", GameLauncher.channelElements[3]);
        assertTrue(GameLauncher.isDefaultMode);
        assertEquals(Configs.SP_ID_OTT_DANGBEI, Configs.getPayChannelId(GameLauncher.channelElements));
        assertTrue(pa.initIsSuc);
        assertEquals("com.elrerel.tv.ad.dangbei", ((PgAction) pa.getmList().get(0)).getPa());
        // The start_app record from UploadDataManager.init may reach the server after start
        // returns, so the test waits up to five seconds.
        assertTrue(TestApp.waitFor(5, () -> TestApp.server.records.size() > 0));
        assertTrue(TestApp.server.records.get(0).contains("\"code\":\"start_app\""));
    }

    @Test
    public void channelPairsPickTheirUrlsProxyAndMode() throws Exception {
        ServerUrls.configureChannel(new String[] {"app", "tv", "xx", "yy", "test"});
        // A fifth element "test" switches to the lolitest tree and uses the third and fourth
        // elements as the path.
        assertEquals("http://portal.example/lolitest/xx_yy/bin/", ServerUrls.getTvStoreUrl());
        ServerUrls.configureChannel(new String[] {"app", "tv", "ott", "ali"});
        assertEquals("http://portal.example/lolipop/bbt/index.html?channelId=app_tv_ott_ali", ServerUrls.getTvStoreUrl());
        ServerUrls.configureChannel(new String[] {"app", "tv", "xx", "yy"});
        assertEquals("http://portal.example/lolipop/xx_yy/", ServerUrls.getTvStoreUrl());
        ServerUrls.configureChannel(new String[] {"app", "tv", "lt", "wocheng"});
        // Some channel pairs also change the plugin download URL and the logger URL; an empty
        // loggerUrl means UploadDataManager sends nothing.
        assertEquals("http://203.0.113.10:9250/lolipop/download/plugs.zip", ServerUrls.pluginDownUrl);
        ServerUrls.configureChannel(new String[] {"app", "tv", "dx", "zhejiang"});
        assertEquals("http://203.0.113.20:8088/lolitest/", ServerUrls.getTvStoreUrl());
        assertEquals("", ServerUrls.loggerUrl);
        // Null and a two-element array both leave the last configuration in place, as the
        // unchanged store URL shows.
        ServerUrls.configureChannel(null);
        ServerUrls.configureChannel(new String[] {"app", "tv"});
        assertEquals("http://203.0.113.20:8088/lolitest/", ServerUrls.getTvStoreUrl());
        // metaData changes the package manager's own copy, so initChannelInfo reads the new
        // channel id.
        TestApp.metaData().putString("SPACE_CHANNEL_ID", "app_tv");
        GameLauncher.initChannelInfo(RuntimeEnvironment.getApplication());
        assertTrue(GameLauncher.isDefaultMode);

        TestApp.metaData().putString("SPACE_CHANNEL_ID", "app_tv_lt_tianjin");
        GameLauncher.initChannelInfo(RuntimeEnvironment.getApplication());
        assertEquals(Configs.SP_ID_LT_TIANJIN, Configs.getPayChannelId(GameLauncher.channelElements));
        // Type 1 starts a game through RuntimeManager, and the next lines inspect its recorded
        // start arguments by index.
        GameLauncher.startByType(RuntimeEnvironment.getApplication(), 1, "http://127.0.0.1/game/");
        assertEquals(false, RuntimeManager.lastStart[2]);
        assertEquals(true, RuntimeManager.lastStart[4]);
    }

    @Test
    public void splashStartsTheMainActivityWithUserAndMonthly() {
        // The extras are expected to pass through unchanged, with the monthly extra still a byte.
        Intent launch = new Intent().putExtra("userId", "u1").putExtra("monthly", (byte) 1);
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TvStoreFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("u1", next.getStringExtra("userId"));
        assertEquals(1, next.getByteExtra("monthly", (byte) 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutTheMainActivityNameToastsAndStays() {
        // Without this meta-data entry, the splash shows a toast, starts nothing and stays open.
        TestApp.metaData().remove("Game_Main_Activity_Name");
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("未添加Game_Main_Activity_Name", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }
}
