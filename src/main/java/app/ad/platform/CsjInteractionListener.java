/*
 * Handles render and click events for the native express ad picked by CsjNativeLoadListener. A
 * successful render scales the ad view, places it in the owner's container inside the native
 * splash layout, fills the shared skip-view slot and starts its countdown, whose close reports
 * success via JumpCloseListener. Render failures and exceptions either hand over to
 * showNativeSplashGdt or report failure.
 */
package app.ad.platform;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import pro.dxys.fumiad.R;
import app.ad.support.DisplayUtil;
import app.ad.support.StatsReporter;

public class CsjInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener{
    public final CsjNativeLoadListener loader;

    public CsjInteractionListener(CsjNativeLoadListener listener) {
        loader = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        try {
            StatsReporter.report(1, 2);
            loader.owner.callback.onAdClick();
            // The skip view is placed only in onRenderSuccess, so a click arriving before it
            // exists becomes an exception and is reported as a failure after onAdClick has already
            // run.
            if (loader.jumpViews[0] == null) {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(loader.owner.callback, false, "csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onAdShow(View view, int type) {}

    @Override
    public void onRenderFail(View view, String msg, int code) {
        try {
            // Fallback needs the owner's flag, fallback not globally disabled and a Gdt native
            // splash id; false is passed on so the fallback attempt has its own fallback turned
            // off. Unlike the load-error path, the container is not cleared here.
            if (loader.owner.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtNativeSplashId())) {
                FumiAds.showNativeSplashGdt(loader.owner.activity, loader.owner.container, false, loader.owner.callback);
            } else {
                StatsReporter.report(1, 3);
                FumiAds.notifySplashResult(loader.owner.callback, false, "csjNativeAd" + msg + "  code:" + code);
            }
            Logger.log("fumiad", "csjNativeAdRenderFail" + msg + "  code:" + code);
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(loader.owner.callback, false, "csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        try {
            double hHeight = DisplayUtil.scaleByRatio(loader.width, 1.778);
            double scale = DisplayUtil.divide(loader.height, hHeight, 10);
            // scale sets the container height against hHeight, which DisplayUtil derives from the
            // container width; with the pivot at y 0 the vertical scaling keeps the view's top
            // edge fixed.
            view.setPivotY(0);
            view.setScaleY((float) scale);
            loader.owner.container.removeAllViews();
            RelativeLayout splash = (RelativeLayout) View.inflate(loader.owner.activity, R.layout.fumi_view_splash_native, null);
            FrameLayout adContainer = splash.findViewById(R.id.adContainer);
            loader.owner.container.addView(splash);
            adContainer.addView(view);
            loader.jumpViews[0] = splash.findViewById(R.id.fumiJumpView);
            loader.jumpViews[0].start(FumiAds.adConfig.getNativeSplashSkipWidth(), FumiAds.adConfig.getNativeSplashSkipHeight(), new JumpCloseListener(this));
            loader.jumpViews[0].setVisibility(View.VISIBLE);
            StatsReporter.report(1, 1);
            // onAdShow is sent here, once the view is placed, since the SDK's onAdShow above is
            // empty.
            loader.owner.callback.onAdShow();
        } catch (Exception e) {
            // The container is emptied first so a partly built layout is not left behind before
            // falling back or failing.
            loader.owner.container.removeAllViews();
            if (loader.owner.allowFallback && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtNativeSplashId())) {
                FumiAds.showNativeSplashGdt(loader.owner.activity, loader.owner.container, false, loader.owner.callback);
            } else {
                StatsReporter.report(1, 4);
                FumiAds.notifySplashResult(loader.owner.callback, false, "csjNativeAd未知异常" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "csjNativeAd未知异常");
            e.printStackTrace();
        }
    }
}
