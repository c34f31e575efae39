/*
 * Checks each ad format against the local backend: banner, native, native list, interstitial and
 * draw feed. The rate keys in the user config pick the network, and when one network has no ad the
 * call falls back to the other once. Each test rewrites the demo config through init, marks code
 * ids as having no ad and compares the listener calls recorded in events. Creatives are found by
 * their label text, either 穿山甲广告 or 广点通广告.
 */
package app.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AdFormatsTest extends AdTestBase {
    /** show, click and close through the creative's own "×" */
    private void showClickClose(String label) throws Exception {
        await("show");
        assertNotNull(find(group, label));
        clickAd(group);
        // The creative's own × closes it; one idle second lets the close callback arrive before
        // the events are compared.
        find(group, "×").performClick();
        idle(1);
        assertEquals("[show, click, close]", events.list.toString());
    }

    @Test
    public void bannerOnEitherNetworkWithItsStats() throws Exception {
        // gaiLv_banner 0 gives the 穿山甲广告 creative and 1 gives 广点通广告, so the rate alone picks the
        // network.
        init("gaiLv_banner", 0);
        FumiAds.showBanner(activity, group, events);
        showClickClose("穿山甲广告");
        // Stats are awaited separately because the backend records them on its own threads.
        awaitStat("test 3 1");
        awaitStat("test 3 2");

        init("gaiLv_banner", 1);
        group.removeAllViews();
        FumiAds.showBanner(activity, group, events);
        showClickClose("广点通广告");
    }

    @Test
    public void bannerFallsBackOnceThenFails() throws Exception {
        init("gaiLv_banner", 0);
        // With no ad for csj-banner, the same call falls back and shows the 广点通广告 banner instead
        // of failing.
        noAd("csj-banner");
        FumiAds.showBanner(activity, group, events);
        await("show");
        assertNotNull(find(group, "广点通广告"));

        events.list.clear();
        // Now both banner ids have no ad. The call ends in a single error with code 5004, and
        // idle(1) shows that no further event follows.
        noAd("gdt-banner");
        FumiAds.showBanner(activity, group, events);
        await("error");
        idle(1);
        assertEquals("[error:gdtBanner没有广告  code:5004]", events.list.toString());
    }

    @Test
    public void nativeAdOnCsjAndBothGdtApiVersions() throws Exception {
        init("gaiLv_yuanShengShu", 0);
        FumiAds.showNativeAd(activity, group, true, events);
        showClickClose("穿山甲广告");
        // Both values of gdt_banBen_yuanSheng take the second network and show the same label.
        for (int version : new int[]{1, 2}) {
            init("gailv_yuanShengHeng", 1, "gdt_banBen_yuanSheng", version);
            group.removeAllViews();
            FumiAds.showNativeAd(activity, group, false, events);
            showClickClose("广点通广告");
        }
    }

    @Test
    public void nativeAdFallsBackBothWaysOnce() throws Exception {
        // Rate 1 would pick the second network, but an empty gdt_yuanShengShu sends the request to
        // the 穿山甲广告 side.
        init("gaiLv_yuanShengShu", 1, "gdt_yuanShengShu", "");
        FumiAds.showNativeAd(activity, group, true, events);
        await("show");
        assertNotNull(find(group, "穿山甲广告"));

        init("gaiLv_yuanShengShu", 0);
        group.removeAllViews();
        // With both native ids empty, the first choice falls back once and the second network's
        // error ends it.
        noAd("csj-native-v", "gdt-native-v");
        FumiAds.showNativeAd(activity, group, true, events);
        await("error");
        idle(1);
        assertEquals("[error:gdtNativeAd没有广告  code:5004]", events.list.toString());
    }

    @Test
    public void nativeListComesOnceBothNetworksAnswered() throws Exception {
        // Rate 0.4 sends the request to both networks, and a single list event with all 5 ads
        // arrives only after both have answered.
        init("gaiLv_yuanShengShu", 0.4);
        FumiAds.loadNativeAds(activity, 5, events);
        await("list");
        idle(1);
        assertEquals("[list:5]", events.list.toString());
        events.list.clear();
        FrameLayout container = new FrameLayout(activity);
        group.addView(container);
        // A list item renders later into any container; rendering gives one show and exactly one
        // child view.
        events.ads.get(0).render(activity, container, events);
        await("show");
        assertEquals(1, container.getChildCount());

        // one network without ads: the other's ads once both answered; both without: the last error
        events.list.clear();
        noAd("gdt-native-v");
        FumiAds.loadNativeAds(activity, 5, events);
        await("list");
        // With one network empty, the list still arrives, but with 3 ads instead of the 5 asked.
        assertEquals(3, events.ads.size());
        events.list.clear();
        noAd("csj-native-v");
        FumiAds.loadNativeAds(activity, 5, events);
        await("error");
        idle(1);
        // With both networks empty, exactly one event is recorded, and it is an error.
        assertEquals(1, events.list.size());
    }

    @Test
    public void skipNextRenderRendersWithoutShowing() throws Exception {
        init("gaiLv_yuanShengShu", 0);
        FumiAds.loadNativeAds(activity, 1, events);
        await("list");
        events.list.clear();
        FumiAds.NativeAdHolder holder = events.ads.get(0);
        // skipNextRender makes only the next render add nothing and send no show; the render after
        // it works as usual.
        holder.skipNextRender();
        holder.render(activity, group, events);
        idle(1);
        assertEquals(0, group.getChildCount());
        holder.render(activity, group, events);
        await("show");
        assertEquals(1, group.getChildCount());
    }

    @Test
    public void interstitialOnEitherNetworkShowsOverTheActivity() throws Exception {
        // Rates 0 and 1 cover both networks; each interstitial is a dialog over the activity that
        // is closed through its 关闭 text.
        for (double rate : new double[]{0, 1}) {
            init("gaiLv_chaPing", rate);
            FumiAds.showInterstitial(activity, events);
            await("show");
            Dialog dialog = ShadowDialog.getLatestDialog();
            clickAd(dialog.getWindow().getDecorView());
            find(dialog.getWindow().getDecorView(), "关闭").performClick();
            idle(1);
            assertEquals("[show, click, close]", events.list.toString());
        }
    }

    @Test
    public void drawFeedLoadsTheAskedCount() throws Exception {
        init();
        final List<?>[] loaded = {null};
        // The draw feed takes the CSJ SDK's own listener, so loaded ads come back as
        // TTNativeExpressAd objects rather than as recorded events.
        FumiAds.loadDrawFeedAd(activity, 300, 500, 2, new TTAdNative.NativeExpressAdListener() {
            public void onError(int code, String message) {
                events.onError(message);
            }

            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                loaded[0] = ads;
            }
        });
        idle(1);
        assertEquals(2, loaded[0].size());
    }

    @Test
    public void disabledAdsOrMissingConfigEndInErrors() throws Exception {
        // No init has run: banner and interstitial fail at once for lack of backend data. After
        // setAdDisabled(true), native fails with its own message, and adConfig stays null because
        // nothing loaded it.
        FumiAds.showBanner(activity, group, events);
        FumiAds.showInterstitial(activity, events);
        FumiAds.setAdDisabled(true);
        FumiAds.showNativeAd(activity, group, true, events);
        assertEquals("[error:banner获取后台数据失败, error:insert获取后台数据失败, error:NativeAd广告关闭]", events.list.toString());
        assertNull(FumiAds.adConfig);
    }
}
