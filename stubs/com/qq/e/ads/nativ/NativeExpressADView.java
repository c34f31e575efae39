/**
 * Stand-in for the GDT ad SDK: one native express ad, a FrameLayout holding a placeholder
 * creative with a small "×". Exposure is reported once, when the rendered view is attached to
 * a window. Not the real SDK.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.StandInSupport;

public class NativeExpressADView extends FrameLayout {
    private static final int MIN_HEIGHT_DP = 100;

    private final NativeExpressAD.NativeExpressADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (size != null) {
            w = size.width > 0 ? StandInSupport.dp(context, size.width)
                    : size.width == -2 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            h = size.height > 0 ? StandInSupport.dp(context, size.height)
                    : size.height == -1 ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(new ViewGroup.LayoutParams(w, h));
        addView(StandInSupport.newCreative(context, MIN_HEIGHT_DP, () -> {
            if (listener != null) {
                // A click here only reports onADClicked: the stub opens no landing page, so it
                // never calls onADLeftApplication, onADOpenOverlay or onADCloseOverlay, which the
                // real SDK uses when a click opens a page or leaves the app.
                listener.onADClicked(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onADClosed(this);
            }
        }), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Exposure needs both: rendered and attached to a window.
        StandInSupport.postOnFirstAttach(this, handler, () -> {
            if (rendered) {
                expose();
            }
        });
    }

    public void render() {
        handler.post(() -> {
            boolean first = !rendered;
            rendered = true;
            if (listener != null) {
                listener.onRenderSuccess(this);
            }
            if (first && isAttachedToWindow()) {
                handler.post(this::expose);
            }
        });
    }

    private void expose() {
        if (exposed) {
            return;
        }
        exposed = true;
        if (listener != null) {
            listener.onADExposure(this);
        }
    }
}
