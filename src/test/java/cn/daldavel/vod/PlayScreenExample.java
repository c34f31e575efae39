/*
 * Plays a 5000 ms ad ahead of the second of two episodes in NewPlayActivity and prints the
 * screen's state twice. The print runs once while the ad is still running and once after it has
 * ended. A Robolectric create listener captures the media player, and playingUrl maps that
 * player's data source back to a known URL.
 */
package cn.daldavel.vod;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.daldavel.vod.ui.play.NewPlayActivity;

/**
 * Start example: opens the play screen with a play list and an ad and prints what it shows.
 * Run with: mvn -q test -Dtest=PlayScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenExample {

    private final String ad = "http://example.com/ad.mp4";
    private final String[] urls = {"http://example.com/ep1.mp4", "http://example.com/ep2.mp4"};
    /**
     * Holds the shadow of the most recently created media player; the listener replaces it on each
     * creation.
     */
    private ShadowMediaPlayer player;

    @Test
    public void playScreen() {
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        // The ad lasts 5000 ms and episode 2 lasts 60000 ms, each with a 100 ms preparation delay.
        // Index 1 selects urls[1], so urls[0] needs no media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ad), new ShadowMediaPlayer.MediaInfo(5000, 100));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[1]), new ShadowMediaPlayer.MediaInfo(60000, 100));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlayActivity.class)
                .putExtra("urls", urls).putExtra("index", 1).putExtra("tag", "第2集")
                .putExtra("isPlayAdv", true).putExtra("advUrl", ad);
        NewPlayActivity activity = Robolectric.buildActivity(NewPlayActivity.class, intent).setup().get();

        // At 2 s the 5000 ms ad is still running; by 7 s it has ended, so the second print shows
        // the state after the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print("after 2s", activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        print("after 7s", activity);
    }

    private String playingUrl() {
        // Compares the player's data source with each known URL and returns "?" when none matches.
        for (String url : new String[]{ad, urls[0], urls[1]}) {
            if (DataSource.toDataSource(url).equals(player.getDataSource())) return url;
        }
        return "?";
    }

    private void print(String when, NewPlayActivity activity) {
        TextView adTime = activity.findViewById(R.id.tvAdTime);
        // A null adTime view is printed as a missing badge.
        System.out.println(when + ": " + (activity.isPlayAdv() ? "ad" : "content")
                + " playing=" + activity.videoView.isPlaying()
                + " url=" + playingUrl()
                + " at " + activity.videoView.getCurrentPosition() + "ms"
                + " | controls " + (activity.findViewById(R.id.llControls).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", ad badge " + (adTime != null ? "shown, " + adTime.getText() + " left" : "gone"));
    }
}
