/*
 * Writes messages to the Android log at error level, tagged fumiad by default.
 */
package app.ad.platform;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String msg) {
        log("fumiad", msg);
    }
}
