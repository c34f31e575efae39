/*
 * A full-screen translucent dialog that the back key cannot cancel. It loads one CSJ express ad in
 * show() and centres it at the given width over a dimmed backdrop. Loading starts after
 * super.show(), so the backdrop appears first; the ad view and close control are added on render
 * success. Every failure runs fail(), which stops the countdown, dismisses the dialog, counts
 * event 3 under format and reports the error; close() does the same without stats. The protected
 * constructor and closeView let a subclass change the format and the close control, as
 * AdDialogNoTime does.
 */
package app.ad.support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import app.ad.platform.AdConfig;
import app.ad.platform.AdDialogListener;
import app.ad.platform.FumiAds;
import app.ad.platform.Logger;

/**
 * A dialog with one CSJ native ad of the given width in dp. It closes through a skip button that
 * counts down from 5 first. Stats format 5.
 */
public class AdDialog extends Dialog {
    public final Activity activity;
    public final AdConfig adConfig;
    public final TTAdManager adManager;
    public final int width;
    public final int format;
    public final AdDialogListener listener;
    public final FrameLayout adContainer;
    /**
     * Bound to the main looper; the countdown posts here, and close and fail clear it so no tick
     * runs after dismissal.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AdDialog(Activity activity, AdConfig adConfig, TTAdManager adManager, int width, AdDialogListener listener) {
        // The public constructor fixes stats format 5.
        this(activity, adConfig, adManager, width, 5, listener);
    }

    protected AdDialog(Activity activity, AdConfig adConfig, TTAdManager adManager, int width, int format, AdDialogListener listener) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.adConfig = adConfig;
        this.adManager = adManager;
        this.width = width;
        this.format = format;
        this.listener = listener;
        // Back and outside touches do nothing, so only the close control or a failure ends the
        // dialog.
        setCancelable(false);
        FrameLayout root = new FrameLayout(activity);
        // 0x99000000 is black at alpha 0x99 (153 of 255), roughly 60 percent opaque.
        root.setBackgroundColor(0x99000000);
        adContainer = new FrameLayout(activity);
        // Width is converted from dp to px for the container, e.g. 300 at density 2.0 gives 600
        // px; the height wraps the ad.
        root.addView(adContainer, new FrameLayout.LayoutParams(DisplayUtil.dpToPx(activity, width), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public void show() {
        String id = adConfig.getCsjYuanShengShuId();
        // A null manager means no CSJ app id, which isIdMissing also reads as missing.
        if (adManager == null || FumiAds.isIdMissing(id)) {
            fail("csjAppId或原生id为空");
            return;
        }
        super.show();
        // The express size gets the width unconverted, while the container above got it in px.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(id).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(width, 0).setImageAcceptedSize(640, 320).build();
        adManager.createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                fail(message + "  code:" + code);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        StatsReporter.report(format, 2);
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        fail(msg + "  code:" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float w, float h) {
                        // The ad view is added first and the close control second, so the control
                        // draws on top of the ad.
                        adContainer.addView(view);
                        adContainer.addView(closeView());
                        StatsReporter.report(format, 1);
                        listener.onAdShow();
                    }
                });
                // Nothing appears until render() is called; its outcome arrives in onRenderSuccess
                // or onRenderFail.
                ad.render();
            }
        });
    }

    /**
     * The skip button: it counts 5, 4, ... 1 and only then closes the dialog when clicked.
     */
    protected View closeView() {
        final TextView skip = new TextView(activity);
        skip.setLayoutParams(new FrameLayout.LayoutParams(DisplayUtil.dpToPx(activity, adConfig.getDialogSkipWidth()), DisplayUtil.dpToPx(activity, adConfig.getDialogSkipHeight()), Gravity.TOP | Gravity.END));
        skip.setGravity(Gravity.CENTER);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        // A one-element array lets the Runnable and the click listener share a count they can both
        // change.
        final int[] count = {5};
        skip.setText(String.valueOf(count[0]));
        // Trace: the button shows 5; at 1 s it shows 4, at 2 s 3, at 3 s 2, at 4 s 1, and at 5 s
        // count reaches 0 and the text turns to the skip label with no further post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count[0]--;
                if (count[0] > 0) {
                    skip.setText(String.valueOf(count[0]));
                    handler.postDelayed(this, 1000);
                } else {
                    skip.setText("跳过");
                }
            }
        }, 1000);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks during the first 5 seconds are ignored, because count is still above 0.
                if (count[0] <= 0) close();
            }
        });
        return skip;
    }

    protected void close() {
        // Removes any pending countdown tick before dismissing.
        handler.removeCallbacksAndMessages(null);
        dismiss();
        // The listener hears of the close only after the dialog is gone.
        listener.onAdClose();
    }

    private void fail(String error) {
        handler.removeCallbacksAndMessages(null);
        dismiss();
        StatsReporter.report(format, 3);
        // The error text carries a prefix by format (5 or otherwise), while the log line always
        // uses adDialog.
        listener.onError((format == 5 ? "adDialog" : "adDialogNoTime") + error);
        Logger.log("fumiad", "adDialog" + error);
    }
}
