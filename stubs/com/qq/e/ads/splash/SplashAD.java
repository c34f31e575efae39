/**
 * Stand-in for the GDT ad SDK: a splash ad that shows a placeholder creative for 5 seconds,
 * ticking every second, with a caller-supplied skip view. Not the real SDK.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.StandInSupport;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private static final long TICK_MILLIS = 1000;
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    /** The placeholder is available at once, so the fetch never runs into this timeout. */
    private final int fetchTimeoutMs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean started;
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchTimeoutMs) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
        // The real SDK uses this value as the time limit for fetching the ad, but this stub stores
        // it and never reads it again.
        this.fetchTimeoutMs = fetchTimeoutMs;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        if (started) {
            return;
        }
        started = true;
        AdError error = StandInSupport.checkLoad(posId);
        if (error == null && (container == null || activity == null)) {
            error = new AdError(StandInSupport.CODE_BAD_ARGUMENT, "开屏广告容器或Activity为空");
        }
        if (error != null) {
            final AdError e = error;
            handler.post(() -> {
                if (listener != null) {
                    listener.onNoAD(e);
                }
            });
            return;
        }
        handler.post(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                dismissed = true;
                if (listener != null) {
                    listener.onNoAD(new AdError(StandInSupport.CODE_BAD_ARGUMENT, "Activity已销毁"));
                }
                return;
            }
            if (listener != null) {
                listener.onADLoaded(System.currentTimeMillis() + EXPIRE_MILLIS);
            }
            handler.post(() -> present(container));
        });
    }

    private void present(ViewGroup container) {
        if (dismissed) {
            return;
        }
        FrameLayout creative = StandInSupport.newCreative(container.getContext(), 0, () -> {
            if (!dismissed && listener != null) {
                listener.onADClicked();
            }
        }, null);
        container.addView(creative, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With a null skip view the real SDK shows its own skip button, but this stub then offers
        // no skip at all, so only the countdown ends the ad.
        if (skipView != null) {
            skipView.setOnClickListener(v -> finish());
        }
        if (listener != null) {
            listener.onADPresent();
        }
        handler.post(() -> {
            if (dismissed) {
                return;
            }
            if (listener != null) {
                listener.onADExposure();
            }
            tick(SHOW_MILLIS);
        });
    }

    private void tick(final long millisUntilFinished) {
        if (dismissed) {
            return;
        }
        if (listener != null) {
            listener.onADTick(millisUntilFinished);
        }
        long next = millisUntilFinished - TICK_MILLIS;
        if (next > 0) {
            handler.postDelayed(() -> tick(next), TICK_MILLIS);
        } else {
            handler.postDelayed(this::finish, TICK_MILLIS);
        }
    }

    /** End of the countdown or a click on the skip view: dismisses once and cancels the ticks. */
    private void finish() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onADDismissed();
        }
    }
}
