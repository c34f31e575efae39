/** Stand-in for the CSJ (Pangle) ad SDK: TTNativeExpressAd implementation with a placeholder creative. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CsjExpressAd implements TTNativeExpressAd {
    static final int CODE_RENDER_NO_CONTEXT = 40001;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdSlot slot;
    private final boolean withDislike;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private FrameLayout view;
    private boolean showReported;
    private Dialog dialog;

    CsjExpressAd(Context context, AdSlot slot, boolean withDislike) {
        this.context = context;
        this.slot = slot;
        this.withDislike = withDislike;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
        reportShowIfAttached();
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void render() {
        // Nothing remote is rendered: success hands back the local placeholder view at the slot's
        // express size, unlike the SDK, which renders the ad's template before it answers.
        main.post(new Runnable() {
            @Override
            public void run() {
                ExpressAdInteractionListener l = listener;
                if (context == null) {
                    if (l != null) {
                        l.onRenderFail(null, "context为空", CODE_RENDER_NO_CONTEXT);
                    }
                    return;
                }
                View v = view(context);
                if (l != null) {
                    l.onRenderSuccess(v, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                }
                reportShowIfAttached();
            }
        });
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Context host = activity != null ? activity : context;
        View creative = view(host);
        if (creative.getParent() instanceof ViewGroup) {
            ((ViewGroup) creative.getParent()).removeView(creative);
        }
        LinearLayout box = new LinearLayout(host);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.addView(creative);
        Button close = new Button(host);
        close.setText(CsjViews.CLOSE);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.CENTER_HORIZONTAL;
        box.addView(close, closeParams);

        final Dialog d = new Dialog(host);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                ExpressAdInteractionListener l = listener;
                if (l instanceof AdInteractionListener) {
                    ((AdInteractionListener) l).onAdDismiss();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        dialog = d;
        d.show();
    }

    /** The creative, built once: orange placeholder, click reports to the listener, optional "×". */
    private FrameLayout view(Context c) {
        if (view != null) {
            return view;
        }
        final FrameLayout v = CsjViews.creative(c, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ExpressAdInteractionListener l = listener;
                if (l != null) {
                    l.onAdClicked(v, CsjViews.INTERACTION_TYPE);
                }
            }
        });
        if (withDislike) {
            TextView dislike = CsjViews.cornerLabel(c, CsjViews.DISLIKE);
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    TTAdDislike.DislikeInteractionCallback cb = dislikeCallback;
                    if (cb != null) {
                        // Tapping "×" reports a fixed first reason at once with no reason list
                        // shown, unlike the SDK, which opens a dislike dialog first.
                        cb.onSelected(0, "不感兴趣");
                    }
                }
            });
            v.addView(dislike);
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                reportShowIfAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
        view = v;
        return v;
    }

    /** Posts onAdShow once per ad, when the creative is on a window and a listener is set. */
    private void reportShowIfAttached() {
        final ExpressAdInteractionListener l = listener;
        final View v = view;
        if (showReported || l == null || v == null || !v.isAttachedToWindow()) {
            return;
        }
        showReported = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow(v, CsjViews.INTERACTION_TYPE);
            }
        });
    }
}
