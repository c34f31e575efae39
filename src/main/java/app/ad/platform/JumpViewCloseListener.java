package app.ad.platform;

import pro.dxys.fumiad.view.FumiJumpView;

public class JumpViewCloseListener implements FumiJumpView.OnCloseListener {
    public final NativeSplashListener listener;

    public JumpViewCloseListener(NativeSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        // Closing the jump view ends the splash as a success by passing true to notifySplashResult.
        FumiAds.notifySplashResult(this.listener.task.callback, true, "成功");
    }
}
