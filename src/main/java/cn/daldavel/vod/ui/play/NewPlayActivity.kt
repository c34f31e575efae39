package cn.daldavel.vod.ui.play

import android.app.Activity
import android.os.Bundle
import android.view.View
import cn.daldavel.vod.R
import xyz.doikki.videoplayer.player.VideoView

/**
 * 播放页: plays the ad first when the intent asks for one, then urls[index].
 *
 * Extras: "urls" (String[]), "index" (Int), "tag" (String), "isPlayAdv" (Boolean), "advUrl" (String).
 */
class NewPlayActivity : Activity() {

    lateinit var videoView: VideoView
    lateinit var videoController: VodVideoController
    lateinit var controlComponent: AdControlView
    var pipManager: PipManager? = null
    var isPlayAdv = false
    var pipInfo = ""
    private var urls: Array<String>? = null
    private var index = 0

    val pipVideoView: VideoView get() = videoView
    val pipPosition: Int get() = videoView.currentPosition.toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vod_activity_play)
        videoView = findViewById(R.id.videoView)
        videoController = VodVideoController(this)
        controlComponent = AdControlView(this)
        videoView.setVideoController(videoController)
        pipManager = PipManager(applicationContext)

        urls = intent.getStringArrayExtra("urls")
        index = intent.getIntExtra("index", 0)
        val tag = intent.getStringExtra("tag") ?: ""
        val advUrl = intent.getStringExtra("advUrl")
        isPlayAdv = advUrl != null && intent.getBooleanExtra("isPlayAdv", false)
        // With an ad the runnable plays the ad url; otherwise it only sets the content url.
        videoView.post(PlayerSetupRunnable(this, if (isPlayAdv) arrayOf(advUrl!!) else urls, if (isPlayAdv) 0 else index, tag))
        if (!isPlayAdv) playVideo(tag)
    }

    /**
     * Ad over: the ad's listener and component go, the normal controls come back.
     */
    fun finishAdv() {
        isPlayAdv = false
        videoView.clearOnStateChangeListeners()
        videoController.removeControlComponent(controlComponent)
        videoController.setAllView(true)
    }

    /**
     * Plays urls[index]; does nothing without a play list.
     */
    fun playVideo(tag: String) {
        pipInfo = tag
        val url = urls?.getOrNull(index) ?: return
        videoView.release()
        videoView.setUrl(url)
        videoView.start()
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        PipEnableAction(this).invoke()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A video view moved to the float window keeps playing there.
        if (videoView.parent === findViewById<View>(R.id.flPlayer)) videoView.release()
    }
}
