/*
 * Starts one GDT native ad request for the vertical or horizontal slot. With native version 2 it
 * sizes a NativeExpressAD2 to the container and leaves results to GdtNativeLoadListener and
 * GdtNativeEventListener. Otherwise an inline listener on NativeExpressAD handles loading,
 * rendering and user events itself. In both paths a retry goes to loadCsjNativeAd only when
 * allowFallback is true and the CSJ id for the same orientation is present; fallbackDisabled is
 * not consulted. The version 2 listeners read these fields through their task reference.
 */
package app.ad.platform;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.List;

import app.ad.support.DisplayUtil;
import app.ad.support.StatsReporter;

/**
 * Loads one native ad through NativeExpressAD2 or NativeExpressAD, chosen by config.getGdtNativeVersion().
 * Every failure either retries once through loadCsjNativeAd with fallback off or ends in
 * callback.onError.
 */
public final class GdtNativeLoadTask implements Runnable {
    /**
     * True selects the Shu getters, for both the GDT request and the CSJ retry; false selects the
     * Heng getters.
     */
    public final boolean vertical;
    public final Activity activity;
    public final ViewGroup container;
    public final NativeAdListener callback;
    /**
     * When false, every failure goes straight to callback.onError; each retry created in this file
     * passes false.
     */
    public final boolean allowFallback;

    public GdtNativeLoadTask(boolean vertical, Activity activity,
                      ViewGroup container,
                      NativeAdListener callback,
                      boolean allowFallback) {
        this.vertical = vertical;
        this.activity = activity;
        this.container = container;
        this.callback = callback;
        this.allowFallback = allowFallback;
    }

    @Override
    public void run() {
        try {
            String id;
            // Only native version 2 takes the NativeExpressAD2 path; every other value uses
            // NativeExpressAD.
            if (FumiAds.adConfig.getGdtNativeVersion() == 2) {
                // Both branches pick the id the same way: vertical selects the vertical (Shu) id,
                // otherwise the horizontal (Heng) one.
                id = vertical ? FumiAds.adConfig.getGdtYuanShengShuId() : FumiAds.adConfig.getGdtYuanShengHengId();
                NativeExpressAD2 ad2 = new NativeExpressAD2(activity, id, new GdtNativeLoadListener(this));
                // This path sizes the ad to the container, converted with the activity-based toDp
                // overload; a container not yet laid out gives 0 width and height.
                ad2.setAdSize(DisplayUtil.toDp(activity, this.container.getWidth()),
                        DisplayUtil.toDp(activity, this.container.getHeight()));
                // These video options apply only to the version 2 request.
                VideoOption2.Builder builder = new VideoOption2.Builder();
                builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS)  // 设置什么网络情况下可以自动播放视频
                        .setAutoPlayMuted(true)                                 // 设置自动播放视频时是否静音
                        .setDetailPageMuted(false)                              // 设置视频详情页面是否静音
                        .setMaxVideoDuration(0)                                 // 设置视频的最大时长，单位为秒
                        .setMinVideoDuration(0);                                // 设置视频的最小时长，单位为秒
                ad2.setVideoOption2(builder.build());
                ad2.loadAd(1);
            } else {
                id =
                        vertical ?
                                FumiAds.adConfig.getGdtYuanShengShuId() : FumiAds.adConfig.getGdtYuanShengHengId();
                // This path ignores the container's size: the ad is asked for at full parent width
                // and content height.
                NativeExpressAD ad = new NativeExpressAD(activity,
                        new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), id,
                        new NativeExpressAD.NativeExpressADListener() {
                            @Override
                            public void onADLoaded(List<NativeExpressADView> adList) {
                                // Only the first ad in the list is used.
                                NativeExpressADView adView = adList.get(0);
                                // The view is added here regardless of how rendering turns out;
                                // onRenderSuccess below adds nothing.
                                adView.render();
                                // Any earlier ad is removed so the container holds only this view.
                                if (container.getChildCount() > 0) {
                                    container.removeAllViews();
                                }
                                container.addView(adView);
                            }

                            @Override
                            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                                // Same retry rule as the version 2 listeners: allowFallback plus
                                // the CSJ id for this orientation.
                                boolean csjIdMissing = (vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengShuId()))
                                        || (!vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengHengId()));
                                if (allowFallback && !csjIdMissing) {
                                    FumiAds.loadCsjNativeAd(activity, container,
                                            vertical,
                                            false, callback);
                                } else {
                                    StatsReporter.report(4, 3);
                                    // Without a retry a render failure counts as (4, 3) and ends
                                    // in callback.onError.
                                    callback.onError("gdtNativeAd渲染失败");
                                }
                                Logger.log("fumiad", "gdtNativeAd渲染失败");
                            }

                            @Override
                            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                            }

                            @Override
                            public void onADExposure(NativeExpressADView nativeExpressADView) {
                                // The show is counted on exposure as (4, 1), not on render.
                                StatsReporter.report(4, 1);
                                callback.onAdShow();
                            }

                            @Override
                            public void onADClicked(NativeExpressADView nativeExpressADView) {
                                // Clicks count as (4, 2) and go straight to callback.onAdClick.
                                StatsReporter.report(4, 2);
                                callback.onAdClick();
                            }

                            @Override
                            public void onADClosed(NativeExpressADView nativeExpressADView) {
                                // Closing only notifies the callback; on this path the view stays
                                // in the container and nothing is destroyed.
                                callback.onAdClose();
                            }

                            // Leaving the app and the overlay events are not acted on.
                            @Override
                            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                // When not retried, a no-ad result counts as (4, 3), the same code
                                // as a render failure.
                                boolean csjIdMissing = (vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengShuId()))
                                        || (!vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengHengId()));
                                if (allowFallback && !csjIdMissing) {
                                    FumiAds.loadCsjNativeAd(activity, container,
                                            vertical,
                                            false, callback);
                                } else {
                                    StatsReporter.report(4, 3);
                                    // Example: message "no fill" and code 5 give "gdtNativeAdno
                                    // fill  code:5", with no separator after the prefix.
                                    callback.onError("gdtNativeAd" + adError.getErrorMsg() +
                                            "  code:" + adError.getErrorCode());
                                }
                                Logger.log("fumiad",
                                        "gdtNativeAd" + adError.getErrorMsg() +
                                                "  code:" + adError.getErrorCode());
                            }
                        });
                ad.setVideoPlayPolicy(1);
                ad.loadAD(1);
            }

        } catch (Exception e) {
            // Exceptions thrown while run builds and starts the request land here and count as (4,
            // 4) rather than (4, 3).
            boolean csjIdMissing = (this.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengShuId()))
                    || (!this.vertical && FumiAds.isIdMissing(FumiAds.adConfig.getCsjYuanShengHengId()));

            if (this.allowFallback && !csjIdMissing) {
                FumiAds.loadCsjNativeAd(this.activity, this.container,
                        this.vertical
                        , false, this.callback);
            } else {
                StatsReporter.report(4, 4);
                this.callback.onError("gdtNativeAd未知错误" + FumiAds.stackTraceOf(e));
            }
            // Logged whether or not a retry was started.
            Logger.log("fumiad", "gdtNativeAd未知错误");
            e.printStackTrace();
        }
    }
}
