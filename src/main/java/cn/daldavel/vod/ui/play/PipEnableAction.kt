/*
 * Function0 adapter whose invoke runs startPipMode. That method binds the view, position and info
 * to the activity's pipManager, opens the float window, then finishes the activity.
 */
package cn.daldavel.vod.ui.play

import android.util.Log

/**
 * 画中画功能启动动作
 */
internal class PipEnableAction(private val activity: NewPlayActivity) : Function0<Unit> {
    override fun invoke() {
        startPipMode()
    }

    fun startPipMode() {
        Log.e("画中画", "开启")
        activity.videoController.huaTest()
        activity.pipManager?.bind(activity.pipVideoView)
        activity.pipManager?.bind(activity.pipPosition)
        activity.pipManager?.bind(activity.pipInfo)
        activity.pipManager?.startFloatWindow()
        activity.finish()
    }
}
