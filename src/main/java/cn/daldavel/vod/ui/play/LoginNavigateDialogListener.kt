/*
 * Dialog listener that opens LoginActivity through ActivityUtils when OK is pressed, after the
 * base OK handling. Cancel only runs the base class behaviour.
 */
package cn.daldavel.vod.ui.play

import cn.daldavel.vod.ui.login.LoginActivity
import cn.daldavel.vod.ui.widget.HitDialog
import com.blankj.utilcode.util.ActivityUtils

/**
 * 登录导航Dialog监听器
 */
class LoginNavigateDialogListener : HitDialog.OnHitDialogClickListener() {
    override fun onCancelClick(dialog: HitDialog) {
        super.onCancelClick(dialog)
    }

    override fun onOkClick(dialog: HitDialog) {
        super.onOkClick(dialog)
        ActivityUtils.startActivity(LoginActivity::class.java)
    }
}
