package app.ad.platform;

/**
 * onResult comes once a splash, with success true when it was shown to its end or skipped.
 */
public interface SplashAdCallback {
    void onAdShow();

    void onAdClick();

    void onResult(boolean success, String msg);
}
