/*
 * Shows, as a short toast, whatever text the wrapped d_2 returns from b() at run time.
 */
package cn.daldavel.vod.ui.play

import com.blankj.utilcode.util.ToastUtils
import g.e.a.a.a.a.d_2

/**
 * Runnable Toast显示消息
 */
internal class MessageToastRunnable(private val task: d_2) : Runnable {
    override fun run() {
        ToastUtils.showShort(task.b())
    }
}
