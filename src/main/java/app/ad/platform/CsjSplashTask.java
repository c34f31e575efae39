package app.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;

import pro.dxys.fumiad.view.FumiJumpView;
import sdk.ads.util.DisplayUtil;
import sdk.ads.util.StatsReporter;

/**
 * toutiaoNativeSlot
 */
public final class CsjSplashTask implements Runnable {
    public final ViewGroup container;
    public final Activity activity;
    public final boolean allowFallback;
    public final SplashAdCallback callback;

    public CsjSplashTask(ViewGroup container, Activity activity, boolean allowFallback, SplashAdCallback callback) {
        this.container = container;
        this.activity = activity;
        this.allowFallback = allowFallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final FumiJumpView jumpViews[] = new FumiJumpView[1];
            int width = container.getWidth();
            int height = container.getHeight();
            int dpWidth = DisplayUtil.scaleByDensity(width, FumiAds.density);
            int dpHeight = DisplayUtil.scaleByDensity(height, FumiAds.density);
            String posId = FumiAds.AdConfig.csjPosId();
            FumiAds.setRequesting(true);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(dpWidth, dpHeight)
                    .build();
            FumiAds.AdManagerHolder.createAdNative(activity).loadNativeExpressAd(adSlot, new CsjNativeLoadListener(this, jumpViews, width, height));
            FumiAds.setRequesting(false);
        } catch (Exception e) {
            container.removeAllViews();
            if (allowFallback && !FumiAds.csjDisabled && !FumiAds.isSkipped(FumiAds.AdConfig.gdtPosId())) {
                FumiAds.fallbackToGdt(activity, container, false, callback);
            } else {
                StatsReporter.report(1, 4);
                FumiAds.notifySplash(callback, false, "csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "csjNativeAd未知异常");
            e.printStackTrace();
        }
    }
}
