package app.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;

import app.ad.util.DisplayUtil;
import app.ad.util.StatsReporter;

/**
 * Requests one native express ad for the primary or secondary slot, sized to the container.
 */
public final class NativeLoadTask implements Runnable {
    public final ViewGroup container;
    public final Activity activity;
    public final boolean primary;
    public final boolean allowFallback;
    public final NativeAdCallback callback;

    public NativeLoadTask(ViewGroup container, Activity activity,
                   boolean primary, boolean allowFallback, NativeAdCallback callback) {
        this.container = container;
        this.activity = activity;
        this.primary = primary;
        this.allowFallback = allowFallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            int width = this.container.getWidth();
            int height = this.container.getHeight();
            // Pixel sizes become dp for the SDK; for example, 720 px at density 2.0 is 360 dp.
            int dpWidth = DisplayUtil.toDp(width, FumiAds.density);
            int dpHeight = DisplayUtil.toDp(height, FumiAds.density);
            String id = primary?FumiAds.config.getCsjNativeIdPrimary():FumiAds.config.getCsjNativeIdSecondary();
            // The flag is cleared right after the request is handed off, so it does not span the
            // wait for a result.
            FumiAds.setLoading(true);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(id)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dpWidth, dpHeight)
                    .setImageAcceptedSize(dpWidth, dpHeight)
                    .build();
            FumiAds.adManager.createAdNative(activity).loadNativeExpressAd(adSlot, new NativeAdLoadListener(this));
            FumiAds.setLoading(false);
        } catch (Exception e) {
            // Cleared first so no earlier ad stays visible, whether the request retries or
            // reports.
            this.container.removeAllViews();
            // retry through the other loader once, unless that is not available
            boolean isBlock = (primary && FumiAds.isBlocked(FumiAds.config.getPrimaryNativeId()))
                    || (!primary && FumiAds.isBlocked(FumiAds.config.getSecondaryNativeId()));
            if (allowFallback && !FumiAds.csjDisabled && !isBlock) {
                FumiAds.loadNative(activity, container, primary, false, this.callback);
            } else {
                StatsReporter.report(4, 4);
                this.callback.onError("csjNativeAd未知异常" + FumiAds.describe(e));
            }
            Logger.log("fumiad", "csjNativeAd未知异常");
            e.printStackTrace();
        }
    }
}
