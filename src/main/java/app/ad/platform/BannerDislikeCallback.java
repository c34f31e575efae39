/*
 * Handles the user dismissing a banner through the dislike dialog: choosing a reason clears the
 * container and reports a close to the task's callback, while cancelling leaves the ad in place.
 */
package app.ad.platform;

import app.ad.support.DislikeCallback;

public class BannerDislikeCallback extends DislikeCallback{
    public final BannerAdLoadListener listener;
    public BannerDislikeCallback(BannerAdLoadListener listener){
        this.listener=listener;
    }
    @Override
    public void onSelected(int position, String value) {
        this.listener.task.container.removeAllViews();
        this.listener.task.callback.onAdClose();
    }

    @Override
    public void onCancel() {

    }
}
