/*
 * Tests FumiAds.init against the test backend. A good fetch fills adConfig and adManager. A second
 * init answers from the config saved by the first one. An unknown user, an unparseable body or a
 * stopped server each end in one error event with initFailed set. A splash asked for before the
 * config arrives is held and shown once it does.
 */
package app.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InitTest extends AdTestBase {
    @Test
    public void initFetchesTheConfigAndStartsBothNetworks() throws Exception {
        // The value 1 for gaiLv_banner is what sends the banner below to GDT, as in the splash
        // tests where a probability of 1 picks GDT.
        init("gaiLv_banner", 1);
        assertEquals("csj-app", FumiAds.adConfig.getCsjAppId());
        assertNotNull(FumiAds.adManager);
        // a GDT banner loads only once the GDT stand-in was initialised with the served app id
        FumiAds.showBanner(activity, group, events);
        await("show");
    }

    @Test
    public void secondInitStartsFromTheCachedConfig() throws Exception {
        init();
        // Clearing both statics makes the next init start from nothing, while the preferences
        // still hold what the first init stored.
        FumiAds.adConfig = null;
        FumiAds.adManager = null;
        FumiAds.init(app, "test", events);
        // before the fetch answers
        assertEquals("[success]", events.list.toString());
        assertNotNull(FumiAds.adManager);
    }

    @Test
    public void unknownUserMalformedAnswerOrStoppedServerLeavesInitFailed() throws Exception {
        FumiAds.init(app, "nobody", events);
        await("error");
        // The flag can be set after the error event, so it is polled instead of read once.
        awaitInitFailed();
        // Letting pending main-thread work run means a second error event would reach the list and
        // fail the exact-match assertion.
        idle(1);
        assertEquals("[error:初始化失败用户不存在]", events.list.toString());
        // A failed init stores nothing under KEY_JSON.
        assertEquals("", app.getSharedPreferences("fumi", 0).getString("KEY_JSON", ""));
        FumiAds.showSplash(activity, group, events);
        assertEquals("result:false:初始化未成功", events.last());

        events.list.clear();
        backend.users.put("bad", "{");
        FumiAds.init(app, "bad", events);
        await("error");
        idle(1);
        assertEquals(1, events.list.size());
        assertTrue(events.last().startsWith("error:初始化请求错误"));

        // Earlier failures left the flag set, so it is cleared here; otherwise awaitInitFailed
        // would pass without this run setting it.
        FumiAds.initFailed = false;
        backend.stop();
        FumiAds.init(app, "test", events);
        await("error:初始化请求错误");
        awaitInitFailed();
    }

    @Test
    public void splashAskedBeforeTheConfigIsShownWhenItArrives() throws Exception {
        FumiAds.init(app, "demo", events);
        FumiAds.showSplash(activity, group, events);
        // No config exists yet, so the splash request is held rather than answered with a failure.
        assertNotNull(FumiAds.pendingSplash);
        await("show");
        assertTrue(group.getChildCount() > 0);
    }

    /**
     * Checks the flag every 5 ms for up to 10 seconds, then asserts, so a flag that never turns on
     * fails the test instead of hanging it.
     */
    private void awaitInitFailed() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!FumiAds.initFailed && System.currentTimeMillis() < end) Thread.sleep(5);
        assertTrue(FumiAds.initFailed);
    }
}
