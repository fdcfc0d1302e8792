/*
 * Plays a video file whose path, title, description and date arrive in the launching intent, using
 * the platform MediaPlayer. onCreate binds the views and fills in the text. It then wires a
 * PlayerViewController for layout and a PlayerControlHelper2 for controls, both around the same
 * player, and finally sets the data source and starts asynchronous preparation. The pause and
 * resume callbacks go through the control helper's flags, and rotation switches the layout between
 * full and normal screen.
 */
package com.elvelix.android.ali_video.ui.play_video

import app.display.IntentParams
import app.ui.actions.ClickHandler
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import player.PlayerControlHelper2
import player.PlayerViewController
import app.display.MainHandler

/**
 * 使用 Android 的 [MediaPlayer] 播放器，控制播放器操作时直接由 [PlayerControlHelper2] 操作
 */
class VideoPlayerActivity : BaseActivity() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var topWhiteAreaLayout: TopWhiteAreaLayout
    lateinit var videoTitle2View: TextView
    lateinit var videoTitleView: TextView
    lateinit var videoDescView: TextView
    lateinit var createTimeView: TextView
    lateinit var videoCoverView: ImageView
    lateinit var waitView: View
    /**
     * Receives the control helper as controls and switches between full and normal screen.
     */
    lateinit var videoLayoutHelper: PlayerViewController

    lateinit var playerControlHelper: PlayerControlHelper2

    val logTag = "PlayVideo"
    /**
     * Created with the activity and left idle until onCreate sets its source. After onDestroy
     * releases it, the instance can't be reused.
     */
    val mediaPlayer = MediaPlayer()
    /**
     * Empty until onCreate reads it from the intent.
     */
    var videoPath = ""

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
        val helper = playerControlHelper
        val player = helper.mediaPlayer
        // Records isPlaying before any pause, so onResume restarts only a player that was playing.
        helper.playingBeforePause = player.isPlaying
        // The prepared check keeps pause() off a player still in prepareAsync. The icon change and
        // removing hideRunnable leave the controls looking paused with no pending auto-hide.
        if (helper.prepared && player.isPlaying) {
            Log.d(helper.tag, "pause()")
            player.pause()
            helper.playButton.setImageResource(R.drawable.icon_play_240)
            MainHandler.handler.removeCallbacks(helper.hideRunnable)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        val helper = playerControlHelper
        if (helper.playingBeforePause) {
            // The flag is cleared before play() so it covers only one pause and resume pair.
            helper.playingBeforePause = false
            helper.play()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")

        // stop the player
        playerControlHelper.mediaPlayer.apply {
            // reset and release free the player, and the instance can't be used again afterwards.
            reset()
            release()
        }

        // Removes a still-queued hideRunnable so it doesn't run after the activity is destroyed.
        MainHandler.handler.removeCallbacks(playerControlHelper.hideRunnable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate")
        setContentView(R.layout.activity_video_player)

        // parse video info from intent
        val p = intentParams
        // Read before setDataSource below, which uses it.
        videoPath = p.first

        // 标题栏等
        getTitleAreaByRes(R.string.video_detail).apply {
            // The !! throws if this title area has no refresh layout.
            this@VideoPlayerActivity.refreshLayout = this.refreshLayout!!
            // A local file has nothing to reload, so a pull only stops the spinner.
            this@VideoPlayerActivity.refreshLayout.setOnRefreshListener { this@VideoPlayerActivity.refreshLayout.isRefreshing = false }
            topWhiteAreaLayout = this.topArea
            // 右上角图标：分享
            topWhiteAreaLayout.rightImageView.let {
                it.setImageResource(R.drawable.icon_share_black)
                it.setOnClickListener(ClickHandler(5, this@VideoPlayerActivity))
            }
        }

        // 视频标题和描述
        videoTitle2View = findViewById(R.id.video_title2)
        videoTitleView = findViewById(R.id.video_title1)
        videoDescView = findViewById(R.id.video_desc)

        // 创建时间
        createTimeView = findViewById(R.id.create_time)

        // 视频封面
        videoCoverView = findViewById(R.id.video_cover)

        // 视频加载等待UI
        waitView = findViewById(R.id.wait_view_small)

        // 更新UI显示
        videoTitleView.text = p.second
        videoTitle2View.text = p.second
        // isBlank also hides a description made only of spaces.
        if (p.third.isBlank()) {
            videoDescView.isGone = true
        } else {
            videoDescView.isGone = false
            videoDescView.text = p.third
        }
        createTimeView.text = p.fourth

        // Keeps the screen on only while the player is playing.
        mediaPlayer.setScreenOnWhilePlaying(true)

        // 初始化视频Layout帮助类
        videoLayoutHelper = PlayerViewController(this, topWhiteAreaLayout, videoTitle2View, mediaPlayer)
        // 初始化视频控制类
        playerControlHelper = PlayerControlHelper2(this, mediaPlayer).also {
            videoLayoutHelper.controls = it
            it.coverView = videoCoverView
            it.bottomBar = waitView
            // Reports true whenever the top area is INVISIBLE or GONE.
            it.visibleProvider = {
                topWhiteAreaLayout.visibility != View.VISIBLE
            }
        }

        // 设置播放视频的文件路径
        Log.d(logTag, "set video file path, and prepareAsync()")
        // setDataSource must come before prepareAsync, and an unreadable path makes it throw.
        mediaPlayer.setDataSource(videoPath)
        // must call this method, or call mediaPlayer.prepare()
        mediaPlayer.prepareAsync()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val helper = videoLayoutHelper
        // Landscape gives full screen. Every other orientation, undefined included, gives normal
        // screen.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(helper.tag, "onConfigurationChanged  \u6a2a\u5c4f")
            helper.showFullScreen()
        } else {
            Log.d(helper.tag, "onConfigurationChanged  \u7ad6\u5c4f")
            helper.showNormalScreen()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/* This screen's extras: the video file's path, title, description and date. */
private val IntentParams.first get() = stringParam1
/**
 * These accessors are file-private, so they don't clash with the same names in
 * CloudVideoPlayerActivity.kt. The first slot holds the file path.
 */
private val IntentParams.second get() = stringParam2
private val IntentParams.third get() = stringParam3
private val IntentParams.fourth get() = stringParam4
