package app.ad.platform;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import fumi.backend.BackendServer;

/**
 * Each test gets the backend replacement on a free port, a fresh library state and an activity
 * with an empty group; events records what the library tells its listeners.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected BackendServer backend;
    protected Application app;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    protected FrameLayout group;
    protected final Events events = new Events();

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0);
        System.setProperty("fumi.server", backend.url());
        System.setProperty("fumi.configServer", backend.url());
        FumiAds.adConfig = null;
        FumiAds.adManager = null;
        FumiAds.initFailed = false;
        FumiAds.adDisabled = false;
        FumiAds.fallbackDisabled = false;
        FumiAds.splashInProgress = false;
        FumiAds.pendingSplash = null;
        FumiAds.density = 0;
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        group = new FrameLayout(activity);
        activity.setContentView(group);
    }

    @After
    public void stopBackend() {
        backend.stop();
        // a CSJ splash left running counts down on a timer thread of its own
        if (FumiAds.splashTimer != null) FumiAds.splashTimer.cancel();
        FumiAds.splashTimer = null;
        for (String id : noAdIds) {
            TTAdSdk.setNoAd(id, false);
            GDTADManager.setNoAd(id, false);
        }
    }

    private final List<String> noAdIds = new ArrayList<>();

    /** Both networks' stand-ins answer "no ad" for these code ids during the test. */
    protected void noAd(String... ids) {
        for (String id : ids) {
            noAdIds.add(id);
            TTAdSdk.setNoAd(id, true);
            GDTADManager.setNoAd(id, true);
        }
    }

    /** The demo user's config with the given keys changed, served as user "test" and read by init. */
    protected void init(Object... keyValues) throws Exception {
        JSONObject data;
        try (InputStream in = BackendServer.class.getResourceAsStream("users/demo.json")) {
            data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        for (int i = 0; i < keyValues.length; i += 2) data.put((String) keyValues[i], keyValues[i + 1]);
        backend.users.put("test", data.toString());
        // no cached config and no CSJ manager: the answer is parsed anew
        app.getSharedPreferences("fumi", 0).edit().clear().commit();
        FumiAds.adConfig = null;
        FumiAds.adManager = null;
        FumiAds.init(app, "test", events);
        await("success");
        events.list.clear();
    }

    /** Runs the main looper until an event starting so came (the network runs on its own threads). */
    protected void await(String event) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (events.list.stream().noneMatch(e -> e.startsWith(event))) {
            if (System.currentTimeMillis() > end) fail("no " + event + " in " + events.list);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Waits for the backend to record this stats event ("test format event"). */
    protected void awaitStat(String stat) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!backend.stats.contains(stat)) {
            if (System.currentTimeMillis() > end) fail("no stats event " + stat + " in " + backend.stats);
            Thread.sleep(5);
        }
    }

    protected static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the placeholder creative of either network inside view. */
    protected static void clickAd(View view) {
        TextView label = find(view, "穿山甲广告");
        if (label == null) label = find(view, "广点通广告");
        ((View) label.getParent()).performClick();
    }

    /** Records each listener call as a word, errors and results with their text. */
    public static class Events implements InitCallback, SplashAdCallback, BannerAdListener, InterstitialAdListener, NativeAdListener,
            AdDialogListener, AdDialogNoTimeListener, RewardVideoListener, FullScreenAdListener, ListAdListener {
        public final List<String> list = new ArrayList<>();
        public List<FumiAds.NativeAdHolder> ads;
        public FumiAds.RewardVideoHolder rewardHolder;
        public FumiAds.FullScreenHolder fullScreenHolder;

        public void onSuccess() { list.add("success"); }
        public void onError(String error) { list.add("error:" + error); }
        public void onAdShow() { list.add("show"); }
        public void onAdClick() { list.add("click"); }
        public void onAdClose() { list.add("close"); }
        public void onResult(boolean success, String msg) { list.add("result:" + success + ":" + msg); }
        public void onLoaded(FumiAds.RewardVideoHolder holder) { rewardHolder = holder; list.add("loaded"); }
        public void onCached(FumiAds.RewardVideoHolder holder) { list.add("cached"); }
        public void onVideoComplete() { list.add("complete"); }
        public void onRewarded() { list.add("rewarded"); }
        public void onClosed(boolean rewarded) { list.add("closed:" + rewarded); }
        public void onLoaded(FumiAds.FullScreenHolder holder) { fullScreenHolder = holder; list.add("loaded"); }
        public void onCached(FumiAds.FullScreenHolder holder) { list.add("cached"); }
        public void onSkippedVideo() { list.add("skipped"); }
        public void onSuccess(List<FumiAds.NativeAdHolder> list) { ads = list; this.list.add("list:" + list.size()); }

        public String last() { return list.isEmpty() ? null : list.get(list.size() - 1); }
    }
}
