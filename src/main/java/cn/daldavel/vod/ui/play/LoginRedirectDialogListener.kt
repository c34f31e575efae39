/*
 * Dialog listener whose OK button runs the base handling and then calls LoginActivity.start.
 * Cancel adds nothing beyond the base class.
 */
package cn.daldavel.vod.ui.play

import cn.daldavel.vod.ui.login.LoginActivity
import cn.daldavel.vod.ui.widget.HitDialog

/**
 * 登录提醒Dialog监听器
 */
internal class LoginRedirectDialogListener : HitDialog.OnHitDialogClickListener() {
    override fun onCancelClick(dialog: HitDialog) {
        super.onCancelClick(dialog)
    }

    override fun onOkClick(dialog: HitDialog) {
        super.onOkClick(dialog)
        LoginActivity.start()
    }
}
