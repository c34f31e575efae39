/*
 * Opens a screen that only inflates the login layout, and its static start launches it through
 * ActivityUtils.
 */
package cn.daldavel.vod.ui.login

import android.app.Activity
import android.os.Bundle
import cn.daldavel.vod.R
import com.blankj.utilcode.util.ActivityUtils

/**
 * 登录页
 */
class LoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vod_activity_login)
    }

    companion object {
        @JvmStatic
        fun start() = ActivityUtils.startActivity(LoginActivity::class.java)
    }
}
