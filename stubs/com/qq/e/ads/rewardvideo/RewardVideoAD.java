/**
 * Stand-in for the GDT ad SDK: a reward video ad. showAD shows a full-screen dialog with a
 * placeholder creative and a "关闭" button; the "video" lasts 5 seconds, after which the reward
 * is granted. Closing earlier gives no reward. Not the real SDK.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.StandInSupport;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
    private static final long VIDEO_MILLIS = 5000;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ServerSideVerificationOptions options;

    private boolean loaded;
    private boolean shown;
    private boolean closed;
    private final Runnable videoEnd = this::onVideoEnd;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        final AdError error = StandInSupport.checkLoad(posId);
        if (error != null) {
            postError(error);
            return;
        }
        handler.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onADLoad();
            }
        });
        handler.post(() -> {
            if (listener != null) {
                listener.onVideoCached();
            }
        });
    }

    public void showAD(final Activity activity) {
        if (activity == null) {
            postError(new AdError(StandInSupport.CODE_BAD_ARGUMENT, "Activity为空"));
            return;
        }
        if (!loaded) {
            postError(new AdError(StandInSupport.CODE_NOT_LOADED, "广告尚未加载"));
            return;
        }
        if (shown) {
            postError(new AdError(StandInSupport.CODE_ALREADY_SHOWN, "广告已经展示过"));
            return;
        }
        shown = true;
        handler.post(() -> openDialog(activity));
    }

    private void openDialog(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            if (listener != null) {
                listener.onError(new AdError(StandInSupport.CODE_BAD_ARGUMENT, "Activity已销毁"));
            }
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.addView(StandInSupport.newCreative(activity, 0, () -> {
            if (!closed && listener != null) {
                listener.onADClick();
            }
        }, null), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            closeOnce();
        });
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> closeOnce());
        dialog.show();
        if (listener != null) {
            listener.onADShow();
        }
        handler.post(() -> {
            if (!closed && listener != null) {
                listener.onADExpose();
            }
        });
        handler.postDelayed(videoEnd, VIDEO_MILLIS);
    }

    private void onVideoEnd() {
        if (closed) {
            return;
        }
        if (listener != null) {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            // The stub only echoes the user id and custom data into the reward map. The real SDK
            // sends the server-side verification options to its ad server so that a reward
            // callback can reach the app's own server.
            reward.put("userId", options != null ? options.userId() : null);
            reward.put("customData", options != null ? options.customData() : null);
            listener.onReward(reward);
        }
    }

    private void closeOnce() {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(videoEnd);
        if (listener != null) {
            listener.onADClose();
        }
    }

    private void postError(final AdError error) {
        handler.post(() -> {
            if (listener != null) {
                listener.onError(error);
            }
        });
    }
}
