/*
 * The same four callbacks; AdDialogNoTime forwards each one to it unchanged.
 */
package app.ad.platform;

public interface AdDialogNoTimeListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onError(String error);
}
