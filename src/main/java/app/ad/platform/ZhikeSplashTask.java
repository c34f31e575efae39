/*
 * Runs on the main thread as the callback of a StatsReporter request. Every failure ends in
 * FumiAds.notifySplashResult with false, whether there was no ad, a request error or an exception;
 * true comes only from the skip view closing. Stats use format 1: event 1 shown, 2 clicked, 3 no
 * ad or request error, 4 exception.
 */
package app.ad.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import pro.dxys.fumiad.R;
import pro.dxys.fumiad.view.FumiJumpView;
import pro.dxys.fumiadrelease.FumiAdInfo;

import app.ad.support.StatsReporter;

/**
 * Shows the backend's own splash ad from its /zhiKe answer: the picture fills the group, a click
 * opens the link, and the skip view ends the splash.
 */
public class ZhikeSplashTask implements StatsReporter.Callback {
    public final Activity activity;
    public final SplashAdCallback callback;
    public final ViewGroup group;

    public ZhikeSplashTask(Activity activity, SplashAdCallback callback, ViewGroup group) {
        this.activity = activity;
        this.callback = callback;
        this.group = group;
    }

    @Override
    public void onSuccess(String body) {
        try {
            final FumiAdInfo info = FumiAdInfo.fromJson(body);
            // A null parse counts as event 3 like a request error but, unlike onError, is not
            // logged.
            if (info == null) {
                StatsReporter.report(1, 3);
                FumiAds.notifySplashResult(callback, false, "zhikeSplash没有广告");
                return;
            }
            View splash = View.inflate(activity, R.layout.fumi_view_splash_native, null);
            // The image view is placed before its picture arrives; StatsReporter.image fills it
            // later on the main thread, and a failed download only logs, leaving it empty.
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatsReporter.report(1, 2);
                    callback.onAdClick();
                    info.open(activity);
                }
            });
            StatsReporter.getInstance().image(info.imgUrl, image);
            ((FrameLayout) splash.findViewById(R.id.adContainer)).addView(image);
            // Whatever the group held is cleared, so the splash is its only child.
            group.removeAllViews();
            group.addView(splash);
            FumiJumpView jumpView = splash.findViewById(R.id.fumiJumpView);
            // The close listener is the only path to a successful result, whether the view counts
            // down or the user skips.
            jumpView.start(FumiAds.adConfig.getNativeSplashSkipWidth(), FumiAds.adConfig.getNativeSplashSkipHeight(), new FumiJumpView.OnCloseListener() {
                @Override
                public void onClose() {
                    FumiAds.notifySplashResult(callback, true, "成功");
                }
            });
            jumpView.setVisibility(View.VISIBLE);
            // Shown is counted once the views are in place, even if the picture is still loading.
            StatsReporter.report(1, 1);
            callback.onAdShow();
        } catch (Exception e) {
            StatsReporter.report(1, 4);
            FumiAds.notifySplashResult(callback, false, "zhikeSplash未知错误" + FumiAds.stackTraceOf(e));
        }
    }

    @Override
    public void onError(String error) {
        StatsReporter.report(1, 3);
        FumiAds.notifySplashResult(callback, false, "zhikeSplash" + error);
        Logger.log("fumiad", "zhikeSplash" + error);
    }
}
