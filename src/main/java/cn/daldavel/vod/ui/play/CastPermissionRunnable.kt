/*
 * Stateless singleton that shows a short toast saying casting needs registration and login.
 */
package cn.daldavel.vod.ui.play

import com.blankj.utilcode.util.ToastUtils

/**
 * Runnable无投屏权限提示
 */
internal object CastPermissionRunnable : Runnable {
    override fun run() {
        ToastUtils.showShort("暂无投屏权限请注册登录后使用")
    }
}
