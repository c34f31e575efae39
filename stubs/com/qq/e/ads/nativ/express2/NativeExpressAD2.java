/**
 * Stand-in for the GDT ad SDK: loads NativeExpressADData2 ads (placeholder creatives of the
 * size set with setAdSize). Not the real SDK.
 */
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.StandInSupport;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD2 {
    private final Context context;
    private final String posId;
    private final AdLoadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int widthDp;
    private int heightDp;
    private VideoOption2 videoOption;

    public NativeExpressAD2(Context context, String posId, AdLoadListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** Size of the creatives in dp; 0 (or less) means full width / automatic height. */
    public void setAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setVideoOption2(VideoOption2 option) {
        // Only stored: loadAd never reads it, whereas the real SDK applies these video options to
        // the ads it loads.
        this.videoOption = option;
    }

    public void loadAd(final int count) {
        AdError error = StandInSupport.checkLoad(posId, context, count);
        if (error != null) {
            handler.post(() -> {
                if (listener != null) {
                    listener.onNoAD(error);
                }
            });
            return;
        }
        final int w = widthDp;
        final int h = heightDp;
        handler.post(() -> {
            List<NativeExpressADData2> ads = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADData2(context, w, h));
            }
            if (listener != null) {
                listener.onLoadSuccess(ads);
            }
        });
    }

    public interface AdLoadListener {
        void onLoadSuccess(List<NativeExpressADData2> list);

        void onNoAD(AdError error);
    }
}
