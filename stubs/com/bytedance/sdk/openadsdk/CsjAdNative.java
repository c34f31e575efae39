/** Stand-in for the CSJ (Pangle) ad SDK: TTAdNative implementation; answers are always posted to the main looper. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load is answered from local checks alone, with no network request, unlike the SDK, which
 * fetches ads from its servers; an ad comes back only when the appId and code id are non-empty and
 * TTAdSdk.isNoAd(codeId) is false.
 */
final class CsjAdNative implements TTAdNative {
    static final int CODE_NO_APP_ID = 40000;
    static final int CODE_NO_CODE_ID = 40006;
    static final int CODE_NO_AD = 20001;

    private final Context context;
    private final TTAdConfig config;
    private final Handler main = new Handler(Looper.getMainLooper());

    CsjAdNative(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    /** Why a load gets no ad. */
    private static final class Refusal {
        final int code;
        final String message;

        Refusal(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** Why a load with this slot gets no ad, or null when it gets one. */
    private Refusal refusal(AdSlot slot) {
        String appId = config == null ? null : config.getAppId();
        if (appId == null || appId.isEmpty()) {
            return new Refusal(CODE_NO_APP_ID, "appId为空，SDK未初始化");
        }
        String codeId = slot == null ? null : slot.getCodeId();
        if (codeId == null || codeId.isEmpty()) {
            return new Refusal(CODE_NO_CODE_ID, "代码位id为空");
        }
        if (TTAdSdk.isNoAd(codeId)) {
            return new Refusal(CODE_NO_AD, "没有广告");
        }
        return null;
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final boolean withDislike) {
        final Refusal refusal = refusal(slot);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (refusal != null) {
                    listener.onError(refusal.code, refusal.message);
                    return;
                }
                int count = Math.max(1, slot.getAdCount());
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>(count);
                for (int i = 0; i < count; i++) {
                    ads.add(new CsjExpressAd(context, slot, withDislike));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    @Override
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    @Override
    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    /** The answer is posted right away; onTimeout would only come if timeoutMs passed before it ran. */
    @Override
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        final Refusal refusal = refusal(slot);
        final boolean[] answered = {false};
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (listener != null) {
                    listener.onTimeout();
                }
            }
        };
        main.post(new Runnable() {
            @Override
            public void run() {
                main.removeCallbacks(timeout);
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                if (listener == null) {
                    return;
                }
                if (refusal != null) {
                    listener.onError(refusal.code, refusal.message);
                    return;
                }
                listener.onSplashAdLoad(new CsjSplashAd(context, slot));
            }
        });
        if (timeoutMs > 0) {
            main.postDelayed(timeout, timeoutMs);
        }
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        final Refusal refusal = refusal(slot);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (refusal != null) {
                    listener.onError(refusal.code, refusal.message);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new CsjFullScreenVideoAd(context, slot));
                // The cached callback follows the load on the next main-looper turn with nothing
                // downloaded in between, unlike the SDK, which reports it only once the video has
                // been fetched.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullScreenVideoCached();
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        final Refusal refusal = refusal(slot);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (refusal != null) {
                    listener.onError(refusal.code, refusal.message);
                    return;
                }
                listener.onRewardVideoAdLoad(new CsjRewardVideoAd(context, slot));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }
}
