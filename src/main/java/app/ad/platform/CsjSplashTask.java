/*
 * Requests one native express ad through FumiAds.adManager, sized to the container, and hands the
 * result to CsjNativeLoadListener, which with CsjInteractionListener renders it into the
 * container. If building or sending the request throws, it either falls back to
 * showNativeSplashGdt or reports failure to the callback.
 */
package app.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;

import pro.dxys.fumiad.view.FumiJumpView;
import app.ad.support.DisplayUtil;
import app.ad.support.StatsReporter;

/**
 * The CSJ native splash: requests one native express ad sized to the container.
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
            // One-element array so the listeners created later can share and fill the skip view
            // reference.
            final FumiJumpView jumpViews[] = new FumiJumpView[1];
            int width = container.getWidth();
            int height = container.getHeight();
            // Pixel sizes are converted to dp with FumiAds.density for the ad slot, while the raw
            // pixel sizes go to the listener for scaling; a container not yet laid out gives 0 for
            // both.
            int dpWidth = DisplayUtil.toDp(width, FumiAds.density);
            int dpHeight = DisplayUtil.toDp(height, FumiAds.density);
            String posId = FumiAds.adConfig.getCsjNativeSplashId();
            // The matrix flag is true only while the load request is being issued and is reset
            // both after it and in the catch block.
            FumiAds.setMatrixValid(true);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(dpWidth, dpHeight)
                    .build();
            FumiAds.adManager.createAdNative(activity).loadNativeExpressAd(adSlot, new CsjNativeLoadListener(this, jumpViews, width, height));
            FumiAds.setMatrixValid(false);
        } catch (Exception e) {
            FumiAds.setMatrixValid(false);
            container.removeAllViews();
            if (allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtNativeSplashId())) {
                FumiAds.showNativeSplashGdt(activity, container, false, callback);
            } else {
                StatsReporter.report(1, 4);
                FumiAds.notifySplashResult(callback, false, "csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "csjNativeAd未知异常");
            e.printStackTrace();
        }
    }
}
