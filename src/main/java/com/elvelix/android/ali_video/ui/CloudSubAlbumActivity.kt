/*
 * Shows one cloud album's videos in a two-column paged grid, with search, pull-to-refresh,
 * load-more and a retry button for network errors. onCreate reads the album id, a second string
 * and the owner flag from the intent params, binds the views, then schedules a first reset load.
 * loadVideos fetches pages of 20 into videoList, which the adapter and both card click handlers
 * read directly. Tapping a card opens a player screen chosen by owner mode and comment count, and
 * the more button opens an action menu. Downloads check permissions first, and an EventBus
 * VideoInfo event triggers a reload of page 1.
 */
package com.elvelix.android.ali_video.ui

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.Dimens
import app.display.EditTextBinder
import app.display.IntentParams
import app.display.MainHandler
import app.display.PermissionApplyHelper
import app.display.ClearButtonBinder
import app.display.setItemClick
import app.util2.FastClickGuard
import timeutil.TimeFormat as Lists
import app.util.ToastUtils
import app.model.VideoInfo
import app.videoaction.CloudSubAlbumVideoActions as VideoActionSheet
import app.videoaction.ShareAlbumClickHandler as VideoCategoryAction
import app.videoaction.CloudVideoMenuClickHandler as VideoMenuAction
import app.videoaction.VideoMenuActions as VideoSelectSheet
import app.ui.actions.AlbumNameCallback
import app.ui.actions.AlbumPermissionAction
import app.ui.actions.AlbumRefreshListener
import app.ui.actions.EditorActionHandler
import app.ui.actions.MultiActionClickListener
import app.ui.common.DialogUtils
import app.video2.DownloadManager
import app.video2.VideoDownloadInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerActivity
import com.elvelix.android.ali_video.ui.play_video.CloudVideoPlayerShareActivity
import com.elvelix.android.bean.GetVideoListParam
import com.elvelix.android.bean.VideoListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CloudSubAlbumActivity : BaseActivity() {
    /**
     * Search text sent as the first field of every page request.
     */
    var keyword = ""

    /**
     * Filled from the first string extra, sent as the album filter in each request and compared
     * with a video's categoryid to choose which owner menu is shown.
     */
    @JvmField var albumId = ""

    /**
     * Filled from the second string extra and passed to setupTitleArea.
     */
    @JvmField var categoryId = ""

    /**
     * True only when the third extra is exactly "1". It switches the card overlay, the more-button
     * behaviour and the player screen that is launched.
     */
    var ownerMode = false

    /**
     * Last page requested, 1-based. loadVideos advances it before the request, and onFinished
     * rolls it back after a failed load-more.
     */
    var page = 1

    /**
     * Backing list shared by the adapter and the holders' click handlers. It is cleared only when
     * a page-1 response arrives, so old rows stay visible during a refresh.
     */
    val videoList = ArrayList<VideoListBean.VideoData>()
    lateinit var adapter: VideoAdapter

    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView

    /**
     * Picks the permission set by SDK level: 33 and above checks VIDEO_PERMISSIONS, lower levels
     * check LEGACY_STORAGE_PERMISSIONS. If granted, the download starts at once. Otherwise the
     * album permission prompt is shown with an action bound to p.
     */
    fun downloadVideo(p: VideoDownloadInfo) {
        pendingRequest = null
        // The if-else is an expression whose Boolean result is handed to let as granted.
        if (Build.VERSION.SDK_INT >= 33) {
            ToastUtils.hasPermissions(this, BaseActivity.VIDEO_PERMISSIONS)
        } else {
            ToastUtils.hasPermissions(this, BaseActivity.LEGACY_STORAGE_PERMISSIONS)
        }.let { granted ->
            if (granted) {
                DownloadManager.startDownload(p)
            } else {
                PermissionApplyHelper.showAlbumPermission(this, AlbumPermissionAction(this, p))
            }
        }
    }

    /**
     * Download waiting for a permission grant. onPermissionResult starts it and then clears it.
     */
    var pendingRequest: VideoDownloadInfo? = null

    /**
     * Denials and request codes other than 103 are ignored. With no pending request, a grant does
     * nothing.
     */
    override fun onPermissionResult(id: Int, granted: Boolean) {
        if (!granted) return
        // request code of the download permission request
        if (id == 103) {
            pendingRequest?.let {
                DownloadManager.startDownload(it)
                // Clearing the request stops a later grant from starting the same download a
                // second time.
                pendingRequest = null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cloud_sub_album)
        // Registration is paired with the unregister in onDestroy and is needed for
        // onVideoInfoChanged to receive events.
        EventBus.getDefault().register(this)

        val params = intentParams
        albumId = params.id
        categoryId = params.name
        // For example, "1" gives true, while "0", an empty value or any other text gives false.
        ownerMode = params.owner == "1"

        val titleArea = setupTitleArea(categoryId)
        // The !! throws if the title area has no refresh layout, so this screen's layout must
        // provide one.
        refreshLayout = titleArea.refreshLayout!!
        refreshLayout.setOnRefreshListener(AlbumRefreshListener(this@CloudSubAlbumActivity))
        titleArea.topArea.rightImageView
            .apply {
                setImageResource(R.drawable.icon_dot_vertical_66)
                // The menu listener receives the raw intent params, not the derived fields above.
                setOnClickListener(
                    MultiActionClickListener(
                        this@CloudSubAlbumActivity,
                        0,
                        params
                    )
                )
            }

        val inputKey = findViewById<EditText>(R.id.input_key)
        inputKey.setHint(R.string.search)
        val clearImg = findViewById<View>(R.id.clear)
        ClearButtonBinder.bind(inputKey, clearImg)
        EditTextBinder.addTextChangedCallback(inputKey, AlbumNameCallback(this@CloudSubAlbumActivity))
        inputKey.setOnEditorActionListener(
            EditorActionHandler(0, inputKey, this@CloudSubAlbumActivity)
        )

        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.setLayoutManager(
            GridLayoutManager(this, 2)
        )
        // The adapter must be assigned before the first load, because loadVideos's callback reads
        // the lateinit adapter property.
        adapter = VideoAdapter(this)
        loadMoreRecyclerView.setAdapter(adapter)
        // The same listener type handles both pull-to-refresh and load-more, each with its own
        // instance.
        loadMoreRecyclerView.setOnLoadMoreListener(
            AlbumRefreshListener(this)
        )

        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)

        checkNetworkLayout = findViewById(R.id.check_network)
        // Retry hides the error layout, shows the spinner and reloads from page 1.
        checkNetworkLayout.btn.setOnClickListener {
            checkNetworkLayout.visibility = View.INVISIBLE
            refreshLayout.isRefreshing = true
            loadVideos(true)
        }

        // The first load is queued through runDelayed rather than run inline, after all views
        // above are bound.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadVideos(reset = true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any VideoInfo event schedules a reload of page 1 on the main handler 1000 ms later.
     */
    @Subscribe
    fun onVideoInfoChanged(
        event: VideoInfo
    ) {
        MainHandler.handler.postDelayed(
            {
                loadVideos(true)
            }, 1000
        )
    }


    /**
     * Computes the page to fetch: a reset sets it to 1, otherwise it adds 1 (for example page 3
     * becomes 4). The result is stored in page and also captured in requestPage, so the callback
     * knows which page it answers even if page changes in the meantime.
     */
    fun loadVideos(reset: Boolean) {
        page = if (reset) 1
        else page + 1
        val requestPage = page

        val param = GetVideoListParam(keyword, albumId, requestPage, 20)
        ApiConfig.errorHandler.getVideoList(param).enqueue(object : BaseCallback<VideoListBean>() {
            override fun onSuccess(t: HttpResult) {
                // A response with null datas or a null videolist is treated as an empty page.
                val list = (t as VideoListBean).datas?.videolist ?: emptyList()
                val dataList = videoList
                val loadMoreRecyclerView = loadMoreRecyclerView
                val adapter = adapter
                val emptyDataPage2 = emptyDataPage2
                // A page-1 response replaces the list, while later pages are appended to it.
                if (requestPage == 1) dataList.clear()
                dataList.addAll(list)

                // 列表数据, 显示数据页, 隐藏无数据页
                emptyDataPage2.visibility = View.INVISIBLE
                // The empty page is shown only when the whole list is empty, not merely the latest
                // page, and the load-more view then gets code 4. Otherwise a full page of 20 gets
                // code 0 and a shorter one gets 5: for example, 13 items gives 5.
                if (dataList.isEmpty()) {
                    loadMoreRecyclerView.setLoadFinish(4)
                    // 显示
                    emptyDataPage2.visibility = View.VISIBLE
                } else {
                    if (list.size >= 20) {
                        loadMoreRecyclerView.setLoadFinish(0)
                    } else {
                        loadMoreRecyclerView.setLoadFinish(5)
                    }
                }
                // The whole grid is rebound because the list may have been replaced or extended.
                adapter.notifyDataSetChanged()
            }

            override fun onFinished(isSuccess: Boolean, isCancel: Boolean) {
                // Rolls back a failed load-more. For example, if page 3 fails while page is still
                // 3, page returns to 2 so the next load-more asks for 3 again. Nothing is rolled
                // back if a newer request has already moved page on, and a failed page 1 leaves
                // page at 1.
                if (!isSuccess && requestPage > 1 && page == requestPage) page = requestPage - 1
                // Hands the success and cancel state to finishLoading along with the list, refresh
                // and network-error views.
                ToastUtils.finishLoading(isSuccess, isCancel, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }
        })
    }

    /**
     * Keeps no copy of the data: the item count and every bind read the activity's videoList, so
     * the list must be changed before notifying.
     */
    inner class VideoAdapter(
        context: Context
    ) : BaseRecyclerAdapter(context) {

        override fun getDataCount(): Int = videoList.size

        override fun onCreateDataViewHolder(
            parent: RecyclerView, viewType: Int
        ): RecyclerView.ViewHolder {
            val inflate = inflater.inflate(R.layout.item_cloud_video_file, parent, false)
            return VideoHolder(inflate)
        }

        /**
         * Holders that are not VideoHolder are left unbound.
         */
        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            val dataList = videoList
            val dto = dataList[pos]
            if (holder is VideoHolder) {
                val manager = Glide.with(this@CloudSubAlbumActivity)
                val videoInfo = dto.videoinfo
                // 设置封面
                manager.load(ApiConfig.resolveUrl(videoInfo?.coverurl))
                    .placeholder(R.drawable.img_video_cover_def)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(Dimens.cornerRadius)
                    )
                    .into(holder.coverImage)
                // 显示视频时长
                val duration = dto.videoinfo?.duration ?: 0f
                // In owner mode, or when the video has comments, the shadow overlay shows the
                // comment count and duration. Otherwise only the plain duration label is shown.
                // Each branch sets both visibilities because holders are recycled.
                when (ownerMode || dto.comentcnt > 0) {
                    true -> {
                        holder.shadowView.visibility = View.VISIBLE
                        holder.msgCountView.text = dto.comentcnt.toString()
                        holder.shadowDurationView.text = Lists.formatDuration((duration * 1000).toLong())
                        holder.durationView.visibility = View.INVISIBLE
                    }

                    else -> {
                        holder.shadowView.visibility = View.INVISIBLE
                        holder.durationView.visibility = View.VISIBLE
                        holder.durationView.text = Lists.formatDuration((duration * 1000).toLong())
                    }
                }
                // 设置标签
                holder.titleView.text = dto.title
                // A missing tag hides its label with INVISIBLE, which keeps the label's space in
                // the layout.
                val person = FastClickGuard.findTypeZeroTag(dto.tags)
                if (person == null) {
                    holder.personView.visibility = View.INVISIBLE
                } else {
                    holder.personView.visibility = View.VISIBLE
                    holder.personView.text = person.name
                }
                val event = FastClickGuard.findTypeOneTag(dto.tags)
                if (event == null) {
                    holder.eventView.visibility = View.INVISIBLE
                } else {
                    holder.eventView.visibility = View.VISIBLE
                    holder.eventView.text = event.name
                }
                // 活动时间
                var eventDate = dto.videotime
                if (eventDate == null || eventDate.isBlank()) {
                    eventDate = dto.createdate
                }
                holder.dateView.text = eventDate
                // 更多操作
                holder.moreButton.visibility = run {
                    if (dto.is_owner != "1") {
                        4
                    } else 0
                }

            }
        }


    }

    /**
     * Declared inner so its click handlers can read ownerMode, albumId, videoList and the
     * activity.
     */
    inner class VideoHolder : RecyclerView.ViewHolder {
        val coverImage: ImageView
        val durationView: TextView
        val titleView: TextView
        val personView: TextView
        val eventView: TextView
        val dateView: TextView
        val shadowView: View
        val msgCountView: TextView
        val shadowDurationView: TextView
        val moreButton: View

        constructor(itemView: View) : super(itemView) {
            coverImage = itemView.findViewById(R.id.video_cover)
            durationView = itemView.findViewById(R.id.duration)
            titleView = itemView.findViewById(R.id.name)
            personView = itemView.findViewById(R.id.person_name)
            eventView = itemView.findViewById(R.id.event_name)
            dateView = itemView.findViewById(R.id.date)
            shadowView = itemView.findViewById(R.id.shadow_area)
            msgCountView = itemView.findViewById(R.id.msg_count)
            shadowDurationView = itemView.findViewById(R.id.duration1)
            moreButton = itemView.findViewById(R.id.more)

            // Both handlers are registered once per holder and receive a videoList entry as
            // itemData.
            setItemClick(0, moreButton, this, videoList) { _, itemData ->
                if (ownerMode) {
                    // 仅自己的视频库
                    if (itemData.is_owner == "1") {
                        // In owner mode, only the user's own videos get this action sheet. A
                        // change refreshes the screen through CloudSubAlbumRefreshAction.
                        val actionSheet = VideoActionSheet(this@CloudSubAlbumActivity, itemData)
                        actionSheet.onChangedCallback = CloudSubAlbumRefreshAction(this@CloudSubAlbumActivity)
                        actionSheet.onPlayReadyCallback = CloudSubAlbumResultHandler(this@CloudSubAlbumActivity)
                        val id = albumId
                        // The menu depends on whether the video's categoryid equals this album's
                        // id.
                        val inCurrentCategory = actionSheet.videoData.categoryid == id
                        val context = actionSheet.context
                        if (inCurrentCategory) {
                            val arrayList = arrayListOf(
                                DreamApp.getStr(R.string.share1),
                                DreamApp.getStr(R.string.download),
                                DreamApp.getStr(R.string.move),
                                DreamApp.getStr(R.string.share_video),
                                DreamApp.getStr(R.string.edit),
                                DreamApp.getStr(R.string.del)
                            )
                            // In this menu, the third entry is move and the fourth is share video.
                            DialogUtils.showMenu(context, arrayList, VideoMenuAction(actionSheet))
                        } else {
                            val arrayList = arrayListOf(
                                DreamApp.getStr(R.string.share1),
                                DreamApp.getStr(R.string.download),
                                DreamApp.getStr(R.string.share_video),
                                DreamApp.getStr(R.string.cancel_share1),
                                DreamApp.getStr(R.string.edit),
                                DreamApp.getStr(R.string.del)
                            )
                            // In this menu, the third entry is share video and the fourth is
                            // cancel share. The handler also receives the album id.
                            DialogUtils.showMenu(context, arrayList, VideoCategoryAction(actionSheet, id))
                        }
                    } else {
                        // Other users' videos in owner mode get only a toast.
                        ToastUtils.showToast(R.string.only_operate_my_video)
                    }
                } else {
                    // Outside owner mode, VideoMenuActions shows its own video menu, and changes
                    // reload the screen through CloudSubAlbumReloadAction.
                    val selectSheet = VideoSelectSheet(this@CloudSubAlbumActivity, itemData)
                    selectSheet.onChangedCallback = CloudSubAlbumReloadAction(this@CloudSubAlbumActivity)
                    selectSheet.onPlayReadyCallback = CloudSubAlbumSelectionHandler(this@CloudSubAlbumActivity)
                    selectSheet.showVideoMenu()
                }
            }

            setItemClick(0, itemView, this, videoList) { _, dData ->
                val videoId = dData.videoid
                // Cards whose videoid is null ignore taps.
                if (videoId != null) {
                    val title = dData.title ?: ""
                    val des = dData.remark ?: ""
                    var date = dData.videotime
                    if (date == null || date.isBlank()) {
                        date = dData.createdate
                    }
                    // Null fallbacks give launchActivity only non-null strings.
                    date = date ?: ""
                    val coverUrl = dData.videoinfo?.coverurl ?: ""
                    // Owner mode opens the share player with isAdmin "1". Otherwise, a video with
                    // comments opens the share player with isAdmin "0", and one with no comments
                    // opens the plain player with the default isAdmin and isOwner values.
                    if (ownerMode) {
                        val owner = dData.is_owner == "1"
                        launchActivity(
                            target = CloudVideoPlayerShareActivity::class.java,
                            videoId = videoId,
                            title = title,
                            des = des,
                            date = date,
                            coverurl = coverUrl,
                            isAdmin = "1",
                            isOwner = owner
                        )
                    } else {
                        if (dData.comentcnt > 0) {
                            val owner = dData.is_owner == "1"
                            launchActivity(
                                target = CloudVideoPlayerShareActivity::class.java,
                                videoId = videoId,
                                title = title,
                                des = des,
                                date = date,
                                coverurl = coverUrl,
                                isAdmin = "0",
                                isOwner = owner
                            )
                        } else {
                            launchActivity(
                                target = CloudVideoPlayerActivity::class.java,
                                videoId = videoId,
                                title = title,
                                des = des,
                                date = date,
                                coverurl = coverUrl,
                            )
                        }
                    }
                }
            }
        }
    }

    /** Opens a player screen with the video's fields as the string params 1-6 and isOwner as the bool param. */
    private fun launchActivity(target: Class<*>, videoId: String, title: String, des: String, date: String,
                               coverurl: String, isAdmin: String = "", isOwner: Boolean = false) =
        launchActivity(target, videoId, title, des, date, coverurl, isAdmin, isOwner, 0)

    companion object {
        const val DEFAULT_VALUE = 0x0
        const val DEFAULT_FLAG = 0
    }

}

/* This screen's extras, in the order SubAlbumOpenAction and ShareVideoFragment send them. */
private val IntentParams.id get() = stringParam1
/**
 * The second string extra, read into categoryId.
 */
private val IntentParams.name get() = stringParam2
/**
 * The third string extra, which sets ownerMode only when it equals "1".
 */
private val IntentParams.owner get() = stringParam3
