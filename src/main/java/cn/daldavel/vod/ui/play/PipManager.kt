package cn.daldavel.vod.ui.play

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import xyz.doikki.videoplayer.player.VideoView

/**
 * 画中画管理: moves the playing video view into a small window over other apps.
 */
class PipManager(context: Context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val width = context.resources.displayMetrics.widthPixels / 2
    private var videoView: VideoView? = null
    private var position = 0
    private var info = ""

    fun bind(videoView: VideoView) {
        this.videoView = videoView
    }

    /**
     * The playback position (ms) the float window continues from.
     */
    fun bind(position: Int) {
        this.position = position
    }

    /**
     * What is playing; used as the float window's title.
     */
    fun bind(info: String) {
        this.info = info
    }

    fun startFloatWindow() {
        val view = videoView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        val params = WindowManager.LayoutParams(
            width, width * 9 / 16,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.END or Gravity.BOTTOM
        params.title = info
        windowManager.addView(view, params)
        view.seekTo(position.toLong())
    }
}
