/** Stand-in for the CSJ (Pangle) ad SDK: TTSplashAd implementation with a placeholder creative and a 5 s countdown. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class CsjSplashAd implements TTSplashAd {
    static final int COUNTDOWN_SECONDS = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private final TextView skip;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;
    private boolean showReported;
    private boolean counting;
    private boolean finished;
    private int secondsLeft = COUNTDOWN_SECONDS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting) {
                return;
            }
            secondsLeft--;
            if (secondsLeft > 0) {
                skip.setText(skipText());
                main.postDelayed(this, 1000);
                return;
            }
            counting = false;
            finished = true;
            AdInteractionListener l = listener;
            if (l != null) {
                l.onAdTimeOver();
            }
        }
    };

    /** Built on the main thread (inside the posted load answer). */
    CsjSplashAd(Context context, AdSlot slot) {
        // The splash shows the local placeholder creative at once, unlike the SDK, which shows a
        // downloaded image or video.
        view = CsjViews.creative(context, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                AdInteractionListener l = listener;
                if (l != null) {
                    l.onAdClicked(view, CsjViews.INTERACTION_TYPE);
                }
            }
        });
        skip = CsjViews.cornerLabel(context, skipText());
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (finished) {
                    return;
                }
                stopCountdown();
                finished = true;
                AdInteractionListener l = listener;
                if (l != null) {
                    l.onAdSkip();
                }
            }
        });
        view.addView(skip);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                reportShowIfAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
                // The splash left the screen: its countdown ends without a callback.
                stopCountdown();
            }
        });
    }

    private String skipText() {
        return "跳过 " + secondsLeft;
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        reportShowIfAttached();
    }

    @Override
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
        stopCountdown();
        skip.setVisibility(View.GONE);
    }

    /** Posts onAdShow once, when the view is on a window and a listener is set; the countdown starts then. */
    private void reportShowIfAttached() {
        final AdInteractionListener l = listener;
        if (showReported || l == null || !view.isAttachedToWindow()) {
            return;
        }
        showReported = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow(view, CsjViews.INTERACTION_TYPE);
                if (sdkCountdown && !finished && view.isAttachedToWindow()) {
                    counting = true;
                    main.postDelayed(tick, 1000);
                }
            }
        });
    }

    private void stopCountdown() {
        counting = false;
        main.removeCallbacks(tick);
    }
}
