/**
 * Stand-in for the GDT ad SDK: one NativeExpressAD2 ad. render() builds the placeholder
 * creative (blue, labelled, with a small "×"); exposure is reported once, when that view is
 * attached to a window. Not the real SDK.
 */
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.qq.e.comm.managers.StandInSupport;

public class NativeExpressADData2 {
    private static final int MIN_HEIGHT_DP = 100;

    private final Context context;
    private final int widthDp;
    private final int heightDp;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdEventListener listener;
    private View adView;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADData2(Context context, int widthDp, int heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Posts onRenderSuccess (onRenderFail once destroyed); afterwards getAdView() returns the creative. */
    public void render() {
        handler.post(() -> {
            if (destroyed) {
                if (listener != null) {
                    listener.onRenderFail();
                }
                return;
            }
            if (adView == null) {
                adView = buildView();
            }
            if (listener != null) {
                listener.onRenderSuccess();
            }
        });
    }

    /** The rendered creative, or null before the first successful render and after destroy(). */
    public View getAdView() {
        return adView;
    }

    /** Cancels pending callbacks, detaches the creative and stops all further events. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        View v = adView;
        adView = null;
        if (v != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(v);
            }
        }
    }

    private View buildView() {
        int minHeight = heightDp > 0 ? 0 : MIN_HEIGHT_DP;
        final View view = StandInSupport.newCreative(context, minHeight, () -> {
            if (!destroyed && listener != null) {
                listener.onClick();
            }
        }, () -> {
            if (!destroyed && listener != null) {
                listener.onAdClosed();
            }
        });
        int w = widthDp > 0 ? StandInSupport.dp(context, widthDp) : ViewGroup.LayoutParams.MATCH_PARENT;
        int h = heightDp > 0 ? StandInSupport.dp(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        StandInSupport.postOnFirstAttach(view, handler, () -> {
            if (!exposed && !destroyed) {
                exposed = true;
                if (listener != null) {
                    listener.onExposed();
                }
            }
        });
        return view;
    }
}
