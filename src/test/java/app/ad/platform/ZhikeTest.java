/*
 * Tests the zhike ads served by the test backend. The splash loads a picture into the ad
 * container, and a click opens a link under the backend URL. The full-screen ad starts
 * FumiZhikeQuanPingActivity. When the backend is stopped, each request ends in its own error
 * string.
 */
package app.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import pro.dxys.fumiad.zhike.FumiZhikeQuanPingActivity;

public class ZhikeTest extends AdTestBase {
    @Test
    public void zhikeSplashShowsTheBackendsPictureAndEndsOnce() throws Exception {
        init("zhike_gailv_kaiping", 1);
        FumiAds.showSplash(activity, group, events);
        await("show");
        ImageView image = (ImageView) ((android.view.ViewGroup) group.findViewById(pro.dxys.fumiad.R.id.adContainer)).getChildAt(0);
        // The picture arrives asynchronously, so the main looper is idled while polling, for up to
        // 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull(image.getDrawable());
        image.performClick();
        // The click starts an activity for a link under the backend's /zhikeLink path.
        Intent link = shadowOf(app).getNextStartedActivity();
        assertTrue(link.getDataString().startsWith(backend.url() + "/zhikeLink"));
        idle(6);
        assertEquals("[show, click, result:true:成功]", events.list.toString());
    }

    @Test
    public void zhikeFullScreenOpensItsActivity() throws Exception {
        init("zhike_gailv_quanping", 1);
        FumiAds.showFullScreenVideo(activity, events);
        await("loaded");
        // Robolectric records started activities without launching them, so the screen is built
        // from the recorded intent and its close button is pressed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FumiZhikeQuanPingActivity.class.getName(), intent.getComponent().getClassName());
        FumiZhikeQuanPingActivity screen = Robolectric.buildActivity(FumiZhikeQuanPingActivity.class, intent).setup().get();
        screen.findViewById(pro.dxys.fumiad.R.id.zhikeClose).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("[loaded, show, close]", events.list.toString());
    }

    @Test
    public void failedRequestEndsInTheErrorResult() throws Exception {
        init("zhike_gailv_kaiping", 1, "zhike_gailv_quanping", 1);
        // With the backend stopped, the splash ends in a false result and the full-screen ad in an
        // error event.
        backend.stop();
        FumiAds.showSplash(activity, group, events);
        await("result:false:zhikeSplash请求失败");
        FumiAds.showFullScreenVideo(activity, events);
        await("error:zhikeFullScreen请求失败");
    }
}
