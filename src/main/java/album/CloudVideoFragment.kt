/*
 * Shows the user's cloud video space as a two-column grid of albums and videos, with search, paged
 * loading, pull-to-refresh and a VIP status banner. createContentView binds the views and
 * listeners, and loadVideos fetches each page and rebuilds the shared items list that CloudAdapter
 * draws from. EventBus events either schedule delayed work while the fragment is visible or set
 * needUpdate, which onResume or onHiddenChanged turns into a full refresh. Permission results and
 * activity results are routed back into MediaPicker, which opens the video picker.
 */
package album

import app.ui.actions.EditorActionHandler
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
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
import app.avatar.BaseFragment
import app.util2.FastClickGuard
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AlbumShareMember
import com.elvelix.android.bean.GetVideoListParam
import com.elvelix.android.bean.TagData
import com.elvelix.android.bean.VideoListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import app.display.Dimens
import app.display.EditTextBinder
import app.display.MainHandler
import app.display.PermissionApplyHelper
import app.display.ClearButtonBinder
import app.display.setItemClick
import app.video2.DownloadManager
import app.video2.VideoDownloadInfo
import widget.loadmore.BaseRecyclerAdapter
import app.media.MediaPicker
import app.model.CloudSpaceSizeEvent
import app.model.UploadSuccessEvent
import app.model.VideoInfo
import app.model.VipUpdateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.media2.ActionRunnable
import app.store.PrefsStore
import timeutil.TimeFormat
import app.util.ToastUtils
import app.ui.vip.VipStatus
import app.ixvenix.ListenerWrapper

class CloudVideoFragment : BaseFragment() {
    val videoGuideKey: String = "show_video_guide_CloudVideoFragment"
    val setGuideKey: String = "show_set_guide"
    /**
     * Sent with every list request; while it is non-blank, albums are left out of items and only
     * videos are shown.
     */
    var searchKey: String = ""
    /**
     * Page last requested, starting at 1. loadVideos moves it before the request and steps it back
     * when a later page fails.
     */
    var pageIndex: Int = 1
    /**
     * Albums from the latest response only; each successful load replaces them rather than
     * appending.
     */
    val albums: ArrayList<VideoListBean.AlbumData> = ArrayList()
    /**
     * Videos gathered across pages; cleared only when a response arrives while pageIndex is 1.
     */
    val videos: ArrayList<VideoListBean.VideoData> = ArrayList()
    /**
     * Backing list for CloudAdapter and for the item click handlers: albums first, then videos.
     */
    val items: ArrayList<Any> = ArrayList()
    /**
     * Read once from PrefsStore when the fragment is constructed; it gates the one-time guide
     * posted from folder binding.
     */
    var hasShowSetGuide: Boolean = PrefsStore.getBoolean2(this.setGuideKey)
    /**
     * Set by events that arrive while the fragment is not visible, so the refresh is deferred
     * until it shows again.
     */
    var needUpdate: Boolean = false
    /**
     * Ensures the guide posted from folder binding is scheduled at most once per fragment
     * instance.
     */
    var hasShowVipStatusGuide: Boolean = false
    lateinit var mediaHelper: MediaPicker
    /**
     * Download waiting for the permission result with request code 103; cleared once it has been
     * started.
     */
    var downloadInfo: VideoDownloadInfo? = null
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var cloudSize: TextView
    lateinit var createFolderView: View
    lateinit var phoneAlbum: View
    lateinit var payView: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: CloudAdapter
    lateinit var emptyDataPage: View
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var vipStateLayout: View
    lateinit var buyLayout: View
    lateinit var buyInfoView: TextView
    lateinit var buyInfo1View: TextView
    lateinit var stopDateLayout: View
    lateinit var stopDateView: TextView

    /**
     * The layout root must itself be the SwipeRefreshLayout, since it is cast directly.
     * refreshVipState runs only after every VIP view field is assigned, because it writes to all
     * of them. The first load is deferred through runWhenAdded rather than run inline.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_cloud_video, container, false)
        this.refreshLayout = rootView as SwipeRefreshLayout
        this.refreshLayout.setOnRefreshListener { loadVideos(true) }
        this.cloudSize = rootView.findViewById(R.id.cloud_size)
        val inputView: EditText = rootView.findViewById(R.id.input_key)
        inputView.setHint(R.string.search)
        val clearView: View = rootView.findViewById(R.id.clear)
        ClearButtonBinder.bind(inputView, clearView)
        EditTextBinder.addTextChangedCallback(inputView, GuideStepHandler(this)::onTextChanged)
        inputView.setOnEditorActionListener(EditorActionHandler(1, inputView, this))
        this.createFolderView = rootView.findViewById(R.id.create_folder)
        this.createFolderView.setOnClickListener(CloudVipClickListener(this, 0))
        this.phoneAlbum = rootView.findViewById(R.id.phone_album)
        this.phoneAlbum.setOnClickListener(CloudFragmentClickListener(this, 0))
        this.mediaHelper = MediaPicker(this)
        this.mediaHelper.resultListener = UploadSelectionAction(this)
        this.payView = rootView.findViewById(R.id.pay_view)
        this.loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        // Two columns; album and video cells share the same grid.
        this.loadMoreRecyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))
        this.adapter = CloudAdapter(requireContext())
        this.loadMoreRecyclerView.setAdapter(this.adapter)
        this.loadMoreRecyclerView.setOnLoadMoreListener(ListenerWrapper(7, this))
        this.vipStateLayout = rootView.findViewById(R.id.try_use_layout)
        rootView.findViewById<View>(R.id.start_try).setOnClickListener(CloudFragmentClickListener(this, 1))
        this.buyLayout = rootView.findViewById(R.id.buy_layout)
        this.buyLayout.setOnClickListener(CloudVipClickListener(this, 1))
        this.buyInfoView = rootView.findViewById<TextView>(R.id.buy_info)
        this.buyInfo1View = rootView.findViewById<TextView>(R.id.buy_info1)
        this.stopDateLayout = rootView.findViewById<View>(R.id.stop_date_layout)
        this.stopDateView = rootView.findViewById<TextView>(R.id.stop_date)
        refreshVipState()
        this.emptyDataPage = rootView.findViewById(R.id.empty_page)
        this.checkNetworkLayout = rootView.findViewById(R.id.check_network)
        checkNetworkLayout.getBtn().setOnClickListener(CloudFragmentClickListener(this, 2))
        this.runWhenAdded(RefreshAction(this))
        // Runs after createFolderView has been laid out, with 300 passed as the delay.
        this.runAfterLayout(this.createFolderView, 300, CreateFolderGuideAction(this))
        rootView.findViewById<View>(R.id.cloud_album_desc1).setOnClickListener(CloudVipClickListener(this, 2))
        rootView.findViewById<View>(R.id.cloud_album_desc2).setOnClickListener(CloudFragmentClickListener(this, 3))
        return rootView
    }

    /**
     * Denied results do nothing. Code 102 comes from requestMediaPermission and opens the picker.
     * Code 103 starts the pending download, and downloadInfo is cleared so a later grant cannot
     * start it twice.
     */
    override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if (granted) {
            if (requestCode != 102) {
                if (requestCode == 103) {
                    val videoDownloadInfo: VideoDownloadInfo? = this.downloadInfo
                    if (videoDownloadInfo != null) {
                        DownloadManager.startDownload(videoDownloadInfo)
                        this.downloadInfo = null
                        return
                    }
                    return
                }
                return
            }
            this.mediaHelper.pickVideo()
        }
    }

    /**
     * A refresh resets to page 1 and a load-more advances one page. Requests always ask for 20
     * items, and that size also decides whether more pages are offered.
     */
    fun loadVideos(refresh: Boolean) {
        if (refresh) {
            this.pageIndex = 1
        } else {
            this.pageIndex++
        }
        // Captured so the callback can tell whether a newer load has changed pageIndex since this
        // request was sent.
        val requestPage = this.pageIndex
        val videoList = ApiConfig.errorHandler.getVideoList(GetVideoListParam(this.searchKey, "", this.pageIndex, 20))
        val baseCallback = object : BaseCallback<VideoListBean>() {
            override fun onFinished(success: Boolean, networkError: Boolean) {
                // Rolls back a failed later page only if nothing newer has moved the index.
                // Example: pageIndex goes 2 to 3 and the request fails, so it returns to 2 and the
                // next load-more retries page 3. If a refresh has meanwhile set it to 1, it is
                // left alone.
                if (!success && requestPage > 1 && this@CloudVideoFragment.pageIndex == requestPage) this@CloudVideoFragment.pageIndex = requestPage - 1
                ToastUtils.finishLoading(success, networkError, this@CloudVideoFragment.loadMoreRecyclerView, this@CloudVideoFragment.refreshLayout, this@CloudVideoFragment.checkNetworkLayout)
            }
            override fun onSuccess(httpResult: HttpResult) {
                val videoListBean: VideoListBean = httpResult as VideoListBean
                this@CloudVideoFragment.albums.clear()
                videoListBean.datas?.catelist?.let { this@CloudVideoFragment.albums.addAll(it) }
                val videoData: List<VideoListBean.VideoData> = videoListBean.datas?.videolist ?: listOf()
                val videoData2: ArrayList<VideoListBean.VideoData> = this@CloudVideoFragment.videos
                // Checks the current pageIndex at response time, not requestPage, to decide
                // whether earlier videos are discarded.
                if (this@CloudVideoFragment.pageIndex == 1) {
                    videoData2.clear()
                }
                videoData2.addAll(videoData)
                this@CloudVideoFragment.items.clear()
                // Albums are only listed when no search is active, so search results contain
                // videos alone.
                if (this@CloudVideoFragment.searchKey.isBlank()) {
                    this@CloudVideoFragment.items.addAll(this@CloudVideoFragment.albums)
                }
                this@CloudVideoFragment.items.addAll(videoData2)
                this@CloudVideoFragment.emptyDataPage.visibility = View.INVISIBLE
                // The load-more state comes from this page's own video count. With no items at all
                // it gets 4 and the empty page shows. A page of 20 videos gets 0, and a page of 7
                // gets 5.
                if (this@CloudVideoFragment.items.isEmpty()) {
                    this@CloudVideoFragment.loadMoreRecyclerView.setLoadFinish(4)
                    this@CloudVideoFragment.emptyDataPage.visibility = View.VISIBLE
                } else if (videoData.size >= 20) {
                    this@CloudVideoFragment.loadMoreRecyclerView.setLoadFinish(0)
                } else {
                    this@CloudVideoFragment.loadMoreRecyclerView.setLoadFinish(5)
                }
                this@CloudVideoFragment.adapter.notifyDataSetChanged()
            }
        }
        baseCallback.fragment = this
        videoList.enqueue(baseCallback)
        // Only a full refresh also re-fetches cloud usage and posts ActionRunnable(2) after 500
        // ms; load-more requests skip both.
        if (refresh) {
            val cloudUseInfo = ApiConfig.errorHandler.getCloudUseInfo()
            val cloudUseInfoCallback = CloudUseInfoCallback(this)
            cloudUseInfoCallback.fragment = this
            cloudUseInfo.enqueue(cloudUseInfoCallback)
            MainHandler.getHandler().postDelayed(ActionRunnable(2), 500)
        }
    }

    /**
     * When the permission is already held the picker opens at once. Otherwise
     * PermissionApplyHelper shows its album-permission prompt first, and the request it then makes
     * returns to onPermissionResult with code 102.
     */
    fun requestMediaPermission() {
        // VIDEO_PERMISSIONS is used from API 33 onward and STORAGE_PERMISSIONS below it.
        val granted: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ToastUtils.hasPermissions(requireContext(), VIDEO_PERMISSIONS)
        } else {
            ToastUtils.hasPermissions(requireContext(), STORAGE_PERMISSIONS)
        }
        if (granted) {
            this.mediaHelper.pickVideo()
        } else {
            // The permission set depends on the running Android version
            PermissionApplyHelper.showAlbumPermission(this.requireContext()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    this.requestPermissions(VIDEO_PERMISSIONS, 102)
                } else {
                    this.requestPermissions(STORAGE_PERMISSIONS, 102)
                }
            }
        }
    }

    /**
     * vipStateLayout follows vip type "0". The buy and stop-date layouts are hidden first and only
     * re-shown by status: "0" shows the stop date and hides payView, while "1" shows the buy
     * prompt and payView. Any other status leaves both layouts hidden and payView as it was.
     */
    fun refreshVipState() {
        this.vipStateLayout.setVisibility(if ((VipStatus.getVipType() == "0")) View.VISIBLE else View.INVISIBLE)
        this.buyLayout.setVisibility(View.GONE)
        this.stopDateLayout.setVisibility(View.GONE)
        if ((VipStatus.getVipStatus() == "0")) {
            this.stopDateLayout.setVisibility(View.VISIBLE)
            if ((VipStatus.getVipType() == "1")) {
                // Type "1" uses the stop_date2 string and type "2" uses stop_date1. Other types
                // leave the previous text in place.
                this.stopDateView.setText(DreamApp.getFormattedString(R.string.stop_date2, VipStatus.getVipStopDate()))
            } else if ((VipStatus.getVipType() == "2")) {
                this.stopDateView.setText(DreamApp.getFormattedString(R.string.stop_date1, VipStatus.getVipStopDate()))
            }
            this.payView.setVisibility(View.GONE)
        } else if ((VipStatus.getVipStatus() == "1")) {
            this.buyLayout.setVisibility(View.VISIBLE)
            if ((VipStatus.getVipType() == "1")) {
                this.buyInfoView.setText(R.string.vip_stop)
                this.buyInfo1View.setText(R.string.buy2)
            } else if ((VipStatus.getVipType() == "2")) {
                this.buyInfoView.setText(R.string.vip_try_use_stop)
                this.buyInfo1View.setText(R.string.buy1)
            }
            this.payView.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Forwarded so MediaPicker receives the result of the picker it launched through pickVideo.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        this.mediaHelper.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * When visible, posts VideoGuideRunnable with 0 after one second. Otherwise it only marks the
     * list for a refresh on next show.
     */
    @Subscribe
    fun onCloudSpaceSizeChanged(event: CloudSpaceSizeEvent) {
        if (this.isVisible) {
            MainHandler.getHandler().postDelayed(VideoGuideRunnable(this, 0), 1000)
        } else {
            this.needUpdate = true
        }
    }

    /**
     * Registers before the view is built; onDestroyView unregisters, keeping registrations paired
     * across view recreation.
     */
    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, viewGroup, bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Consumes needUpdate when the fragment is shown again, so a deferred refresh runs once.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && this.needUpdate) {
            this.needUpdate = false
            loadVideos(true)
        }
    }

    /**
     * Same deferred refresh as onHiddenChanged, covering a return to the foreground instead of a
     * hidden-state change.
     */
    override fun onResume() {
        super.onResume()
        if (this.needUpdate) {
            this.needUpdate = false
            loadVideos(true)
        }
    }

    /**
     * Same visible/deferred split as onCloudSpaceSizeChanged, but posts VideoGuideRunnable with 1.
     */
    @Subscribe
    fun onUploadSuccess(event: UploadSuccessEvent) {
        if (this.isVisible) {
            MainHandler.getHandler().postDelayed(VideoGuideRunnable(this, 1), 1000)
        } else {
            this.needUpdate = true
        }
    }

    /**
     * While visible, reloads from page 1 after a one-second delay; otherwise the reload waits for
     * the next show.
     */
    @Subscribe
    fun onVideoInfoChanged(event: VideoInfo) {
        if (this.isVisible) {
            MainHandler.getHandler().postDelayed({ loadVideos(true) }, 1000)
        } else {
            this.needUpdate = true
        }
    }

    /**
     * Runs even while hidden, since it only updates views and sends no request.
     */
    @Subscribe
    fun onVipStateUpdate(event: VipUpdateEvent) {
        refreshVipState()
    }

    /**
     * The whole cell opens the album through SubAlbumOpenAction, and its "more" view opens
     * AlbumManagerOpenAction. Both resolve their target through the shared items list.
     */
    inner class FolderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val folderView: ImageView = view.findViewById(R.id.folder_view)
        val nameView: TextView = view.findViewById(R.id.name)
        val memberCountIcon: View = view.findViewById(R.id.icon_member_count)
        val memberCountView: TextView = view.findViewById(R.id.member_count)
        val videoCountView: TextView = view.findViewById(R.id.video_count)
        init {
            setItemClick(DEFAULT_INDEX, view, this, items, SubAlbumOpenAction(this@CloudVideoFragment))
            setItemClick(DEFAULT_INDEX, view.findViewById<View>(R.id.more), this, items, AlbumManagerOpenAction(this@CloudVideoFragment))
        }
    }

    /**
     * The "more" view opens VideoMenuAction and the rest of the cell opens VideoPlayAction, both
     * resolved through items.
     */
    inner class VideoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverView: ImageView = view.findViewById(R.id.video_cover)
        val durationView: TextView = view.findViewById(R.id.duration)
        val nameView: TextView = view.findViewById(R.id.name)
        val personNameView: TextView = view.findViewById(R.id.person_name)
        val eventNameView: TextView = view.findViewById(R.id.event_name)
        val dateView: TextView = view.findViewById(R.id.date)
        val shadowArea: View = view.findViewById(R.id.shadow_area)
        val msgCountView: TextView = view.findViewById(R.id.msg_count)
        val duration1View: TextView = view.findViewById(R.id.duration1)
        init {
            setItemClick(DEFAULT_INDEX, view.findViewById<View>(R.id.more), this, items, VideoMenuAction(this@CloudVideoFragment))
            setItemClick(DEFAULT_INDEX, view, this, items, VideoPlayAction(this@CloudVideoFragment))
        }
    }

    /**
     * Reads the fragment's items list directly, so notifyDataSetChanged in loadVideos is what
     * makes changes appear.
     */
    inner class CloudAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getItemViewType(position: Int): Int {
            // Within items, albums map to type 0 and everything else to type 1. Positions past the
            // data are left to BaseRecyclerAdapter.
            return if (position < items.size) (if (items[position] is VideoListBean.AlbumData) 0 else 1) else super.getItemViewType(position)
        }

        override fun getDataCount(): Int {
            return items.size
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model: Any? = items[position]
            var shareMember: AlbumShareMember?
            if (model is VideoListBean.AlbumData) {
                if (holder is FolderHolder) {
                    // is_shared is compared with the string "1"; any other value, including null,
                    // draws the personal album icon.
                    holder.folderView.setImageResource(if ((model.is_shared == "1")) R.drawable.icon_share_album_204 else R.drawable.icon_my_album_206)
                    holder.nameView.text = model.catename
                    val list: List<AlbumShareMember>? = model.members
                    shareMember = list?.firstOrNull()
                    // The member count shows only for a shared album with at least one member.
                    // Example: shared with 3 members shows "3", while shared with an empty list
                    // hides both the icon and the count.
                    if ((model.is_shared == "1") && shareMember != null) {
                        holder.memberCountIcon.visibility = View.VISIBLE
                        holder.memberCountView.visibility = View.VISIBLE
                        val list2: List<AlbumShareMember>? = model.members
                        holder.memberCountView.text = ((list2?.size ?: 0)).toString()
                    } else {
                        holder.memberCountIcon.visibility = View.GONE
                        holder.memberCountView.visibility = View.GONE
                    }
                    // A null video count is shown as 0.
                    holder.videoCountView.text = (model.videocount ?: 0).toString()
                    // Once the set guide has been shown, binding the first folder cell posts
                    // VideoGuideRunnable with 2 after 500 ms. The flag is set before posting, so
                    // later binds skip it.
                    if (hasShowSetGuide && !hasShowVipStatusGuide) {
                        hasShowVipStatusGuide = true
                        MainHandler.getHandler().postDelayed(VideoGuideRunnable(this@CloudVideoFragment, 2), 500)
                    }
                }
            } else if (model is VideoListBean.VideoData && holder is VideoHolder) {
                Glide.with(requireContext())
                    .load(ApiConfig.resolveUrl(model.videoinfo?.coverurl))
                    .placeholder(R.drawable.img_video_cover_def)
                    .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                    .into(holder.coverView)
                // Duration is read as seconds, with a missing videoinfo treated as 0, and
                // converted to milliseconds for TimeFormat. Example: 12.5 becomes 12500.
                val duration: Float = model.videoinfo?.duration ?: 0.0f
                val comentcnt: Int = model.comentcnt
                // With comments, the shadow overlay shows the comment count and the duration moves
                // into duration1View, hiding the plain duration label. Without comments, the
                // overlay is hidden.
                if (comentcnt > 0) {
                    holder.shadowArea.visibility = View.VISIBLE
                    holder.msgCountView.text = model.comentcnt.toString()
                    holder.duration1View.text = TimeFormat.formatDuration((duration * 1000).toLong())
                    holder.durationView.visibility = View.INVISIBLE
                } else {
                    holder.shadowArea.visibility = View.INVISIBLE
                    holder.durationView.visibility = View.VISIBLE
                    holder.durationView.text = TimeFormat.formatDuration((duration * 1000).toLong())
                }
                holder.nameView.text = model.title
                // Uses the tag found by findTypeZeroTag for the person label; with none, the label
                // is hidden but still keeps its space.
                val firstTag: TagData? = FastClickGuard.findTypeZeroTag(model.tags)
                if (firstTag == null) {
                    holder.personNameView.visibility = View.INVISIBLE
                } else {
                    holder.personNameView.visibility = View.VISIBLE
                    holder.personNameView.text = firstTag.name
                }
                // Uses the tag found by findTypeOneTag for the event label, with the same
                // hide-but-keep-space rule.
                val secondTag: TagData? = FastClickGuard.findTypeOneTag(model.tags)
                if (secondTag == null) {
                    holder.eventNameView.visibility = View.INVISIBLE
                } else {
                    holder.eventNameView.visibility = View.VISIBLE
                    holder.eventNameView.text = secondTag.name
                }
                // Falls back to createdate when videotime is null, empty or whitespace.
                var str: String? = model.videotime
                if (str.isNullOrBlank()) {
                    str = model.createdate
                }
                holder.dateView.text = str
            }
        }

        /**
         * Type 0 from getItemViewType gets the folder layout; every other type reaching here gets
         * the video layout.
         */
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 0) FolderHolder(inflater.inflate(R.layout.item_video_folder, parent, false)) else VideoHolder(inflater.inflate(R.layout.item_video_file, parent, false))
        }
    }

    companion object {
        /**
         * Passed to every setItemClick registration in both holders.
         */
        const val DEFAULT_INDEX: Int = 0
    }
}

/* VipStatus's cached values under the getter names this screen reads. */
private fun VipStatus.getVipType(): String = vipType

/**
 * Read by refreshVipState, which only acts on "0" and "1".
 */
private fun VipStatus.getVipStatus(): String = vipStatus

/**
 * Inserted into the stop_date1 or stop_date2 string shown when the status is "0".
 */
private fun VipStatus.getVipStopDate(): String = vipStopDate
