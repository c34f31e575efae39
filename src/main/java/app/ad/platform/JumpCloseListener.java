/*
 * Reports a successful splash to the owning CsjSplashTask's callback when the skip view closes,
 * reaching it through the interaction listener and its loader.
 */
package app.ad.platform;

import pro.dxys.fumiad.view.FumiJumpView;

public class JumpCloseListener implements FumiJumpView.OnCloseListener {
    public final CsjInteractionListener interactionListener;

    public JumpCloseListener(CsjInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onClose() {
        FumiAds.notifySplashResult(interactionListener.loader.owner.callback, true, "成功");
    }
}
