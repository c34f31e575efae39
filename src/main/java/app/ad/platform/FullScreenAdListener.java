/*
 * Full-screen ad events; ZhikeFullScreenTask calls onLoaded with the filled holder before showing,
 * or onError.
 */
package app.ad.platform;

public interface FullScreenAdListener {
    void onLoaded(FumiAds.FullScreenHolder holder);

    void onCached(FumiAds.FullScreenHolder holder);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onSkippedVideo();

    void onVideoComplete();

    void onError(String error);
}
