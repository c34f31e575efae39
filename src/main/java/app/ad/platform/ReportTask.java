/*
 * Sends one GET to the backend's /report path with fumiId, id and data, each URL-encoded. The
 * request blocks for up to its 5-second timeouts, so run() belongs on a worker thread.
 */
package app.ad.platform;

import java.net.URLEncoder;

import app.ad.support.StatsReporter;

/**
 * Tells the backend that a reward was earned, with the caller's report id and data.
 */
public class ReportTask implements Runnable {
    public final String reportData;
    public final String reportId;

    public ReportTask(String reportData, String reportId) {
        this.reportData = reportData;
        this.reportId = reportId;
    }

    @Override
    public void run() {
        try {
            // String.valueOf turns a null fumiId or reportData into the text null, but reportId is
            // encoded directly, so a null one throws and lands in the catch.
            StatsReporter.get(StatsReporter.server() + "/report?fumiId=" + URLEncoder.encode(String.valueOf(FumiAds.fumiId), "UTF-8")
                    + "&id=" + URLEncoder.encode(reportId, "UTF-8") + "&data=" + URLEncoder.encode(String.valueOf(reportData), "UTF-8"));
        } catch (Exception e) {
            // A failure is only logged and is not retried.
            Logger.log("fumiad", "激励回调上报失败" + FumiAds.stackTraceOf(e));
        }
    }
}
