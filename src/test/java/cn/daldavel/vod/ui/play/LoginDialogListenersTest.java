/*
 * Checks that each of the three login listeners, attached to a HitDialog, closes the dialog on OK
 * and starts LoginActivity.
 */
package cn.daldavel.vod.ui.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.daldavel.vod.R;
import cn.daldavel.vod.ui.login.LoginActivity;
import cn.daldavel.vod.ui.widget.HitDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogListenersTest {

    @Test
    public void okClosesTheDialogAndOpensLogin() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        HitDialog.OnHitDialogClickListener[] listeners = {
                new LoginNavigateDialogListener(), new LoginRedirectDialogListener(), new LoginStartDialogListener()};
        for (HitDialog.OnHitDialogClickListener listener : listeners) {
            HitDialog dialog = new HitDialog(activity, "请先登录").setOnHitDialogClickListener(listener);
            dialog.show();
            dialog.findViewById(R.id.tvOk).performClick();
            assertFalse(dialog.isShowing());
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // activity its own click started.
            assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }
}
