/*
 * Shows a toast confirming the bullet comment was sent, with the score taken from the
 * GetScoreBean.
 */
package cn.daldavel.vod.ui.play

import cn.daldavel.vod.bean.GetScoreBean
import com.blankj.utilcode.util.ToastUtils

/**
 * Runnable显示弹幕积分
 */
internal class DanmakuScoreRunnable(private val bean: GetScoreBean) : Runnable {
    override fun run() {
        ToastUtils.showShort("发送弹幕成功，获得${bean.score}积分")
    }
}
