package app.ad.platform;

import pro.dxys.fumiad.view.FumiJumpView;

public class JumpViewCloseListener implements FumiJumpView.OnCloseListener {
    public final NativeSplashListener listener;

    public JumpViewCloseListener(NativeSplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClose() {
        // Closing the jump view ends the splash as a success by passing true to onSplashResult.
        FumiAds.onSplashResult(this.listener.splash.activity, true, "成功");
    }
}
