/*
 * Runs on the main handler after a config is parsed: initializes both ad SDKs, then reports
 * success to the fetch callback.
 */
package app.ad.platform;

public class ConfigApplyTask implements Runnable {
    public final ConfigFetchTask fetch;

    public ConfigApplyTask(ConfigFetchTask fetchTask) {
        this.fetch = fetchTask;
    }

    @Override
    public void run() {
        FumiAds.initCsj(fetch.callback);
        FumiAds.initGdt(fetch.application, fetch.callback);
        fetch.callback.onSuccess();
    }
}
