/*
 * Shows the seconds left of an ad inside the player's control layer. attach hands it the
 * ControlWrapper, a playing state starts progress updates through that wrapper, and each later
 * setProgress call rewrites the countdown label.
 */
package cn.daldavel.vod.ui.play

import android.content.Context
import android.view.LayoutInflater
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView
import cn.daldavel.vod.R
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

/**
 * 广告控制组件: shows "广告" and the seconds left while the ad plays.
 */
class AdControlView(context: Context) : FrameLayout(context), IControlComponent {

    /**
     * Set only in attach, so onPlayStateChanged must not run before the controller attaches this
     * component.
     */
    private lateinit var controlWrapper: ControlWrapper
    private val tvAdTime: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.vod_ad_control, this, true)
        tvAdTime = findViewById(R.id.tvAdTime)
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    /**
     * The component is its own view, so the controller adds this FrameLayout directly.
     */
    override fun getView() = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {}

    override fun onPlayStateChanged(playState: Int) {
        // Progress updates drive the countdown; they stop by themselves once the ad stops playing.
        if (playState == VideoView.STATE_PLAYING) controlWrapper.startProgress()
    }

    override fun onPlayerStateChanged(playerState: Int) {}

    override fun setProgress(duration: Int, position: Int) {
        // Integer division truncates: with duration 15000 and position 3400, 11600 / 1000 gives
        // 11, so the label reads 11秒 until another whole second passes.
        tvAdTime.text = "${(duration - position) / 1000}秒"
    }

    override fun onLockStateChanged(isLocked: Boolean) {}
}
