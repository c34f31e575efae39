/**
 * Stand-in for the GDT ad SDK: the express variant of the reward video ad. It behaves exactly
 * like the stand-in RewardVideoAD (which it drives) and renames the callbacks. Not the real SDK.
 */
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class ExpressRewardVideoAD {
    private final RewardVideoAD delegate;

    public ExpressRewardVideoAD(Context context, String posId, final ExpressRewardVideoAdListener listener) {
        this.delegate = new RewardVideoAD(context, posId, listener == null ? null : new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                listener.onAdLoaded();
            }

            @Override
            public void onVideoCached() {
                listener.onVideoCached();
            }

            @Override
            public void onADShow() {
                listener.onShow();
            }

            @Override
            public void onADExpose() {
                listener.onExpose();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                listener.onReward(map);
            }

            @Override
            public void onADClick() {
                listener.onClick();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onADClose() {
                listener.onClose();
            }

            @Override
            public void onError(AdError error) {
                listener.onError(error);
            }
        });
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        delegate.setServerSideVerificationOptions(options);
    }

    public void loadAD() {
        delegate.loadAD();
    }

    public void showAD(Activity activity) {
        delegate.showAD(activity);
    }
}
