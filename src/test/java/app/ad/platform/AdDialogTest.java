/*
 * Checks both ad dialogs against the local backend. The timed dialog ignores its close control
 * until a five-second count has run out. The no-time dialog closes at once. A missing ad or an
 * empty CSJ app id ends in a single error. The dialog is read as the latest one ShadowDialog saw,
 * and its close control as the container's last child.
 */
package app.ad.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.ad.support.AdDialog;

public class AdDialogTest extends AdTestBase {
    private AdDialog dialog() {
        return (AdDialog) ShadowDialog.getLatestDialog();
    }

    /** the dialog's own close control: the last view over the creative */
    private TextView closeControl() {
        // Relies on the close control being added after the creative.
        return (TextView) dialog().adContainer.getChildAt(dialog().adContainer.getChildCount() - 1);
    }

    @Test
    public void adDialogClosesOnlyOnceItsCountIsDone() throws Exception {
        init();
        FumiAds.showAdDialog(activity, events);
        await("show");
        // Clicking before closing checks that click is recorded between show and close.
        clickAd(dialog().adContainer);
        assertEquals("5", closeControl().getText().toString());
        closeControl().performClick();
        // Clicked while the count still reads 5, the dialog stays open.
        assertTrue(dialog().isShowing());
        // Five virtual seconds run the count out; the control then reads 跳过 and a click closes the
        // dialog.
        idle(5);
        assertEquals("跳过", closeControl().getText().toString());
        closeControl().performClick();
        assertFalse(dialog().isShowing());
        assertEquals("[show, click, close]", events.list.toString());
        awaitStat("test 5 2");
    }

    @Test
    public void adDialogNoTimeClosesAtOnce() throws Exception {
        init();
        FumiAds.showAdDialogNoTime(activity, events);
        await("show");
        assertEquals("×", closeControl().getText().toString());
        closeControl().performClick();
        assertFalse(dialog().isShowing());
        assertEquals("[show, close]", events.list.toString());
        awaitStat("test 6 1");
    }

    @Test
    public void noAdOrNoCsjAppIdEndsInAnError() throws Exception {
        init();
        // With no ad for the native code id, a dialog exists but is not showing, and the only
        // event is the error carrying code 20001.
        noAd("csj-native-v");
        FumiAds.showAdDialog(activity, 300, events);
        await("error");
        assertFalse(dialog().isShowing());
        assertEquals("[error:adDialog没有广告  code:20001]", events.list.toString());

        // An empty csj_appId makes the no-time variant fail synchronously: the assertion follows
        // without any await.
        init("csj_appId", "");
        FumiAds.showAdDialogNoTime(activity, 300, events);
        assertEquals("[error:adDialogNoTimecsjAppId或原生id为空]", events.list.toString());
    }
}
