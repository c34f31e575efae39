/*
 * Holds the ad settings, unchanged after construction: id strings for two ad networks, two integer
 * versions, nine rates as doubles, eighteen ints in all (the versions, the view sizes and a daily
 * limit) and five on/off switches. Other code reads it through the static FumiAds.adConfig.
 * StatsReporter checks isStatistic before any stats request. AdDialog takes its native id and skip
 * button size from it, and AdDialogNoTime takes its close mark sizes. ZhikeSplashTask takes the
 * skip view size, and RewardVideoLoadListener takes the GDT reward id it checks before falling
 * back. Every field is final and is set once by the constructor, so a new config means a new
 * object.
 */
package app.ad.platform;

/**
 * The backend config, as parseConfig reads it from the JSON keys (in the same order). Rates are
 * the chance of GDT (or of the zhike ad); sizes are in dp.
 */
public class AdConfig {
    /**
     * Read through hasVideo(), the one getter here without an is or get prefix.
     */
    private final boolean hasVideo;
    private final boolean hasVoice;
    private final String csjAppId;
    private final String csjAppName;
    private final String csjVideoId;
    /**
     * Ids are passed to the SDK ad requests unchanged; whether one counts as present is judged
     * only by FumiAds.isIdMissing or isGdtIdMissing.
     */
    private final String csjSplashId;
    private final String csjNativeSplashId;
    private final String csjBannerId;
    /**
     * AdDialog and AdDialogNoTime load their single express ad with this id, and fail with an
     * error before loading when FumiAds.isIdMissing rejects it.
     */
    private final String csjYuanShengShuId;
    private final String csjYuanShengHengId;
    private final String csjInsertId;
    private final String csjRewardId;
    private final String csjDrawFeedId;
    private final String gdtAppId;
    private final int gdtNativeVersion;
    private final int gdtVersion;
    private final String gdtSplashId;
    private final String gdtNativeSplashId;
    private final String gdtBannerId;
    private final String gdtYuanShengShuId;
    private final String gdtYuanShengHengId;
    private final String gdtInsertId;
    /**
     * RewardVideoLoadListener switches a failed CSJ reward load to GDT only when
     * FumiAds.isGdtIdMissing accepts this id; otherwise the CSJ error goes straight to the caller.
     */
    private final String gdtRewardId;
    /**
     * Stored as given, with no range check, so a value below 0 or above 1 is kept as it is.
     */
    private final double splashRate;
    private final double nativeSplashRate;
    private final double bannerRate;
    private final double yuanShengHengRate;
    private final double yuanShengShuRate;
    private final double insertRate;
    private final double rewardRate;
    private final double zhikeKaiPingRate;
    private final double zhikeQuanPingRate;
    /**
     * Sizes are stored as given, with no range check, and each user picks the unit: AdDialog runs
     * dialogSkipWidth through DisplayUtil.dpToPx, while AdDialogNoTime uses dialogCloseSize as an
     * sp text size.
     */
    private final int splashSkipSize;
    private final int splashShadowSize;
    private final int dialogSkipSize;
    private final int dialogShadowSize;
    private final int dialogCloseSize;
    private final int dialogCloseShadowSize;
    private final int gdtSplashWidth;
    private final int gdtSplashHeight;
    private final int csjSplashWidth;
    private final int csjSplashHeight;
    /**
     * ZhikeSplashTask passes these two straight to FumiJumpView.start without converting them.
     */
    private final int nativeSplashSkipWidth;
    private final int nativeSplashSkipHeight;
    /**
     * AdDialog's skip button size: dpToPx turns 60 at density 3.0 into 180 px (60 × 3.0 + 0.5,
     * truncated).
     */
    private final int dialogSkipWidth;
    private final int dialogSkipHeight;
    /**
     * Side of AdDialogNoTime's square close mark in dp; the × text inside it is sized separately
     * by dialogCloseSize.
     */
    private final int dialogCloseMarkSize;
    private final boolean newKaiPing;
    private final boolean gdtNew;
    /**
     * Kept as given; this class tracks no count against it.
     */
    private final int dailySplashLimit;
    /**
     * When false, StatsReporter.report returns before starting any thread, so no stats request is
     * made at all.
     */
    private final boolean statistic;

    /**
     * Arguments are positional and many share a type (19 Strings, 18 ints, 9 doubles, 5 booleans).
     * Swapping two ids or two sizes still compiles and silently misassigns them, so keep the order
     * the same as the field list. Nothing is validated, and nulls are stored as they come.
     */
    public AdConfig(boolean hasVideo, boolean hasVoice, String csjAppId, String csjAppName, String csjVideoId, String csjSplashId, String csjNativeSplashId, String csjBannerId, String csjYuanShengShuId, String csjYuanShengHengId, String csjInsertId, String csjRewardId, String csjDrawFeedId, String gdtAppId, int gdtNativeVersion, int gdtVersion, String gdtSplashId, String gdtNativeSplashId, String gdtBannerId, String gdtYuanShengShuId, String gdtYuanShengHengId, String gdtInsertId, String gdtRewardId, double splashRate, double nativeSplashRate, double bannerRate, double yuanShengHengRate, double yuanShengShuRate, double insertRate, double rewardRate, double zhikeKaiPingRate, double zhikeQuanPingRate, int splashSkipSize, int splashShadowSize, int dialogSkipSize, int dialogShadowSize, int dialogCloseSize, int dialogCloseShadowSize, int gdtSplashWidth, int gdtSplashHeight, int csjSplashWidth, int csjSplashHeight, int nativeSplashSkipWidth, int nativeSplashSkipHeight, int dialogSkipWidth, int dialogSkipHeight, int dialogCloseMarkSize, boolean newKaiPing, boolean gdtNew, int dailySplashLimit, boolean statistic) {
        this.hasVideo = hasVideo;
        this.hasVoice = hasVoice;
        this.csjAppId = csjAppId;
        this.csjAppName = csjAppName;
        this.csjVideoId = csjVideoId;
        this.csjSplashId = csjSplashId;
        this.csjNativeSplashId = csjNativeSplashId;
        this.csjBannerId = csjBannerId;
        this.csjYuanShengShuId = csjYuanShengShuId;
        this.csjYuanShengHengId = csjYuanShengHengId;
        this.csjInsertId = csjInsertId;
        this.csjRewardId = csjRewardId;
        this.csjDrawFeedId = csjDrawFeedId;
        this.gdtAppId = gdtAppId;
        this.gdtNativeVersion = gdtNativeVersion;
        this.gdtVersion = gdtVersion;
        this.gdtSplashId = gdtSplashId;
        this.gdtNativeSplashId = gdtNativeSplashId;
        this.gdtBannerId = gdtBannerId;
        this.gdtYuanShengShuId = gdtYuanShengShuId;
        this.gdtYuanShengHengId = gdtYuanShengHengId;
        this.gdtInsertId = gdtInsertId;
        this.gdtRewardId = gdtRewardId;
        this.splashRate = splashRate;
        this.nativeSplashRate = nativeSplashRate;
        this.bannerRate = bannerRate;
        this.yuanShengHengRate = yuanShengHengRate;
        this.yuanShengShuRate = yuanShengShuRate;
        this.insertRate = insertRate;
        this.rewardRate = rewardRate;
        this.zhikeKaiPingRate = zhikeKaiPingRate;
        this.zhikeQuanPingRate = zhikeQuanPingRate;
        this.splashSkipSize = splashSkipSize;
        this.splashShadowSize = splashShadowSize;
        this.dialogSkipSize = dialogSkipSize;
        this.dialogShadowSize = dialogShadowSize;
        this.dialogCloseSize = dialogCloseSize;
        this.dialogCloseShadowSize = dialogCloseShadowSize;
        this.gdtSplashWidth = gdtSplashWidth;
        this.gdtSplashHeight = gdtSplashHeight;
        this.csjSplashWidth = csjSplashWidth;
        this.csjSplashHeight = csjSplashHeight;
        this.nativeSplashSkipWidth = nativeSplashSkipWidth;
        this.nativeSplashSkipHeight = nativeSplashSkipHeight;
        this.dialogSkipWidth = dialogSkipWidth;
        this.dialogSkipHeight = dialogSkipHeight;
        this.dialogCloseMarkSize = dialogCloseMarkSize;
        this.newKaiPing = newKaiPing;
        this.gdtNew = gdtNew;
        this.dailySplashLimit = dailySplashLimit;
        this.statistic = statistic;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public boolean isHasVoice() {
        return hasVoice;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getCsjAppName() {
        return csjAppName;
    }

    public String getCsjVideoId() {
        return csjVideoId;
    }

    public String getCsjSplashId() {
        return csjSplashId;
    }

    public String getCsjNativeSplashId() {
        return csjNativeSplashId;
    }

    public String getCsjBannerId() {
        return csjBannerId;
    }

    public String getCsjYuanShengShuId() {
        return csjYuanShengShuId;
    }

    public String getCsjYuanShengHengId() {
        return csjYuanShengHengId;
    }

    public String getCsjInsertId() {
        return csjInsertId;
    }

    public String getCsjRewardId() {
        return csjRewardId;
    }

    public String getCsjDrawFeedId() {
        return csjDrawFeedId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public int getGdtNativeVersion() {
        return gdtNativeVersion;
    }

    public int getGdtVersion() {
        return gdtVersion;
    }

    public String getGdtSplashId() {
        return gdtSplashId;
    }

    public String getGdtNativeSplashId() {
        return gdtNativeSplashId;
    }

    public String getGdtBannerId() {
        return gdtBannerId;
    }

    public String getGdtYuanShengShuId() {
        return gdtYuanShengShuId;
    }

    public String getGdtYuanShengHengId() {
        return gdtYuanShengHengId;
    }

    public String getGdtInsertId() {
        return gdtInsertId;
    }

    /**
     * Checked by RewardVideoLoadListener on every CSJ load error, read from FumiAds.adConfig at
     * that moment.
     */
    public String getGdtRewardId() {
        return gdtRewardId;
    }

    public double getSplashRate() {
        return splashRate;
    }

    public double getNativeSplashRate() {
        return nativeSplashRate;
    }

    public double getBannerRate() {
        return bannerRate;
    }

    public double getYuanShengHengRate() {
        return yuanShengHengRate;
    }

    public double getYuanShengShuRate() {
        return yuanShengShuRate;
    }

    public double getInsertRate() {
        return insertRate;
    }

    public double getRewardRate() {
        return rewardRate;
    }

    public double getZhikeKaiPingRate() {
        return zhikeKaiPingRate;
    }

    public double getZhikeQuanPingRate() {
        return zhikeQuanPingRate;
    }

    /**
     * Used as an sp text size for the × mark, not as a view size.
     */
    public int getDialogCloseSize() {
        return dialogCloseSize;
    }

    public int getGdtSplashWidth() {
        return gdtSplashWidth;
    }

    public int getGdtSplashHeight() {
        return gdtSplashHeight;
    }

    public int getCsjSplashWidth() {
        return csjSplashWidth;
    }

    public int getCsjSplashHeight() {
        return csjSplashHeight;
    }

    public int getNativeSplashSkipWidth() {
        return nativeSplashSkipWidth;
    }

    public int getNativeSplashSkipHeight() {
        return nativeSplashSkipHeight;
    }

    public int getDialogSkipWidth() {
        return dialogSkipWidth;
    }

    public int getDialogSkipHeight() {
        return dialogSkipHeight;
    }

    public int getDialogCloseMarkSize() {
        return dialogCloseMarkSize;
    }

    public boolean isNewKaiPing() {
        return newKaiPing;
    }

    public boolean isGdtNew() {
        return gdtNew;
    }

    public int getDailySplashLimit() {
        return dailySplashLimit;
    }

    /**
     * Read from FumiAds.adConfig on each StatsReporter.report call rather than cached there.
     */
    public boolean isStatistic() {
        return statistic;
    }
}
