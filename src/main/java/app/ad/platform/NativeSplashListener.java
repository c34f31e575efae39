/*
 * Receives events for the NativeExpressAD splash that SplashAdTask uses when the Gdt native
 * version is not 2. On load it scales the first ad view, places it in the container inside the
 * native splash layout, stores the skip view in the shared array and starts its countdown;
 * exposure sends onAdShow and a click sends onAdClick. No ad or a placing error falls back to
 * showNativeSplash when allowed, otherwise failure goes to notifySplashResult.
 */
package app.ad.platform;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

import pro.dxys.fumiad.R;
import pro.dxys.fumiad.view.FumiJumpView;
import app.ad.support.DisplayUtil;
import app.ad.support.StatsReporter;

public class NativeSplashListener implements NativeExpressAD.NativeExpressADListener {
    public final SplashAdTask task;
    /**
     * Container size in pixels as read when SplashAdTask built this listener, not at load time.
     */
    public final int width, height;
    public final FumiJumpView[] jumpViews;

    public NativeSplashListener(SplashAdTask task, int width, int height, FumiJumpView[] jumpViews) {
        this.task = task;
        this.width = width;
        this.height = height;
        this.jumpViews = jumpViews;
    }

    @Override
    public void onNoAD(AdError error) {
        try {
            // Only the task's flag and the Csj native splash id are checked;
            // FumiAds.fallbackDisabled is not consulted here. The fallback passes false, so it is
            // made with fallback turned off.
            if (task.allowFallback && !FumiAds.isIdMissing(FumiAds.adConfig.getCsjNativeSplashId())) {
                FumiAds.showNativeSplash(task.activity, task.container, false, task.callback);
            } else {
                StatsReporter.report(1, 3);
                FumiAds.notifySplashResult(task.callback, false, "gdtNativeSplashAd" + error.getErrorMsg() + "  code:" + error.getErrorCode());
            }
            Logger.log("fumiad", "gdtNativeSplashAd" + error.getErrorMsg() + "  code:" + error.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(task.callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        try {
            // An empty list throws here and is handled by the catch block like any placing error.
            NativeExpressADView adView = list.get(0);
            // render is called before the view is added; its outcome comes back through
            // onRenderSuccess, which does nothing, or onRenderFail.
            adView.render();
            double hHeight = DisplayUtil.scaleByRatio(width, 1.778);
            double scale = DisplayUtil.divide(height, hHeight, 10);
            // The pivot at the top edge keeps the ad's top fixed while it is scaled vertically by
            // the container height set against hHeight, which DisplayUtil derives from the width.
            adView.setPivotY(0);
            adView.setScaleY((float) scale);
            if (task.container.getChildCount() > 0) {
                task.container.removeAllViews();
            }
            RelativeLayout splashView = (RelativeLayout) View.inflate(task.activity, R.layout.fumi_view_splash_native, null);
            FrameLayout adContainer = splashView.findViewById(R.id.adContainer);
            task.container.addView(splashView);
            adContainer.addView(adView);
            jumpViews[0] = splashView.findViewById(R.id.fumiJumpView);
            // The countdown starts on load, before exposure, unlike the version 2 path in
            // SplashAdTask, which starts it in onExposed.
            jumpViews[0].start(FumiAds.adConfig.getNativeSplashSkipWidth(), FumiAds.adConfig.getNativeSplashSkipHeight(), new JumpViewCloseListener(this));
            jumpViews[0].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (task.allowFallback && !FumiAds.isIdMissing(FumiAds.adConfig.getCsjNativeSplashId())) {
                FumiAds.showNativeSplash(task.activity, task.container, false, task.callback);
            } else {
                StatsReporter.report(1, 4);
                FumiAds.notifySplashResult(task.callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "gdtNativeSplashAd未知错误");
            e.printStackTrace();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        try {
            StatsReporter.report(1, 2);
            task.callback.onAdClick();
            // A click before onADLoaded stored the skip view becomes an exception and is reported
            // as a failure after onAdClick was already sent.
            if (jumpViews[0] == null) {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(task.callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        try {
            StatsReporter.report(1, 1);
            task.callback.onAdShow();
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(task.callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        // A render failure is reported directly, without the fallback that onNoAD tries.
        try {
            StatsReporter.report(1, 3);
            FumiAds.notifySplashResult(task.callback, false, "gdtNativeSplashAd渲染失败");
            Logger.log("fumiad", "gdtNativeSplashAd渲染失败");
        } catch (Exception e) {
            e.printStackTrace();
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(task.callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
        }
    }
}
