package app.ad.platform;

/**
 * onClosed tells whether the reward was earned before the video closed.
 */
public interface RewardVideoListener {
    void onLoaded(FumiAds.RewardVideoHolder holder);

    void onCached(FumiAds.RewardVideoHolder holder);

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onRewarded();

    void onClosed(boolean rewarded);

    void onError(String error);
}
