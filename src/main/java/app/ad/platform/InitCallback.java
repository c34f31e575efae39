/*
 * Reports the outcome of initialization as success or an error message.
 */
package app.ad.platform;

public interface InitCallback {
    void onSuccess();

    void onError(String error);
}
