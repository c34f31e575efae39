/*
 * Tests CommentDialog on a bare activity: the live character counter against a limit of 300,
 * refusal of whitespace-only text with a toast while the dialog stays open, and trimmed text
 * handed to the submit listener before the dialog closes.
 */
package cn.daldavel.vod.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.daldavel.vod.R;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {

    private CommentDialog dialog;
    private String submitted;

    @Before
    public void setUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The listener only stores the submitted text, so null means it was never called.
        dialog = new CommentDialog(activity).setOnCommentSubmitClickListener(comment -> submitted = comment);
        dialog.show();
    }

    private void submit(String text) {
        dialog.<EditText>findViewById(R.id.etComment).setText(text);
        dialog.findViewById(R.id.tvOk).performClick();
        // Idling runs posted work such as the toast and the dismiss before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void countsCharacters() {
        TextView count = dialog.findViewById(R.id.tvCount);
        assertEquals("0/300", count.getText().toString());
        dialog.<EditText>findViewById(R.id.etComment).setText("好看");
        // The counter counts characters, so two Chinese characters read 2/300.
        assertEquals("2/300", count.getText().toString());
    }

    @Test
    public void refusesEmptyText() {
        // Whitespace alone counts as empty.
        submit("   ");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(submitted);
    }

    @Test
    public void handsTrimmedTextToTheListener() {
        submit("  好看  ");
        assertEquals("好看", submitted);
        assertFalse(dialog.isShowing());
    }
}
