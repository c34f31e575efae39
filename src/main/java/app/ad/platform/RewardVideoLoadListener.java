/*
 * Receives the CSJ SDK's load, cache and play callbacks for one reward video request. The holder
 * is given the loaded ad and then mirrors every event the listener gets, in the same order. On
 * load it attaches an interaction listener whose onRewardVerify sets the shared rewarded flag,
 * which onAdClose later passes on. So the order of verification and close decides what onClosed
 * reports.
 */
package app.ad.platform;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import app.ad.support.StatsReporter;

/**
 * Load result of a CSJ reward video. Like the GDT listeners in FumiAds it falls back once to GDT,
 * passes every event to the listener and the holder, shows the ad when an activity was given and
 * reports the reward when a report id was given.
 */
public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    /**
     * True lets onError hand the request to GDT; the GDT load is started with false in the
     * matching position.
     */
    public final boolean retryable;
    public final Context context;
    public final Activity activity;
    public final RewardVideoListener listener;
    public final String reportId, reportData, userId, customData;
    public final FumiAds.RewardVideoHolder holder;
    /**
     * Read by onAdClose, so a close before a positive verification reports false.
     */
    public boolean rewarded = false;

    public RewardVideoLoadListener(boolean retryable, Context context, Activity activity, RewardVideoListener listener, String reportId, String reportData, String userId, String customData, FumiAds.RewardVideoHolder holder) {
        this.retryable = retryable;
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.reportId = reportId;
        this.reportData = reportData;
        this.userId = userId;
        this.customData = customData;
        this.holder = holder;
    }

    @Override
    public void onError(int code, String message) {
        // The request falls back only when it is retryable, fallback is not switched off in
        // FumiAds, and a GDT reward id exists. Otherwise both listener and holder get the same
        // error text, and format 8 event 3 is counted.
        if (retryable && !FumiAds.fallbackDisabled && !FumiAds.isGdtIdMissing(FumiAds.adConfig.getGdtRewardId())) {
            FumiAds.loadGdtRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
        } else {
            StatsReporter.report(8, 3);
            listener.onError("csjRewardVideo" + message + "  code:" + code);
            holder.onError("csjRewardVideo" + message + "  code:" + code);
        }
        // Logged in both branches, including when the GDT fallback takes over.
        Logger.log("fumiad", "csjRewardVideo" + message + "  code:" + code);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The holder gets the ad before listener.onLoaded runs, so the listener can show it
        // through the holder.
        holder.setCsjAd(ad);
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                StatsReporter.report(8, 1);
                listener.onAdShow();
                holder.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                StatsReporter.report(8, 2);
                listener.onAdClick();
                holder.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onClosed(rewarded);
                holder.onClosed(rewarded);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
                holder.onVideoComplete();
            }

            @Override
            public void onVideoError() {
                StatsReporter.report(8, 3);
                listener.onError("csjRewardVideo播放错误");
                holder.onError("csjRewardVideo播放错误");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // A negative verification is ignored: rewarded stays false, and no callback or
                // report follows.
                if (!rewardVerify) return;
                rewarded = true;
                listener.onRewarded();
                holder.onRewarded();
                // The reward is reported only with a non-empty id; a null or empty reportId skips
                // it.
                if (reportId != null && !reportId.equals(""))
                    FumiAds.reportAsync(reportId, reportData);
            }

            // A skip sends no stats and no callback, and leaves rewarded unchanged.
            @Override
            public void onSkippedVideo() {
            }
        });
        // onLoaded runs before the automatic show; with a null activity the caller must show the
        // ad through the holder.
        listener.onLoaded(holder);
        if (activity != null)
            holder.showAdDefault(activity);
    }

    @Override
    public void onRewardVideoCached() {
        listener.onCached(holder);
        // The holder receives itself as the argument, matching what the listener got.
        holder.onCached(holder);
    }
}
