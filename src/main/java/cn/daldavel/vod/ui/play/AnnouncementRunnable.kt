/*
 * Passes the announcement carried by the StartBean.Register to the activity's video controller for
 * display each time run is called.
 */
package cn.daldavel.vod.ui.play

import cn.daldavel.vod.bean.StartBean

/**
 * Runnable显示公告
 */
internal class AnnouncementRunnable(
    private val register: StartBean.Register,
    private val activity: NewPlayActivity
) : Runnable {
    override fun run() {
        activity.videoController.showAnnouncement(register.announcement)
    }
}
