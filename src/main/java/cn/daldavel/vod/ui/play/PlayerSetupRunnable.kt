/*
 * Loads the chosen URL into the activity's video view. When an advert is due, it plays the advert
 * first and then chains into the real video. The state listener turns advert completion or failure
 * into finishAdv followed by playVideo(tag).
 */
package cn.daldavel.vod.ui.play

import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.player.VideoViewManager
import android.util.Log

/**
 * Runnable设置播放器并处理广告回调
 */
internal class PlayerSetupRunnable(
    private val activity: NewPlayActivity,
    private val urls: Array<String>?,
    private val index: Int,
    private val tag: String
) : Runnable {
    override fun run() {
        // A null urls array gives an empty URL, and an index outside the array throws.
        val playUrl = urls?.get(index) ?: ""
        activity.videoView.setUrl(playUrl)

        // Without an advert, this runnable only sets the URL.
        if (activity.isPlayAdv) {
            activity.videoView.setOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
                override fun onPlayerStateChanged(playerState: Int) {}

                override fun onPlayStateChanged(playState: Int) {
                    when (playState) {
                        VideoView.STATE_PLAYBACK_COMPLETED -> {
                            Log.e("播放广告", "结束了")
                            activity.finishAdv()
                            activity.playVideo(tag)
                        }

                        VideoView.STATE_ERROR -> { // 遇到错误，也需要播放
                            activity.finishAdv()
                            activity.playVideo(tag)
                        }
                    }
                }
            })
            activity.videoController.startPlayVideoAdv()
            activity.videoController.setAllView(false)
            activity.videoController.addControlComponent(activity.controlComponent)
            activity.videoView.setVideoController(activity.videoController)
            // This sets mobile-data playback on the shared VideoViewManager instance, so it
            // affects every video view using it.
            VideoViewManager.instance().setPlayOnMobileNetwork(true)
            // While the controller is showing a hint, start is not called here.
            if (!activity.videoController.isShowHint) {
                activity.videoView.start()
                activity.videoController.startPlay()
            }
        }
    }
}
