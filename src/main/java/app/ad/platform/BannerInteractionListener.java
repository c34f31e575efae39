/*
 * Forwards events of a rendered banner to the task's callback, reaching it through the
 * BannerAdLoadListener it was built with. A successful render is what puts the view on screen and
 * counts the show as (3, 1), and clicks count as (3, 2). A render failure follows the same
 * fallback rule as a load error.
 */
package app.ad.platform;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.support.StatsReporter;

public class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final BannerAdLoadListener listener;

    public BannerInteractionListener(BannerAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        StatsReporter.report(3, 2);
        this.listener.task.callback.onAdClick();
    }

    /**
     * Nothing happens here; the show is counted in onRenderSuccess instead.
     */
    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure gets one retry through loadGdtBanner, passing false so that retry
        // cannot fall back again.
        if (this.listener.task.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtBannerId())) {
            FumiAds.loadGdtBanner(this.listener.task.activity, this.listener.task.container, false, this.listener.task.callback);
        } else {
            StatsReporter.report(3, 3);
            this.listener.task.callback.onError("csjBanner" + msg + "  code:" + code);
        }
        Logger.log("fumiad", "csjBannerRenderFail" + msg + "  code:" + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Clearing first keeps a single banner view in the container, replacing any earlier one.
        this.listener.task.container.removeAllViews();
        this.listener.task.container.addView(view);
        StatsReporter.report(3, 1);
        this.listener.task.callback.onAdShow();
    }
}
