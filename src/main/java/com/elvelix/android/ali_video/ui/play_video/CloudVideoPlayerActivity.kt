/*
 * Shows and plays one video by id with an AliPlayer. The id, title, description, date and cover
 * URL come from the launching intent and are drawn at once. Play info is then fetched by id
 * through RefreshPlayInfoCallback, both at start and on pull-to-refresh. A VideoSurfaceHelper
 * handles layout and rotation, and a PlayerControlHelper wraps the same player for play, pause and
 * the cover views; the lifecycle callbacks act through the control helper. EventBus events trigger
 * a delayed reload after video info changes and re-check VIP status for the top-bar label.
 */
package com.elvelix.android.ali_video.ui.play_video

import app.display.IntentParams
import app.ui.actions.ActionClickListener
import app.ui.actions.ClickHandler
import app.ui.actions.MultiActionClickListener
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.avatar.BaseActivity
import com.aliyun.player.AliPlayer
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.TagData
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.widget.flow_layout.FlowView
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.model.VideoInfo
import app.model.VipUpdateEvent
import media.PlayerUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import player.PlayerControlHelper
import player.RefreshPlayInfoCallback
import player.VideoSurfaceHelper
import app.display.MainHandler
import app.ui.vip.VipStatus

class CloudVideoPlayerActivity : BaseActivity() {

    /**
     * Set in onCreate and used by the tag provider to inflate each tag item.
     */
    lateinit var inflater: LayoutInflater

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var topWhiteAreaLayout: TopWhiteAreaLayout
    lateinit var vipStateView: TextView

    lateinit var videoTitle2View: TextView
    lateinit var videoTitleView: TextView
    lateinit var videoDescView: TextView
    lateinit var createTimeView: TextView
    lateinit var videoCoverView: ImageView
    lateinit var waitView: View
    lateinit var flowView: FlowView

    val logTag = "PlayVideo"
    lateinit var mediaPlayer: AliPlayer
    lateinit var videoLayoutHelper: VideoSurfaceHelper
    lateinit var playerControlHelper: PlayerControlHelper

    /**
     * These are public JVM fields with no getters, empty until onCreate fills them from the
     * intent. Every play-info request sends whatever videoId holds at the time of the call.
     */
    @JvmField var videoId = ""
    @JvmField var videoTitle = ""
    @JvmField var videoDesc = ""
    var createTime = ""
    @JvmField var coverUrl = ""
    var playUrl = ""
    /**
     * The tag provider reads this list by index and size each time FlowView asks, so it sees later
     * changes to the list.
     */
    val tags = ArrayList<TagData>()

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
        val helper = playerControlHelper
        val state = helper.playState
        // 3 表示正在播放
        helper.playingBeforePause = state == 3
        // Only a playing player is paused, and the flag set above lets onResume restart exactly
        // that case.
        if (state == 3) {
            Log.d(helper.tag, "pause()")
            helper.player.pause()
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
        playerControlHelper.player.apply {
            // reset and release free the player, and the instance can't be used again afterwards.
            reset()
            release()
        }

        // Pairs with register in onCreate so EventBus stops holding and calling this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoLayoutHelper.handleConfigChange(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate")
        // Both @Subscribe methods can be called from this point until onDestroy unregisters the
        // activity.
        EventBus.getDefault().register(this)
        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_cloud_video_player)
        // Created before the helpers below, which both receive this same instance.
        mediaPlayer = PlayerUtils.createAliPlayer(this)

        // parse video info from intent
        val p = intentParams
        // Read before updateVideoViews, which draws these fields.
        videoId = p.first
        videoTitle = p.second
        videoDesc = p.third
        createTime = p.fourth
        coverUrl = p.fifth

        // 标题栏等
        getTitleAreaByRes(R.string.video_detail).apply {
            // The !! throws if this title area has no refresh layout.
            this@CloudVideoPlayerActivity.refreshLayout = this.refreshLayout!!
            this@CloudVideoPlayerActivity.refreshLayout.setOnRefreshListener {
                // A pull asks for play info again for the current videoId, with this activity
                // passed to the callback.
                ApiConfig.errorHandler.getPlayInfo(VideoIdParam(videoId)).enqueue(RefreshPlayInfoCallback(this@CloudVideoPlayerActivity))
            }
            topWhiteAreaLayout = this.topArea
            // 右上角图标：编辑
            topWhiteAreaLayout.rightImageView.let {
                it.setImageResource(R.drawable.icon_edit_black_66)
                it.setOnClickListener(ClickHandler(3, this@CloudVideoPlayerActivity))
            }
            // 右上角图标：分享
            topWhiteAreaLayout.rightImageView2.let {
                it.setImageResource(R.drawable.icon_share_black_66)
                it.setOnClickListener(ActionClickListener(4, this@CloudVideoPlayerActivity))
            }
            // 右上角文字：VIP状态
            vipStateView = topWhiteAreaLayout.rightTxtView
            // Uses the same VIP check as onVipStateUpdate, so the label starts in the right state
            // before any event arrives.
            vipStateView.visibility = if (VipStatus.isVip()) {
                View.VISIBLE
            } else {
                View.GONE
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
        updateVideoViews()

        // create video surface helper
        videoLayoutHelper = VideoSurfaceHelper(this, topWhiteAreaLayout, videoTitle2View, mediaPlayer)
        // The control helper is stored as the layout helper's controlPanel, so videoLayoutHelper
        // must already exist here.
        playerControlHelper = PlayerControlHelper(this, mediaPlayer).also {
            videoLayoutHelper.controlPanel = it
            it.coverImage = videoCoverView
            it.coverView = waitView
            // Reports true whenever the top area is INVISIBLE or GONE.
            it.playingState = {
                topWhiteAreaLayout.visibility != View.VISIBLE
            }
        }


        // 设置视频加载过程等覆盖视图
        videoCoverView.visibility = View.VISIBLE     // 显示封面
        waitView.visibility = View.VISIBLE      // 显示加载动画
        // Once cover and spinner are showing, runDelayed turns on the refresh indicator and
        // requests play info with the same callback as pull-to-refresh.
        runDelayed {
            refreshLayout.isRefreshing = true
            ApiConfig.errorHandler.getPlayInfo(VideoIdParam(videoId)).enqueue(
                RefreshPlayInfoCallback(this)
            )
        }

        // 视频标签
        flowView = findViewById(R.id.flow_view)
        flowView.setHorizontalInterval(10)
        flowView.setVerticalInterval(8)
        flowView.provider = object : FlowView.ItemProvider {
            override fun getView(position: Int): View {
                // Each call inflates a new item with no parent, and its text and click target come
                // from tags at that position.
                val itemView = inflater.inflate(R.layout.item_video_tag1, null)
                val bean = tags[position]
                itemView.findViewById<TextView>(R.id.name_view).apply {
                    text = bean.name
                }
                // Each tag gets its own listener holding the bean and the int 1, where
                // TagProviderAdapter passes 2.
                itemView.setOnClickListener(MultiActionClickListener(bean, 1, this@CloudVideoPlayerActivity))
                return itemView
            }

            override fun getCount(): Int {
                // An empty tags list yields no items.
                return tags.size
            }
        }
    }

    /**
     * With no thread mode set, EventBus calls this on the posting thread. The event's content is
     * unused, so any VideoInfo post reloads the current videoId.
     */
    @Subscribe
    fun onVideoInfoChanged(event: VideoInfo) {
        // 视频信息变更后延迟1秒重新读取播放信息
        MainHandler.handler.postDelayed({
            // The delayed post is never removed, so this check stops a reload on an activity
            // destroyed during the wait.
            if (isDestroyed) return@postDelayed
            refreshLayout.isRefreshing = true
            ApiConfig.errorHandler.getPlayInfo(VideoIdParam(videoId)).enqueue(RefreshPlayInfoCallback(this))
        }, 1000)
    }

    @Subscribe
    fun onVipStateUpdate(event: VipUpdateEvent) {
        // Re-reads VipStatus rather than the event, so the event only acts as a trigger.
        vipStateView.visibility = if (VipStatus.isVip()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /** 设置视频标题和描述 */
    fun updateVideoViews() {
        // Both title views show the same text, and videoTitle2View is also passed to the surface
        // helper.
        videoTitleView.text = videoTitle
        videoTitle2View.text = videoTitle

        // isBlank also hides a description made only of spaces.
        if (videoDesc.isBlank()) {
            videoDescView.visibility = View.GONE
        } else {
            videoDescView.visibility = View.VISIBLE
            videoDescView.text = videoDesc
        }
        createTimeView.text = createTime
        // With a blank URL no load starts and the view keeps its current image. Otherwise Glide
        // shows the default cover until the image arrives.
        if (!coverUrl.isBlank()) {
            Glide.with(this).load(coverUrl).placeholder(R.drawable.img_video_cover_def).into(videoCoverView)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/* This screen's extras: video id, title, description, date and cover URL. */
private val IntentParams.first get() = stringParam1
/**
 * These accessors are file-private, so they don't clash with the same names in
 * VideoPlayerActivity.kt, which reads only four slots.
 */
private val IntentParams.second get() = stringParam2
private val IntentParams.third get() = stringParam3
private val IntentParams.fourth get() = stringParam4
private val IntentParams.fifth get() = stringParam5
