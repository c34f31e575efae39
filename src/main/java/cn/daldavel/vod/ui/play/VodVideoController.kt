package cn.daldavel.vod.ui.play

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.daldavel.vod.R
import xyz.doikki.videoplayer.controller.BaseVideoController
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 * 播放控制器: announcement, ad loading, mobile-network hint and the normal control bar.
 */
class VodVideoController(context: Context) : BaseVideoController(context) {

    private val tvAnnouncement: TextView = findViewById(R.id.tvAnnouncement)
    private val tvLoading: View = findViewById(R.id.tvLoading)
    private val tvHint: View = findViewById(R.id.tvHint)
    private val llControls: View = findViewById(R.id.llControls)

    /**
     * True while the mobile-network hint is shown; playback waits until it is tapped.
     */
    var isShowHint = false
        private set

    init {
        findViewById<View>(R.id.tvPlay).setOnClickListener { mControlWrapper.togglePlay() }
        tvHint.setOnClickListener {
            VideoViewManager.instance().setPlayOnMobileNetwork(true)
            startPlay()
            mControlWrapper.start()
        }
    }

    override fun getLayoutId() = R.layout.vod_video_controller

    fun showAnnouncement(text: String) {
        tvAnnouncement.text = text
        tvAnnouncement.visibility = VISIBLE
    }

    /**
     * Before the float window: only the video stays visible.
     */
    fun huaTest() = setAllView(false)

    /**
     * Ad mode: shows the loading view until startPlay().
     */
    fun startPlayVideoAdv() {
        tvLoading.visibility = VISIBLE
    }

    fun setAllView(show: Boolean) {
        llControls.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Leaves the hint and ad-loading state.
     */
    fun startPlay() {
        isShowHint = false
        tvHint.visibility = GONE
        tvLoading.visibility = GONE
    }

    override fun onPlayStateChanged(playState: Int) {
        super.onPlayStateChanged(playState)
        // The player refused to start on a mobile network: show the hint and wait for a tap.
        if (playState == VideoView.STATE_START_ABORT) {
            isShowHint = true
            tvHint.visibility = VISIBLE
        }
    }
}
