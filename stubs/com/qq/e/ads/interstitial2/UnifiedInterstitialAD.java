/**
 * Stand-in for the GDT ad SDK: an interstitial ad that shows a placeholder creative in a
 * dialog with a "关闭" button. Not the real SDK.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qq.e.comm.managers.StandInSupport;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final int CREATIVE_WIDTH_DP = 300;
    private static final int CREATIVE_HEIGHT_DP = 250;

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean loaded;
    private boolean shown;
    private boolean closed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = StandInSupport.checkLoad(posId);
        if (error != null) {
            postNoAd(error);
            return;
        }
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onADReceive();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        if (!loaded) {
            postNoAd(new AdError(StandInSupport.CODE_NOT_LOADED, "广告尚未加载"));
            return;
        }
        if (shown) {
            postNoAd(new AdError(StandInSupport.CODE_ALREADY_SHOWN, "广告已经展示过"));
            return;
        }
        shown = true;
        handler.post(this::openDialog);
    }

    private void openDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (listener != null) {
                listener.onNoAD(new AdError(StandInSupport.CODE_BAD_ARGUMENT, "Activity为空或已销毁"));
            }
            return;
        }
        final Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(StandInSupport.newCreative(activity, 0, () -> {
            // A click here only reports onADClicked: the stub opens no landing page, so it never
            // calls onADLeftApplication. The real SDK calls it when a click takes the user out of
            // the app.
            if (!closed && listener != null) {
                listener.onADClicked();
            }
        }, null), new LinearLayout.LayoutParams(
                StandInSupport.dp(activity, CREATIVE_WIDTH_DP), StandInSupport.dp(activity, CREATIVE_HEIGHT_DP)));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            d.dismiss();
            closeOnce();
        });
        root.addView(close, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        d.setContentView(root);
        d.setOnDismissListener(di -> closeOnce());
        d.show();
        if (listener != null) {
            listener.onADOpened();
        }
        handler.post(() -> {
            if (!closed && listener != null) {
                listener.onADExposure();
            }
        });
    }

    private void closeOnce() {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onADClosed();
        }
    }

    private void postNoAd(final AdError error) {
        handler.post(() -> {
            if (listener != null) {
                listener.onNoAD(error);
            }
        });
    }
}
