/*
 * Tests the splash flows of FumiAds: the CSJ and GDT splashes, per-call alternation, the native
 * splash after a daily count, the video splash and its muting, no-ad and missing-id fallback, the
 * twice and dialog variants, and a result held while the activity is paused. Each scenario expects
 * exactly one result event per splash, whatever the number of skips, clicks or countdown ticks.
 */
package app.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import pro.dxys.fumiad.view.FumiJumpView;

public class SplashTest extends AdTestBase {
    /**
     * Counts only result events, so each loop pass can check that its splash ended exactly once.
     */
    private long results() {
        return events.list.stream().filter(e -> e.startsWith("result:")).count();
    }

    @Test
    public void csjSplashShowsAndEndsOnceOnSkip() throws Exception {
        // isGdt_new false with gaiLv_kaiPing 0 selects the CSJ splash; 1 selects GDT in the next
        // test.
        init("isGdt_new", false, "gaiLv_kaiPing", 0);
        FumiAds.showSplash(activity, group, events);
        await("show");
        assertNotNull(find(group, "穿山甲广告"));
        clickAd(group);
        find(group, "跳过").performClick();
        // A second skip press must not end the splash again; the expected list holds a single
        // result.
        find(group, "跳过").performClick();
        assertEquals("[show, click, result:true:成功]", events.list.toString());
    }

    @Test
    public void gdtSplashCountsDownAndEndsOnce() throws Exception {
        init("isGdt_new", false, "gaiLv_kaiPing", 1);
        FumiAds.showSplash(activity, group, events);
        // After two idle seconds the countdown is still running, so only show has fired and the
        // label carries a count from 1 to 4.
        idle(2);
        assertEquals("[show]", events.list.toString());
        assertEquals(View.VISIBLE, group.findViewById(pro.dxys.fumiad.R.id.jumpParent_gdt).getVisibility());
        assertTrue(find(group, "跳过").getText().toString().matches("跳过 [1-4]"));
        clickAd(group);
        // Six more seconds outlast the countdown, which yields the one result after the click.
        idle(6);
        assertEquals("[show, click, result:true:成功]", events.list.toString());
    }

    @Test
    public void networksAlternateAndTheDailyCountLeadsToTheNativeSplash() throws Exception {
        // With isGdt_new true each call switches network. kaiPing_yuanSheng_ciShu 2 with
        // gaiLv_kaiPing_yuanSheng 0 makes the third splash of the day the CSJ native one, giving
        // csj, gdt, csj.
        init("isGdt_new", true, "kaiPing_yuanSheng_ciShu", 2, "gaiLv_kaiPing_yuanSheng", 0);
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            group.removeAllViews();
            FumiAds.showSplash(activity, group, events);
            await("show");
            shown[i] = find(group, "穿山甲广告") != null ? "csj" : "gdt";
            // Only the first splash is skipped by hand; the others must end on their own within
            // the six idle seconds.
            if (find(group, "跳过") != null && i == 0) find(group, "跳过").performClick();
            idle(6);
            assertEquals(1, results());
            events.list.clear();
        }
        assertEquals("csj gdt csj", String.join(" ", shown));
        // the third one was the CSJ native splash with its own skip view
        assertNotNull(group.findViewById(pro.dxys.fumiad.R.id.fumiJumpView));
    }

    @Test
    public void gdtNativeSplashOnBothApiVersions() throws Exception {
        for (int version : new int[]{1, 2}) {
            init("gaiLv_kaiPing_yuanSheng", 1, "gdt_banBen_yuanSheng", version, "kaiPing_yuanSheng_ciShu", 1);
            // The stored time and count say one splash was already shown today, so with a count
            // limit of 1 this call goes to the native splash. gdt_banBen_yuanSheng picks API
            // version 1 or 2.
            activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).edit()
                    .putLong("KEY_lastSplashTime", System.currentTimeMillis()).putInt("KEY_todaySplashCount", 1).apply();
            group.removeAllViews();
            FumiAds.showSplash(activity, group, events);
            await("show");
            assertEquals(View.VISIBLE, group.findViewById(pro.dxys.fumiad.R.id.fumiJumpView).getVisibility());
            clickAd(group);
            idle(6);
            assertEquals("[show, click, result:true:成功]", events.list.toString());
        }
    }

    @Test
    public void videoSplashMutesTheMusicUntilItCloses() throws Exception {
        init("isNewKaiPing", true, "hasVoice", false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        FumiAds.showSplash(activity, group, events);
        await("show");
        // hasVoice false makes the video splash set the music stream to 0 while it shows. Closing
        // restores the earlier level of 7.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "关闭").performClick();
        idle(1);
        assertEquals("[show, result:true:成功]", events.list.toString());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void noAdFallsBackOnceThenFails() throws Exception {
        init("isGdt_new", false, "gaiLv_kaiPing", 0);
        // CSJ answers with no ad, so the splash falls back to GDT.
        noAd("csj-splash");
        FumiAds.showSplash(activity, group, events);
        await("show");
        assertNotNull(find(group, "广点通广告"));

        events.list.clear();
        group.removeAllViews();
        // With GDT also empty, the fallback is not repeated: the call ends in one false result
        // carrying the GDT error code.
        noAd("gdt-splash");
        FumiAds.showSplash(activity, group, events);
        await("result");
        idle(1);
        assertEquals("[result:false:gdtSplash没有广告 code:5004]", events.list.toString());

        events.list.clear();
        // The listener is driven directly, outside any running splash, so the in-progress flag is
        // set by hand. An empty list then becomes a false result with code -1.
        FumiAds.splashInProgress = true;
        new CsjNativeLoadListener(new CsjSplashTask(group, activity, false, events), new FumiJumpView[1], 0, 0)
                .onNativeExpressAdLoad(Collections.emptyList());
        assertEquals("[result:false:csjNativeAd广告列表为空  code:-1]", events.list.toString());
    }

    @Test
    public void videoSplashErrorWithoutCsjSplashIdEndsTheSplash() throws Exception {
        // A video splash with an empty CSJ splash id ends on its error with one false result and
        // leaves the container empty.
        init("isNewKaiPing", true, "csj_kaiPing", "", "gaiLv_kaiPing", 1, "isGdt_new", false);
        noAd("csj-video");
        FumiAds.showSplash(activity, group, events);
        await("result");
        idle(6);
        assertEquals(1, events.list.size());
        assertTrue(events.last().startsWith("result:false:csjVideoSplash:"));
        assertEquals(0, group.getChildCount());
    }

    @Test
    public void missingIdFallsBackToTheOtherNetwork() throws Exception {
        // The probability picks CSJ, but its splash id is empty, so GDT is shown.
        init("isGdt_new", false, "gaiLv_kaiPing", 0, "csj_kaiPing", "");
        FumiAds.showSplash(activity, group, events);
        await("show");
        assertNotNull(find(group, "广点通广告"));
    }

    @Test
    public void splashTwiceShowsTwoAndReportsTheSecondResult() throws Exception {
        init("isGdt_new", true);
        FumiAds.showSplashTwice(activity, group, events);
        await("show");
        // Skipping the first splash starts the second one, a GDT splash. Only the second splash
        // reports a result.
        find(group, "跳过").performClick();
        idle(1);
        assertNotNull(find(group, "广点通广告"));
        idle(6);
        assertEquals("[show, show, result:true:成功]", events.list.toString());

        events.list.clear();
        // With ads disabled the call answers at once with a false result, and no splash starts.
        FumiAds.adDisabled = true;
        FumiAds.showSplashTwice(activity, group, events);
        assertEquals("[result:false:广告关闭]", events.list.toString());
    }

    @Test
    public void splashDialogRunsTheSplashAndClosesWithItsResult() throws Exception {
        init("isGdt_new", false, "gaiLv_kaiPing", 1);
        // The dialog hosts the splash and is dismissed when the result arrives.
        Dialog dialog = FumiAds.showSplashDialog(activity, events);
        await("show");
        assertTrue(dialog.isShowing());
        idle(6);
        assertFalse(dialog.isShowing());
        assertEquals("[show, result:true:成功]", events.list.toString());
    }

    @Test
    public void resultWaitsWhileTheActivityIsPaused() throws Exception {
        init("isGdt_new", false, "gaiLv_kaiPing", 1);
        FumiAds.showSplash(activity, group, events);
        await("show");
        // While paused, the finished countdown's result is held. resume delivers it at once,
        // before any further idling.
        controller.pause();
        idle(6);
        assertEquals(Collections.singletonList("show"), events.list);
        controller.resume();
        assertEquals("[show, result:true:成功]", events.list.toString());
        // Passes only when FumiAds.currentActivity is the resumed activity; any other value makes
        // the checked value non-null.
        assertNull(FumiAds.currentActivity == activity ? null : "tracked");
    }
}
