/*
 * Plays a shared cloud video at the top of the screen and lists its comments below, with writing,
 * replying and per-comment actions. onCreate copies the intent extras into fields, builds the
 * title bar, cover and wait views, and joins them to one AliPlayer through VideoSurfaceHelper and
 * PlayerControlHelper. It then defers a play-info request to PlayVideoLoadCallback. Comments are
 * paged through pageNum and loadComments into the shared comments list, which CommentAdapter shows
 * after a fixed video-info header at position 0. Lifecycle callbacks pause, resume and release the
 * player, and EventBus events refresh the share and VIP state.
 */
package com.elvelix.android.ali_video.ui.play_video

import widget.loadmore.BaseRecyclerAdapter
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import com.aliyun.player.AliPlayer
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment
import com.elvelix.android.bean.CommentBean
import com.elvelix.android.bean.GetCommentParam
import com.elvelix.android.bean.PlayInfoBean
import com.elvelix.android.bean.TagData
import app.display.IntentParams
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.flow_layout.FlowView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.comment.AttachmentAdapter
import app.comment.CommentActionsActivity
import app.comment.ImageAdapter
import app.comment.MoreFuncDialog
import app.comment.WriteCommentDialog
import config.AppSettings
import app.display.finishLoading
import app.display.handleLoadResult
import app.display.MainHandler
import app.display.ViewUtils
import app.display.setItemClick
import app.ixvenix.ListenerWrapper
import app.model.VideoInfo
import app.model.VipUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import player.BlockUserAction
import player.DeleteCommentAction
import player.PlayVideoLoadCallback
import player.PlayerControlHelper
import player.PostCommentAction
import player.ReplyCommentAction
import player.ReportCommentAction
import player.ShowMoreDialogAction
import player.VideoActionListener
import player.VideoShareTask
import player.VideoSurfaceHelper
import player.VipOrShareListener
import media.PlayerUtils
import app.ui.vip.VipStatus

/**
 * Runs as a CommentActionsActivity: onUrlReceived below overrides a member of it, and the comment
 * action classes wired in onCreate receive this activity.
 */
class CloudVideoPlayerShareActivity : CommentActionsActivity() {

    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: CommentAdapter
    lateinit var writeCommentDialog: WriteCommentDialog
    lateinit var replyCommentDialog: WriteCommentDialog
    lateinit var moreFuncDialog: MoreFuncDialog

    /**
     * Read only while binding the header; while null, the header's nickname stays empty and
     * resolveUrl receives null for the avatar.
     */
    var ownerInfo: PlayInfoBean.UserInfo? = null
    lateinit var inflater: LayoutInflater
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var topWhiteAreaLayout: TopWhiteAreaLayout
    lateinit var vipStateView: TextView

    lateinit var videoTitleView: TextView
    lateinit var videoCoverView: ImageView
    lateinit var waitView: View
    lateinit var mediaPlayer: AliPlayer
    lateinit var videoLayoutHelper: VideoSurfaceHelper
    lateinit var playerControlHelper: PlayerControlHelper

    val logTag = "PlayVideo" // 日志
    @JvmField var videoId = ""
    @JvmField var videoTitle = ""
    @JvmField var videoDescription = ""
    var createTime = "" // 视频发布时间
    @JvmField var coverUrl = ""
    /**
     * Compared only with "1" in refreshVideoInfo; any other value, including an empty one, hides
     * the write-comment button.
     */
    var commentEnabled = "1" // 是否允许评论，"1"为允许
    /**
     * Gates the edit and share icons in refreshVideoInfo and the VIP label in updateVipState.
     */
    var hasShareRight = false // 是否有分享权限

    var shareUrl = ""

    /**
     * One-based page index for loadComments; pull-to-refresh sets it back to 1, and a failed later
     * page rolls it back by one.
     */
    @JvmField var pageNum = 1
    val comments = ArrayList<CommentBean.Data>()
    /**
     * Total comment count as the server's string, shown in the header; "0" when the response omits
     * it.
     */
    var totalCount = "0"

    /**
     * Android calls this instead of recreating the activity only for changes the manifest declares
     * as handled; the surface helper then adapts the video area to the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        videoLayoutHelper.handleConfigChange(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate")
        // Registered before any view exists and unregistered in onDestroy, so the bus does not
        // keep a destroyed activity alive.
        EventBus.getDefault().register(this)

        inflater = LayoutInflater.from(this)

        setContentView(R.layout.activity_cloud_video_player_share)

        // Created before the helpers below because both VideoSurfaceHelper and PlayerControlHelper
        // take it in their constructors.
        mediaPlayer = PlayerUtils.createAliPlayer(this)
        // Field values come from the generic extras slots, mapped by the extension properties at
        // the end of the file.
        val params = intentParams
        videoId = params.videoId
        videoTitle = params.title
        videoDescription = params.description
        createTime = params.createTime
        coverUrl = params.coverUrl
        commentEnabled = params.commentEnabled
        hasShareRight = params.hasShareRight

        val titleArea = getTitleAreaByRes(R.string.video_detail)

        // The !! throws if the title area comes without a refresh layout.
        this@CloudVideoPlayerShareActivity.refreshLayout = titleArea.refreshLayout!!
        // A pull starts the list again from page 1.
        refreshLayout.setOnRefreshListener { pageNum = 1; loadComments() }

        // 右侧按钮
        this@CloudVideoPlayerShareActivity.topWhiteAreaLayout = titleArea.topArea
        topWhiteAreaLayout.rightImageView.setImageResource(R.drawable.icon_edit_black_66)
        topWhiteAreaLayout.rightImageView.setOnClickListener(VideoActionListener(this, 0))
        topWhiteAreaLayout.rightImageView2.setImageResource(R.drawable.icon_share_black_66)
        topWhiteAreaLayout.rightImageView2.setOnClickListener(VipOrShareListener(this, 0))

        vipStateView = topWhiteAreaLayout.rightTxtView
        // Needs vipStateView, assigned on the line above; calling it earlier would throw on the
        // uninitialized lateinit.
        updateVipState()

        // 顶部
        videoTitleView = findViewById(R.id.video_title)
        videoCoverView = findViewById(R.id.video_cover)
        waitView = findViewById(R.id.wait_view_small)
        // Must run after the title view, cover view and topWhiteAreaLayout are assigned, because
        // it writes to all three.
        refreshVideoInfo()
        videoLayoutHelper = VideoSurfaceHelper(this, topWhiteAreaLayout, videoTitleView, mediaPlayer)
        playerControlHelper = PlayerControlHelper(this, mediaPlayer)
        videoLayoutHelper.controlPanel = playerControlHelper
        playerControlHelper.coverImage = videoCoverView
        playerControlHelper.coverView = waitView
        // The controller treats the video as playing whenever the title bar is not visible.
        playerControlHelper.playingState = { topWhiteAreaLayout.visibility != View.VISIBLE }

        // Both start visible, so the cover and wait indicator show until the player side changes
        // them.
        videoCoverView.visibility = View.VISIBLE
        waitView.visibility = View.VISIBLE

        // The play-info request is deferred through runDelayed, and the refresh spinner is turned
        // on before it is sent; PlayVideoLoadCallback receives the result.
        runDelayed {
            refreshLayout.isRefreshing = true
            ApiConfig.errorHandler.getPlayInfo(VideoIdParam(videoId))
                .enqueue(PlayVideoLoadCallback(this))
        }

        loadMoreRecyclerView = findViewById(R.id.comments_list)
        loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(this))
        adapter = CommentAdapter(this)
        loadMoreRecyclerView.setAdapter(adapter)
        // Load-more events go through ListenerWrapper, built with 5 and this activity.
        loadMoreRecyclerView.setOnLoadMoreListener(ListenerWrapper(5, this))
        // The new-comment dialog shows its image picker, whose clicks go to VipOrShareListener
        // with 1, and hands submission to PostCommentAction.
        writeCommentDialog = WriteCommentDialog(this).apply {
            val listener = VipOrShareListener(this@CloudVideoPlayerShareActivity, 1)
            selectImageLayout.visibility = View.VISIBLE
            selectImageLayout.setOnClickListener(listener)

            onSubmit = PostCommentAction(this@CloudVideoPlayerShareActivity)
        }
        findViewById<View>(R.id.write_comment).setOnClickListener(VideoActionListener(this, 1))
        // The reply dialog sends comment type "2" and uses the reply hint; ReplyCommentAction
        // handles its submission.
        replyCommentDialog = WriteCommentDialog(this).apply {
            commentType = "2"
            commentInput.setHint(R.string.write_reply)

            onSubmit = ReplyCommentAction(this@CloudVideoPlayerShareActivity)
        }
        // Each menu entry in the per-comment dialog is wired to its own action object bound to
        // this activity.
        moreFuncDialog = MoreFuncDialog(this).apply {
            replyCallback = ShowMoreDialogAction(this@CloudVideoPlayerShareActivity)
            deleteCallback = DeleteCommentAction(this@CloudVideoPlayerShareActivity)
            reportCallback = ReportCommentAction(this@CloudVideoPlayerShareActivity)
            shieldCallback = BlockUserAction(this@CloudVideoPlayerShareActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(logTag, "onDestroy")
        // Reset comes before release, and after release the player must not be touched, so nothing
        // may call the helper's player after this point.
        playerControlHelper.player.reset()
        playerControlHelper.player.release()

        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
        // Playback pauses while the screen is in the background; onResume resumes it.
        playerControlHelper.pause()
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        playerControlHelper.resume()
    }

    @Subscribe
    fun onVideoInfoChanged(event: VideoInfo) {
        // Reads nothing from the event; it schedules VideoShareTask one second later on
        // MainHandler's handler instead of acting at once.
        MainHandler.handler.postDelayed(VideoShareTask(this, 0), 1000L)
    }

    @Subscribe
    fun onVipStateUpdate(event: VipUpdateEvent) {
        updateVipState()
    }

    /**
     * A blank coverUrl leaves the cover view as it is. INVISIBLE, unlike GONE, keeps the icons'
     * space in the title bar when share rights are missing.
     */
    fun refreshVideoInfo() {
        videoTitleView.text = videoTitle
        if (!coverUrl.isBlank()) {
            Glide.with(this).load(coverUrl).placeholder(R.drawable.img_video_cover_def).into(videoCoverView)
        }
        topWhiteAreaLayout.rightImageView.visibility = if (hasShareRight) View.VISIBLE else View.INVISIBLE
        topWhiteAreaLayout.rightImageView2.visibility = if (hasShareRight) View.VISIBLE else View.INVISIBLE

        findViewById<View>(R.id.write_comment).visibility =
            if (commentEnabled != "1") View.GONE else View.VISIBLE
    }

    fun updateVipState() {
        // The label needs both a VIP account and share rights; either one alone hides it.
        vipStateView.visibility = if (VipStatus.isVip() && hasShareRight) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing for a null comment or one with no id. The comment id goes into replyName, and a
     * missing nickname or content shows as an empty string.
     */
    fun showReplyDialog(data: CommentBean.Data?) {
        if (data == null) {
            return
        }
        val id = data.id ?: return
        replyCommentDialog.replyName = id
        replyCommentDialog.showReplyTarget(data.userinfo?.nickname ?: "", data.content ?: "")
        replyCommentDialog.show()
    }

    /**
     * Takes a local copy of pageNum so the callbacks work on the page this request asked for, 20
     * items per page, even if the field changes meanwhile.
     */
    fun loadComments() {
        val pageNum = this.pageNum
        val param = GetCommentParam(videoId, "0", pageNum, 20)
        ApiConfig.apiService.getComment(param).enqueue(object : BaseCallback<CommentBean>() {
            override fun onFinished(success: Boolean, empty: Boolean) {
                // A failed later page gives its number back only if no one moved pageNum since.
                // Example: page 3 fails while pageNum is still 3, so it becomes 2; if a refresh
                // had reset it to 1, it stays 1. A failed page 1 is never rolled back.
                if (!success && pageNum > 1 && this@CloudVideoPlayerShareActivity.pageNum == pageNum) this@CloudVideoPlayerShareActivity.pageNum = pageNum - 1
                finishLoading(success, empty, loadMoreRecyclerView, refreshLayout, null)
            }

            override fun onSuccess(result: HttpResult) {
                result as CommentBean
                totalCount = result.datas?.totalcnt ?: "0"
                // handleLoadResult receives this request's page number and size together with the
                // shared comments list, the recycler view and the adapter.
                handleLoadResult(result.datas?.datas, pageNum, 20, comments, loadMoreRecyclerView, adapter, null)
            }
        })
    }

    /**
     * Stores the uploaded image's URL in the write dialog and shows its preview, resolved through
     * ApiConfig.resolveUrl.
     */
    override fun onUrlReceived(url: String) {
        writeCommentDialog.imageUrl = url
        writeCommentDialog.imageLayout.visibility = View.VISIBLE
        writeCommentDialog.imagePreview.setImageURI(ApiConfig.resolveUrl(url))
    }

    /**
     * The header compares this list's size with FlowView's child count, and reloads the tag views
     * only when they differ.
     */
    val flowTags = ArrayList<TagData>()

    /**
     * Holder for the header row. It sets the tag spacing and the TagProviderAdapter once, at
     * creation, not on every bind.
     */
    inner class VideoInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.video_title1)
        val descView: TextView = view.findViewById(R.id.video_desc)
        val createTimeView: TextView = view.findViewById(R.id.create_time)
        val flowView: FlowView = view.findViewById(R.id.flow_view)
        val avatarView: SimpleDraweeView = view.findViewById(R.id.from_user_avatar)
        val nameView: TextView = view.findViewById(R.id.from_user_name)
        val commentCountView: TextView = view.findViewById(R.id.comment_count)
        val emptyPromptView: View = view.findViewById(R.id.video_comments_empty_prompt)

        init {
            flowView.setHorizontalInterval(10)
            flowView.setVerticalInterval(8)
            flowView.setProvider(TagProviderAdapter(this@CloudVideoPlayerShareActivity))
        }
    }

    /**
     * Holder for one comment row. Clicks on the menu button, the text and the reply block are
     * bound through setItemClick against the shared comments list. The official tag is always
     * hidden.
     */
    inner class CommentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatarView: ImageView = view.findViewById(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name)
        val contentView: TextView = view.findViewById(R.id.comment_content)
        val fileListView: RecyclerView = view.findViewById(R.id.file_list)
        val attachmentAdapter = AttachmentAdapter(this@CloudVideoPlayerShareActivity)
        val imageListView: RecyclerView = view.findViewById(R.id.image_list)
        val imageAdapter = ImageAdapter(this@CloudVideoPlayerShareActivity)
        val timeView: TextView = view.findViewById(R.id.time)
        val replyLayout: View = view.findViewById(R.id.reply_layout)
        val replyContentView: TextView = view.findViewById(R.id.reply_content)
        val allReplyView: View = view.findViewById(R.id.all_reply)
        val lineView: View = view.findViewById(R.id.line)

        init {
            view.findViewById<View>(R.id.official_tag).visibility = View.GONE
            setItemClick(1, view.findViewById<View>(R.id.more_func), this, comments, MoreFuncDialogHandler(this@CloudVideoPlayerShareActivity))
            setItemClick(1, contentView, this, comments, CommentActionHandler(this@CloudVideoPlayerShareActivity))
            // Nested scrolling is turned off on both inner lists so they do not scroll on their
            // own inside the outer comment list. Images go in a grid of three columns.
            fileListView.setLayoutManager(LinearLayoutManager(view.context))
            fileListView.adapter = attachmentAdapter
            fileListView.setNestedScrollingEnabled(false)
            imageListView.setLayoutManager(GridLayoutManager(view.context, 3))
            imageListView.adapter = imageAdapter
            imageListView.setNestedScrollingEnabled(false)

            setItemClick(1, replyLayout, this, comments, OpenReplyHandler(this@CloudVideoPlayerShareActivity))
        }
    }

    inner class CommentAdapter(private val context: Context) :
        BaseRecyclerAdapter(context) {
        /**
         * Position 0 is always the header, view type 1; onCreateDataViewHolder treats every other
         * type as a comment row.
         */
        override fun getItemViewType(position: Int): Int {
            if (position == 0) {
                return 1
            }
            return super.getItemViewType(position)
        }

        /**
         * The +1 is for the header, so with no comments the count is 1 and the header still shows
         * its empty prompt.
         */
        override fun getDataCount(): Int = comments.size + 1

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                val view = inflater.inflate(R.layout.item_video_info, parent, false)
                VideoInfoViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.item_comment, parent, false)
                CommentViewHolder(view)
            }
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is VideoInfoViewHolder && position == 0) {
                holder.titleView.text = videoTitle
                if (videoDescription.isBlank()) {
                    holder.descView.visibility = View.GONE
                } else {
                    holder.descView.visibility = View.VISIBLE
                    holder.descView.text = videoDescription
                }
                holder.createTimeView.text = createTime
                val avatarUrl = ApiConfig.resolveUrl(ownerInfo?.photo)
                holder.avatarView.setImageURI(avatarUrl)
                holder.nameView.text = ownerInfo?.nickname
                holder.commentCountView.text = DreamApp.getFormattedString(R.string.count1, totalCount)
                // -1 and -2 are the values of ViewGroup.LayoutParams MATCH_PARENT and
                // WRAP_CONTENT. With no comments the header fills the list and shows the empty
                // prompt; otherwise it wraps its content.
                if (comments.isEmpty()) {
                    val mWidth: View = holder.itemView
                    ViewUtils.setHeight(mWidth, -1)
                    holder.emptyPromptView.visibility = View.VISIBLE
                } else {
                    val mWidth: View = holder.itemView
                    ViewUtils.setHeight(mWidth, -2)
                    holder.emptyPromptView.visibility = View.GONE
                }
                val flowView = holder.flowView
                // A tag list of the same size counts as unchanged, so no reload happens.
                if (flowView.childCount != flowTags.size) {
                    flowView.reloadViews()
                }
            } else if (holder is CommentViewHolder && position > 0) {
                // Comment rows are offset by the header, so position 1 binds comments[0].
                val data = comments[position - 1]
                val avatarUrl = data.userinfo?.photo
                Glide.with(context).load(ApiConfig.resolveUrl(avatarUrl)).centerCrop()
                    .circleCrop().into(holder.avatarView)
                holder.nameView.text = data.userinfo?.nickname?.trim()
                holder.contentView.text = data.content?.trim()

                // Attachments with filetype "1" go to the image grid; any other type, including
                // null, goes to the file list.
                val fileList = ArrayList<Attachment>()
                val imageList = ArrayList<Attachment>()
                data.attachment?.forEach {
                    if (it.filetype == "1") {
                        imageList.add(it)
                    } else {
                        fileList.add(it)
                    }
                }
                // An empty list only hides its view and leaves the adapter's old data in place;
                // the data is replaced on the next bind that has items.
                if (fileList.isEmpty()) {
                    holder.fileListView.visibility = View.GONE
                } else {
                    holder.fileListView.visibility = View.VISIBLE
                    holder.attachmentAdapter.dataList.clear()
                    holder.attachmentAdapter.dataList.addAll(fileList)
                    holder.attachmentAdapter.notifyDataSetChanged()
                }
                if (imageList.isEmpty()) {
                    holder.imageListView.visibility = View.GONE
                } else {
                    holder.imageListView.visibility = View.VISIBLE
                    holder.imageAdapter.dataList.clear()
                    holder.imageAdapter.dataList.addAll(imageList)
                    holder.imageAdapter.notifyDataSetChanged()
                }

                holder.timeView.text = data.datetime?.trim()

                // Replies show only when AppSettings.isShow is set, and then only the first
                // sub-comment; the all-replies link appears when there is more than one.
                if (AppSettings.isShow) {
                    val subcomment = data.subcomment
                    if (subcomment.isNullOrEmpty()) {
                        holder.replyLayout.visibility = View.GONE
                    } else {
                        holder.replyLayout.visibility = View.VISIBLE
                        val subData = subcomment.first()
                        val name = subData.userinfo?.nickname?.trim()
                        val content = subData.content?.trim()
                        // A blank name shows only the content. Otherwise "name：" is prefixed and
                        // colored with a fixed color up to its length: for name "Li" the prefix
                        // "Li：" has length 3, so characters 0 to 3 are colored.
                        val replyLabel = if (name.isNullOrBlank()) {
                            content
                        } else {
                            val namePrefix = "$name："
                            val spanStr = SpannableString(namePrefix + content)
                            spanStr.setSpan(
                                ForegroundColorSpan(0xFF999CA0.toInt()),
                                0,
                                namePrefix.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            spanStr
                        }
                        holder.replyContentView.text = replyLabel
                        holder.allReplyView.visibility = if (subcomment.size > 1) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                } else {
                    holder.replyLayout.visibility = View.GONE
                }
                // 最后一条评论不显示分割线（position 0 为视频信息）
                holder.lineView.visibility =
                    if (position == comments.size) View.GONE else View.VISIBLE
            }
        }
    }

    /** The wait dialog of the comment actions (CommentActionsActivity's). */
    fun waitDlg() = waitDlgHelper

    companion object {
        const val STATE_IDLE = 0

        @JvmStatic
        fun showReplyDialog(activity: CloudVideoPlayerShareActivity, data: CommentBean.Data?) = activity.showReplyDialog(data)
    }
}

/* This screen's extras, in the order the album lists and the players send them. */
private val IntentParams.videoId get() = stringParam1
private val IntentParams.title get() = stringParam2
private val IntentParams.description get() = stringParam3
private val IntentParams.createTime get() = stringParam4
private val IntentParams.coverUrl get() = stringParam5
private val IntentParams.commentEnabled get() = stringParam6
/**
 * Share rights are read from the single boolean slot, while every other field above comes from a
 * numbered string slot.
 */
private val IntentParams.hasShareRight get() = boolParam
