package pro.dxys.fumiadrelease;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend's own ("zhike") ad: a picture and the link that a click opens.
 */
public class FumiAdInfo {
    public final String imgUrl;
    public final String linkUrl;

    public FumiAdInfo(String imgUrl, String linkUrl) {
        this.imgUrl = imgUrl;
        this.linkUrl = linkUrl;
    }

    /**
     * Reads the backend's answer {"code":0,"data":{"img":..,"url":..}}; null when it has no ad.
     */
    public static FumiAdInfo fromJson(String body) throws JSONException {
        JSONObject answer = new JSONObject(body);
        JSONObject data = answer.optJSONObject("data");
        if (answer.optInt("code") != 0 || data == null || data.optString("img").equals("")) {
            return null;
        }
        return new FumiAdInfo(data.optString("img"), data.optString("url"));
    }

    public void open(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
