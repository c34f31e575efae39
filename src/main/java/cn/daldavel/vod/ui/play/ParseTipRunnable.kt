/*
 * Stateless singleton that shows a short toast saying parsing is in progress.
 */
package cn.daldavel.vod.ui.play

import com.blankj.utilcode.util.ToastUtils

/**
 * Runnable显示正在解析提示
 */
internal object ParseTipRunnable : Runnable {
    override fun run() {
        ToastUtils.showShort("正在解析中...")
    }
}
