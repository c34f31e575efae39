/*
 * Receives the result of a banner request started by BannerLoadTask and wires the first returned
 * ad to a BannerInteractionListener and a BannerDislikeCallback. Those helpers reach the request's
 * container, activity and callback through this listener's task field. A load error either hands
 * off to loadGdtBanner or counts (3, 3) and ends in the task's callback.
 */
package app.ad.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.support.StatsReporter;

public class BannerAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final BannerLoadTask task;

    public BannerAdLoadListener(BannerLoadTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String msg) {
        if (task.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtBannerId())) {
            FumiAds.loadGdtBanner(task.activity, task.container, false, task.callback);
        } else {
            StatsReporter.report(3, 3);
            // The prefix and msg are joined with no separator: msg "timeout" and code 5 give
            // "csjBannertimeout  code:5".
            this.task.callback.onError("csjBanner" + msg + "  code:" + code);
        }
        Logger.log("fumiad",
                "csjBanner" + msg + "  code:" + code);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty result is handled as a load error.
        if (list == null || list.size() == 0) {
            onError(-1, "广告列表为空");
            return;
        }
        // Only the first ad is used; the request asked for a count of 1.
        TTNativeExpressAd ad = list.get(0);
        ad.setExpressInteractionListener(new BannerInteractionListener(this));
        ad.setDislikeCallback(this.task.activity, new BannerDislikeCallback(this));
        ad.render();
    }
}
