/*
 * Receives either a list of native ad holders or an error message.
 */
package app.ad.platform;

import java.util.List;

public interface ListAdListener {
    void onSuccess(List<FumiAds.NativeAdHolder> list);

    void onError(String error);
}
