/** Stand-in for the CSJ (Pangle) ad SDK: shared full-screen dialog and 5 s "video" for the video ads. Not the real SDK. */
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
import android.widget.Button;
import android.widget.FrameLayout;

abstract class CsjVideoAd {
    static final long VIDEO_MS = 5000;

    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final AdSlot slot;
    private Dialog dialog;
    private boolean completed;
    private boolean closed;

    private final Runnable finishVideo = new Runnable() {
        @Override
        public void run() {
            if (closed || dialog == null || !dialog.isShowing()) {
                return;
            }
            completed = true;
            videoCompleted();
        }
    };

    CsjVideoAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** The "video": the creative filling a full-screen dialog with a "关闭" button; one show per ad. */
    final void show(Activity activity) {
        if (dialog != null) {
            return;
        }
        Context host = activity != null ? activity : context;
        FrameLayout root = new FrameLayout(host);
        FrameLayout creative = CsjViews.creative(host, 0, 0);
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                barClicked();
            }
        });
        root.addView(creative);
        Button close = new Button(host);
        close.setText(CsjViews.CLOSE);
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        final Dialog d = new Dialog(host, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        d.setContentView(root);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                close();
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
        main.post(new Runnable() {
            @Override
            public void run() {
                shown();
            }
        });
        // Completion is a fixed timer on the shown dialog, not the end of real playback as in the
        // SDK.
        main.postDelayed(finishVideo, VIDEO_MS);
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        main.removeCallbacks(finishVideo);
        closed(completed);
    }

    abstract void shown();

    abstract void barClicked();

    abstract void videoCompleted();

    /** The dialog was closed; before the video completed unless {@code completed}. */
    abstract void closed(boolean completed);
}
