/*
 * Callbacks AdDialog calls on render, click, close after dismiss, or failure.
 */
package app.ad.platform;

public interface AdDialogListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String error);
}
