/*
 * Counts a clickable skip label down from five and closes it when the count reaches zero or on a
 * click. start sizes the view and arms the count. tick shows the number and reschedules itself
 * once a second on a main-looper Handler. close cancels any queued tick and clears the listener
 * before calling it, so each start reports at most one close.
 */
package pro.dxys.fumiad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import pro.dxys.fumiad.R;

/**
 * The skip label of the native splashes: counts down from 5 on its label and closes at 0 or when
 * clicked, whichever comes first; the listener hears of it once.
 */
public class FumiJumpView extends TextView {
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * Bound to the main looper so tick runs on the UI thread and may set text.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCloseListener listener;
    private int seconds;

    public FumiJumpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(R.color.fumi_jump_text, null));
        setBackgroundResource(R.color.fumi_jump_background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    /**
     * Sizes the view in dp and starts the countdown.
     */
    public void start(int widthDp, int heightDp, OnCloseListener listener) {
        float density = getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params the size stays as it is, but the countdown still starts.
        if (params != null) {
            // Rounds dp to pixels: 25dp at density 1.5 gives 37.5 + 0.5 = 38, where a plain cast
            // would give 37.
            params.width = (int) (widthDp * density + 0.5f);
            params.height = (int) (heightDp * density + 0.5f);
            setLayoutParams(params);
        }
        this.listener = listener;
        seconds = 5;
        tick();
    }

    private void tick() {
        if (seconds == 0) {
            close();
            return;
        }
        // The count is shown before it is decremented. start shows 5, then 4 … 1 follow a second
        // apart, and the sixth tick, five seconds in, finds 0 and closes.
        setText("跳过 " + seconds);
        seconds--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void close() {
        // Drops the queued tick, so a click during the count stops it for good.
        handler.removeCallbacksAndMessages(null);
        OnCloseListener closing = listener;
        // Nulling before the call makes a second close, such as a click after the timeout, do
        // nothing.
        listener = null;
        if (closing != null) closing.onClose();
    }
}
