/*
 * Runs the library end to end against a local backend. A BackendServer on a free port replaces
 * both server addresses through system properties. init for user "demo" is awaited by pumping the
 * main looper. A banner is then shown into a fresh activity's FrameLayout, and the stats the
 * backend recorded are printed. Results are printed, not asserted.
 */
package app.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ad.platform.BannerAdListener;
import app.ad.platform.FumiAds;
import app.ad.platform.InitCallback;
import fumi.backend.BackendServer;

/**
 * The library's example: the backend replacement, init for the demo user, then a banner.
 * Run: mvn -q test -Dtest=FumiAdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class FumiAdsExample {
    @Test
    public void initThenBanner() throws Exception {
        BackendServer backend = new BackendServer(0);
        // Set before init so the library talks to this backend for both its data and its config.
        System.setProperty("fumi.server", backend.url());
        System.setProperty("fumi.configServer", backend.url());
        // A one-element array lets the anonymous callback flip a flag that the test thread polls.
        final boolean[] ready = {false};
        FumiAds.init(RuntimeEnvironment.getApplication(), "demo", new InitCallback() {
            public void onSuccess() {
                System.out.println("init onSuccess, CSJ app " + FumiAds.adConfig.getCsjAppId() + ", GDT app " + FumiAds.adConfig.getGdtAppId());
                ready[0] = true;
            }

            public void onError(String error) {
                System.out.println("init onError " + error);
            }
        });
        // init answers from its own network threads. Idling the main looper between short sleeps
        // lets its callback be delivered and set the flag.
        while (!ready[0]) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout group = new FrameLayout(activity);
        activity.setContentView(group);
        FumiAds.showBanner(activity, group, new BannerAdListener() {
            public void onAdShow() {
                System.out.println("banner onAdShow: " + group.getChildAt(0));
            }

            public void onAdClick() {
                System.out.println("banner onAdClick");
            }

            public void onAdClose() {
                System.out.println("banner onAdClose");
            }

            public void onError(String error) {
                System.out.println("banner onError " + error);
            }
        });
        // Advances one second of virtual main-looper time so the banner's callbacks fire, then
        // sleeps so the backend's threads can record their stats.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        System.out.println("stats events recorded by the backend: " + backend.stats);
        // Stops the server so its port is freed.
        backend.stop();
    }
}
