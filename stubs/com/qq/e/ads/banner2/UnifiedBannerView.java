/**
 * Stand-in for the GDT ad SDK: a banner view that shows a placeholder creative inside itself,
 * with a small "×" to close it. Not the real SDK.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.StandInSupport;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static final int BANNER_MIN_HEIGHT_DP = 50;

    private final String posId;
    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View creative;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        final AdError error = StandInSupport.checkLoad(posId);
        if (error != null) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onNoAD(error);
                }
            });
            return;
        }
        handler.post(this::showCreative);
    }

    private void showCreative() {
        if (creative != null) {
            removeView(creative);
        }
        final View[] self = new View[1];
        final View view = StandInSupport.newCreative(getContext(), BANNER_MIN_HEIGHT_DP, () -> {
            if (creative == self[0] && listener != null) {
                // A click here only reports onADClicked: the stub opens no landing page, so it
                // never calls onADLeftApplication, onADOpenOverlay or onADCloseOverlay. The real
                // SDK uses those callbacks when a click opens a page or leaves the app.
                listener.onADClicked();
            }
        }, () -> {
            if (creative == self[0]) {
                removeView(self[0]);
                creative = null;
                if (listener != null) {
                    listener.onADClosed();
                }
            }
        });
        self[0] = view;
        creative = view;
        if (listener != null) {
            listener.onADReceive();
        }
        addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        StandInSupport.postOnFirstAttach(view, handler, () -> {
            if (creative == view && listener != null) {
                listener.onADExposure();
            }
        });
    }
}
