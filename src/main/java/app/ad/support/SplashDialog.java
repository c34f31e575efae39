/*
 * Creates a black, full-screen dialog that cannot be cancelled, with an empty FrameLayout as its
 * content. That layout is handed to FumiAds.showSplash when onCreate runs, on the first show().
 * Show and click events pass through unchanged; the result dismisses the dialog before it reaches
 * the caller.
 */
package app.ad.support;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.ad.platform.FumiAds;
import app.ad.platform.SplashAdCallback;

/**
 * A full-screen dialog that runs a splash in itself and closes with its result.
 */
public class SplashDialog extends Dialog {
    public final Activity activity;
    public final SplashAdCallback callback;

    public SplashDialog(Activity activity, SplashAdCallback callback) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.callback = callback;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash group uses the activity as context and is built anew each time onCreate runs.
        FrameLayout group = new FrameLayout(activity);
        setContentView(group);
        FumiAds.showSplash(activity, group, new SplashAdCallback() {
            @Override
            public void onAdShow() {
                callback.onAdShow();
            }

            @Override
            public void onAdClick() {
                callback.onAdClick();
            }

            @Override
            public void onResult(boolean success, String msg) {
                // Dismissal comes before the caller's onResult, so the caller already sees the
                // dialog closed.
                dismiss();
                callback.onResult(success, msg);
            }
        });
    }
}
