/*
 * Stateless singleton that shows a short purchase-success toast when run.
 */
package cn.daldavel.vod.ui.play

import com.blankj.utilcode.util.ToastUtils

/**
 * Runnable购买成功Toast
 */
internal object PurchaseSuccessRunnable : Runnable {
    override fun run() {
        ToastUtils.showShort("购买成功！")
    }
}
