/*
 * Reuses AdDialog's loading, rendering and failure handling under format 6. The caller's
 * AdDialogNoTimeListener is wrapped in an anonymous AdDialogListener, because the superclass
 * constructor takes only that type. closeView is overridden, so the control it returns closes on
 * the first click with no countdown running.
 */
package app.ad.support;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;

import app.ad.platform.AdConfig;
import app.ad.platform.AdDialogListener;
import app.ad.platform.AdDialogNoTimeListener;

/**
 * The ad dialog without the countdown: a close mark closes it at once. Stats format 6.
 */
public class AdDialogNoTime extends AdDialog {
    public AdDialogNoTime(Activity activity, AdConfig adConfig, TTAdManager adManager, int width, final AdDialogNoTimeListener listener) {
        // The listener parameter is final so the anonymous class can capture it; each callback
        // passes straight through.
        super(activity, adConfig, adManager, width, 6, new AdDialogListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdClick() {
                listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    @Override
    protected View closeView() {
        // The square side comes from config in dp, e.g. 24 at density 3.0 is 72 px (72.5
        // truncated).
        int size = DisplayUtil.dpToPx(activity, adConfig.getDialogCloseMarkSize());
        TextView mark = new TextView(activity);
        mark.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        mark.setGravity(Gravity.CENTER);
        mark.setText("×");
        // The text size is in sp, so it follows the user's font scale while the px box above does
        // not.
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, adConfig.getDialogCloseSize());
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(0x99000000);
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No countdown is kept, so the first click closes the dialog and reports
                // onAdClose.
                close();
            }
        });
        return mark;
    }
}
