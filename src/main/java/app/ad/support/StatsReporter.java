/*
 * All network access goes through fetch, a blocking HTTP GET with 5-second connect and read
 * timeouts. It accepts only status 200 and returns the whole body as bytes. report, request and
 * image each start a new Thread for one fetch; request and image post their outcome to the main
 * thread through the singleton's Handler, while report only logs failures. Because that Handler
 * lives in the instance, request and image are instance methods while server, report, get and
 * fetch are static.
 */
package app.ad.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import app.ad.platform.FumiAds;
import app.ad.platform.Logger;

/**
 * Talks to the backend: stats events (a format number with an event number, see FumiAds) and
 * plain GET requests answered on the main thread.
 */
public class StatsReporter {
    public interface Callback {
        void onSuccess(String body);

        void onError(String error);
    }

    /**
     * Created when the class loads; the Handler is bound explicitly to the main looper, so it
     * posts there whichever thread first touches the class.
     */
    private static final StatsReporter instance = new StatsReporter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static StatsReporter getInstance() {
        return instance;
    }

    /**
     * The backend's address; the fumi.server system property points it elsewhere.
     */
    public static String server() {
        // The property is read on every call, and the default is used whenever fumi.server is
        // unset.
        return System.getProperty("fumi.server", "http://203.0.113.7:233");
    }

    /**
     * Sent only when the config asks for statistics; failures are only logged.
     */
    public static void report(final int format, final int event) {
        // With no config yet, or statistics off, the event is dropped before any thread starts.
        if (FumiAds.adConfig == null || !FumiAds.adConfig.isStatistic()) return;
        // Each event gets its own thread, with no queue, batching or retry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    get(server() + "/tongJi?fumiId=" + URLEncoder.encode(String.valueOf(FumiAds.fumiId), "UTF-8") + "&format=" + format + "&event=" + event);
                } catch (Exception e) {
                    Logger.log("fumiad", "统计失败" + e);
                }
            }
        }).start();
    }

    public void request(final String url, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exactly one of onSuccess or onError is posted for each request, both on the
                    // main thread.
                    final String body = get(url);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("请求失败" + e);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches a picture on a thread and puts it in the view on the main thread.
     */
    public void image(final String url, final ImageView view) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] bytes = fetch(url);
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // posted to the view as it is.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Logger.log("fumiad", "图片加载失败" + e);
                }
            }
        }).start();
    }

    public static String get(String url) throws Exception {
        // The body is decoded as UTF-8 whatever charset the response declares.
        return new String(fetch(url), "UTF-8");
    }

    public static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Any status other than 200, such as 204 or 404, becomes an exception carrying the
            // code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            // Disconnects in finally, so the connection is released on success and on every throw.
            connection.disconnect();
        }
    }
}
