/** Stand-in for the CSJ (Pangle) ad SDK: the manager returned by TTAdSdk.init. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
