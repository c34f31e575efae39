/*
 * Shows a toast saying thirty minutes of viewing earned the score held in the GetScoreBean.
 */
package cn.daldavel.vod.ui.play

import cn.daldavel.vod.bean.GetScoreBean
import com.blankj.utilcode.util.ToastUtils

/**
 * Runnable观看积分Toast
 */
internal class WatchScoreRunnable(private val bean: GetScoreBean) : Runnable {
    override fun run() {
        ToastUtils.showShort("已观影30分钟，获得${bean.score}积分")
    }
}
