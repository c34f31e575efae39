/*
 * Runs one banner request: it reads the container's size, builds an AdSlot for the CSJ banner id
 * and passes it to the SDK with a BannerAdLoadListener, which handles the rest. Its public fields
 * are read by that listener and its helpers, so they carry the activity, container, fallback flag
 * and callback through every later callback. An exception while requesting takes the same
 * fallback-or-error choice as a load error, but counts as (3, 4).
 */
package app.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;

import app.ad.support.DisplayUtil;
import app.ad.support.StatsReporter;

/**
 * Requests one banner sized to the container. A failure falls back once through loadGdtBanner or
 * ends in callback.onError.
 */
public final class BannerLoadTask implements Runnable {
    public final ViewGroup container;
    public final Activity activity;
    public final boolean allowFallback;
    public final BannerAdListener callback;

    public BannerLoadTask(ViewGroup container,
                   Activity activity,
                   boolean allowFallback,
                   BannerAdListener callback) {
        this.container = container;
        this.activity = activity;
        this.allowFallback = allowFallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Sizes come from the container's current layout; a container not yet laid out reports
            // 0 for both.
            int width = DisplayUtil.toDp(this.container.getWidth(), FumiAds.density);
            int height = DisplayUtil.toDp(this.container.getHeight(), FumiAds.density);
            // The flag is set only around the request and is reset to false both after it and in
            // the catch path.
            FumiAds.setMatrixValid(true);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(FumiAds.adConfig.getCsjBannerId())
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(width, height)
                    .build();
            FumiAds.adManager.createAdNative(activity).loadBannerExpressAd(adSlot, new BannerAdLoadListener(this));
            FumiAds.setMatrixValid(false);
        } catch (Exception e) {
            FumiAds.setMatrixValid(false);
            // retry through the other loader once, unless that is not available
            if (this.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtBannerId())) {
                FumiAds.loadGdtBanner(this.activity, this.container, false, this.callback);
            } else {
                StatsReporter.report(3, 4);
                // stackTraceOf(e) is appended so the callback's error text carries the trace.
                this.callback.onError("csjBanner广告未知异常" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "csjBanner广告未知异常");
            e.printStackTrace();
        }
    }
}
