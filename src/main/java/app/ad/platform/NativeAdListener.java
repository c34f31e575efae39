/*
 * Four native ad callbacks: shown, clicked, closed, or failed with a message.
 */
package app.ad.platform;

public interface NativeAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String error);
}
