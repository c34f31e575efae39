/*
 * Tests the reward and full-screen video flows. Each run goes through load, cache, show, then
 * completion or early close, and the close callback carries whether the reward was earned. A
 * completed reward video must leave exactly one report on the backend. The full-screen video mutes
 * the music stream when hasVoice is false, and both close and load error restore the volume.
 */
package app.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VideoAdTest extends AdTestBase {
    /**
     * Closes the newest dialog through its close label, then idles so the close callbacks reach
     * the event list.
     */
    private void close() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "关闭").performClick();
        idle(1);
    }

    private void awaitReport(String report) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!backend.reports.contains(report) && System.currentTimeMillis() < end) Thread.sleep(5);
        // Besides waiting for the report, asserts it is the only one, so a duplicate report fails.
        assertEquals("[" + report + "]", backend.reports.toString());
    }

    @Test
    public void rewardVideoOnEachNetworkRewardsAndReports() throws Exception {
        // The rows cover CSJ, GDT with API version 1 and GDT with API version 2.
        Object[][] networks = {{"gaiLv_jiLi", 0}, {"gaiLv_jiLi", 1, "gdt_banBen_jiLi", 1}, {"gaiLv_jiLi", 1, "gdt_banBen_jiLi", 2}};
        for (Object[] network : networks) {
            // Reports are cleared per row so awaitReport sees only this row's report.
            backend.reports.clear();
            init(network);
            FumiAds.showRewardVideo(activity, "r1", "d1", events);
            await("show");
            idle(6);
            close();
            assertEquals("[loaded, cached, show, complete, rewarded, closed:true]", events.list.toString());
            // The report joins the init user with the two arguments given to showRewardVideo.
            awaitReport("test r1 d1");
        }
    }

    @Test
    public void closedBeforeTheEndGivesNoReward() throws Exception {
        init("gaiLv_jiLi", 0);
        FumiAds.showRewardVideoForUser(activity, "u1", "c1", events);
        await("show");
        // Closing before idling past the video's end yields closed:false and no rewarded event.
        close();
        assertEquals("closed:false", events.last());
        assertFalse(events.list.contains("rewarded"));
    }

    @Test
    public void contextOnlyLoadsAndTheHolderShowsOnce() throws Exception {
        init("gaiLv_jiLi", 1, "gdt_banBen_jiLi", 2);
        // With only an application context the ad is loaded and cached but not shown. The holder
        // handed to the events shows it later.
        FumiAds.showRewardVideo(app, events);
        await("cached");
        idle(1);
        assertEquals("[loaded, cached]", events.list.toString());
        Events shown = new Events();
        assertTrue(events.rewardHolder.showAd(activity, shown));
        idle(6);
        close();
        assertEquals("[show, complete, rewarded, closed:true]", shown.list.toString());
        // The holder shows once; a second call returns false.
        assertFalse(events.rewardHolder.showAd(activity, shown));
    }

    @Test
    public void rewardVideoFallsBackOnceThenFails() throws Exception {
        // An empty CSJ reward id sends the load to GDT.
        init("gaiLv_jiLi", 0, "csj_jiLi", "");
        FumiAds.showRewardVideo(activity, events);
        await("show");
        assertEquals("[loaded, cached, show]", events.list.toString());

        init("gaiLv_jiLi", 0);
        // With both networks empty there is one error, from GDT, and nothing after it.
        noAd("csj-reward", "gdt-reward");
        FumiAds.showRewardVideo(activity, events);
        await("error");
        idle(1);
        assertEquals("[error:gdtRewardVideo没有广告  code:5004]", events.list.toString());
    }

    @Test
    public void fullScreenVideoMutesUntilClosed() throws Exception {
        init("hasVoice", false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        FumiAds.showFullScreenVideo(activity, events);
        await("show");
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        clickAd(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Closing after a click but before the end reports skipped and then close.
        close();
        assertEquals("[loaded, cached, show, click, skipped, close]", events.list.toString());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void fullScreenVideoNoAdRestoresTheVolume() throws Exception {
        init("hasVoice", false);
        // The volume also comes back on a load error, not only on close.
        noAd("csj-video");
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        FumiAds.showFullScreenVideo(activity, events);
        await("error");
        assertEquals("[error:FullScreenVideoAd失败:20001  没有广告]", events.list.toString());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
