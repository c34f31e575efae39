/*
 * Handles events for one NativeExpressAD2 ad from the version 2 native path, reaching the
 * request's container, fallback flag and callback through the GdtNativeLoadListener's task.
 * Rendering places the ad view, but the show is counted on exposure as (4, 1), not on render. A
 * render failure retries through loadCsjNativeAd or counts (4, 3).
 */
package app.ad.platform;

import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;

import app.ad.support.StatsReporter;

public class GdtNativeEventListener implements AdEventListener {
    public final NativeExpressADData2 adData;
    public final GdtNativeLoadListener listener;

    public GdtNativeEventListener(GdtNativeLoadListener listener, NativeExpressADData2 adData) {
        this.listener = listener;
        this.adData = adData;
    }

    @Override
    public void onRenderSuccess() {
        this.listener.task.container.removeAllViews();
        // A null view leaves the container empty, since it was cleared just above.
        if (this.adData.getAdView() != null) {
            this.listener.task.container.addView(this.adData.getAdView());
        }
    }

    @Override
    public void onRenderFail() {
        // This retry depends on allowFallback and on the csj id for the same slot, not on
        // fallbackDisabled.
        boolean csjIdMissing = (this.listener.task.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengShuId()))
                || (!this.listener.task.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengHengId()));
        if (this.listener.task.allowFallback && !csjIdMissing) {
            FumiAds.loadCsjNativeAd(this.listener.task.activity, this.listener.task.container,
                    this.listener.task.vertical, false, this.listener.task.callback);
        } else {
            StatsReporter.report(4, 3);
            this.listener.task.callback.onError("gdtNativeAd渲染失败");
        }
        Logger.log("fumiad", "gdtNativeAd渲染失败");
    }

    @Override
    public void onExposed() {
        StatsReporter.report(4, 1);
        this.listener.task.callback.onAdShow();
    }

    @Override
    public void onClick() {
        StatsReporter.report(4, 2);
        this.listener.task.callback.onAdClick();
    }

    @Override
    public void onAdClosed() {
        // The container is cleared before the ad data is destroyed, and the callback is told last.
        this.listener.task.container.removeAllViews();
        this.adData.destroy();
        this.listener.task.callback.onAdClose();
    }
}
