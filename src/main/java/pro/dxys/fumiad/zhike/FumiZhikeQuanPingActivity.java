/*
 * Shows one full-screen ad from the backend. start stores the ad and listener in static fields,
 * and onCreate copies them into instance fields, so a second start before creation replaces what
 * the first would have shown. The image is loaded through StatsReporter. A tap reports a stats
 * event, tells the listener and opens the ad's link. The close button finishes the activity and
 * then tells the listener.
 */
package pro.dxys.fumiad.zhike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import pro.dxys.fumiad.R;
import pro.dxys.fumiadrelease.FumiAdInfo;

import app.ad.platform.FullScreenAdListener;
import app.ad.support.StatsReporter;

/**
 * Shows the backend's own full-screen ad: its picture, a click that opens the link and a close
 * button. One ad at a time: start hands the ad and listener over in static fields.
 */
public class FumiZhikeQuanPingActivity extends Activity {
    private static FumiAdInfo pendingInfo;
    private static FullScreenAdListener pendingListener;
    private FumiAdInfo info;
    private FullScreenAdListener listener;

    public static void start(Activity activity, FumiAdInfo info, FullScreenAdListener listener) {
        pendingInfo = info;
        pendingListener = listener;
        activity.startActivity(new Intent(activity, FumiZhikeQuanPingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        info = pendingInfo;
        listener = pendingListener;
        // If either is missing, the activity closes before inflating anything and the listener
        // hears nothing.
        if (info == null || listener == null) {
            finish();
            return;
        }
        setContentView(R.layout.fumi_activity_zhike_quanping);
        ImageView image = findViewById(R.id.zhikeImage);
        StatsReporter.getInstance().image(info.imgUrl, image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.report(9, 2);
                // Order on a tap: stats first, then the listener, then the link's own activity.
                listener.onAdClick();
                info.open(FumiZhikeQuanPingActivity.this);
            }
        });
        findViewById(R.id.zhikeClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish comes first, so the listener is told while the activity is already
                // finishing.
                listener.onAdClose();
            }
        });
        StatsReporter.report(9, 1);
        // onAdShow fires right after the image load is requested and the clicks are wired.
        listener.onAdShow();
    }
}
