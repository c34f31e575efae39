/*
 * Fetches the ad configuration for one user over HTTP on a worker thread and stores the raw JSON.
 * On first load it parses the JSON and posts a ConfigApplyTask to the main handler to finish SDK
 * setup. Each failure path marks init as failed through FumiAds.setInitFailed. A splash request
 * parked in FumiAds.pendingSplash is then replayed or failed.
 */
package app.ad.platform;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public final class ConfigFetchTask implements Runnable {
    public final String userName;
    public final InitCallback callback;
    public final Application application;

    public ConfigFetchTask(String userName, InitCallback callback, Application application) {
        this.userName = userName;
        this.callback = callback;
        this.application = application;
    }

    @Override
    public void run() {
        try {
            String userNameEnc = URLEncoder.encode(userName, "UTF-8");
            // The server base comes from the fumi.configServer system property, with a built-in
            // default; the user name is URL-encoded so characters such as spaces or ampersands
            // stay inside the query value.
            URL url = new URL(System.getProperty("fumi.configServer", "http://203.0.113.10:233") + "/getConfig?userName=" + userNameEnc);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // A connect taking longer than 5000 ms throws and is handled by the catch block below.
            connection.setConnectTimeout(5000);
            connection.connect();
            int responseCode = connection.getResponseCode();
            // Stays true unless a 200 response was handled, so any other status code marks init as
            // failed.
            boolean fallbackInit = true;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                String json = builder.toString();
                // A malformed body throws here, before anything is stored or applied. An answer
                // with a nonzero code is an error reply: it is reported and not stored.
                JSONObject object = new JSONObject(json);
                // optInt returns 0 when code is absent, so a body without a code field counts as
                // success.
                if (object.optInt("code") == 0) {
                    FumiAds.application.getSharedPreferences("fumi", Context.MODE_PRIVATE).edit()
                            .putString("KEY_JSON", json)
                            .apply();
                    // When an ad manager already exists the new JSON is only stored and no apply
                    // task is posted, so the callback's onSuccess does not come from this run.
                    if (FumiAds.adManager == null) {
                        FumiAds.parseConfig(json);
                        FumiAds.mainHandler.post(new ConfigApplyTask(this));
                    }
                } else {
                    FumiAds.setInitFailed(true);
                    callback.onError("初始化失败" + object.optString("msg"));
                }
                if (FumiAds.adConfig == null) {
                    FumiAds.setInitFailed(true);
                }
                fallbackInit = false;
            }
            if (fallbackInit) {
                FumiAds.setInitFailed(true);
            }
            // A pending splash is acted on only when marked retryable: replayed with loadSplash if
            // a config now exists, otherwise failed.
            if (FumiAds.pendingSplash != null && FumiAds.pendingSplash.retryable) {
                if (FumiAds.adConfig != null) {
                    FumiAds.loadSplash(FumiAds.pendingSplash.activity, FumiAds.pendingSplash.group, FumiAds.pendingSplash.retryable, FumiAds.pendingSplash.listener);
                } else {
                    FumiAds.notifySplashResult(FumiAds.pendingSplash.listener, false, "初始化失败");
                }
            }
        } catch (Exception e) {
            callback.onError("初始化请求错误" + FumiAds.stackTraceOf(e));
            Logger.log("fumiad", "初始化请求错误");
            e.printStackTrace();
            FumiAds.setInitFailed(true);
            FumiAds.PendingSplash pendingSplash = FumiAds.pendingSplash;
            if (pendingSplash != null && pendingSplash.retryable) {
                FumiAds.notifySplashResult(pendingSplash.listener, false, "初始化请求错误" + FumiAds.stackTraceOf(e));
            }
        }
    }
}
