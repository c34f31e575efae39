/**
 * Stand-in for the GDT ad SDK: shared helpers of the stand-in (load checks, placeholder
 * creative, exposure on attach). Internal to the stand-in; not part of the real SDK's API.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class StandInSupport {
    /** Background colour of every GDT placeholder creative. */
    public static final int CREATIVE_COLOR = 0xFF2266CC;
    /** Text of the label shown on every GDT placeholder creative. */
    public static final String CREATIVE_LABEL = "广点通广告";
    /** Text of the small close mark in creatives that can be closed. */
    public static final String CLOSE_MARK = "×";

    public static final int CODE_NOT_INITIALIZED = 2003;
    public static final int CODE_EMPTY_POS_ID = 4001;
    public static final int CODE_BAD_ARGUMENT = 4003;
    public static final int CODE_NOT_LOADED = 4014;
    public static final int CODE_ALREADY_SHOWN = 4015;
    public static final int CODE_NO_AD = 5004;

    private StandInSupport() {
    }

    /**
     * Checks whether a load for this position id can be served. Returns the error to report,
     * or null when the placeholder ad can be delivered.
     */
    public static AdError checkLoad(String posId) {
        if (!GDTADManager.getInstance().isInitialized()) {
            return new AdError(CODE_NOT_INITIALIZED, "SDK未初始化");
        }
        if (posId == null || posId.trim().isEmpty()) {
            return new AdError(CODE_EMPTY_POS_ID, "广告位id为空");
        }
        if (GDTADManager.isNoAd(posId)) {
            return new AdError(CODE_NO_AD, "没有广告");
        }
        return null;
    }

    /** checkLoad for the native loads, which also need a context and a positive count. */
    public static AdError checkLoad(String posId, Context context, int count) {
        AdError error = checkLoad(posId);
        if (error == null && count <= 0) {
            error = new AdError(CODE_BAD_ARGUMENT, "请求的广告数量无效");
        }
        if (error == null && context == null) {
            error = new AdError(CODE_BAD_ARGUMENT, "Context为空");
        }
        return error;
    }

    public static int dp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Builds the placeholder creative: a blue FrameLayout with the white label in its centre.
     * onClick runs when the creative (or its label) is clicked; when onClose is not null a small
     * "×" in the top-right corner runs it.
     */
    public static FrameLayout newCreative(Context context, int minHeightDp,
                                          final Runnable onClick, final Runnable onClose) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(CREATIVE_COLOR);
        root.setContentDescription(CREATIVE_LABEL);
        if (minHeightDp > 0) {
            root.setMinimumHeight(dp(context, minHeightDp));
        }
        View.OnClickListener click = v -> {
            if (onClick != null) {
                onClick.run();
            }
        };
        root.setOnClickListener(click);

        TextView label = new TextView(context);
        label.setText(CREATIVE_LABEL);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(click);
        root.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        if (onClose != null) {
            TextView close = new TextView(context);
            close.setText(CLOSE_MARK);
            close.setContentDescription("关闭广告");
            close.setTextColor(Color.WHITE);
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = dp(context, 6);
            close.setPadding(pad, 0, pad, 0);
            close.setOnClickListener(v -> onClose.run());
            root.addView(close, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /**
     * Posts action to handler the first time view is attached to a window (at once if it is
     * attached already). The action never runs inside this call.
     */
    public static void postOnFirstAttach(final View view, final Handler handler, final Runnable action) {
        if (view.isAttachedToWindow()) {
            handler.post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                handler.post(action);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
