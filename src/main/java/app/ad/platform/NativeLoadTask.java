/*
 * Runs one CSJ native express request. It converts the container's size, picks the Shu or Heng CSJ
 * id from vertical and passes an AdSlot to the SDK with a NativeAdLoadListener, which takes over
 * from there. That listener and its helpers read the task's fields for the rest of the ad's life.
 * An exception while requesting clears the container and either retries through loadGdtNativeAd
 * with false as the fallback flag or counts (4, 4) and calls onError.
 */
package app.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;

import app.ad.support.DisplayUtil;
import app.ad.support.StatsReporter;

/**
 * Requests one native express ad for the vertical or horizontal slot, sized to the container.
 */
public final class NativeLoadTask implements Runnable {
    public final ViewGroup container;
    public final Activity activity;
    public final boolean vertical;
    public final boolean allowFallback;
    public final NativeAdListener callback;

    public NativeLoadTask(ViewGroup container, Activity activity,
                   boolean vertical, boolean allowFallback, NativeAdListener callback) {
        this.container = container;
        this.activity = activity;
        this.vertical = vertical;
        this.allowFallback = allowFallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // Sizes are read from the current layout; a container not yet laid out reports 0 for
            // both.
            int width = this.container.getWidth();
            int height = this.container.getHeight();
            int dpWidth = DisplayUtil.toDp(width, FumiAds.density);
            int dpHeight = DisplayUtil.toDp(height, FumiAds.density);
            String id = vertical?FumiAds.adConfig.getCsjYuanShengShuId():FumiAds.adConfig.getCsjYuanShengHengId();
            // The flag is true only while the slot is built and the request is started; both the
            // normal path and the exception path reset it.
            FumiAds.setMatrixValid(true);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(dpWidth, dpHeight)
                    .build();
            FumiAds.adManager.createAdNative(activity).loadNativeExpressAd(adSlot, new NativeAdLoadListener(this));
            FumiAds.setMatrixValid(false);
        } catch (Exception e) {
            FumiAds.setMatrixValid(false);
            // Clearing happens before the retry decision, so an old ad is removed in both
            // branches.
            this.container.removeAllViews();
            // retry through the other loader once, unless that is not available
            boolean gdtIdMissing = (vertical && FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtYuanShengShuId()))
                    || (!vertical && FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtYuanShengHengId()));
            if (allowFallback && !FumiAds.fallbackDisabled && !gdtIdMissing) {
                FumiAds.loadGdtNativeAd(activity, container, vertical, false, this.callback);
            } else {
                StatsReporter.report(4, 4);
                this.callback.onError("csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "csjNativeAd未知异常");
            e.printStackTrace();
        }
    }
}
