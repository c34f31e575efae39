/*
 * Tests NewPlayActivity on Robolectric media players. Content plays alone or after an ad, a
 * failing ad skips to content, and a screen started without extras still opens. Leaving the screen
 * keeps the video playing outside the activity after it is destroyed. The announcement text shows
 * on the controller. Every created player is recorded, and the newest one is treated as the one
 * now playing.
 */
package cn.daldavel.vod.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import cn.daldavel.vod.R;
import cn.daldavel.vod.bean.StartBean;

@RunWith(RobolectricTestRunner.class)
public class NewPlayActivityTest {

    private static final String AD = "http://example.com/ad.mp4";
    private static final String EPISODE_1 = "http://example.com/1.mp4";
    private static final String EPISODE_2 = "http://example.com/2.mp4";

    /**
     * Filled by the create listener in creation order; the last entry is the player now in use.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String url : new String[]{AD, EPISODE_1, EPISODE_2}) {
            // Each clip lasts 5000 ms with a 100 ms preparation delay, so one idle second is
            // enough to start playback and 5000 ms more ends the ad.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 100));
        }
        // Wi-Fi, so the content is not held back by the mobile-network hint.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as connected Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Index 1 selects EPISODE_2. Ad extras are added only on request, and the one idle second lets
     * preparation finish before the caller checks playback.
     */
    private ActivityController<NewPlayActivity> start(boolean withAd) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class)
                .putExtra("urls", new String[]{EPISODE_1, EPISODE_2})
                .putExtra("index", 1)
                .putExtra("tag", "第2集");
        if (withAd) {
            intent.putExtra("isPlayAdv", true).putExtra("advUrl", AD);
        }
        ActivityController<NewPlayActivity> controller = Robolectric.buildActivity(NewPlayActivity.class, intent).setup();
        idle(1000);
        return controller;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void assertPlaying(String url, NewPlayActivity activity) {
        // Checks the newest player, because switching from ad to content creates a new one.
        assertEquals(DataSource.toDataSource(url), players.get(players.size() - 1).getDataSource());
        assertTrue(activity.videoView.isPlaying());
    }

    @Test
    public void withoutAdTheContentPlays() {
        NewPlayActivity activity = start(false).get();
        assertPlaying(EPISODE_2, activity);
        assertFalse(activity.isPlayAdv());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llControls).getVisibility());
    }

    @Test
    public void withoutExtrasTheScreenStillStarts() {
        // Without extras, starting must neither finish the activity nor start playback.
        NewPlayActivity activity = Robolectric.buildActivity(NewPlayActivity.class).setup().get();
        idle(1000);
        assertFalse(activity.isFinishing());
        assertFalse(activity.videoView.isPlaying());
    }

    @Test
    public void withAdTheAdPlaysFirstThenTheContent() {
        NewPlayActivity activity = start(true).get();
        assertPlaying(AD, activity);
        // During the ad the control component sits in the video controller and the normal controls
        // are hidden.
        assertSame(activity.videoController, activity.controlComponent.getParent());
        assertEquals(View.GONE, activity.findViewById(R.id.llControls).getVisibility());

        // Idling 5000 ms outlasts the ad, which hands over to EPISODE_2.
        idle(5000);
        assertPlaying(EPISODE_2, activity);
        assertFalse(activity.isPlayAdv());
        // Once content plays, the control component is detached and the normal controls return.
        assertEquals(null, activity.controlComponent.getParent());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llControls).getVisibility());
    }

    @Test
    public void aFailingAdStillLeadsToTheContent() {
        // Making the ad's data source throw checks that playback still reaches the content.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AD), new IOException("broken ad"));
        NewPlayActivity activity = start(true).get();
        assertPlaying(EPISODE_2, activity);
        assertFalse(activity.isPlayAdv());
    }

    @Test
    public void leavingTheScreenFloatsTheVideoAndFinishes() {
        ActivityController<NewPlayActivity> controller = start(false);
        NewPlayActivity activity = controller.get();
        idle(2000);
        long position = activity.videoView.getCurrentPosition();

        // Leaving the screen finishes the activity and moves the video view out of flPlayer.
        controller.userLeaving();
        assertTrue(activity.isFinishing());
        assertNotSame(activity.findViewById(R.id.flPlayer), activity.videoView.getParent());

        // After destroy, the moved view stays attached and keeps playing from at least the
        // position recorded before leaving.
        controller.pause().stop().destroy();
        idle(1000);
        assertTrue(activity.videoView.isAttachedToWindow());
        assertTrue(activity.videoView.isPlaying());
        assertTrue(activity.videoView.getCurrentPosition() >= position);
    }

    @Test
    public void announcementShowsOnTheController() {
        NewPlayActivity activity = start(false).get();
        // The runnable is run directly on the test thread instead of being posted.
        new AnnouncementRunnable(new StartBean.Register("今晚8点更新"), activity).run();
        TextView announcement = activity.findViewById(R.id.tvAnnouncement);
        assertEquals("今晚8点更新", announcement.getText().toString());
        assertEquals(View.VISIBLE, announcement.getVisibility());
    }
}
