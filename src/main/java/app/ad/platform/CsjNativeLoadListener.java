/*
 * Receives the result of the native express ad request made by CsjSplashTask. It keeps the task, a
 * one-slot array shared with CsjInteractionListener for the skip view, and the container's pixel
 * size used later for scaling. On load it renders the first ad; on error it clears the container
 * and either falls back to showNativeSplashGdt or reports failure.
 */
package app.ad.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import pro.dxys.fumiad.view.FumiJumpView;
import app.ad.support.StatsReporter;

public class CsjNativeLoadListener implements TTAdNative.NativeExpressAdListener{
    public final CsjSplashTask owner;
    public final FumiJumpView[] jumpViews;
    public final int width, height;

    public CsjNativeLoadListener(CsjSplashTask owner, FumiJumpView[] jumpViews, int width, int height) {
        this.owner = owner;
        this.jumpViews = jumpViews;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onError(int code, String msg) {
        try {
            owner.container.removeAllViews();
            if (owner.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtNativeSplashId())) {
                FumiAds.showNativeSplashGdt(owner.activity, owner.container, false, owner.callback);
            } else {
                StatsReporter.report(1, 3);
                FumiAds.notifySplashResult(owner.callback, false, "csjNativeAd" + msg + "  code:" + code);
            }
            Logger.log("fumiad", "csjNativeAd" + msg + "  code:" + code);
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(owner.callback, false, "csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        try {
            // A null or empty list goes through onError with code -1, so it gets the same fallback
            // rules as an SDK error.
            if (list == null || list.size() == 0) {
                onError(-1, "广告列表为空");
                return;
            }
            TTNativeExpressAd ad = list.get(0);
            ad.setExpressInteractionListener(new CsjInteractionListener(this));
            // Only the first ad is used; render results arrive on CsjInteractionListener.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(owner.callback, false, "csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
        }
    }
}
