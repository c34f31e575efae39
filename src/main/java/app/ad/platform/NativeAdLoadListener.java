/*
 * Receives the CSJ native express load result for a NativeLoadTask and wires the first ad to a
 * NativeInteractionListener and a NativeDislikeCallback, which reach the task through this
 * listener. A load error, including an empty list turned into code -1, clears the container. It
 * then either retries through loadGdtNativeAd with false as the fallback flag or counts (4, 3) and
 * calls onError.
 */
package app.ad.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.support.StatsReporter;

public class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final NativeLoadTask task;

    public NativeAdLoadListener(NativeLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String msg) {
        // The container is emptied before either branch, so an earlier ad is gone even when no
        // retry follows.
        this.task.container.removeAllViews();
        // The GDT id is checked for the slot this task loads, vertical or horizontal.
        boolean gdtIdMissing = (this.task.vertical && FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtYuanShengShuId()))
                || (!this.task.vertical && FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtYuanShengHengId()));
        if (this.task.allowFallback && !FumiAds.fallbackDisabled && !gdtIdMissing) {
            FumiAds.loadGdtNativeAd(this.task.activity, this.task.container, this.task.vertical, false, this.task.callback);
        } else {
            StatsReporter.report(4, 3);
            this.task.callback.onError("csjNativeAd" + msg + "  code:" + code);
        }
        Logger.log("fumiad",
                "csjNativeAd" + msg + "  code:" + code);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result is handled as a load error.
        if (list == null || list.size() == 0) {
            onError(-1, "广告列表为空");
            return;
        }
        TTNativeExpressAd ad = list.get(0);
        ad.setExpressInteractionListener(new NativeInteractionListener(this));
        ad.setDislikeCallback(this.task.activity, new NativeDislikeCallback(this));
        ad.render();
    }
}
