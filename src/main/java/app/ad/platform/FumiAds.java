/*
 * Loads and shows ads from two SDKs, the CSJ SDK (com.bytedance.sdk.openadsdk) and the GDT SDK
 * (com.qq.e), for splash, banner, interstitial, native list, single native, reward video,
 * full-screen video, dialog and draw-feed formats, with a Zhike path for splash and full-screen
 * video. init parses a JSON config cached in the "fumi" preferences into the shared static
 * adConfig, initializes both SDKs and starts a background refresh. Most show and load methods then
 * read adConfig and pick a network with shouldUseGdt or a fixed rule. On a missing id, no-fill or
 * exception they fall back once to the other network, and a retryable or fallback flag of false
 * stops a second hop. Splash results pass through notifySplashResult, which delivers only while
 * splashInProgress is set and clears it; with the lifecycle callbacks it holds a result back while
 * the splash activity is paused.
 */
package app.ad.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import pro.dxys.fumiad.R;
import pro.dxys.fumiad.zhike.FumiZhikeQuanPingActivity;
import pro.dxys.fumiadrelease.FumiAdInfo;

import app.ad.support.AdDialog;
import app.ad.support.AdDialogNoTime;
import app.ad.support.DisplayUtil;
import app.ad.support.DislikeCallback;
import app.ad.support.SplashDialog;
import app.ad.support.StatsReporter;

/**
 * All state is static, so every caller in the process shares it. Several methods add views, show
 * Toasts or create listeners that touch views directly, so calls are made from the main thread.
 * Work that must run there later goes through mainHandler or ViewGroup.post.
 */
public class FumiAds {
    /**
     * CSJ manager returned by TTAdSdk.init in initCsj. It stays null when the config has no CSJ
     * app id. isIdMissing then reports every CSJ id as missing, so the CSJ paths guarded by that
     * check never reach it.
     */
    public static TTAdManager adManager;
    /**
     * Set by init and used to register the splash lifecycle callbacks and to reach the
     * AudioManager, so the splash and muted-video paths need init to have run first.
     */
    public static Application application;
    /**
     * Parsed config shared by every method. It is null until parseConfig succeeds. Most public
     * entry points check for null before use, and the inner load methods assume a check has
     * already been made.
     */
    public static AdConfig adConfig;
    /**
     * Written through setInitFailed. showSplash and showSplashTwice use it to tell a known failed
     * init, which they report at once, from one still in progress, which they park in
     * pendingSplash.
     */
    public static boolean initFailed;
    /**
     * Most recent GDT interstitial. The listener built in loadGdtInterstitial shows the ad through
     * this field when it is received, so a newer load replaces the one that field refers to.
     */
    public static UnifiedInterstitialAD iad;
    /**
     * When true, init returns early without calling its callback, and most show methods report an
     * error to their listener instead of loading. showRewardVideo and loadDrawFeedAd do not read
     * it.
     */
    public static boolean adDisabled;
    /**
     * Created at class initialization with the no-argument Handler constructor, which binds to the
     * Looper of the thread that first initializes the class. The posted shows, countdown label
     * updates and delayed Toasts rely on that being the main thread.
     */
    public static Handler mainHandler = new Handler();
    /**
     * Music-stream volume captured just before muting for a video without sound, and written back
     * on error or close. showVideoSplash and loadFullScreenVideo share this single slot.
     */
    public static int savedVolume;
    /**
     * Set by init and setFumiId; it is sent in the Zhike request URLs and handed to
     * ConfigFetchTask.
     */
    public static String fumiId;
    /**
     * Gate for notifySplashResult: a result is delivered only while this is true, and delivery
     * sets it back to false, so each splash reports at most once through that method.
     */
    public static boolean splashInProgress = false;
    /**
     * Zero means the density has not been read yet; init fills it only in that case, while
     * initDensity overwrites it.
     */
    public static float density = 0;
    /**
     * When true, shouldUseGdt always returns false, initGdt does nothing, and many CSJ paths skip
     * their fallback to GDT, so ads come from CSJ alone.
     */
    public static boolean fallbackDisabled = false;
    /**
     * Activity of the running splash, set by loadSplash. The lifecycle callbacks ignore every
     * other activity, and it is cleared when this activity is destroyed.
     */
    public static Activity currentActivity;
    /**
     * True while currentActivity is paused. notifySplashResult then parks its result in the
     * pending fields below instead of calling the listener.
     */
    public static boolean splashPaused;
    /**
     * Set when a result was parked during a pause. onActivityResumed delivers the parked result
     * only if this is set, then clears it.
     */
    public static boolean splashResumePending;
    /**
     * Listener, outcome and message parked by notifySplashResult during a pause. A second result
     * in the same pause overwrites the first, so only the last one is delivered on resume.
     */
    public static SplashAdCallback pendingSplashListener;
    public static boolean pendingSplashSuccess;
    public static String pendingSplashMessage;
    /**
     * When set, loadCsjRewardVideo calls TTAdSdk.init again before every reward load, using the
     * same builder settings as initCsj.
     */
    public static boolean csjReinit = false;
    /**
     * Registered by loadSplash and unregistered by notifySplashResult when it delivers a result,
     * so it only watches activities while a splash is running.
     */
    public static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            // Events for any activity other than the splash activity are ignored, so another
            // screen resuming cannot release a parked result.
            if (activity != currentActivity) {
                return;
            }
            // The pause is cleared before the parked result is sent; otherwise notifySplashResult
            // would see the pause still set and park the result again.
            setSplashPaused(false);
            if (splashResumePending) {
                setSplashResumePending(false);
                notifySplashResult(pendingSplashListener, pendingSplashSuccess, pendingSplashMessage);
            }
        }

        public void onActivityPaused(Activity activity) {
            if (activity != currentActivity) {
                return;
            }
            // From here until the next resume of this activity, notifySplashResult parks results
            // instead of delivering them.
            setSplashPaused(true);
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            // Cancelling the countdown stops the CSJ splash timer from posting label updates or a
            // result after the activity is gone. A result already parked is left as it is.
            if (activity == currentActivity) {
                currentActivity = null;
                if (splashTimer != null) {
                    splashTimer.cancel();
                    splashTimer = null;
                }
            }
        }
    };
    /**
     * Arguments of a splash request made before any config existed and init had not failed.
     * showSplash and showSplashTwice write it and return without calling the callback.
     */
    public static PendingSplash pendingSplash;
    /**
     * One-second countdown timer of the CSJ splash. Its own final tick, notifySplashResult and
     * onActivityDestroyed each cancel it and set it to null, and each checks for null first.
     */
    public static Timer splashTimer;

    /**
     * Plain record of a deferred splash call's arguments, including whether that splash may fall
     * back to the other network.
     */
    public static class PendingSplash {
        public boolean retryable;
        public Activity activity;
        public ViewGroup group;
        public SplashAdCallback listener;

        public PendingSplash(boolean retryable, Activity activity, ViewGroup group, SplashAdCallback listener) {
            this.retryable = retryable;
            this.activity = activity;
            this.group = group;
            this.listener = listener;
        }
    }

    /**
     * Wraps a loaded reward video from either network so the caller can show it later. It
     * implements RewardVideoListener only to forward events to the listener given to showAd, and
     * it tracks whether the video was cached and whether it appeared.
     */
    public static class RewardVideoHolder implements RewardVideoListener {
        /**
         * Selects which ad field showAd uses: TYPE_GDT uses one of the two GDT fields, TYPE_CSJ
         * uses csjRewardAd.
         */
        public final static int TYPE_GDT = 1, TYPE_CSJ = 2;
        public int type;
        public TTRewardVideoAd csjRewardAd;
        public ExpressRewardVideoAD gdtExpressRewardAd;
        public RewardVideoAD gdtRewardAd;
        public RewardVideoListener listener;
        /**
         * Set by onAdShow, not by showAd, so a second showAd call made before the ad reports that
         * it appeared starts another show.
         */
        public boolean shown = false;
        /**
         * Set by onCached; isCached reads it.
         */
        public boolean cached = false;

        public RewardVideoHolder(int type) {
            this.type = type;
        }

        public void setCsjAd(TTRewardVideoAd ad) {
            csjRewardAd = ad;
        }

        public void setGdtAd(RewardVideoAD ad) {
            gdtRewardAd = ad;
        }

        public void setGdtExpressAd(ExpressRewardVideoAD ad) {
            gdtExpressRewardAd = ad;
        }

        /**
         * Loading is reported straight to the caller's listener by the load methods, so the holder
         * ignores it.
         */
        @Override
        public void onLoaded(RewardVideoHolder holder) {
        }

        /**
         * Returns false once onAdShow has fired; otherwise it stores the listener, starts the show
         * and returns true. Events forwarded by this holder go only to the listener stored here.
         */
        public boolean showAd(final Activity ac, RewardVideoListener listener) {
            if (shown) {
                return false;
            }
            this.listener = listener;
            if (type == TYPE_GDT) {
                // Uses the same getGdtVersion test that loadGdtRewardVideo used to decide which
                // GDT field to fill, so version 2 selects the express ad and any other value the
                // older one.
                if (adConfig.getGdtVersion() == 2) {
                    gdtExpressRewardAd.showAD(ac);
                } else
                    gdtRewardAd.showAD(ac);
            } else if (type == TYPE_CSJ) {
                // The CSJ show is posted to mainHandler, so showAd returns true before the video
                // starts, and it runs on the handler's thread whatever thread called showAd.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        csjRewardAd.showRewardVideoAd(ac);
                    }
                });
            }
            return true;
        }

        /**
         * Shows with no listener, so the holder's forwarding methods do nothing afterwards. The
         * load paths use this when an activity is given, and they already call the caller's
         * listener directly.
         */
        public boolean showAdDefault(Activity ac) {
            return showAd(ac, null);
        }

        @Override
        public void onCached(RewardVideoHolder holder) {
            // Recorded even when no listener is set, so isCached reflects the state for callers
            // that poll instead of listening.
            cached = true;
            if (listener != null) {
                listener.onCached(holder);
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onAdShow() {
            shown = true;
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onRewarded() {
            if (listener != null) {
                listener.onRewarded();
            }
        }

        /**
         * True once onCached has run on this holder.
         */
        public boolean isCached() {
            return cached;
        }

        @Override
        public void onClosed(boolean rewarded) {
            if (listener != null) {
                listener.onClosed(rewarded);
            }
        }

        @Override
        public void onError(String err) {
            if (listener != null) {
                listener.onError(err);
            }
        }

        /**
         * True once onAdShow has run; showAd refuses to show again from then on.
         */
        public boolean isShown() {
            return shown;
        }
    }

    /**
     * Switches com.quads.matrix2.Runtime on or off when that class is present and does nothing
     * otherwise. The load methods call it with true just before an SDK request and with false
     * after the request call returns.
     */
    public static void setMatrixValid(boolean enable) {
        try {
            // Probing with Class.forName first turns a missing class into a caught
            // ClassNotFoundException before the direct call below could fail with
            // NoClassDefFoundError.
            Class.forName("com.quads.matrix2.Runtime");
            com.quads.matrix2.Runtime.valid(enable);
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Assigns and returns the new value, so a caller can use the result in an expression.
     */
    public static boolean setSplashPaused(boolean paused) {
        return splashPaused = paused;
    }

    /**
     * Assigns and returns the new value, like setSplashPaused.
     */
    public static boolean setSplashResumePending(boolean pending) {
        return splashResumePending = pending;
    }

    /**
     * Runs a ReportTask on a new thread per call. The GDT reward paths call it after a reward when
     * the caller supplied a non-empty report id.
     */
    public static void reportAsync(String reportId, String reportData) {
        new Thread(new ReportTask(reportData, reportId)).start();
    }

    public static void init(final Application app, String fumiId, final InitCallback callback) {
        try {
            // Runtime.init is probed the same way as in setMatrixValid, so when the class is
            // absent the step is skipped.
            Class.forName("com.quads.matrix2.Runtime");
            com.quads.matrix2.Runtime.init();
        } catch (ClassNotFoundException ignored) {
        }
        // The id is stored before the adDisabled check, so getFumiId returns it even when ads are
        // disabled.
        FumiAds.fumiId = fumiId;
        try {
            // With ads disabled, init ends here without calling the callback and leaves adConfig
            // and both SDKs untouched.
            if (adDisabled) return;
            // Density is read once; later init calls keep the first value because it is no longer
            // 0.
            if (density == 0) {
                density = app.getResources().getDisplayMetrics().density;
            }
            application = app;
            // A config saved under KEY_JSON in the "fumi" preferences is parsed first, so adConfig
            // is ready before any network reply. An empty value leaves adConfig as it was, and a
            // parse failure inside parseConfig does the same.
            String s = app.getSharedPreferences("fumi", Context.MODE_PRIVATE).getString("KEY_JSON", "");
            if (s != null && !s.equals("")) {
                parseConfig(s);
            }
            // With a config in hand, both SDKs are initialized and onSuccess fires at once, ahead
            // of the fetch below. An init error inside initCsj or initGdt calls onError, and
            // onSuccess still follows it.
            if (adConfig != null) {
                // 有缓存，先直接初始化
                initCsj(callback);

                initGdt(app, callback);
                callback.onSuccess();
            }

            // The fetch starts whether or not a cached config existed, and ConfigFetchTask
            // receives the same callback and application.
            new Thread(new ConfigFetchTask(fumiId, callback, app)).start();
        } catch (Exception e) {
            // An exception before the thread starts means no fetch runs. The listener receives the
            // message with the full stack trace appended.
            callback.onError("初始化错误" + stackTraceOf(e));
            Logger.log("fumiad", "初始化错误");
            e.printStackTrace();
        }
    }

    /**
     * Chooses between a Zhike full-screen ad and a CSJ full-screen video. With a null activity the
     * ad only loads, and the caller shows it through the FullScreenHolder it receives.
     */
    public static void showFullScreenVideo(Context ac, Activity activity, final FullScreenAdListener listener) {
        try {
            // The Zhike rate is compared with a uniform draw in [0, 1): a rate of 0.2 sends about
            // one call in five down the Zhike path. A key missing from the config parses as NaN,
            // and NaN > x is false, so such a config never picks Zhike.
            if (adConfig.getZhikeQuanPingRate() > new Random().nextDouble()) {
                final FullScreenHolder holder = new FullScreenHolder(FullScreenHolder.TYPE_ZHIKE);
                // The Zhike request goes through StatsReporter with type=2 and the fumiId.
                // ZhikeFullScreenTask receives the holder, the listener and the activity.
                StatsReporter.getInstance().request(StatsReporter.server() + "/zhiKe?fumiId=" + fumiId + "&type=2", new ZhikeFullScreenTask(holder, listener, activity));
            } else {
                loadFullScreenVideo(ac, activity, listener);
            }
        } catch (Exception e) {
            // This catch also covers a null adConfig: the rate getter then throws, and the
            // listener receives the message with the stack trace.
            StatsReporter.report(9, 4);
            listener.onError("FullScreenVideoAd未知错误" + stackTraceOf(e));
            Logger.log("fumiad", "FullScreenVideoAd未知错误");
            e.printStackTrace();
        }
    }

    public static void setAdDisabled(boolean disabled) {
        adDisabled = disabled;
    }

    public static boolean setSplashInProgress(boolean inProgress) {
        return splashInProgress = inProgress;
    }

    /**
     * Converts the screen width to dp and loads the native list at that width. Example: 1080 px at
     * density 2.75 gives 392.7, plus 0.5 is 393.2, truncated to 393, so the cast rounds to the
     * nearest dp.
     */
    public static void loadNativeAds(Context context, int adCount, ListAdListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        // A non-positive density is replaced with 1 so the division below cannot divide by zero or
        // flip the sign.
        if (density <= 0) density = 1;
        int screenWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / density + 0.5f);
        loadNativeExpressAds(context, adCount, screenWidth, listener);
    }

    public static String getFumiId() {
        return fumiId;
    }

    public static void setFumiId(String fumiId) {
        FumiAds.fumiId = fumiId;
    }

    /**
     * Requests native express ads from both networks at once and delivers one combined list. Each
     * callback marks its side done and calls a notify helper, and the helper calls the listener
     * only when it sees the other side already finished, so the listener hears once after both
     * have answered.
     */
    public static void loadNativeExpressAds(final Context ac, final int adCount, int screenWidth, final ListAdListener listener) {
        // Shared result list filled by both networks' callbacks. The one-element boolean arrays
        // act as mutable flags the anonymous listeners can write, and each callback passes a
        // snapshot of all four flags to the notify helpers.
        final List<NativeAdHolder> list = new ArrayList<>();
        final boolean[] csjSuccess = {false};
        final boolean[] csjError = {false};
        final boolean[] gdtSuccess = {false};
        final boolean[] gdtError = {false};
        // csj
        try {
            // BigDecimal values built from the decimal strings multiply exactly before Math.round,
            // which rounds half up. Example: adCount 5 and rate 0.5 give 2.5, which rounds to 3
            // for GDT, leaving 2 for CSJ.
            int gdtShare = (int) Math.round(new BigDecimal(Double.toString(adCount)).multiply(new BigDecimal(Double.toString(adConfig.getYuanShengShuRate()))).doubleValue());
            int csjCount = adCount - gdtShare;
            // The CSJ request is capped at 3; the GDT block below adds the excess to its own
            // count, so the total asked for stays adCount.
            if (csjCount > 3) csjCount = 3;
            // Width is the caller's dp width; 0 is passed as the express height, and a fixed 350
            // by 350 image size is requested.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(adConfig.getCsjYuanShengShuId()).setSupportDeepLink(true).setAdCount(csjCount)
                    .setExpressViewAcceptedSize(screenWidth, 0).setImageAcceptedSize(350, 350).build();
            TTAdNative adNative = FumiAds.adManager.createAdNative(ac);
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String error) {
                    // The flag is set before the notify call, so the snapshot it passes shows this
                    // side finished. The helper reports only if GDT has also finished; otherwise
                    // GDT's callback reports later.
                    csjError[0] = true;
                    notifyListAfterCsjError(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, "csjNativeAd" + error + "  code:" + code, listener);
                    StatsReporter.report(4, 3);
                    Logger.log("fumiad", "csjNativeAd" + error + "  code:" + code);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // Each CSJ ad is wrapped as a TYPE_CSJ holder and added to the shared list
                    // before the notify call reads it.
                    for (TTNativeExpressAd ad : ads) {
                        list.add(new NativeAdHolder(ad));
                    }
                    csjSuccess[0] = true;
                    notifyListAfterCsjLoad(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, listener);
                }
            });
        } catch (Exception e) {
            // A synchronous failure marks CSJ as failed before the GDT request is even built, so
            // the later GDT callback finds csjError set and reports by itself.
            StatsReporter.report(4, 4);
            Logger.log("fumiad", "csjNativeAd未知错误" + stackTraceOf(e));
            csjError[0] = true;
            final String error = "csjNativeAd未知错误" + stackTraceOf(e);
            notifyListAfterCsjError(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, error, listener);
        }
        // gdt
        try {
            // Recomputed from the same inputs as above. Example: adCount 10 and rate 0.2 give GDT
            // 2 and CSJ 8; CSJ was capped at 3, so GDT asks for 2 + 5 = 7 and the total stays 10.
            int gdtCount = (int) Math.round(new BigDecimal(Double.toString(adCount)).multiply(new BigDecimal(Double.toString(adConfig.getYuanShengShuRate()))).doubleValue());
            int csjCount = adCount - gdtCount;
            // 穿山甲最多请求3条，多出的部分由广点通补上
            if (csjCount > 3) gdtCount += csjCount - 3;

            // Version 2 uses NativeExpressAD2, whose items are wrapped as TYPE_GDT_FEED holders.
            // Any other value uses the older NativeExpressAD, whose items become TYPE_GDT_EXPRESS
            // holders.
            if (adConfig.getGdtNativeVersion() == 2) {
                NativeExpressAD2.AdLoadListener expressListener = new NativeExpressAD2.AdLoadListener() {
                    @Override
                    public void onLoadSuccess(List<NativeExpressADData2> ads) {
                        for (NativeExpressADData2 ad : ads) {
                            list.add(new NativeAdHolder(ad));
                        }
                        gdtSuccess[0] = true;
                        notifyListAfterGdtLoad(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, listener);
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        gdtError[0] = true;
                        notifyListAfterGdtError(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, "gdtNativeAd" + adError.getErrorMsg() + "  code:" + adError.getErrorCode(), listener);
                        StatsReporter.report(4, 3);
                        Logger.log("fumiad", "gdtNativeAd" + adError.getErrorMsg() + "  code:" + adError.getErrorCode());
                    }
                };
                NativeExpressAD2 nativeExpressAD2 = new NativeExpressAD2(ac, adConfig.getGdtYuanShengShuId(), expressListener);
                VideoOption2.Builder videoOption = new VideoOption2.Builder();
                // Video in list items plays automatically and muted, with sound on the detail
                // page, and 0 is passed for both the longest and the shortest allowed duration.
                videoOption.setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS).setAutoPlayMuted(true).setDetailPageMuted(false).setMaxVideoDuration(0).setMinVideoDuration(0);
                // Width is the caller's dp width and 0 is passed as the height, as in the CSJ
                // request.
                nativeExpressAD2.setAdSize(screenWidth, 0);
                nativeExpressAD2.setVideoOption2(videoOption.build());
                nativeExpressAD2.loadAd(gdtCount);
            } else {
                // The older API gets a full-width, wrap-content size; its items render later
                // inside NativeAdHolder.render.
                NativeExpressAD nativeExpressAD = new NativeExpressAD(ac, new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), adConfig.getGdtYuanShengShuId(), new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onADLoaded(List<NativeExpressADView> ads) {
                        for (NativeExpressADView ad : ads) {
                            list.add(new NativeAdHolder(ad));
                        }
                        gdtSuccess[0] = true;
                        notifyListAfterGdtLoad(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, listener);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView arg0) {
                        // A render failure of any single item marks the whole GDT side as failed
                        // and may trigger the error report, even after onADLoaded has already run.
                        StatsReporter.report(4, 3);
                        gdtError[0] = true;
                        notifyListAfterGdtError(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, "gdtNativeAd渲染失败", listener);
                        Logger.log("fumiad", "gdtNativeAd渲染失败");
                    }

                    @Override
                    public void onNoAD(AdError error) {
                        StatsReporter.report(4, 3);
                        gdtError[0] = true;
                        notifyListAfterGdtError(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, "gdtNativeAd" + error.getErrorMsg() + "  code:" + error.getErrorCode(), listener);
                        Logger.log("fumiad", "gdtNativeAd" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView arg0) {
                    }

                    @Override
                    public void onADExposure(NativeExpressADView arg0) {
                        // For this older API, exposure and clicks of the list items are reported
                        // here. The version-2 items report theirs from the listener set in
                        // NativeAdHolder.render.
                        StatsReporter.report(4, 1);
                    }

                    @Override
                    public void onADClicked(NativeExpressADView arg0) {
                        StatsReporter.report(4, 2);
                    }

                    @Override
                    public void onADClosed(NativeExpressADView arg0) {
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView arg0) {
                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView arg0) {
                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView arg0) {
                    }
                });
                nativeExpressAD.loadAD(gdtCount);
            }
        } catch (Exception e) {
            // A synchronous GDT failure marks that side failed. If CSJ already answered, the
            // helper reports now; otherwise CSJ's callback reports later.
            StatsReporter.report(4, 4);
            gdtError[0] = true;
            final String error = "gdtNativeAd未知错误" + stackTraceOf(e);
            notifyListAfterGdtError(csjSuccess[0], csjError[0], gdtSuccess[0], gdtError[0], list, error, listener);
            Logger.log("fumiad", "gdtNativeAd未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a single splash. It decides between parking the request, a full-screen video
     * splash and a normal splash, and reports any early failure through notifySplashResult.
     */
    public static void showSplash(Activity activity, ViewGroup group, SplashAdCallback splashAdCallback) {
        try {
            // Set before any check, because notifySplashResult delivers only while this flag is
            // true; without it the early error results below would be dropped.
            splashInProgress = true;
            if (adDisabled) {
                notifySplashResult(splashAdCallback, false, "广告关闭");
                return;
            }
            // Without config, a known init failure ends the splash now. Otherwise the request is
            // parked in pendingSplash and the callback is not called here.
            if (adConfig == null) {
                if (initFailed) {
                    StatsReporter.report(1, 3);
                    notifySplashResult(splashAdCallback, false, "初始化未成功");
                } else {
                    pendingSplash = new PendingSplash(true, activity, group, splashAdCallback);
                }
                return;
            }
            // With the isNewKaiPing flag set and a usable CSJ video id, a full-screen video serves
            // as the splash; otherwise loadSplash runs with one fallback allowed.
            if (adConfig.isNewKaiPing() && !isIdMissing(adConfig.getCsjVideoId())) {
                showVideoSplash(activity, group, splashAdCallback);
            } else
                loadSplash(activity, group, true, splashAdCallback);
        } catch (Exception e) {
            StatsReporter.report(1, 4);
            notifySplashResult(splashAdCallback, false, "showSplash未知错误" + stackTraceOf(e));
            Logger.log("fumiad", "showSplash未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Shows two splashes in a row and reports only the second result to the caller. Clicks and
     * shows from both splashes are passed on to the caller.
     */
    public static void showSplashTwice(final Activity activity, final ViewGroup group, final SplashAdCallback splashAdCallback) {
        try {
            splashInProgress = true;
            if (adDisabled) {
                notifySplashResult(splashAdCallback, false, "广告关闭");
                return;
            }
            if (adConfig == null) {
                if (initFailed) {
                    notifySplashResult(splashAdCallback, false, "初始化未成功");
                } else {
                    pendingSplash = new PendingSplash(true, activity, group, splashAdCallback);
                }
                return;
            }
            // 第一次开屏结束后再展示一次开屏
            loadSplash(activity, group, false, new SplashAdCallback() {
                @Override
                public void onAdClick() {
                    splashAdCallback.onAdClick();
                }

                @Override
                public void onResult(boolean success, String msg) {
                    // The first result is ignored, success or failure. The flag is set again
                    // because notifySplashResult cleared it just before calling this listener, and
                    // the second splash needs it set to deliver its own result.
                    setSplashInProgress(true);
                    loadSplash(activity, group, false, new SplashAdCallback() {
                        @Override
                        public void onResult(boolean success2, String msg2) {
                            // Only the second splash's result reaches the caller, so the caller
                            // sees a single onResult for the pair.
                            splashAdCallback.onResult(success2, msg2);
                        }

                        @Override
                        public void onAdClick() {
                            splashAdCallback.onAdClick();
                        }

                        @Override
                        public void onAdShow() {
                            splashAdCallback.onAdShow();
                        }
                    });
                }

                @Override
                public void onAdShow() {
                    splashAdCallback.onAdShow();
                }
            });
        } catch (Exception e) {
            notifySplashResult(splashAdCallback, false, "showSplashTwice未知错误" + stackTraceOf(e));
            Logger.log("fumiad", "showSplashTwice未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Runs one counted splash. A Zhike splash may take its place; otherwise the method tracks a
     * per-day count and the network used last, in the "fumi" preferences, to pick CSJ, GDT or,
     * past the daily limit, a native splash.
     */
    public static void loadSplash(final Activity activity, final ViewGroup group, final boolean retryable, final SplashAdCallback splashAdCallback) {
        // The callbacks are registered for each splash and removed by notifySplashResult on
        // delivery, and currentActivity tells them which activity to watch. Both pause flags are
        // reset so state left from an earlier splash cannot park or replay this result.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        currentActivity = activity;
        splashPaused = false;
        splashResumePending = false;
        // A Zhike splash replaces the counted path, so it updates neither the daily count, the
        // last splash time nor the alternation. It uses type=1 in the request.
        if (adConfig.getZhikeKaiPingRate() > new Random().nextDouble()) {
            StatsReporter.getInstance().request(StatsReporter.server() + "/zhiKe?fumiId=" + fumiId + "&type=1", new ZhikeSplashTask(activity, splashAdCallback, group));
        } else {
            // The previous splash time is read before being overwritten with now, so the day test
            // below compares against the last splash and not this one.
            long lastSplashTime = activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).getLong("KEY_lastSplashTime", 0);
            long now = System.currentTimeMillis();
            activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).edit().putLong("KEY_lastSplashTime", now).apply();
            // Midnight of the current day in local time; any last splash before it means this is
            // the first splash of a new day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long today = calendar.getTimeInMillis();
            boolean lastIsGdt;
            int count;
            // preCount is today's stored count before this call, and the daily limit is checked
            // against it. Example with a limit of 3 within one day: calls see preCount 0, 1 and 2
            // and show normal splashes; the fourth sees 3 and takes the native splash branch.
            int preCount = activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).getInt("KEY_todaySplashCount", 0);
            if (lastSplashTime < today) {
                // lastIsGdt defaults to !hasVideo. With hasVideo false the first splash of the day
                // goes to CSJ, and with it true the first goes to GDT, on the alternating branch
                // below.
                lastIsGdt = !adConfig.hasVideo();
                // New day: the stored count restarts at 1 and preCount is treated as 0, whatever
                // yesterday's stored value was.
                count = 1;
                preCount = 0;
            } else {
                // Same day: the stored network of the previous splash decides, with the same
                // hasVideo default if nothing was stored yet, and the count grows by one.
                lastIsGdt = activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).getBoolean("KEY_lastIsGdt", !adConfig.hasVideo());
                count = activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).getInt("KEY_todaySplashCount", 0) + 1;
            }
            // The count is stored before any load starts, so a splash that later fails still
            // counts toward the daily limit.
            activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).edit().putInt("KEY_todaySplashCount", count).apply();

            if (preCount < adConfig.getDailySplashLimit()) {
                // The network that did not show last time is chosen and recorded before loading,
                // so the alternation moves on even if this load fails. The caller's retryable is
                // passed only on this branch; the random branch below allows one fallback.
                if (adConfig.isGdtNew()) {
                    // 穿山甲和广点通轮流展示
                    if (lastIsGdt) {
                        activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).edit().putBoolean("KEY_lastIsGdt", false).apply();
                        showCsjSplash(activity, group, retryable, splashAdCallback);
                    } else {
                        activity.getSharedPreferences("fumi", Context.MODE_PRIVATE).edit().putBoolean("KEY_lastIsGdt", true).apply();

                        showGdtSplash(activity, group, retryable, splashAdCallback);
                    }
                } else if (shouldUseGdt(adConfig.getSplashRate())) {
                    showGdtSplash(activity, group, true, splashAdCallback);
                } else {
                    showCsjSplash(activity, group, true, splashAdCallback);
                }
            } else {
                // Past the daily limit, a native splash is shown instead. GDT is chosen with the
                // native-splash rate, and either side may fall back once.
                try {
                    if (adDisabled) {
                        notifySplashResult(splashAdCallback, false, "NativeAd广告关闭");
                        Logger.log("fumiad", "NativeAd广告关闭");
                        return;
                    }
                    if (adConfig == null) {
                        StatsReporter.report(1, 3);
                        notifySplashResult(splashAdCallback, false, "NativeAd获取后台数据失败");
                        Logger.log("fumiad", "NativeAd获取后台数据失败");
                        return;
                    }
                    if (shouldUseGdt(adConfig.getNativeSplashRate())) {
                        showNativeSplashGdt(activity, group, true, splashAdCallback);
                    } else {
                        showNativeSplash(activity, group, true, splashAdCallback);
                    }
                } catch (Exception e) {
                    StatsReporter.report(1, 4);
                    notifySplashResult(splashAdCallback, false, "nativeAd未知异常" + stackTraceOf(e));
                    Logger.log("fumiad", "nativeAd未知异常");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * CSJ native splash. Without a CSJ native-splash id it hands over to the GDT version with
     * retryable kept. If that id is also missing, the GDT version comes back here with false, so
     * two missing ids end in one error result rather than a loop.
     */
    public static void showNativeSplash(final Activity activity, final ViewGroup group, final boolean retryable, final SplashAdCallback splashAdCallback) {
        if (isIdMissing(adConfig.getCsjNativeSplashId())) {
            if (retryable) {
                showNativeSplashGdt(activity, group, retryable, splashAdCallback);
            } else {
                notifySplashResult(splashAdCallback, false, "csjNativeSplashId为空");
            }
            return;
        }
        // The load itself runs in CsjSplashTask, posted to the group's message queue with the same
        // retry flag.
        group.post(new CsjSplashTask(group, activity, retryable, splashAdCallback));
    }

    /**
     * GDT native splash, the mirror of showNativeSplash. On a missing GDT id it falls back to CSJ
     * with false, so CSJ cannot return here.
     */
    public static void showNativeSplashGdt(final Activity activity, final ViewGroup group, final boolean retryable, final SplashAdCallback splashAdCallback) {
        if (isGdtIdMissing(adConfig.getGdtNativeSplashId())) {
            if (retryable) {
                showNativeSplash(activity, group, false, splashAdCallback);
            } else {
                splashAdCallback.onResult(false, "gdtNativeSplashId为空");
            }
            return;
        }
        // SplashAdTask performs the GDT native load on the group's queue with the same retry flag.
        group.post(new SplashAdTask(activity, splashAdCallback, group, retryable));
    }

    /**
     * Shows one native ad inside the group. The orientation selects which rate and ids are used,
     * and either side may fall back once to the other.
     */
    public static void showNativeAd(final Activity activity, final ViewGroup group, final boolean vertical, final NativeAdListener listener) {
        try {
            if (adDisabled) {
                listener.onError("NativeAd广告关闭");
                Logger.log("fumiad", "NativeAd广告关闭");
                return;
            }
            if (adConfig == null) {
                StatsReporter.report(4, 3);
                listener.onError("NativeAd获取后台数据失败");
                Logger.log("fumiad", "NativeAd获取后台数据失败");
                return;
            }
            // Vertical uses getYuanShengShuRate, otherwise getYuanShengHengRate, as the chance of
            // trying GDT first.
            if (shouldUseGdt(vertical ? adConfig.getYuanShengShuRate() : adConfig.getYuanShengHengRate())) {
                loadGdtNativeAd(activity, group, vertical, true, listener);
            } else {
                loadCsjNativeAd(activity, group, vertical, true, listener);
            }
        } catch (Exception e) {
            StatsReporter.report(4, 4);
            listener.onError("nativeAd未知异常" + stackTraceOf(e));
            Logger.log("fumiad", "nativeAd未知异常");
            e.printStackTrace();
        }
    }

    /**
     * GDT splash with its own skip area. It falls back to CSJ on a missing id, a no-fill or an
     * exception when retryable is true and a CSJ splash id exists; the fallback passes false so
     * CSJ cannot return here.
     */
    public static void showGdtSplash(final Activity activity, final ViewGroup group, final boolean retryable, final SplashAdCallback splashAdCallback) {
        try {
            // All the work runs in a runnable posted to the group, so the layout is inflated and
            // added from the group's queue after the current work finishes.
            final Runnable runnable = new Runnable() {
                public void run() {
                    // Checked inside the runnable, so a missing GDT id is discovered only after
                    // the post. The CSJ fallback here passes false so it cannot come back.
                    if (isGdtIdMissing(adConfig.getGdtSplashId())) {
                        // gdt id没有，如果可以重试则尝试csj
                        if (retryable) {
                            showCsjSplash(activity, group, false, splashAdCallback);
                        } else {
                            StatsReporter.report(1, 3);
                            notifySplashResult(splashAdCallback, false, "gdtId没有配置");
                        }
                        return;
                    }
                    // The inflated layout provides the ad container, the skip area, its label and
                    // the clickable skip view passed to the SDK.
                    View parent = View.inflate(activity, R.layout.fumi_view_gdt_splash, null);
                    ViewGroup splashContainer = parent.findViewById(R.id.gdtContainer);
                    final View jumpParent = parent.findViewById(R.id.jumpParent_gdt);
                    final TextView jumpText = parent.findViewById(R.id.jump_gdt);
                    // The skip area stays hidden until onADPresent, so it appears only once the ad
                    // is on screen.
                    jumpParent.setVisibility(View.INVISIBLE);

                    final View jumpView = parent.findViewById(R.id.v_jump);
                    // The clickable skip view is sized from the config values in dp, converted to
                    // pixels with DisplayUtil.dpToPx.
                    jumpView.getLayoutParams().width = DisplayUtil.dpToPx(activity, adConfig.getGdtSplashWidth());
                    jumpView.getLayoutParams().height = DisplayUtil.dpToPx(activity, adConfig.getGdtSplashHeight());
                    // The layout is added before the fetch; a later CSJ fallback clears the group
                    // when its ad arrives.
                    group.addView(parent);
                    // jumpView is passed as the skip view and 3000 as the fetch delay in
                    // milliseconds, and the listener receives every outcome of fetchAndShowIn
                    // below.
                    SplashAD splashAD = new SplashAD(activity, jumpView, adConfig.getGdtSplashId(), new SplashADListener() {
                        @Override
                        public void onADDismissed() {
                            try {
                                // Dismissal is the normal end of a GDT splash and is reported as
                                // success; the catch turns a failure while reporting into an error
                                // result.
                                notifySplashResult(splashAdCallback, true, "成功");
                            } catch (Exception e) {
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "gdtSplash未知错误" + stackTraceOf(e));
                            }
                        }

                        @Override
                        public void onNoAD(AdError error) {
                            try {
                                // Falls back only when retrying is allowed and a CSJ splash id
                                // exists; otherwise the no-fill ends the splash with the SDK's
                                // message and code.
                                if (retryable && !isIdMissing(adConfig.getCsjSplashId())) {
                                    showCsjSplash(activity, group, false, splashAdCallback);
                                } else {
                                    StatsReporter.report(1, 3);
                                    notifySplashResult(splashAdCallback, false, "gdtSplash" + error.getErrorMsg() + " code:" + error.getErrorCode());
                                }
                                Logger.log("fumiad", "gdtSplash" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "gdtSplash未知错误" + stackTraceOf(e));
                            }
                        }

                        @Override
                        public void onADPresent() {
                            Log.e("tag", "onAdPresent");
                            try {
                                // Reports the show, tells the caller, then reveals the skip area
                                // and makes the skip view clickable.
                                StatsReporter.report(1, 1);
                                splashAdCallback.onAdShow();
                                jumpParent.setVisibility(View.VISIBLE);
                                jumpView.setClickable(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "gdtSplash未知错误" + stackTraceOf(e));
                            }
                        }

                        @Override
                        public void onADTick(long millisUntilFinished) {
                            Log.e("tag", "onAdTick:" + millisUntilFinished);
                            try {
                                // Remaining milliseconds are divided by 1000 with scale 0 through
                                // DisplayUtil.divide, and the result is shown after the skip
                                // label.
                                int second = (int) DisplayUtil.divide(millisUntilFinished, 1000.0, 0);
                                jumpText.setText("跳过 " + second);
                            } catch (Exception e) {
                                e.printStackTrace();
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "gdtSplash未知错误" + stackTraceOf(e));
                            }
                        }

                        @Override
                        public void onADExposure() {
                        }

                        @Override
                        public void onADClicked() {
                            try {
                                StatsReporter.report(1, 2);
                                splashAdCallback.onAdClick();
                            } catch (Exception e) {
                                e.printStackTrace();
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "gdtSplash未知错误" + stackTraceOf(e));
                            }
                        }

                        @Override
                        public void onADLoaded(long expireTimestamp) {
                        }
                    }, 3000);
                    // fetchAndShowIn loads and displays into the container; every later outcome
                    // arrives through the listener above.
                    splashAD.fetchAndShowIn(splashContainer);
                }
            };
            group.post(runnable);
        } catch (Exception e) {
            // This catch covers failures while building or posting the runnable only. Exceptions
            // thrown later inside the runnable are not handled here.
            if (retryable && !isIdMissing(adConfig.getCsjSplashId())) {
                showCsjSplash(activity, group, false, splashAdCallback);
            } else {
                StatsReporter.report(1, 4);
                notifySplashResult(splashAdCallback, false, "gdtSplash未知错误" + stackTraceOf(e));
            }
            Logger.log("fumiad", "gdtSplash未知错误");
            e.printStackTrace();
        }
    }

    /**
     * CSJ splash with a five-second countdown run by this class instead of the SDK. It falls back
     * to GDT with false on a missing id, an error, a timeout or an exception, subject to the
     * checks in each case.
     */
    public static void showCsjSplash(final Activity activity, final ViewGroup group, final boolean retryable, final SplashAdCallback splashAdCallback) {
        try {
            // A missing CSJ id falls over to GDT when retryable; this check does not consult
            // fallbackDisabled.
            if (isIdMissing(adConfig.getCsjSplashId())) {
                if (retryable) {
                    showGdtSplash(activity, group, false, splashAdCallback);
                } else {
                    StatsReporter.report(1, 3);
                    notifySplashResult(splashAdCallback, false, "csjId没有配置");
                }
                return;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The group size is read inside the posted runnable, after the view has had a
                    // chance to be laid out, and is sent as both the image and the express size; a
                    // size of 0 is passed on unchanged.
                    int width = group.getWidth();
                    int height = group.getHeight();
                    // Runtime is switched on only around the synchronous request. It is switched
                    // off again as soon as loadSplashAd returns, before any callback runs.
                    setMatrixValid(true);
                    // 3000 is the load timeout in milliseconds; a timeout reaches onTimeout rather
                    // than onError.
                    adManager.createAdNative(activity).loadSplashAd(new AdSlot.Builder().setCodeId(adConfig.getCsjSplashId()).setImageAcceptedSize(width, height).setExpressViewAcceptedSize(width, height).build(), new TTAdNative.SplashAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            try {
                                // An error falls back to GDT only when retrying is allowed,
                                // fallback is enabled and a GDT splash id exists; otherwise it
                                // ends the splash with the SDK message.
                                if (retryable && !fallbackDisabled && !isGdtIdMissing(adConfig.getGdtSplashId())) {
                                    showGdtSplash(activity, group, false, splashAdCallback);
                                } else {
                                    StatsReporter.report(1, 3);
                                    notifySplashResult(splashAdCallback, false, "csjSplash:" + message + "  code:" + code);
                                }
                                Logger.log("fumiad", "csjSplash:" + message + "  code:" + code);
                            } catch (Exception e) {
                                e.printStackTrace();
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "csjSplash未知错误" + stackTraceOf(e));
                            }
                        }

                        @Override
                        public void onTimeout() {
                            try {
                                // On timeout the GDT id is not checked here; showGdtSplash, called
                                // with false, reports a missing id as a failure by itself.
                                if (retryable && !fallbackDisabled) {
                                    showGdtSplash(activity, group, false, splashAdCallback);
                                } else {
                                    StatsReporter.report(1, 3);
                                    notifySplashResult(splashAdCallback, false, "穿山甲开屏请求超时");
                                }
                                Logger.log("fumiad", "穿山甲开屏请求超时");

                            } catch (Exception e) {
                                e.printStackTrace();
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "csjSplash未知错误" + stackTraceOf(e));
                            }
                        }

                        @Override
                        public void onSplashAdLoad(final TTSplashAd ad) {
                            if (ad == null) {
                                return;
                            }
                            try {
                                // The SDK countdown is turned off, so the timer below decides when
                                // the splash ends.
                                ad.setNotAllowSdkCountdown();
                                final View adView = ad.getSplashView();
                                View parent = View.inflate(activity, R.layout.fumi_view_csj_splash, null);
                                ViewGroup csjRoot = parent.findViewById(R.id.gdtContainer);
                                final TextView jump = parent.findViewById(R.id.jump_gdt);
                                // One-element array so the TimerTask can decrement it; it starts
                                // at 5 seconds.
                                final int[] time = {5};
                                View jumpView = parent.findViewById(R.id.v_jump);
                                // The skip view is sized in dp from the CSJ skip width and height
                                // in the config.
                                jumpView.getLayoutParams().width = DisplayUtil.dpToPx(activity, adConfig.getCsjSplashWidth());
                                jumpView.getLayoutParams().height = DisplayUtil.dpToPx(activity, adConfig.getCsjSplashHeight());
                                // Clears the group first, which also removes a GDT layout added by
                                // an earlier failed attempt in the same splash.
                                group.removeAllViews();
                                group.addView(parent);
                                csjRoot.addView(adView);
                                // 自行倒计时5秒后结束开屏
                                splashTimer = new Timer();
                                // Runs on the Timer's own thread, first after 1000 ms and then
                                // every 1000 ms. The ticks show 4, 3, 2, 1 and 0, and the fifth
                                // tick, about 5 seconds in, posts the success result and cancels
                                // the timer. UI work goes through mainHandler because the label
                                // and the callback need the main thread.
                                splashTimer.schedule(new TimerTask() {
                                    public void run() {
                                        time[0]--;
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                jump.setText("跳过 " + time[0]);
                                            }
                                        });
                                        // time reaches 0 on the fifth tick only; the posted
                                        // runnable reports success and stops the timer there.
                                        if (time[0] == 0) {
                                            mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    notifySplashResult(splashAdCallback, true, "成功");
                                                    if (splashTimer != null) {
                                                        splashTimer.cancel();
                                                        splashTimer = null;
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }, 1000, 1000);
                                // Tapping the label ends the splash early. notifySplashResult
                                // clears splashInProgress and cancels the timer, so a later tick
                                // or SDK event finds the flag cleared and reports nothing.
                                jump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        notifySplashResult(splashAdCallback, true, "成功");
                                    }
                                });
                                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                                    @Override
                                    public void onAdClicked(View view, int type) {
                                        StatsReporter.report(1, 2);
                                        splashAdCallback.onAdClick();
                                    }

                                    @Override
                                    public void onAdShow(View view, int type) {
                                        StatsReporter.report(1, 1);
                                        splashAdCallback.onAdShow();
                                    }

                                    @Override
                                    public void onAdSkip() {
                                        // Skip and time-over from the SDK also end the splash as a
                                        // success; whichever of these, the label tap and the timer
                                        // arrives first is the one delivered.
                                        notifySplashResult(splashAdCallback, true, "成功");
                                    }

                                    @Override
                                    public void onAdTimeOver() {
                                        notifySplashResult(splashAdCallback, true, "成功");
                                    }
                                });
                            } catch (Exception e) {
                                // A failure while building the view ends the splash with an error;
                                // the CSJ ad is not retried and there is no GDT fallback from
                                // here.
                                e.printStackTrace();
                                StatsReporter.report(1, 4);
                                notifySplashResult(splashAdCallback, false, "csjSplash未知错误" + stackTraceOf(e));
                                Logger.log("csjSplash位置错误");
                            }
                        }
                    }, 3000);
                    // Runs right after loadSplashAd returns, while the load may still be in
                    // progress.
                    setMatrixValid(false);
                }
            };
            group.post(runnable);
        } catch (Exception e) {
            // A synchronous failure falls back to GDT when retryable and fallback is enabled,
            // without checking for a GDT id; showGdtSplash handles a missing one with its own
            // error.
            if (retryable && !fallbackDisabled) {
                showGdtSplash(activity, group, false, splashAdCallback);
            } else {
                StatsReporter.report(1, 4);
                notifySplashResult(splashAdCallback, false, "csjSplash未知错误" + stackTraceOf(e));
            }
            Logger.log("fumiad", "csjSplash未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Shows a CSJ full-screen video as the splash. When the config says no voice, the music stream
     * is muted for the ad and restored on error or close.
     */
    public static void showVideoSplash(final Activity activity, final ViewGroup group, final SplashAdCallback splashAdCallback) {
        if (!adConfig.isHasVoice()) {
            AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
            // The current volume is saved before muting so it can be written back later.
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        }
        setMatrixValid(true);
        // A fixed 1080 by 1920 size is requested for both the image and express views.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adConfig.getCsjVideoId()).setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(1080, 1920).build();
        adManager.createAdNative(activity).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Volume is restored before the fallback below, so the normal splash plays at the
                // level the user had.
                if (!adConfig.isHasVoice()) {
                    ((AudioManager) application.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                // Without a CSJ splash id the error ends the splash. Otherwise a normal splash is
                // tried with retryable=false, so it does not fall back again.
                if (isIdMissing(adConfig.getCsjSplashId())) {
                    StatsReporter.report(1, 3);
                    notifySplashResult(splashAdCallback, false, "csjVideoSplash:" + message + "  " + code);
                } else if (shouldUseGdt(adConfig.getSplashRate())) {
                    showGdtSplash(activity, group, false, splashAdCallback);
                } else {
                    showCsjSplash(activity, group, false, splashAdCallback);
                }
                Logger.log("csjVideoSplash:" + message + "  " + code);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Interaction events map to the splash callback: close ends the splash, show and
                // bar click are reported, and skip and completion are ignored.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        // Success is reported first and the volume restored after. Both happen on
                        // close, whether or not the video played to the end.
                        notifySplashResult(splashAdCallback, true, "成功");
                        if (!adConfig.isHasVoice()) {
                            ((AudioManager) application.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
                        }
                    }

                    @Override
                    public void onAdShow() {
                        StatsReporter.report(1, 1);
                        splashAdCallback.onAdShow();
                        // The same hint is shown twice, the second 3400 ms after the first, so the
                        // message stays visible longer than a single toast.
                        Toast.makeText(activity, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                            }
                        }, 3400);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        StatsReporter.report(1, 2);
                        splashAdCallback.onAdClick();
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }
                });
                // The show is posted to mainHandler, so it runs on that thread even if the load
                // callback arrives on another.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
        // Runs as soon as the load request is issued, before any load callback.
        setMatrixValid(false);
    }

    /**
     * Overwrites density unconditionally, unlike init, which fills it only while it is still 0. A
     * failure is only printed.
     */
    public static void initDensity(Application application) {
        try {
            FumiAds.density = application.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls init with a callback that ignores both outcomes.
     */
    public static void initWithAppId(Application application, String fumiId) {
        FumiAds.init(application, fumiId, new InitCallback() {
            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Called when CSJ failed, and reports only once GDT has also finished. If GDT succeeded, the
     * list holds only GDT items and is delivered; if GDT also failed, this CSJ message is the
     * error the listener receives; if GDT is still pending, nothing happens yet.
     */
    public static void notifyListAfterCsjError(boolean csjSuccess, boolean csjError, boolean gdtSuccess, boolean gdtError, List<NativeAdHolder> list, String error, ListAdListener listener) {
        if (gdtSuccess) {
            listener.onSuccess(list);
        } else if (gdtError) {
            listener.onError(error);
        }
    }

    /**
     * Mirror of notifyListAfterCsjError for a GDT failure: it delivers the CSJ items if CSJ
     * succeeded, reports this GDT message if CSJ also failed, and otherwise waits for CSJ.
     */
    public static void notifyListAfterGdtError(boolean csjSuccess, boolean csjError, boolean gdtSuccess, boolean gdtError, List<NativeAdHolder> list, String error, ListAdListener listener) {
        if (csjSuccess) {
            listener.onSuccess(list);
        } else if (csjError) {
            listener.onError(error);
        }
    }

    /**
     * Called when GDT loaded. If CSJ has already finished, either way, the combined list is
     * shuffled so the two networks' items are mixed and then delivered; if CSJ is still pending,
     * its callback reports later.
     */
    public static void notifyListAfterGdtLoad(boolean csjSuccess, boolean csjError, boolean gdtSuccess, boolean gdtError, List<NativeAdHolder> list, ListAdListener listener) {
        if (csjSuccess || csjError) {
            Collections.shuffle(list);
            listener.onSuccess(list);
        }
    }

    /**
     * Mirror of notifyListAfterGdtLoad for a CSJ load: it shuffles and delivers only if GDT has
     * already finished.
     */
    public static void notifyListAfterCsjLoad(boolean csjSuccess, boolean csjError, boolean gdtSuccess, boolean gdtError, List<NativeAdHolder> list, ListAdListener listener) {
        if (gdtSuccess || gdtError) {
            Collections.shuffle(list);
            listener.onSuccess(list);
        }
    }

    /**
     * CSJ side of the single native ad. Vertical and horizontal use separate CSJ ids; when the
     * needed one is missing it falls back to GDT with false, if allowed and fallback is enabled,
     * and otherwise reports an error.
     */
    public static void loadCsjNativeAd(final Activity activity, final ViewGroup group, boolean vertical, boolean fallback, NativeAdListener listener) {
        if (vertical) {
            if (isIdMissing(adConfig.getCsjYuanShengShuId())) {
                if (fallback && !fallbackDisabled) {
                    loadGdtNativeAd(activity, group, vertical, false, listener);
                }
                else {
                    StatsReporter.report(4, 3);
                    listener.onError("csjNativeAdId为空");
                }
                return;
            }
        } else {
            if (isIdMissing(adConfig.getCsjYuanShengHengId())) {
                if (fallback && !fallbackDisabled) {
                    loadGdtNativeAd(activity, group, vertical, false, listener);
                }
                else {
                    StatsReporter.report(4, 3);
                    listener.onError("csjNativeAdId为空");
                }
                return;
            }
        }

        // The load runs in NativeLoadTask, posted to the group's queue with the same orientation
        // and fallback flag.
        group.post(new NativeLoadTask(group, activity, vertical, fallback, listener));
    }

    /**
     * GDT side of the single native ad. Its fallback to CSJ does not consult fallbackDisabled,
     * which only blocks moves toward GDT, and the CSJ side is called with false so it cannot come
     * back.
     */
    public static void loadGdtNativeAd(final Activity activity, final ViewGroup group, boolean vertical, boolean fallback, NativeAdListener listener) {
        if (vertical) {
            if (isGdtIdMissing(adConfig.getGdtYuanShengShuId())) {
                if (fallback) {
                    loadCsjNativeAd(activity, group, vertical, false, listener);
                }
                else {
                    StatsReporter.report(4, 3);
                    listener.onError("gdtNativeAdId为空");
                }
                return;
            }
        } else if (isGdtIdMissing(adConfig.getGdtYuanShengHengId())) {
            if (fallback) {
                loadCsjNativeAd(activity, group, vertical, false, listener);
            }
            else {
                StatsReporter.report(4, 3);
                listener.onError("gdtNativeAdId为空");
            }
            return;
        }

        // The load runs in GdtNativeLoadTask, posted to the group's queue.
        group.post(new GdtNativeLoadTask(vertical, activity, group, listener, fallback));
    }

    /**
     * Renders the full stack trace into a string; most error messages passed to listeners end with
     * it.
     */
    public static String stackTraceOf(Exception e) {
        StringWriter errorsWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(errorsWriter));
        return errorsWriter.toString();
    }

    /**
     * Shows a SplashDialog bound to the callback and returns it, so the caller keeps a handle to
     * it.
     */
    public static SplashDialog showSplashDialog(Activity activity, SplashAdCallback splashAdCallback) {
        SplashDialog splashDialog = new SplashDialog(activity, splashAdCallback);
        splashDialog.show();
        return splashDialog;
    }

    /**
     * GDT banner. It falls back to CSJ with false on a missing id, a no-fill with a usable CSJ
     * banner id, or a synchronous exception with such an id.
     */
    public static void loadGdtBanner(final Activity activity, final ViewGroup group, final boolean retryable, final BannerAdListener listener) {
        if (isGdtIdMissing(adConfig.getGdtBannerId())) {
            if (retryable) {
                showCsjBanner(activity, group, false, listener);
            } else {
                StatsReporter.report(3, 3);
                listener.onError("gdtBannerId为空");
            }
            return;
        }
        try {
            UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    // A no-fill falls back only when retrying is allowed and a CSJ banner id
                    // exists; otherwise the listener receives the SDK message and code.
                    if (retryable && !isIdMissing(adConfig.getCsjBannerId())) {
                        showCsjBanner(activity, group, false, listener);
                    } else {
                        StatsReporter.report(3, 3);
                        listener.onError("gdtBanner" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                    }
                    Logger.log("fumiad", "gdtBanner" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                }

                @Override
                public void onADReceive() {
                }

                @Override
                public void onADExposure() {
                    StatsReporter.report(3, 1);
                    listener.onAdShow();
                }

                @Override
                public void onADClosed() {
                    listener.onAdClose();
                }

                @Override
                public void onADClicked() {
                    StatsReporter.report(3, 2);
                    listener.onAdClick();
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpenOverlay() {
                }

                @Override
                public void onADCloseOverlay() {
                }
            };
            // The banner view is added to the group at full width and wrap-content height before
            // loadAD, so the fill appears in place.
            UnifiedBannerView bannerView = new UnifiedBannerView(activity, adConfig.getGdtBannerId(), adListener);
            group.addView(bannerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerView.loadAD();
        } catch (Exception e) {
            // A synchronous failure falls back under the same conditions as a no-fill.
            if (retryable && !isIdMissing(adConfig.getCsjBannerId())) {
                showCsjBanner(activity, group, false, listener);
            } else {
                StatsReporter.report(3, 4);
                listener.onError("gdtBanner广告未知异常" + stackTraceOf(e));
            }
            Logger.log("fumiad", "gdtBanner广告未知异常");
            e.printStackTrace();
        }
    }

    /**
     * Banner with a listener that ignores every event.
     */
    public static void showBanner(Activity activity, ViewGroup group) {
        showBanner(activity, group, new BannerAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * Entry point for banners; it checks adDisabled and the config, then lets either network fall
     * back once to the other.
     */
    public static void showBanner(final Activity activity, final ViewGroup group, final BannerAdListener listener) {
        try {
            if (adDisabled) {
                listener.onError("banner广告关闭");
                Logger.log("fumiad", "banner广告关闭");
                return;
            }
            if (adConfig == null) {
                StatsReporter.report(3, 3);
                listener.onError("banner获取后台数据失败");
                Logger.log("fumiad", "banner获取后台数据失败");
                return;
            }
            // GDT is tried first with the probability given by the banner rate, CSJ otherwise.
            if (shouldUseGdt(adConfig.getBannerRate())) {
                loadGdtBanner(activity, group, true, listener);
            }
            else {
                showCsjBanner(activity, group, true, listener);
            }
        } catch (Exception e) {
            StatsReporter.report(3, 4);
            listener.onError("banner广告未知异常" + stackTraceOf(e));
            Logger.log("fumiad", "banner广告未知异常");
            e.printStackTrace();
        }
    }

    /**
     * CSJ banner. A missing id falls back to GDT with false when retrying is allowed and fallback
     * is enabled, and otherwise fails.
     */
    public static void showCsjBanner(final Activity activity, final ViewGroup group, final boolean retryable, final BannerAdListener listener) {
        if (isIdMissing(adConfig.getCsjBannerId())) {
            if (retryable && !fallbackDisabled) {
                loadGdtBanner(activity, group, false, listener);
            }
            else {
                StatsReporter.report(3, 3);
                listener.onError("csjBannerId为空");
            }
            return;
        }
        // The load runs in BannerLoadTask, posted to the group's queue with the same retry flag.
        group.post(new BannerLoadTask(group, activity, retryable, listener));
    }

    /**
     * Interstitial with a listener that ignores every event; width and height are passed through
     * as given.
     */
    public static void showInterstitial(Activity activity, float adWidth, float adHeight) {
        showInterstitialWithListener(activity, adWidth, adHeight, new InterstitialAdListener() {
            public void onError(String error) {
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }
        });
    }

    /**
     * Entry point for interstitials; it checks adDisabled and the config, then lets either network
     * fall back once to the other.
     */
    public static void showInterstitialWithListener(final Activity activity, final float adWidth, final float adHeight, final InterstitialAdListener listener) {
        try {
            if (adDisabled) {
                listener.onError("insert广告关闭");
                Logger.log("fumiad", "insert广告关闭");
                return;
            }
            if (adConfig == null) {
                StatsReporter.report(7, 3);
                listener.onError("insert获取后台数据失败");
                Logger.log("fumiad", "insert获取后台数据失败");
                return;
            }
            // GDT is tried first with the probability given by the insert rate.
            if (shouldUseGdt(adConfig.getInsertRate())) {
                loadGdtInterstitial(activity, true, adWidth, adHeight, listener);
            }
            else {
                loadCsjInterstitial(activity, true, adWidth, adHeight, listener);
            }
        } catch (Exception e) {
            StatsReporter.report(7, 4);
            listener.onError("insert未知错误" + stackTraceOf(e));
            Logger.log("fumiad", "insert未知错误");
            e.printStackTrace();
        }
    }

    /**
     * GDT interstitial, shown as soon as it is received. It falls back to CSJ with false on a
     * missing id, or on a no-fill or exception when a CSJ insert id exists.
     */
    public static void loadGdtInterstitial(final Activity activity, final boolean retryable, final float adWidth, final float adHeight, final InterstitialAdListener listener) {
        if (isGdtIdMissing(adConfig.getGdtInsertId())) {
            if (retryable) {
                loadCsjInterstitial(activity, false, adWidth, adHeight, listener);
            } else {
                StatsReporter.report(7, 3);
                listener.onError("gdtInsertId为空");
            }
            return;
        }

        try {
            UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    if (retryable && !isIdMissing(adConfig.getCsjInsertId())) {
                        loadCsjInterstitial(activity, false, adWidth, adHeight, listener);
                    } else {
                        StatsReporter.report(7, 3);
                        listener.onError("gdtInsert" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                    }
                    Logger.log("fumiad", "gdtInsert" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                }

                @Override
                public void onADReceive() {
                    // Shows through the static iad field, which holds the ad created below unless
                    // a newer load has replaced it.
                    iad.show();
                }

                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADClosed() {
                    listener.onAdClose();
                }

                @Override
                public void onADExposure() {
                    StatsReporter.report(7, 1);
                    listener.onAdShow();
                }

                @Override
                public void onADClicked() {
                    StatsReporter.report(7, 2);
                    listener.onAdClick();
                }

                @Override
                public void onADLeftApplication() {
                }

                @Override
                public void onADOpened() {
                }
            };
            // Stored in the static field before loading, so onADReceive can reach it.
            iad = new UnifiedInterstitialAD(activity, adConfig.getGdtInsertId(), adListener);
            iad.loadAD();
        } catch (Exception e) {
            if (retryable && !isIdMissing(adConfig.getCsjInsertId())) {
                loadCsjInterstitial(activity, false, adWidth, adHeight, listener);
            } else {
                StatsReporter.report(7, 4);
                listener.onError("gdtInsert未知错误" + stackTraceOf(e));
            }
            Logger.log("fumiad", "gdtInsert未知错误");
            e.printStackTrace();
        }
    }

    /**
     * CSJ interstitial. A missing id falls back to GDT with false when retrying is allowed and
     * fallback is enabled, and otherwise fails.
     */
    public static void loadCsjInterstitial(final Activity activity, final boolean retryable, final float adWidth, final float adHeight, final InterstitialAdListener listener) {
        if (isIdMissing(adConfig.getCsjInsertId())) {
            if (retryable && !fallbackDisabled) {
                loadGdtInterstitial(activity, false, adWidth, adHeight, listener);
            }
            else {
                StatsReporter.report(7, 3);
                listener.onError("csjInsertId为空");
            }
            return;
        }
        try {
            // Runtime is on only around the synchronous request; the catch also switches it off,
            // so an exception does not leave it on.
            setMatrixValid(true);
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(adConfig.getCsjInsertId()).setSupportDeepLink(true).setAdCount(1);
            // The express size takes the float values; the image size truncates them, so 300.7
            // becomes 300.
            builder.setExpressViewAcceptedSize(adWidth, adHeight).setImageAcceptedSize((int) adWidth, (int) adHeight);
            // Load results arrive in InsertLoadTask, which gets the same retry flag, sizes and
            // listener.
            adManager.createAdNative(activity).loadInteractionExpressAd(builder.build(), new InsertLoadTask(retryable, activity, adWidth, adHeight, listener));
            setMatrixValid(false);
        } catch (Exception e) {
            setMatrixValid(false);
            if (retryable && !fallbackDisabled && !isGdtIdMissing(adConfig.getGdtInsertId())) {
                loadGdtInterstitial(activity, false, adWidth, adHeight, listener);
            } else {
                StatsReporter.report(7, 4);
                listener.onError("csjInsert未知错误" + stackTraceOf(e));
            }
            Logger.log("fumiad", "csjInsert未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Dialog ad with a listener that ignores every event; the overloads below fill in a width of
     * 350 when none is given.
     */
    public static void showAdDialog(Activity activity, int width) {
        showAdDialog(activity, width, new AdDialogListener() {
            public void onError(String error) {
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }
        });
    }

    public static void showAdDialog(Activity activity) {
        showAdDialog(activity, 350);
    }

    public static void showAdDialog(Activity activity, AdDialogListener listener) {
        showAdDialog(activity, 350, listener);
    }

    /**
     * Entry point for the dialog ad; it checks adDisabled and the config, then builds and shows
     * the dialog.
     */
    public static void showAdDialog(Activity activity, int width, AdDialogListener listener) {
        try {
            if (adDisabled) {
                listener.onError("AdDialog广告关闭");
                Logger.log("fumiad", "AdDialog广告关闭");
                return;
            }
            if (adConfig == null) {
                StatsReporter.report(5, 3);
                listener.onError("AdDialog广告后台数据获取失败");
                Logger.log("fumiad", "AdDialog广告后台数据获取失败");
                return;
            }
            // AdDialog receives the shared config and CSJ manager along with the width and
            // listener.
            AdDialog dialog = new AdDialog(activity, adConfig, adManager, width, listener);
            dialog.show();
        } catch (Exception e) {
            StatsReporter.report(5, 4);
            listener.onError("adDialog未知错误" + stackTraceOf(e));
            Logger.log("fumiad", "adDialog未知错误");
            e.printStackTrace();
        }
    }

    public static void showAdDialogNoTime(Activity activity) {
        showAdDialogNoTime(activity, 350);
    }

    /**
     * Same defaults as showAdDialog: a listener that ignores every event and, in the shorter
     * overloads, a width of 350.
     */
    public static void showAdDialogNoTime(Activity activity, int width) {
        showAdDialogNoTime(activity, width, new AdDialogNoTimeListener() {
            public void onError(String error) {
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdClose() {
            }
        });
    }

    public static void showAdDialogNoTime(Activity activity, AdDialogNoTimeListener listener) {
        showAdDialogNoTime(activity, 350, listener);
    }

    /**
     * Entry point for the AdDialogNoTime variant, with the same checks as showAdDialog.
     */
    public static void showAdDialogNoTime(Activity activity, int width, AdDialogNoTimeListener listener) {
        try {
            if (adDisabled) {
                listener.onError("AdDialogNoTime广告关闭");
                Logger.log("fumiad", "AdDialogNoTime广告关闭");
                return;
            }
            if (adConfig == null) {
                StatsReporter.report(6, 3);
                listener.onError("AdDialogNoTime获取广告后台数据失败");
                Logger.log("fumiad", "AdDialogNoTime获取广告后台数据失败");
                return;
            }
            // AdDialogNoTime receives the shared config and CSJ manager along with the width and
            // listener.
            AdDialogNoTime dialog = new AdDialogNoTime(activity, adConfig, adManager, width, listener);
            dialog.show();
        } catch (Exception e) {
            StatsReporter.report(6, 4);
            listener.onError("adDialogNoTime未知错误" + stackTraceOf(e));
            Logger.log("fumiad", "adDialogNoTime未知错误");
            e.printStackTrace();
        }
    }

    /**
     * Activity overloads show the video as soon as it loads. Context overloads pass a null
     * activity, so the video only loads and the caller shows it through the RewardVideoHolder
     * passed to onLoaded. Empty strings mean no reward report and no user or custom data.
     */
    public static void showRewardVideo(Activity activity, RewardVideoListener listener) {
        showRewardVideo(activity, "", "", listener);
    }

    public static void showRewardVideo(Activity activity, String reportId, String reportData, RewardVideoListener listener) {
        showRewardVideo(activity, activity, listener, reportId, reportData, "", "");
    }

    public static void showRewardVideo(Context context, String reportId, String reportData, RewardVideoListener listener) {
        showRewardVideo(context, null, listener, reportId, reportData, "", "");
    }

    public static void showRewardVideo(Context context, RewardVideoListener listener) {
        showRewardVideo(context, "", "", listener);
    }

    public static void showRewardVideoForUser(Activity activity, String userId, String customData, RewardVideoListener listener) {
        showRewardVideo(activity, activity, listener, "", "", userId, customData);
    }

    public static void showRewardVideoForUser(Context context, String userId, String customData, RewardVideoListener listener) {
        showRewardVideo(context, null, listener, "", "", userId, customData);
    }

    /**
     * Unlike the other entry points, this one has no adDisabled or null-config check. With no
     * config the rate getter throws and the catch reports the error to the listener.
     */
    public static void showRewardVideo(final Context context, final Activity activity, final RewardVideoListener listener, final String reportId, final String reportData, final String userId, final String customData) {
        try {
            // GDT is tried first with the probability given by the reward rate, and either side
            // may fall back once.
            if (shouldUseGdt(adConfig.getRewardRate())) {
                loadGdtRewardVideo(context, activity, true, listener, reportId, reportData, userId, customData);
            }
            else {
                loadCsjRewardVideo(context, activity, true, listener, reportId, reportData, userId, customData);
            }
        } catch (Exception e) {
            StatsReporter.report(8, 4);
            listener.onError("激励视频未知错误" + stackTraceOf(e));
            Logger.log("fumiad", "激励视频未知错误");
            e.printStackTrace();
        }
    }

    /**
     * GDT reward video. Every SDK event goes both to the caller's listener and to the holder,
     * which forwards it only if a listener was given to showAd. It falls back to CSJ with false on
     * a missing id, or on an error or exception when a CSJ reward id exists.
     */
    public static void loadGdtRewardVideo(final Context context, final Activity activity, final boolean retryable, final RewardVideoListener listener, final String reportId, final String reportData, final String userId, final String customData) {
        // One-element arrays let the listener record that a reward happened, so onClose can pass
        // it on, and that an error was already handled, so a second onError does nothing.
        final boolean[] isRewarded = {false};
        final boolean[] isError = {false};
        try {
            // Version 2 uses ExpressRewardVideoAD and any other value RewardVideoAD; the two
            // branches otherwise follow the same flow.
            if (adConfig.getGdtVersion() == 2) {
                final RewardVideoHolder holder = new RewardVideoHolder(RewardVideoHolder.TYPE_GDT);
                if (isGdtIdMissing(adConfig.getGdtRewardId())) {
                    if (retryable) {
                        loadCsjRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
                    } else {
                        StatsReporter.report(8, 3);
                        listener.onError("gdtRewardVideoId为空");
                        // The holder has no listener yet, so this call forwards nowhere.
                        holder.onError("gdtRewardVideoId为空");
                    }
                    return;
                }
                ExpressRewardVideoAdListener rewardVideoAdListener = new ExpressRewardVideoAdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The caller gets the holder first. With an activity the ad is shown right
                        // away with no holder listener, so later events reach the caller only
                        // through the direct listener calls.
                        listener.onLoaded(holder);

                        if (activity != null)
                            holder.showAdDefault(activity);
                    }

                    @Override
                    public void onVideoCached() {
                        listener.onCached(holder);
                        holder.onCached(holder);
                    }

                    @Override
                    public void onClick() {
                        StatsReporter.report(8, 2);
                        listener.onAdClick();
                        holder.onAdClick();
                    }

                    @Override
                    public void onClose() {
                        // Passes whether onReward arrived before the close.
                        listener.onClosed(isRewarded[0]);
                        holder.onClosed(isRewarded[0]);
                    }

                    @Override
                    public void onError(AdError error) {
                        // Only the first error is handled; a later one does not fall back or
                        // report again.
                        if (!isError[0]) {
                            isError[0] = true;
                            if (retryable && !isIdMissing(adConfig.getCsjRewardId())) {
                                loadCsjRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
                            } else {
                                StatsReporter.report(8, 3);
                                listener.onError("gdtRewardVideo" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                                holder.onError("gdtRewardVideo" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                            }
                            Logger.log("fumiad", "gdtRewardVideo" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                        }
                    }

                    @Override
                    public void onShow() {
                        StatsReporter.report(8, 1);
                        listener.onAdShow();
                        holder.onAdShow();
                    }

                    @Override
                    public void onExpose() {
                        Logger.log("fumiad", "onADExpose");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // The reward is recorded for onClose. A non-empty reportId then sends
                        // reportData on a background thread.
                        isRewarded[0] = true;
                        listener.onRewarded();
                        holder.onRewarded();
                        if (reportId != null && !reportId.equals(""))
                            FumiAds.reportAsync(reportId, reportData);
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                        holder.onVideoComplete();
                    }
                };
                ExpressRewardVideoAD rewardVideoAD = new ExpressRewardVideoAD(context, adConfig.getGdtRewardId(), rewardVideoAdListener);
                // User id and custom data are passed as given to the SDK's server-side
                // verification options.
                ServerSideVerificationOptions.Builder rewardBuild = new ServerSideVerificationOptions.Builder();
                rewardBuild.setUserId(userId);
                rewardBuild.setCustomData(customData);
                rewardVideoAD.setServerSideVerificationOptions(rewardBuild.build());
                // The ad is attached to the holder before loadAD, so a show started from
                // onAdLoaded finds it.
                holder.setGdtExpressAd(rewardVideoAD);
                rewardVideoAD.loadAD();
            } else {
                // Same flow as the version-2 branch, with the older RewardVideoAD API and its
                // callback names.
                final RewardVideoHolder holder = new RewardVideoHolder(RewardVideoHolder.TYPE_GDT);
                if (isGdtIdMissing(adConfig.getGdtRewardId())) {
                    if (retryable) {
                        loadCsjRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
                    } else {
                        StatsReporter.report(8, 3);
                        listener.onError("gdtRewardVideoId为空");
                        holder.onError("gdtRewardVideoId为空");
                    }
                    return;
                }

                RewardVideoADListener rewardVideoAdListener = new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        listener.onLoaded(holder);

                        if (activity != null)
                            holder.showAdDefault(activity);
                    }

                    @Override
                    public void onVideoCached() {
                        listener.onCached(holder);
                        holder.onCached(holder);
                    }

                    @Override
                    public void onADShow() {
                        StatsReporter.report(8, 1);
                        listener.onAdShow();
                        holder.onAdShow();
                    }

                    @Override
                    public void onADExpose() {
                        Logger.log("fumiad", "onADExpose");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        isRewarded[0] = true;
                        listener.onRewarded();
                        holder.onRewarded();
                        if (reportId != null && !reportId.equals(""))
                            FumiAds.reportAsync(reportId, reportData);
                    }

                    @Override
                    public void onADClick() {
                        StatsReporter.report(8, 2);
                        listener.onAdClick();
                        holder.onAdClick();
                    }

                    @Override
                    public void onVideoComplete() {
                        listener.onVideoComplete();
                        holder.onVideoComplete();
                    }

                    @Override
                    public void onADClose() {
                        listener.onClosed(isRewarded[0]);
                        holder.onClosed(isRewarded[0]);
                    }

                    @Override
                    public void onError(AdError error) {
                        if (!isError[0]) {
                            isError[0] = true;
                            if (retryable && !isIdMissing(adConfig.getCsjRewardId())) {
                                loadCsjRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
                            } else {
                                StatsReporter.report(8, 3);
                                listener.onError("gdtRewardVideo" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                                holder.onError("gdtRewardVideo" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                            }
                            Logger.log("fumiad", "gdtRewardVideo" + error.getErrorMsg() + "  code:" + error.getErrorCode());
                        }
                    }
                };
                RewardVideoAD rewardVideoAD = new RewardVideoAD(context, adConfig.getGdtRewardId(), rewardVideoAdListener);
                ServerSideVerificationOptions.Builder rewardBuild = new ServerSideVerificationOptions.Builder();
                rewardBuild.setUserId(userId);
                rewardBuild.setCustomData(customData);
                rewardVideoAD.setServerSideVerificationOptions(rewardBuild.build());
                // Attached before loadAD for the same reason as in the version-2 branch.
                holder.setGdtAd(rewardVideoAD);
                rewardVideoAD.loadAD();
            }
        } catch (Exception e) {
            // A synchronous failure falls back when retrying is allowed and a CSJ reward id
            // exists.
            if (retryable && !isIdMissing(adConfig.getCsjRewardId())) {
                loadCsjRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
            } else {
                StatsReporter.report(8, 4);
                listener.onError("gdtRewardVideo未知错误" + stackTraceOf(e));
            }
            Logger.log("fumiad", "gdtRewardVideo未知错误");
            e.printStackTrace();
        }
    }

    /**
     * CSJ reward video. A missing id falls back to GDT with false when retrying is allowed and
     * fallback is enabled; other failures fall back only when a GDT reward id also exists.
     */
    public static void loadCsjRewardVideo(Context context, Activity activity, final boolean retryable, final RewardVideoListener listener, final String reportId, final String reportData, final String userId, final String customData) {
        try {
            // Runtime is switched on for the request; it is turned off after loadRewardVideoAd
            // returns or in the catch.
            setMatrixValid(true);
            final RewardVideoHolder holder = new RewardVideoHolder(RewardVideoHolder.TYPE_CSJ);
            if (isIdMissing(adConfig.getCsjRewardId())) {
                if (retryable && !fallbackDisabled) {
                    loadGdtRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
                }
                else {
                    StatsReporter.report(8, 3);
                    listener.onError("csjRewardVideoId为空");
                }
                return;
            }
            // With csjReinit set, TTAdSdk.init runs again before each load with the same settings
            // as initCsj. Its return value is not kept, so adManager stays the one from initCsj.
            if (csjReinit) {
                TTAdSdk.init(application,
                        new TTAdConfig.Builder()
                                .appId(adConfig.getCsjAppId())
                                .useTextureView(true)
                                .appName(adConfig.getCsjAppName())
                                .titleBarTheme(1)
                                .allowShowNotify(true)
                                .debug(true)
                                .directDownloadNetworkType(4)
                                .supportMultiProcess(false)
                                .asyncInit(true)
                                .build());
            }
            // The reward name and an amount of 1 are fixed, the orientation is 1, and the user id
            // and custom data are sent as the user ID and media extra.
            adManager.createAdNative(context)
                    .loadRewardVideoAd(new AdSlot.Builder()
                            .setCodeId(adConfig.getCsjRewardId())
                            .setSupportDeepLink(true)
                            .setExpressViewAcceptedSize(500, 500)
                            .setImageAcceptedSize(1080, 1920)
                            .setRewardName("激励视频奖励")
                            .setRewardAmount(1)
                            .setUserID(userId)
                            .setMediaExtra(customData)
                            .setOrientation(1)
                            .build(), new RewardVideoLoadListener(retryable, context, activity, listener, reportId, reportData, userId, customData, holder));
            setMatrixValid(false);
        } catch (Exception e) {
            setMatrixValid(false);
            // Falls back to GDT only when retrying is allowed, fallback is enabled and a GDT
            // reward id exists.
            if (retryable && !fallbackDisabled && !isGdtIdMissing(adConfig.getGdtRewardId())) {
                loadGdtRewardVideo(context, activity, false, listener, reportId, reportData, userId, customData);
            } else {
                StatsReporter.report(8, 4);
                listener.onError("csjRewardVideo未知异常" + stackTraceOf(e));
            }
            Logger.log("fumiad", "csjRewardVideo未知异常");
            e.printStackTrace();
        }
    }

    /**
     * Turns the JSON config into a new AdConfig and replaces adConfig with it. On a JSONException
     * adConfig keeps its previous value, which is null on first use.
     */
    public static void parseConfig(String configJson) {
        try {
            JSONObject jsonObject = new JSONObject(configJson);
            // The settings live under "data"; when that object is missing, getJSONObject throws
            // and the catch leaves adConfig as it was.
            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
            // The opt getters do not throw on a missing key: booleans become false, strings empty,
            // ints 0 and doubles NaN. A NaN rate never wins the comparison in shouldUseGdt, so
            // that network is never picked by chance.
            boolean hasVideo = jsonObject2.optBoolean("hasVideo");
            boolean hasVoice = jsonObject2.optBoolean("hasVoice");

            String csj_appId = jsonObject2.optString("csj_appId");
            String csj_appName = jsonObject2.optString("csj_appName");

            String csj_shiPin = jsonObject2.optString("csj_shiPin");
            String csj_kaiPing = jsonObject2.optString("csj_kaiPing");
            String csj_kaiPing_yuanSheng = jsonObject2.optString("csj_kaiPing_yuanSheng");
            String csj_banner = jsonObject2.optString("csj_banner");
            String csj_yuanShengShu = jsonObject2.optString("csj_yuanShengShu");
            String csj_yuanShengHeng = jsonObject2.optString("csj_yuanShengHeng");
            String csj_chaPing = jsonObject2.optString("csj_chaPing");
            String csj_jiLi = jsonObject2.optString("csj_jiLi");
            String csj_drawFeed = jsonObject2.optString("csj_drawFeed");

            String gdt_appId = jsonObject2.optString("gdt_appId");

            int gdt_banBen_yuanSheng = jsonObject2.optInt("gdt_banBen_yuanSheng");
            int gdt_banBen_jiLi = jsonObject2.optInt("gdt_banBen_jiLi");

            String gdt_kaiPingId = jsonObject2.optString("gdt_kaiPingId");

            String gdt_kaiPing_yuanSheng = jsonObject2.optString("gdt_kaiPing_yuanSheng");

            String gdt_banner = jsonObject2.optString("gdt_banner");
            String gdt_yuanShengShu = jsonObject2.optString("gdt_yuanShengShu");
            String gdt_yuanShengHeng = jsonObject2.optString("gdt_yuanShengHeng");
            String gdt_chaPing = jsonObject2.optString("gdt_chaPing");
            String gdt_jiLi = jsonObject2.optString("gdt_jiLi");

            double gaiLv_kaiPing = jsonObject2.optDouble("gaiLv_kaiPing");
            double gaiLv_kaiPing_yuanSheng = jsonObject2.optDouble("gaiLv_kaiPing_yuanSheng");
            double gaiLv_banner = jsonObject2.optDouble("gaiLv_banner");
            double gaiLv_yuanShengHeng = jsonObject2.optDouble("gailv_yuanShengHeng");
            double gaiLv_yuanShengShu = jsonObject2.optDouble("gaiLv_yuanShengShu");
            double gaiLv_chaPing = jsonObject2.optDouble("gaiLv_chaPing");
            double gaiLv_jiLi = jsonObject2.optDouble("gaiLv_jiLi");

            double zhike_gailv_kaiping = jsonObject2.optDouble("zhike_gailv_kaiping");
            double zhike_gailv_quanping = jsonObject2.optDouble("zhike_gailv_quanping");

            int daXiao_kaiPing_tiaoGuo = jsonObject2.optInt("daXiao_kaiPing_tiaoGuo");
            int daXiao_kaiPing_yinYing = jsonObject2.optInt("daXiao_kaiPing_yinYing");
            int daXiao_tanChuang_tiaoGuo = jsonObject2.optInt("daXiao_tanChuang_tiaoGuo");
            int daXiao_tanChuang_yinYing = jsonObject2.optInt("daXiao_tanChuang_yinYing");
            int daXiao_tanChuang_guan_guan = jsonObject2.optInt("daXiao_tanChuan_guan_guan");
            int daXiao_tanChuang_guan_yinYing = jsonObject2.optInt("daXiao_tanChuan_guan_yinYing");

            int xin_daXiao_kaiPing_kuan = jsonObject2.optInt("xin_daXiao_kaiPing_kuan");
            int xin_daXiao_kaiPing_gao = jsonObject2.optInt("xin_daXiao_kaiPing_gao");
            int xin_daXiao_kaiPing_kuan_c = jsonObject2.optInt("xin_daXiao_kaiPing_kuan_c");
            int xin_daXiao_kaiPing_gao_c = jsonObject2.optInt("xin_daXiao_kaiPing_gao_c");
            int xin_daXiao_kaiPing_yuanSheng_kuan = jsonObject2.optInt("xin_daXiao_kaiPing_yuanSheng_kuan");
            int xin_daXiao_kaiPing_yuanSheng_gao = jsonObject2.optInt("xin_daXiao_kaiPing_yuanSheng_gao");
            int xin_daXiao_tanchaung_kuan = jsonObject2.optInt("xin_daXiao_tanchaung_kuan");
            int xin_daXiao_tanchaung_gao = jsonObject2.optInt("xin_daXiao_tanchaung_gao");
            int xin_daXiao_tanChuang_x = jsonObject2.optInt("xin_daXiao_tanChuang_x");
            // getBoolean, unlike the opt calls, throws when these keys are missing or not
            // booleans, which abandons the whole parse.
            boolean isNewKaiPing = jsonObject2.getBoolean("isNewKaiPing");
            boolean isGdt_new = jsonObject2.getBoolean("isGdt_new");
            int kaiPing_yuanSheng_ciShu = jsonObject2.optInt("kaiPing_yuanSheng_ciShu");
            boolean isStatistic = jsonObject2.optBoolean("isStatistic");

            // A 0, from a missing key or a stored zero, is replaced with a default, so 0 cannot be
            // configured for these sizes and counts.
            if (daXiao_tanChuang_guan_guan == 0) daXiao_tanChuang_guan_guan = 15;
            if (daXiao_tanChuang_guan_yinYing == 0) daXiao_tanChuang_guan_yinYing = 25;
            if (xin_daXiao_kaiPing_kuan == 0) xin_daXiao_kaiPing_kuan = 60;
            if (xin_daXiao_kaiPing_gao == 0) xin_daXiao_kaiPing_gao = 26;

            if (xin_daXiao_tanchaung_kuan == 0) xin_daXiao_tanchaung_kuan = 60;
            if (xin_daXiao_tanchaung_gao == 0) xin_daXiao_tanchaung_gao = 26;
            if (xin_daXiao_tanChuang_x == 0) xin_daXiao_tanChuang_x = 23;
            if (xin_daXiao_kaiPing_yuanSheng_kuan == 0) xin_daXiao_kaiPing_yuanSheng_kuan = 60;
            if (xin_daXiao_kaiPing_yuanSheng_gao == 0) xin_daXiao_kaiPing_yuanSheng_gao = 26;
            if (kaiPing_yuanSheng_ciShu == 0) kaiPing_yuanSheng_ciShu = 6;
            // adConfig is replaced in one assignment after every field has been read, so a failed
            // parse never leaves a partly filled config.
            adConfig = new AdConfig(hasVideo, hasVoice, csj_appId, csj_appName, csj_shiPin, csj_kaiPing, csj_kaiPing_yuanSheng, csj_banner, csj_yuanShengShu, csj_yuanShengHeng, csj_chaPing, csj_jiLi, csj_drawFeed, gdt_appId, gdt_banBen_yuanSheng, gdt_banBen_jiLi, gdt_kaiPingId, gdt_kaiPing_yuanSheng, gdt_banner, gdt_yuanShengShu, gdt_yuanShengHeng, gdt_chaPing, gdt_jiLi, gaiLv_kaiPing, gaiLv_kaiPing_yuanSheng, gaiLv_banner, gaiLv_yuanShengHeng, gaiLv_yuanShengShu, gaiLv_chaPing, gaiLv_jiLi, zhike_gailv_kaiping, zhike_gailv_quanping, daXiao_kaiPing_tiaoGuo, daXiao_kaiPing_yinYing, daXiao_tanChuang_tiaoGuo, daXiao_tanChuang_yinYing, daXiao_tanChuang_guan_guan, daXiao_tanChuang_guan_yinYing, xin_daXiao_kaiPing_kuan, xin_daXiao_kaiPing_gao, xin_daXiao_kaiPing_kuan_c, xin_daXiao_kaiPing_gao_c, xin_daXiao_kaiPing_yuanSheng_kuan, xin_daXiao_kaiPing_yuanSheng_gao, xin_daXiao_tanchaung_kuan, xin_daXiao_tanchaung_gao, xin_daXiao_tanChuang_x, isNewKaiPing, isGdt_new, kaiPing_yuanSheng_ciShu, isStatistic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化穿山甲广告
     */
    public synchronized static void initCsj(InitCallback callback) {
        try {
            // With no CSJ app id, init is skipped and adManager keeps its earlier value, null on
            // first run; the return also skips switching the runtime.
            if (adConfig.getCsjAppId() == null || adConfig.getCsjAppId().equals(""))
                return;

            setMatrixValid(true);
            // The returned manager replaces adManager; the builder settings match the ones
            // loadCsjRewardVideo uses for its re-init.
            adManager = TTAdSdk.init(application,
                    new TTAdConfig.Builder()
                            .appId(adConfig.getCsjAppId())
                            .useTextureView(true)
                            .appName(adConfig.getCsjAppName())
                            .titleBarTheme(1)
                            .allowShowNotify(true)
                            .debug(true)
                            .directDownloadNetworkType(4)
                            .supportMultiProcess(false)
                            .asyncInit(true)
                            .build());
        } catch (
                Exception e) {
            // The callback may be null here; errors are then only logged.
            if (callback != null)
                callback.onError("csj初始化错误" + stackTraceOf(e));
            Logger.log("fumiad", "csj初始化错误");
            e.printStackTrace();
        }
        // Reached after a successful init or a caught exception, so the runtime is switched off on
        // both paths.
        setMatrixValid(false);
    }

    /**
     * 开屏结束时回调一次；界面暂停期间先缓存结果，恢复后再回调
     */
    public static void notifySplashResult(SplashAdCallback listener, boolean success, String msg) {
        // While the splash activity is paused, the result is stored instead of delivered; a second
        // call in the same pause replaces the first, and the listener stored may be null.
        if (splashPaused) {
            splashResumePending = true;
            pendingSplashListener = listener;
            pendingSplashSuccess = success;
            pendingSplashMessage = msg;
            return;
        }
        // A result goes out only while a splash is in progress and the listener is non-null;
        // otherwise nothing happens and the flag keeps its value.
        if (splashInProgress && listener != null) {
            // A countdown still running for a CSJ splash is cancelled so it cannot post a second
            // result.
            if (splashTimer != null) {
                splashTimer.cancel();
                splashTimer = null;
            }
            // The lifecycle callbacks registered by loadSplash are removed once the result is
            // delivered.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // The flag is cleared before calling the listener, so a listener that starts another
            // splash, as showSplashTwice does, can set it again and have that splash's result
            // delivered.
            splashInProgress = false;
            listener.onResult(success, msg);
        }
    }

    /**
     * Initializes the GDT SDK unless fallbackDisabled is set. Errors go to the callback, which
     * must then be non-null, unlike in initCsj.
     */
    public static void initGdt(Context context, InitCallback callback) {
        try {
            if (fallbackDisabled) return;
            // GDTADManager is initialized only when the config holds a GDT app id.
            if (!(adConfig.getGdtAppId() == null || adConfig.getGdtAppId().equals("")))
                GDTADManager.getInstance().initWith(context, adConfig.getGdtAppId());
        } catch (Exception e) {
            callback.onError("gdt初始化错误" + stackTraceOf(e));
            Logger.log("fumiad", "gdt初始化错误");
            e.printStackTrace();
        }
    }

    /**
     * Returns true with probability gailv: a fresh uniform draw in [0, 1) below gailv picks GDT.
     * Example: 0.25 picks GDT about one time in four; 0 or a negative value never does, 1 or more
     * always does, and NaN never does. fallbackDisabled forces false.
     */
    public static boolean shouldUseGdt(double gailv) {
        if (fallbackDisabled) return false;
        if (gailv > new Random().nextDouble()) {
            return true;
        }
        return false;
    }

    /**
     * A CSJ id counts as missing when it is null or empty, or when the config's CSJ app id is. Any
     * exception, such as a null adConfig, leaves the result as missing.
     */
    public static boolean isIdMissing(String id) {
        boolean flag = true;
        try {
            if (!(adConfig.getCsjAppId() == null || adConfig.getCsjAppId().equals("")) && !(id == null || id.equals("")))
                flag = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Same test for GDT against the GDT app id. Unlike isIdMissing there is no catch, so an
     * exception from reading adConfig propagates to the caller.
     */
    public static boolean isGdtIdMissing(String id) {
        boolean flag = true;
        if (!(adConfig.getGdtAppId() == null || adConfig.getGdtAppId().equals("")) && !(id == null || id.equals("")))
            flag = false;
        return flag;
    }

    /**
     * Stores the flag and returns it; showSplash and showSplashTwice read it when no config
     * exists.
     */
    public static boolean setInitFailed(boolean failed) {
        initFailed = failed;
        return failed;
    }

    /**
     * With an activity the video shows as soon as it loads; the Context overload passes a null
     * activity, so it only loads.
     */
    public static void showFullScreenVideo(Activity ac, final FullScreenAdListener listener) {
        showFullScreenVideo(ac, ac, listener);
    }

    public static void showFullScreenVideo(Context ac, final FullScreenAdListener listener) {
        showFullScreenVideo(ac, null, listener);
    }

    /**
     * CSJ full-screen video with no fallback to GDT: failures end in onError. Like the reward
     * holder, the FullScreenHolder forwards events only after showAd gives it a listener.
     */
    public static void loadFullScreenVideo(final Context ac, final Activity activity, final FullScreenAdListener listener) {
        // The holder is created before the checks so every listener call below can refer to it.
        final FullScreenHolder holder = new FullScreenHolder(FullScreenHolder.TYPE_CSJ);
        if (adDisabled) {
            listener.onError("FullScreenVideoAd广告关闭");
            Logger.log("fumiad", "FullScreenVideoAd广告关闭");
            return;
        }
        if (FumiAds.adConfig == null) {
            StatsReporter.report(9, 3);
            listener.onError("FullScreenVideoAd获取后台信息失败");
            Logger.log("fumiad", "FullScreenVideoAd获取后台信息失败");
            return;
        }
        // When the config says no voice, the music stream is muted for the ad after saving its
        // volume; it is restored on error and on close.
        if (!FumiAds.adConfig.isHasVoice()) {
            AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        }
        setMatrixValid(true);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adConfig.getCsjVideoId()).setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(1080, 1920).build();
        // Uses adManager and the CSJ video id directly, so they need CSJ to have been initialized
        // with that id.
        adManager.createAdNative(ac).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Volume is restored first, then the failure is reported to both the listener and
                // the holder.
                if (!FumiAds.adConfig.isHasVoice()) {
                    AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                StatsReporter.report(9, 3);
                listener.onError("FullScreenVideoAd失败:" + code + "  " + message);
                // Reaches a listener only if showAd has already set one on the holder.
                holder.onError("FullScreenVideoAd失败:" + code + "  " + message);
                Logger.log("fumiad", "FullScreenVideoAd失败:" + code + "  " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ttFullScreenVideoAd) {
                try {
                    // Attached before the interaction listener is set, and attached again below
                    // before onLoaded.
                    holder.setCsjAd(ttFullScreenVideoAd);
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            // The same hint is shown twice, the second 3400 ms after the first, so
                            // it stays up longer than one toast.
                            Toast.makeText(ac, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ac, "5秒后右上角可跳过广告", Toast.LENGTH_LONG).show();
                                }
                            }, 3400);
                            StatsReporter.report(9, 1);
                            listener.onAdShow();
                            holder.onAdShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            StatsReporter.report(9, 2);
                            listener.onAdClick();
                            holder.onAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            // Volume is restored before the close is reported.
                            if (!FumiAds.adConfig.isHasVoice()) {
                                AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
                            }
                            listener.onAdClose();
                            holder.onAdClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            listener.onVideoComplete();
                            holder.onVideoComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                            listener.onSkippedVideo();
                            holder.onSkippedVideo();
                        }
                    });
                    holder.setCsjAd(ttFullScreenVideoAd);
                    // The caller receives the holder first; with an activity the ad is then shown
                    // on mainHandler, otherwise the caller shows it through the holder.
                    listener.onLoaded(holder);
                    if (activity != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures while wiring the loaded ad end in onError; the ad is not shown in
                    // that case.
                    StatsReporter.report(9, 4);
                    listener.onError("FullScreenVideoAd未知错误" + stackTraceOf(e));
                    Logger.log("fumiad", "FullScreenVideoAd未知错误");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching goes to the caller's listener only; the holder is not told, so it keeps
                // no cached state.
                listener.onCached(holder);
            }
        });
        setMatrixValid(false);
    }

    /**
     * Default interstitial size of 300 by 450 with a listener that ignores every event.
     */
    public static void showInterstitial(Activity activity) {
        showInterstitial(activity, 300F, 450F);
    }

    public static void showInterstitial(Activity activity, InterstitialAdListener listener) {
        showInterstitialWithListener(activity, 300, 450, listener);
    }

    /**
     * Single native ad with a listener that ignores every event; disabled ads return at once
     * without loading.
     */
    public static void showNativeDefault(Activity activity, ViewGroup divContainer, boolean vertical) {
        try {
            if (adDisabled) return;
            showNativeAd(activity, divContainer, vertical, new NativeAdListener() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the flag read by loadCsjRewardVideo for its re-init before each load.
     */
    public static void setCsjReinit(boolean csjReinit) {
        FumiAds.csjReinit = csjReinit;
    }

    /**
     * Sets the process-wide switch that keeps ad choice on CSJ.
     */
    public static void setFallbackDisabled(boolean fallbackDisabled) {
        FumiAds.fallbackDisabled = fallbackDisabled;
    }

    /**
     * Draw-feed ads come only from CSJ, with no id check, no adDisabled check and no fallback. The
     * caller's listener receives the SDK's result directly, with a stats report added for each
     * outcome.
     */
    public static void loadDrawFeedAd(final Activity ac, int imgWidth, int imgHeight, int count, final TTAdNative.NativeExpressAdListener listener) {
        setMatrixValid(true);
        try {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adConfig.getCsjDrawFeedId())
                    .setSupportDeepLink(true)
                    .setAdCount(count)
                    .setExpressViewAcceptedSize(imgWidth, imgHeight)
                    .setImageAcceptedSize(imgWidth, imgHeight)
                    .build();
            adManager.createAdNative(ac).loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    StatsReporter.report(10, 3);
                    listener.onError(code, message);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    StatsReporter.report(10, 1);
                    listener.onNativeExpressAdLoad(ads);
                }
            });
            // Runtime is switched off after the request call returns, and also in the catch.
            setMatrixValid(false);
        } catch (Exception e) {
            setMatrixValid(false);
            Logger.log("draw信息流未知错误");
            e.printStackTrace();
            StatsReporter.report(10, 4);
            // Exceptions reach the listener as an error with code 0 and the stack trace.
            listener.onError(0, "draw信息流未知错误" + stackTraceOf(e));
        }

    }

    /**
     * Wraps a loaded CSJ full-screen video or Zhike ad info so the caller can show it later, and
     * forwards events to the listener given to showAd. The type chosen at construction decides
     * what showAd does.
     */
    public static class FullScreenHolder implements FullScreenAdListener {
        public final static int TYPE_CSJ = 1, TYPE_ZHIKE = 2;
        public int type;
        public TTFullScreenVideoAd csjAd;
        public FumiAdInfo zhikeAd;
        public FullScreenAdListener listener;
        public boolean shown;

        public FullScreenHolder(int type) {
            this.type = type;
        }

        public void setCsjAd(TTFullScreenVideoAd ad) {
            csjAd = ad;
        }

        public void setZhikeAd(FumiAdInfo zhikeAd) {
            this.zhikeAd = zhikeAd;
        }

        /**
         * Shows with a listener that ignores every event, so forwarded events end there.
         */
        public boolean showAdDefault(Activity ac) {
            return showAd(ac, new FullScreenAdListener() {
                @Override
                public void onLoaded(FullScreenHolder holder) {

                }

                @Override
                public void onCached(FullScreenHolder holder) {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onSkippedVideo() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onError(String error) {

                }
            });
        }

        /**
         * Returns false once onAdShow has marked the holder shown. A CSJ holder shows the video on
         * the calling thread; a Zhike holder starts FumiZhikeQuanPingActivity with the ad info and
         * this listener.
         */
        public boolean showAd(Activity ac, FullScreenAdListener listener) {
            if (shown) {
                return false;
            }
            this.listener = listener;
            if (type == TYPE_CSJ) {
                csjAd.showFullScreenVideoAd(ac);
            } else if (type == TYPE_ZHIKE) {
                FumiZhikeQuanPingActivity.start(ac, zhikeAd, listener);
            }
            return true;
        }

        @Override
        public void onCached(FullScreenHolder holder) {
            if (listener != null) {
                listener.onCached(holder);
            }
        }

        @Override
        public void onAdShow() {
            // Shown is recorded here rather than in showAd, so showAd can start a second show if
            // called again before the ad appears.
            shown = true;
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClose();
            }
        }

        @Override
        public void onError(String err) {
            if (listener != null) {
                listener.onError(err);
            }
        }

        @Override
        public void onLoaded(FullScreenHolder holder) {
            if (listener != null) {
                listener.onLoaded(holder);
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (listener != null) {
                listener.onSkippedVideo();
            }
        }
    }

    /**
     * One ad of the native list, wrapping whichever of three ad objects its constructor received.
     * render puts the ad into a container and keeps the resulting view so later renders reuse it.
     */
    public static class NativeAdHolder {
        /**
         * These are instance fields, but being final and set to constants they still count as
         * constant expressions, so render can use them as switch labels.
         */
        public final int TYPE_CSJ = 1;
        public final int TYPE_GDT_EXPRESS = 2;
        public final int TYPE_GDT_FEED = 3;
        public int type;
        public TTNativeExpressAd csjAd;
        public NativeExpressADView gdtExpressAd;
        public NativeExpressADData2 gdtFeedAd;
        /**
         * View from the first successful render. Later render calls move it into the new container
         * instead of rendering again.
         */
        public View adView;
        /**
         * One-shot flag set by skipNextRender. The next render callback that gets as far as adding
         * the view detaches it and returns without adding or caching it, and a render failure
         * clears the flag as well.
         */
        public boolean skipRender;

        public NativeAdHolder(TTNativeExpressAd csjAd) {
            this.csjAd = csjAd;
            this.type = TYPE_CSJ;
        }

        public NativeAdHolder(NativeExpressADView gdtExpressAd) {
            this.gdtExpressAd = gdtExpressAd;
            this.type = TYPE_GDT_EXPRESS;
        }

        public NativeAdHolder(NativeExpressADData2 gdtFeedAd) {
            this.gdtFeedAd = gdtFeedAd;
            this.type = TYPE_GDT_FEED;
        }

        // 已渲染过的广告直接复用其视图
        public void render(final Activity activity, final ViewGroup container, final NativeAdListener listener) {
            // Listener events are reported per item here, in addition to anything reported when
            // the list was loaded.
            try {
                // A cached view is moved from its current parent into the new container without
                // rendering again. This path does not look at skipRender, so a pending skip stays
                // set.
                if (adView != null) {
                    // removeAllViews clears every child of the old parent, not only this ad's
                    // view.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeAllViews();
                    }
                    container.addView(adView);
                    return;
                }
                switch (type) {
                    case TYPE_CSJ:
                        try {
                            // The CSJ view reaches the container only through onRenderSuccess;
                            // render below only starts the asynchronous render.
                            csjAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, int type) {
                                    StatsReporter.report(4, 2);
                                    listener.onAdClick();
                                }

                                @Override
                                public void onAdShow(View view, int type) {

                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    StatsReporter.report(4, 3);
                                    listener.onError("csjNativeAdRenderFail" + msg + "  code:" + code);
                                    Logger.log("fumiad", "csjNativeAdRenderFail" + msg + "  code:" + code);
                                    // A failed render clears a pending skip, so it does not hide a
                                    // later, successful render.
                                    if (skipRender) skipRender = false;
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    try {
                                        // The rendered view is detached from any earlier parent
                                        // before being added, since a view can have only one
                                        // parent.
                                        if (view.getParent() != null) {
                                            ((ViewGroup) view.getParent()).removeAllViews();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // A requested skip consumes the flag and leaves the view
                                    // detached and uncached, so the next render starts again.
                                    if (skipRender){
                                        skipRender = false;
                                        return;
                                    }
                                    container.addView(view);
                                    StatsReporter.report(4, 1);
                                    listener.onAdShow();

                                    // Cached only after it has been added and reported, so a
                                    // skipped or failed render leaves adView null.
                                    adView = view;
                                }
                            });
                            csjAd.setDislikeCallback(activity, new DislikeCallback() {
                                @Override
                                public void onSelected(int position, String value) {
                                    // Any dislike choice is reported as a close; the position and
                                    // value are not passed on.
                                    listener.onAdClose();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            csjAd.render();
                        } catch (Exception e) {
                            StatsReporter.report(4, 4);
                            listener.onError("csjNativeAd未知错误" + stackTraceOf(e));
                            Logger.log("fumiad", "csjNativeAd未知错误");
                            e.printStackTrace();
                        }
                        break;
                    case TYPE_GDT_EXPRESS:
                        // The GDT express object is itself the ad view, so it is rendered and
                        // added at once without waiting for a callback. Render results for this
                        // type arrive at the list-level listener set in loadNativeExpressAds.
                        gdtExpressAd.render();
                        try {
                            if (gdtExpressAd.getParent() != null) {
                                ((ViewGroup) gdtExpressAd.getParent()).removeAllViews();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A requested skip leaves the view detached and uncached, as in the CSJ
                        // case.
                        if (skipRender){
                            skipRender = false;
                            return;
                        }
                        container.addView(gdtExpressAd);
                        adView = gdtExpressAd;
                        break;
                    case TYPE_GDT_FEED:
                        try {
                            // Version-2 items report clicks, exposure and closes here, and add
                            // their view only once the render succeeds.
                            gdtFeedAd.setAdEventListener(new AdEventListener() {
                                @Override
                                public void onClick() {
                                    StatsReporter.report(4, 2);
                                    listener.onAdClick();
                                }

                                @Override
                                public void onExposed() {
                                    StatsReporter.report(4, 1);
                                    listener.onAdShow();
                                }

                                @Override
                                public void onAdClosed() {
                                    // Closing destroys the ad object before telling the listener.
                                    gdtFeedAd.destroy();
                                    listener.onAdClose();
                                }

                                @Override
                                public void onRenderSuccess() {
                                    // A successful render with no view adds nothing and caches
                                    // nothing.
                                    if (gdtFeedAd.getAdView() != null) {
                                        try {
                                            if (gdtFeedAd.getAdView().getParent() != null) {
                                                ((ViewGroup) gdtFeedAd.getAdView().getParent()).removeAllViews();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (skipRender){
                                            skipRender = false;
                                            return;
                                        }
                                        container.addView(gdtFeedAd.getAdView());
                                        adView = gdtFeedAd.getAdView();
                                    }
                                }

                                @Override
                                public void onRenderFail() {
                                    StatsReporter.report(4, 3);
                                    listener.onError("gdtNativeAd渲染失败");
                                    Logger.log("fumiad", "gdtNativeAd渲染失败");
                                    // A failed render clears a pending skip, as in the CSJ case.
                                    if (skipRender) skipRender = false;
                                }
                            });
                            gdtFeedAd.render();
                        } catch (Exception e) {
                            StatsReporter.report(4, 4);
                            listener.onError("gdtNativeAd未知错误" + stackTraceOf(e));
                            Logger.log("fumiad", "gdtNativeAd未知错误");
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception e) {
                // Failures outside the per-type handlers, such as while moving a cached view, are
                // reported as a general NativeAd error.
                e.printStackTrace();
                StatsReporter.report(4, 4);
                listener.onError("NativeAd未知错误" + stackTraceOf(e));
                Logger.log("fumiad", "NativeAd未知错误");
                e.printStackTrace();
            }
        }

        /**
         * Marks the next render so that the successful render callback detaches the view without
         * adding it. It is cleared by that callback or by a render failure, and a render that
         * reuses a cached view does not use it.
         */
        public void skipNextRender(){
            this.skipRender = true;
        }

    }
}
