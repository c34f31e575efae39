/*
 * Starts the Gdt native splash for one container, picking the SDK path from
 * FumiAds.adConfig.getGdtNativeVersion(). Version 2 uses NativeExpressAD2 with the anonymous
 * listeners here: load, render, place the view and store the skip view, then on exposure start the
 * countdown whose close reports success. Any other version uses NativeExpressAD with
 * NativeSplashListener. Setup exceptions, no-ad results and placing errors fall back to
 * showNativeSplash when allowed, otherwise failure is reported.
 */
package app.ad.platform;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.List;

import pro.dxys.fumiad.R;
import pro.dxys.fumiad.view.FumiJumpView;
import app.ad.support.DisplayUtil;
import app.ad.support.StatsReporter;

/**
 * guangdiantongNativeAd 开屏
 */
public final class SplashAdTask implements Runnable {
    public final Activity activity;
    public final SplashAdCallback callback;
    public final ViewGroup container;
    /**
     * When true, failures may hand the splash to showNativeSplash; every fallback call from here
     * passes false.
     */
    public final boolean allowFallback;

    public SplashAdTask(Activity activity, SplashAdCallback callback, ViewGroup container, boolean allowFallback) {
        this.activity = activity;
        this.callback = callback;
        this.container = container;
        this.allowFallback = allowFallback;
    }

    @Override
    public void run() {
        try {
            if (FumiAds.adConfig.getGdtNativeVersion() == 2) {
                // One-element array shared by the listeners below: onRenderSuccess fills it,
                // onExposed and onClick read it.
                final FumiJumpView jumpViews[] = new FumiJumpView[1];
                String posId = FumiAds.adConfig.getGdtNativeSplashId();
                NativeExpressAD2 nativeExpressAD = new NativeExpressAD2(activity, posId, new NativeExpressAD2.AdLoadListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        try {
                            // Fallback depends only on allowFallback and a Csj native splash id;
                            // FumiAds.fallbackDisabled is not checked on this side.
                            if (allowFallback && !FumiAds.isIdMissing(FumiAds.adConfig.getCsjNativeSplashId())) {
                                FumiAds.showNativeSplash(activity, container, false, callback);
                            } else {
                                StatsReporter.report(1, 3);
                                FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                            }
                            Logger.log("fumiad", "gdtNativeSplashAd" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                            StatsReporter.report(1, 4);
                            FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
                        }
                    }

                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> list) {
                        // Only the first ad is used; loadAd below asks for one.
                        final NativeExpressADData2 adData = list.get(0);

                        // onExposed reads jumpViews[0], which onRenderSuccess sets, so an exposure
                        // before a successful render ends in its catch block and is reported as a
                        // failure.
                        adData.setAdEventListener(new AdEventListener() {
                            @Override
                            public void onClick() {
                                try {
                                    StatsReporter.report(1, 2);
                                    callback.onAdClick();
                                    // A click before onRenderSuccess stored the skip view becomes
                                    // an exception and is reported as a failure, after onAdClick
                                    // has already been sent.
                                    if (jumpViews[0] == null) {
                                        throw new NullPointerException();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    StatsReporter.report(1, 4);
                                    FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
                                }
                            }

                            @Override
                            public void onExposed() {
                                try {
                                    StatsReporter.report(1, 1);
                                    callback.onAdShow();
                                    // The countdown uses the skip width and height from the
                                    // config; its close is the only place this path reports
                                    // success.
                                    jumpViews[0].start(FumiAds.adConfig.getNativeSplashSkipWidth(), FumiAds.adConfig.getNativeSplashSkipHeight(), new FumiJumpView.OnCloseListener() {
                                        @Override
                                        public void onClose() {
                                            FumiAds.notifySplashResult(callback, true, "成功");
                                        }
                                    });
                                    jumpViews[0].setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    StatsReporter.report(1, 4);
                                    FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
                                }
                            }

                            @Override
                            public void onRenderSuccess() {
                                // The view is fetched outside the try, and the container size is
                                // read now, at render time, not when the task ran.
                                final View adView = adData.getAdView();
                                try {
                                    int width = container.getWidth();
                                    int height = container.getHeight();
                                    double hHeight = DisplayUtil.scaleByRatio(width, 1.778);
                                    double scale = DisplayUtil.divide(height, hHeight, 10);
                                    // scale sets the container height against hHeight, which
                                    // DisplayUtil derives from the width with 1.778; the pivot at
                                    // 30% of the container height stays fixed while the view is
                                    // scaled vertically, e.g. a 2000 px high container keeps y 600
                                    // in place.
                                    adView.setPivotY(height * 0.3f);
                                    adView.setScaleY((float) scale);
                                    // Existing children are removed only when there are any; the
                                    // splash layout goes into the container first, then the ad
                                    // view into its adContainer.
                                    if (container.getChildCount() > 0) {
                                        container.removeAllViews();
                                    }
                                    RelativeLayout splashView = (RelativeLayout) View.inflate(activity, R.layout.fumi_view_splash_native, null);
                                    FrameLayout adContainer = splashView.findViewById(R.id.adContainer);
                                    container.addView(splashView);
                                    adContainer.addView(adView);
                                    // The countdown is not started here; onExposed does that.
                                    jumpViews[0] = splashView.findViewById(R.id.fumiJumpView);
                                } catch (Exception e) {
                                    // A placing error falls back or fails the same way as onNoAD,
                                    // with the stack trace in the message.
                                    if (allowFallback && !FumiAds.isIdMissing(FumiAds.adConfig.getCsjNativeSplashId())) {
                                        FumiAds.showNativeSplash(activity, container, false, callback);
                                    } else {
                                        StatsReporter.report(1, 4);
                                        FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
                                    }
                                    Logger.log("fumiad", "gdtNativeSplashAd未知错误");
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onRenderFail() {
                                // A render failure is reported without trying the fallback.
                                try {
                                    StatsReporter.report(1, 3);
                                    FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd渲染失败");
                                    Logger.log("fumiad", "gdtNativeSplashAd渲染失败");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    StatsReporter.report(1, 4);
                                    FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
                                }
                            }

                            @Override
                            public void onAdClosed() {
                                // Closing the ad empties the container and releases the ad data;
                                // the callback is not notified here.
                                container.removeAllViews();
                                adData.destroy();
                            }
                        });
                        // The event listener is set before render is called; render results come
                        // back on onRenderSuccess or onRenderFail above.
                        adData.render();
                    }
                });
                // Width is the container width in dp times 1.1, truncated to int, and height is
                // the container height in dp; e.g. 360 by 640 dp asks for 396 by 640.
                nativeExpressAD.setAdSize((int) (DisplayUtil.toDp(activity, container.getWidth()) * 1.1f), DisplayUtil.toDp(activity, container.getHeight()));

                VideoOption2.Builder builder = new VideoOption2.Builder();

                builder.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS) //setAutoPlayPolicy 设置视频播放策略
                        .setAutoPlayMuted(true) //setAutoPlayMuted 设置视频是否静音
                        .setDetailPageMuted(false) //设置用户点击广告打开的详情页面中对应的Video的播放页面的静音状态
                        .setMaxVideoDuration(0) //setMaxVideoDuration 设置视频最长时间,单位秒
                        .setMinVideoDuration(0);//setMinVideoDuration 设置视频最短时长 ,单位秒
                // The video options are applied before loadAd, which requests a single ad.
                nativeExpressAD.setVideoOption2(builder.build());
                nativeExpressAD.loadAd(1);
            } else {
                final FumiJumpView jumpViews[] = new FumiJumpView[1];
                String posId = FumiAds.adConfig.getGdtNativeSplashId();
                // The legacy SDK gets a match-parent width and wrap-content height, and the
                // listener receives the container's pixel size read now, at task run time.
                NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), posId, new NativeSplashListener(this, container.getWidth(), container.getHeight(), jumpViews));
                nativeExpressAD.setVideoPlayPolicy(1);
                // One ad is requested; NativeSplashListener handles the result.
                nativeExpressAD.loadAD(1);
            }
        } catch (Exception e) {
            // Any exception while building or starting either request ends here and gets the same
            // fallback rules as a no-ad result.
            if (allowFallback && !FumiAds.isIdMissing(FumiAds.adConfig.getCsjNativeSplashId())) {
                FumiAds.showNativeSplash(activity, container, false, callback);
            } else {
                StatsReporter.report(1, 4);
                FumiAds.notifySplashResult(callback, false, "gdtNativeSplashAd未知错误" + FumiAds.stackTraceOf(e));
            }
            Logger.log("fumiad", "gdtNativeSplashAd未知错误");
            e.printStackTrace();
        }
    }
}
