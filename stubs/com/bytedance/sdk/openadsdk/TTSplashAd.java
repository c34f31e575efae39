/** Stand-in for the CSJ (Pangle) ad SDK: a splash ad with a placeholder creative. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();

    void setSplashInteractionListener(AdInteractionListener listener);

    /** The stand-in's own 5 s countdown (and its skip label) is not used; the caller counts down. */
    void setNotAllowSdkCountdown();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
