/*
 * Acts as the SDK listener for one CSJ interstitial request. It keeps the activity, size, fallback
 * flag and callback, then hands the first loaded ad to an InsertInteractionListener and renders
 * it. A load error retries through loadGdtInterstitial when fallback is allowed, fallbackDisabled
 * is false and the GDT insert id is present; otherwise it counts (7, 3) and calls onError.
 */
package app.ad.platform;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.support.StatsReporter;

public final class InsertLoadTask implements TTAdNative.NativeExpressAdListener {
    public final boolean allowFallback;
    public final InterstitialAdListener callback;
    public final Activity activity;
    /**
     * Width and height are used only to pass on to loadGdtInterstitial for the retry.
     */
    public final float width;
    public final float height;

    public InsertLoadTask(boolean allowFallback, Activity activity, float width,
                   float height, InterstitialAdListener callback) {
        this.allowFallback = allowFallback;
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String msg) {
        if (this.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtInsertId())) {
            FumiAds.loadGdtInterstitial(this.activity, false, this.width, this.height, this.callback);
        } else {
            StatsReporter.report(7, 3);
            this.callback.onError("csjInsert" + msg + "  code:" + code);
        }
        Logger.log("fumiad",
                "csjInsert" + msg + "  code:" + code);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        TTNativeExpressAd ad = list.get(0);
        ad.setExpressInteractionListener(new InsertInteractionListener(this, ad));
        ad.render();
    }
}
