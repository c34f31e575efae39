/** Stand-in for the CSJ (Pangle) ad SDK: builds the placeholder creatives. Not the real SDK. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class CsjViews {
    /** The one background colour of every CSJ placeholder creative. */
    static final int BACKGROUND = 0xFFFF8800;
    static final int TEXT = 0xFF222222;
    static final String LABEL = "穿山甲广告";
    static final String DISLIKE = "×";
    static final String CLOSE = "关闭";
    /** The placeholder creatives open nothing, so they report no particular interaction type. */
    static final int INTERACTION_TYPE = 0;

    private CsjViews() {
    }

    /** An orange FrameLayout with the label, sized in dp; 0 (or less) means MATCH_PARENT. */
    static FrameLayout creative(Context context, float widthDp, float heightDp) {
        final FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(BACKGROUND);
        frame.setClickable(true);
        TextView label = new TextView(context);
        label.setText(LABEL);
        label.setTextColor(TEXT);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        label.setGravity(Gravity.CENTER);
        // A click on the label is a click on the creative.
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frame.performClick();
            }
        });
        frame.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        frame.setLayoutParams(new ViewGroup.LayoutParams(px(context, widthDp), px(context, heightDp)));
        return frame;
    }

    /** A small clickable label for a corner of the creative (the "×" or the skip countdown). */
    static TextView cornerLabel(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x66000000);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        int pad = px(context, 4);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setClickable(true);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    static int px(Context context, float dp) {
        if (dp <= 0) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }
}
