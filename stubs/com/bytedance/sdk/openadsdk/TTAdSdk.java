/** Stand-in for the CSJ (Pangle) ad SDK: entry point and test hook. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TTAdSdk {
    private static final Set<String> NO_AD_CODE_IDS = Collections.synchronizedSet(new HashSet<String>());

    private TTAdSdk() {
    }

    /** Returns a manager that keeps the given config; loads through it check the config's app id. */
    public static TTAdManager init(Context context, TTAdConfig config) {
        return new CsjAdManager(context, config);
    }

    /**
     * Test hook: while set, every load with this code id answers onError(20001, "没有广告"),
     * posted to the main looper like every other answer.
     */
    public static void setNoAd(String codeId, boolean noAd) {
        if (noAd) {
            NO_AD_CODE_IDS.add(codeId);
        } else {
            NO_AD_CODE_IDS.remove(codeId);
        }
    }

    static boolean isNoAd(String codeId) {
        return NO_AD_CODE_IDS.contains(codeId);
    }
}
