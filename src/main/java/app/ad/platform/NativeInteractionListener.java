/*
 * Forwards events of a rendered CSJ native ad to the task's callback through its
 * NativeAdLoadListener. Render success places the view and counts (4, 1), and clicks count (4, 2).
 */
package app.ad.platform;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.support.StatsReporter;

public class NativeInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final NativeAdLoadListener listener;

    public NativeInteractionListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        StatsReporter.report(4, 2);
        this.listener.task.callback.onAdClick();
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A render failure here does not retry through the other loader, whatever allowFallback
        // says; it counts (4, 3) and ends in onError.
        StatsReporter.report(4, 3);
        this.listener.task.callback.onError("csjNativeAdRenderFail" + msg + "  code:" + code);
        Logger.log("fumiad", "csjNativeAdRenderFail" + msg + "  code:" + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        this.listener.task.container.removeAllViews();
        this.listener.task.container.addView(view);
        StatsReporter.report(4, 1);
        this.listener.task.callback.onAdShow();
    }
}
