/*
 * Four banner callbacks: shown, clicked, closed, or failed with a message.
 */
package app.ad.platform;

public interface BannerAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String error);
}
