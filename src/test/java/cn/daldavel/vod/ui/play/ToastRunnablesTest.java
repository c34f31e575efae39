/*
 * Runs each tip and score runnable and checks under Robolectric that the latest toast then shows
 * the expected text, including the score number carried in by a GetScoreBean.
 */
package cn.daldavel.vod.ui.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.daldavel.vod.bean.GetScoreBean;
import g.e.a.a.a.a.d_2;

@RunWith(RobolectricTestRunner.class)
public class ToastRunnablesTest {

    private static void assertToast(Runnable runnable, String text) {
        runnable.run();
        // A toast may be posted to the main looper rather than shown at once, so the looper is
        // idled first; otherwise an older toast's text, or none, would be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tipsShowTheirText() {
        assertToast(CastPermissionRunnable.INSTANCE, "暂无投屏权限请注册登录后使用");
        assertToast(ParseTipRunnable.INSTANCE, "正在解析中...");
        assertToast(PurchaseSuccessRunnable.INSTANCE, "购买成功！");
        assertToast(new MessageToastRunnable(new d_2("已加入收藏")), "已加入收藏");
    }

    @Test
    public void scoreToastsShowTheScore() {
        assertToast(new DanmakuScoreRunnable(new GetScoreBean(2)), "发送弹幕成功，获得2积分");
        assertToast(new WatchScoreRunnable(new GetScoreBean(5)), "已观影30分钟，获得5积分");
    }
}
