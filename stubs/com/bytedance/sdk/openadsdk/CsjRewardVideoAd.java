/** Stand-in for the CSJ (Pangle) ad SDK: TTRewardVideoAd implementation; the reward comes only after the full 5 s. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

final class CsjRewardVideoAd extends CsjVideoAd implements TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    CsjRewardVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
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
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onVideoComplete();
        // The reward is always reported as verified, with the slot's own amount and name and no
        // server check, unlike the SDK, which can verify it first.
        l.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
    }

    @Override
    void closed(boolean completed) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        if (!completed) {
            l.onSkippedVideo();
        }
        l.onAdClose();
    }
}
