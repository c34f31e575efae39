/*
 * Serves as the StatsReporter.request callback, so both methods run on the main thread and may
 * show the ad directly. The answer is parsed by FumiAdInfo.fromJson; format 9 stats count 3 for no
 * ad or a request error and 4 for an exception.
 */
package app.ad.platform;

import android.app.Activity;

import pro.dxys.fumiadrelease.FumiAdInfo;

import app.ad.support.StatsReporter;

/**
 * Reads the backend's own full-screen ad from its /zhiKe answer into the holder, hands the holder
 * on and shows it when an activity was given.
 */
public class ZhikeFullScreenTask implements StatsReporter.Callback {
    public final FumiAds.FullScreenHolder holder;
    public final FullScreenAdListener listener;
    public final Activity activity;

    public ZhikeFullScreenTask(FumiAds.FullScreenHolder holder, FullScreenAdListener listener, Activity activity) {
        this.holder = holder;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        try {
            FumiAdInfo info = FumiAdInfo.fromJson(body);
            // A null parse goes through onError, so it is counted and logged just like a network
            // failure.
            if (info == null) {
                onError("没有广告");
                return;
            }
            holder.setZhikeAd(info);
            listener.onLoaded(holder);
            if (activity != null) holder.showAd(activity, listener);
        } catch (Exception e) {
            StatsReporter.report(9, 4);
            listener.onError("zhikeFullScreen未知错误" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onError(String error) {
        StatsReporter.report(9, 3);
        listener.onError("zhikeFullScreen" + error);
        Logger.log("fumiad", "zhikeFullScreen" + error);
    }
}
