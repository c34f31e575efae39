/*
 * Follows one CSJ interstitial after InsertLoadTask has loaded it, holding both the task and the
 * ad. The ad is shown on the task's activity only once it renders, and the show is counted then as
 * (7, 1). A render failure either retries through loadGdtInterstitial with false as the fallback
 * flag or counts (7, 3).
 */
package app.ad.platform;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.support.StatsReporter;

public class InsertInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    public final TTNativeExpressAd ad;
    public final InsertLoadTask task;

    public InsertInteractionListener(InsertLoadTask task, TTNativeExpressAd ad) {
        this.task = task;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        StatsReporter.report(7, 2);
        this.task.callback.onAdClick();
    }

    /**
     * Nothing happens here; the show is counted in onRenderSuccess.
     */
    @Override
    public void onAdShow(View view, int type) {

    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (this.task.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtInsertId())) {
            FumiAds.loadGdtInterstitial(this.task.activity, false, this.task.width, this.task.height, this.task.callback);
        } else {
            StatsReporter.report(7, 3);
            this.task.callback.onError("csjInsertRenderFail" + msg + "  code:" + code);
        }
        Logger.log("fumiad", "csjInsertRenderFail" + msg + "  code:" + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        this.ad.showInteractionExpressAd(this.task.activity);
        StatsReporter.report(7, 1);
        this.task.callback.onAdShow();
    }

    @Override
    public void onAdDismiss() {
        // Dismissal only notifies the callback; this ad type has no container to clear.
        this.task.callback.onAdClose();
    }
}
