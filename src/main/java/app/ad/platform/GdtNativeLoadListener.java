/*
 * Receives the version 2 native load result for a GdtNativeLoadTask. The first ad gets a
 * GdtNativeEventListener and is rendered. No ad, an empty list or an exception here each lead to
 * one retry through loadCsjNativeAd with false as the fallback flag, or to a counted error on the
 * task's callback. Unlike the CSJ-side listeners, the retry here does not check fallbackDisabled.
 */
package app.ad.platform;

import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.comm.util.AdError;

import java.util.List;

import app.ad.support.StatsReporter;

public class GdtNativeLoadListener implements NativeExpressAD2.AdLoadListener {
    public final GdtNativeLoadTask task;

    public GdtNativeLoadListener(GdtNativeLoadTask task) {
        this.task = task;
    }

    @Override
    public void onLoadSuccess(List<NativeExpressADData2> list) {
        try {
            // An empty list is handled as no ad. A null list throws and takes the catch path
            // below.
            if (list.size() > 0) {
                // The container is emptied before rendering starts, so an old ad is gone even if
                // this one fails to render.
                this.task.container.removeAllViews();
                // Only the first ad is used; the request asked for one.
                NativeExpressADData2 data = list.get(0);
                data.setAdEventListener(new GdtNativeEventListener(this, data));
                data.render();
            } else {
                // An empty list becomes error code -1 so it follows the same path as an SDK no-ad
                // result.
                onNoAD(new AdError(-1, "广告列表为空"));
            }
        } catch (Exception e) {
            boolean csjIdMissing = (this.task.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengShuId()))
                    || (!this.task.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengHengId()));
            if (this.task.allowFallback && !csjIdMissing) {
                FumiAds.loadCsjNativeAd(this.task.activity, this.task.container,
                        this.task.vertical,
                        false, this.task.callback);
            } else {
                // Exceptions count as (4, 4), separate from the (4, 3) used for a missing ad.
                StatsReporter.report(4, 4);
                this.task.callback.onError("gdtNativeAd未知错误" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "gdtNativeAd未知错误");
            e.printStackTrace();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // When no ad is returned, this retries once through loadCsjNativeAd unless fallback is off
        // or the slot's csj id is missing.
        boolean csjIdMissing = (this.task.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengShuId()))
                || (!this.task.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengHengId()));
        if (this.task.allowFallback && !csjIdMissing) {
            FumiAds.loadCsjNativeAd(this.task.activity, this.task.container,
                    this.task.vertical, false, this.task.callback);
        } else {
            StatsReporter.report(4, 3);
            this.task.callback.onError("gdtNativeAd" + adError.getErrorMsg() +
                    "  code:" + adError.getErrorCode());
        }
        Logger.log("fumiad",
                "gdtNativeAd" + adError.getErrorMsg() +
                        "  code:" + adError.getErrorCode());
    }
}
