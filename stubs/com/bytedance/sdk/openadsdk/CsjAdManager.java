/** Stand-in for the CSJ (Pangle) ad SDK: TTAdManager implementation keeping the init config. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

final class CsjAdManager implements TTAdManager {
    private final Context initContext;
    private final TTAdConfig config;

    CsjAdManager(Context initContext, TTAdConfig config) {
        this.initContext = initContext;
        this.config = config;
    }

    TTAdConfig getConfig() {
        return config;
    }

    @Override
    public TTAdNative createAdNative(Context context) {
        return new CsjAdNative(context != null ? context : initContext, config);
    }
}
