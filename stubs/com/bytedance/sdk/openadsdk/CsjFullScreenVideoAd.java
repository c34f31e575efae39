/** Stand-in for the CSJ (Pangle) ad SDK: TTFullScreenVideoAd implementation. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

/**
 * No video plays: these events come from CsjVideoAd's timed placeholder dialog, unlike the SDK,
 * which plays a downloaded video.
 */
final class CsjFullScreenVideoAd extends CsjVideoAd implements TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    CsjFullScreenVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        show(activity);
    }

    @Override
    void shown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    void barClicked() {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    void videoCompleted() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    void closed(boolean completed) {
        FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        if (!completed) {
            l.onSkippedVideo();
        }
        l.onAdClose();
    }
}
