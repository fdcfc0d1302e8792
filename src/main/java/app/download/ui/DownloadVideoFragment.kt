/*
 * Shows the list of saved and running video downloads and lets the user pause, resume, play or
 * delete each one. When the content view is built, rows from the download_video table are merged
 * with the download manager's live tasks into one entries list, which the adapter binds. Each bind
 * records which view holder now shows which video id. The manager's progress, waiting, failure and
 * finish callbacks use that record to update only that row in place. The callbacks are set in
 * onCreateView and cleared in onDestroyView, and the adapter needs the inflater stored while the
 * content view is built.
 */
package app.download.ui

import app.api.ResumableDownload
import app.database.TransferDbHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.avatar.BaseFragment
import app.database.DownloadVideo
import app.display.Dimens
import app.display.formatTimestamp
import app.display.setItemClick
import app.display.setItemLongClick
import app.display.startActivityWithDefaults
import app.ui.common.DialogUtils
import app.util.ToastUtils
import app.video2.DownloadManager
import app.video2.DownloadManager.DownloadTask
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.VideoPlayerActivity
import com.elvelix.android.widget.SimpleProgressBar
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import java.io.File

/**
 * The entries and holders fields live on the fragment rather than the view, so they keep their
 * contents across view recreation and must be reset when a new view is built.
 */
class DownloadVideoFragment : BaseFragment() {

    /** 视图填充器 */
    private lateinit var inflater: LayoutInflater
    /** 数据为空页 */
    private lateinit var emptyDataPage: EmptyDataPage2

    /** 下载实体列表 */
    private val entries = ArrayList<DownloadEntry>()
    /** 视图持有者记录 */
    private val holders = ArrayList<HolderRecord>()
    /** 视图适配器 */
    private val adapter = VideoAdapter()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // 填充布局
        val view = inflater.inflate(R.layout.fragment_download_video, container, false)
        // Kept for onCreateViewHolder, so this must run before the adapter creates any rows.
        this.inflater = inflater

        // 获取控件
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

        // 设置列表效果
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        // 数据为空页
        val emptyPage = view.findViewById<EmptyDataPage2>(R.id.empty_page2).also {
            // Kept so that deleting the last entry can show the empty page again.
            emptyDataPage = it
            with(it.infoView) { setText(R.string.download_data_empty) }
        }

        // 数据集合
        val dataList = entries
        // Cleared because the list outlives the view; without this a rebuilt view would repeat
        // every row.
        dataList.clear()

        // 加入全部缓存视频信息
        for (info in DreamApp.primaryHelper.query("select * from download_video order by add_time desc")) {
            // A freshly read row has no running task attached; the status and progress shown for
            // it come from the stored row.
            dataList.add(DownloadEntry(info, null))
        }

        // Live tasks are merged only in the branch where the table returned rows.
        if (dataList.isEmpty()) {
            // 无数据时展示数据为空页
            emptyPage.visibility = View.VISIBLE
        } else {
            // 有数据时进行处理
            val downloadItems = DownloadManager.downloadTasks

            // 去重
            // 移除已在下载队列中的数据库项
            val iterator = dataList.iterator()
            // Drops table rows whose id matches a live task, so the task's own entry, with its
            // live info, replaces the row and no video is listed twice.
            while (iterator.hasNext()) {
                val entry = iterator.next()
                for (item in downloadItems) {
                    if (item.info.id == entry.videoInfo.id) {
                        iterator.remove()
                        break
                    }
                }
            }
            // 加入下载队列中的下载项
            for (item in downloadItems) {
                val info = item.info
                // Each insert goes to the front, so tasks end up on top in reverse queue order:
                // rows A, B, C with tasks B, D become A, C, then B, A, C, then D, B, A, C.
                entries.add(0, DownloadEntry(info, item))
            }

            // 隐藏数据为空页
            emptyPage.visibility = View.INVISIBLE
        }

        // 通知列表更新
        adapter.notifyDataSetChanged()

        return view
    }

    /**
     * The four callbacks are single slots on a shared object, so assigning them replaces any
     * listener set elsewhere. Each one receives an id, looks up the holder bound to that video id
     * and does nothing when no row for it is bound.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState).also {
            // 添加下载进度回调
            DownloadManager.onDownloadProgress = downloadProgress@{ taskId, progress, speedText ->
                val holderRecord = findHolder(taskId)

                // 不存在持有者直接返回
                val holder = holderRecord ?: return@downloadProgress
                // 展示下载中信息
                showProgress(holder, progress)
                // The blank-speed check in showDownloading keeps the speed icon hidden until a
                // non-blank speed text arrives.
                showDownloading(holder, speedText)
            }

            // 添加等待下载回调
            DownloadManager.onDownloadWaiting = downloadWaiting@{ taskId ->
                val holderRecord = findHolder(taskId)

                // 显示下载速度文字
                val holder = holderRecord ?: return@downloadWaiting
                // Only the text changes; the button and other status views keep what the last bind
                // or callback set.
                holder.speedText.text = "0B/s"
            }

            // 添加下载失败的回调
            DownloadManager.onDownloadFailed = downloadFailed@{ taskId ->
                val holderRecord = findHolder(taskId)

                // 展示下载失败信息
                val holder = holderRecord ?: return@downloadFailed
                showFailed(holder)
            }

            // 添加下载完成回调
            DownloadManager.onDownloadFinished = downloadFinished@{ taskId ->
                val holderRecord = findHolder(taskId)

                // 显示下载成功文字
                val holder = holderRecord ?: return@downloadFinished
                // Mirrors the status 3 branch of onBindViewHolder, so a row finished while visible
                // looks the same as one bound as finished.
                with(holder) {
                    with(progressBar) { visibility = View.GONE }
                    with(statusButton) { visibility = View.GONE }
                    hideStatusViews(holder)
                    with(successText) { visibility = View.VISIBLE }
                }
            }
        }

    /**
     * Clearing the slots stops the manager from holding lambdas that reach this fragment's holders
     * after its views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // 移除回调
        with(DownloadManager) {
            onDownloadProgress = null
            onDownloadWaiting = null
            onDownloadFailed = null
            onDownloadFinished = null
        }
    }

    /**
     * 隐藏状态视图
     */
    private fun hideStatusViews(holder: VideoViewHolder) {
        // 隐藏下载速度和下载失败
        with(holder.speedLayout) { visibility = View.INVISIBLE }
        // INVISIBLE rather than GONE keeps each label's space in the layout, so switching between
        // states does not shift the row.
        with(holder.pauseText) { visibility = View.INVISIBLE }
        with(holder.failText) { visibility = View.INVISIBLE }
        with(holder.successText) { visibility = View.INVISIBLE }
    }

    /**
     * 展示下载进度
     */
    private fun showProgress(holder: VideoViewHolder, progress: Float) {
        // Progress is a fraction; binding passes the stored percent times 0.01, so 45 becomes
        // 0.45.
        val bar = holder.progressBar
        if (bar.visibility != View.VISIBLE) {
            bar.visibility = View.VISIBLE
        }
        // postInvalidate queues a redraw and may be called off the main thread.
        bar.progress = progress
        // 立即绘制进度
        bar.postInvalidate()
    }

    /**
     * 展示正在下载界面
     */
    private fun showDownloading(holder: VideoViewHolder, speedText: String) {
        // 显示状态按钮
        val button = holder.statusButton
        // Visibility is set again because a recycled holder may come from a finished row where the
        // button was GONE.
        if (button.visibility != View.VISIBLE) {
            button.visibility = View.VISIBLE
        }
        // 设置显示图片
        button.setImageResource(R.drawable.icon_pause)

        // 隐藏多余信息
        hideStatusViews(holder)

        // 设置显示下载速度
        with(holder.speedLayout) { visibility = View.VISIBLE }
        with(holder.speedText) { text = speedText }
        // 速度图标
        with(holder.speedIcon) {
            // Resuming passes an empty speed text, so the icon stays hidden until real speed text
            // arrives.
            visibility = if (speedText.isBlank()) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * 展示下载失败界面
     */
    private fun showFailed(holder: VideoViewHolder) {
        // 显示状态按钮
        val button = holder.statusButton
        if (button.visibility != View.VISIBLE) {
            button.visibility = View.VISIBLE
        }
        // 设置显示图片
        button.setImageResource(R.drawable.icon_download)

        // 隐藏多余信息
        hideStatusViews(holder)

        // 显示下载失败
        with(holder.failText) { visibility = View.VISIBLE }
    }

    /**
     * 展示暂停下载
     */
    private fun showPaused(holder: VideoViewHolder) {
        // 显示状态按钮
        val button = holder.statusButton
        if (button.visibility != View.VISIBLE) {
            button.visibility = View.VISIBLE
        }
        // 设置显示图片
        button.setImageResource(R.drawable.icon_download)

        // 隐藏多余信息
        hideStatusViews(holder)

        // 显示暂停中
        with(holder.pauseText) { visibility = View.VISIBLE }
    }

    /**
     * 寻找对应视图持有者
     */
    private fun findHolder(id: Long): VideoViewHolder? {
        // Linear scan that returns the first record whose id matches; binding keeps one record per
        // holder, so a recycled holder always reports the id it was last bound to.
        for (itemHolder in holders) {
            val itemId = itemHolder.itemId
            if (itemId == id) {
                return itemHolder.holder
            }
        }
        return null
    }

    /**
     * 下载项
     */
    class DownloadEntry(
        /** 下载视频信息 */
        val videoInfo: DownloadVideo,
        /** 正在下载的项 */
        var downloadItem: DownloadTask?
    )

    /**
     * 视频视图持有者
     */
    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /** 视频封面控件 */
        val cover = with(view.findViewById<ImageView>(R.id.video_cover)) { this }
        /** 视频标题控件 */
        val title = with(view.findViewById<TextView>(R.id.video_title)) { this }
        /** 下载进度条控件 */
        val progressBar =
            with(view.findViewById<SimpleProgressBar>(R.id.download_progress)) {
                // 设置圆角为空
                setRoundDrawable(null)
                // with returns the block's last expression, so each field is the found view
                // itself.
                this
            }
        /** 下载状态按钮控件 */
        val statusButton = with(view.findViewById<ImageView>(R.id.download_status_btn)) { this }
        /** 文件大小控件 */
        val fileSize = with(view.findViewById<TextView>(R.id.file_size)) { this }
        /** 下载成功文本控件 */
        val successText = with(view.findViewById<TextView>(R.id.download_success)) { this }
        /* 速度布局、图标和文字 */

        /** 速度栏控件 */
        val speedLayout = with(view.findViewById<View>(R.id.download_speed_layout)) { this }
        /** 速度图标控件 */
        val speedIcon = with(view.findViewById<ImageView>(R.id.icon_speed)) { this }
        /** 速度文本控件 */
        val speedText = with(view.findViewById<TextView>(R.id.download_speed)) { this }
        /** 暂停文本控件 */
        val pauseText = with(view.findViewById<TextView>(R.id.download_pause)) { this }
        /** 下载失败文本控件 */
        val failText = with(view.findViewById<TextView>(R.id.download_fail)) { this }

        /**
         * As an inner class the holder reads the fragment's entries and adapter and uses its show
         * methods directly.
         */
        init {
            // 初始化项点击事件
            setItemClick(0, view, this, entries) def@ { _, entry ->
                // 下载实体
                val videoInfo = entry.videoInfo
                // 下载项
                val downloadItem = entry.downloadItem
                // 下载项信息
                val info = downloadItem?.info ?: videoInfo

                // 状态按钮
                fun onStatusClicked(videoInfo: DownloadVideo, entry: DownloadEntry,
                                    holder: VideoViewHolder) {
                    // The switch uses the task's info when a task is attached, otherwise the
                    // stored row; status 0 is paused, 1 downloading, 2 failed and 3 finished.
                    when (info.status) {
                        // 暂停中或者失败
                        0, 2 -> {
                            // 切换为下载中
                            videoInfo.status = 1
                            // The in-memory row and the database are both set to downloading
                            // before the task is created, so a rebind shows the new state.
                            DreamApp.primaryHelper.updateStatus(1, videoInfo.id)

                            // 创建下载项并展示下载信息
                            entry.downloadItem = DownloadManager.createDownloadTask(videoInfo)
                            // The row is updated in place rather than through the adapter; later
                            // progress callbacks fill in the speed.
                            showDownloading(holder, "")
                        }

                        // 下载中
                        1 -> {
                            // If the status is downloading but no task is attached, the click does
                            // nothing.
                            if (downloadItem != null) {
                                // 停止下载
                                downloadItem.downloader.stopRequested = true
                                // The task info, not the stored row, is switched to paused;
                                // dropping the task reference below makes later binds fall back to
                                // the row.
                                downloadItem.paused = true
                                // 修改状态为暂停
                                with(downloadItem.info) {
                                    status = 0
                                    DreamApp.primaryHelper.updateStatus(0, id)
                                }
                                // 展示暂停中
                                showPaused(holder)

                                // 移除下载任务
                                entry.downloadItem = null
                            }
                        }

                        // 下载成功
                        3 -> {
                            // A finished entry opens the player only if the file is still on disk;
                            // otherwise a toast is shown.
                            val context = requireContext()

                            // 获取下载文件信息
                            val file = File(videoInfo.localPath)
                            if (file.exists()) {
                                // The file's modification time, formatted, is passed to the player
                                // as its created time.
                                val createdTimeFixed = file.lastModified().formatTimestamp("yyyy-MM-dd HH:mm:ss")
                                startActivityWithDefaults(context, VideoPlayerActivity::class.java,
                                    videoInfo.localPath, videoInfo.title, "", createdTimeFixed)
                            } else {
                                ToastUtils.showToast(R.string.video_file_not_exist)
                            }
                        }
                    }
                }

                // Called with the holder itself, so the show methods update this row directly.
                onStatusClicked(videoInfo, entry, this)
            }

            // 初始化项长按事件
            setItemLongClick(this, view, entries) def@ { _, entry ->
                val downloadItem = entry.downloadItem

                // 下载中不可删除
                if (downloadItem?.info?.status == 1) return@def

                // 隐藏下载项
                fun removeDownloadItem(entry: DownloadEntry) {
                    // 删除该条记录
                    with(DreamApp.primaryHelper) {
                        // The row is deleted by its id spliced into the SQL text, then the
                        // database handle is closed right away.
                        val id = entry.videoInfo.id
                        val database = writableDatabase
                        val sql = "delete from download_video where id = $id"
                        database.execSQL(sql)
                        database.close()
                    }

                    // 数据集合移除
                    entries.remove(entry)
                    // The empty page comes back once the last entry is removed, matching the state
                    // set when the view is built.
                    if (entries.isEmpty()) {
                        emptyDataPage.visibility = View.VISIBLE
                    }

                    // 更新数据列表
                    adapter.notifyDataSetChanged()
                }

                // 显示确认弹窗
                val context = requireContext()
                val confirmHint = DreamApp.getStr(R.string.confirm_delete)

                // Nothing is deleted unless the user confirms; cancelling leaves the entry and the
                // row in place.
                DialogUtils.showConfirm(context, confirmHint, action = {
                    removeDownloadItem(entry)
                })
            }
        }
    }

    /**
     * 视频适配器
     */
    inner class VideoAdapter : RecyclerView.Adapter<VideoViewHolder>() {

        /**
         * 获得项数量
         */
        override fun getItemCount(): Int {
            // Reads the shared entries list directly, so any change to it must be followed by a
            // notify call.
            return entries.size
        }

        /**
         * 绑定视图持有者
         */
        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            // 下载项
            val entry = entries[position]
            // 下载项
            val downloadItem = entry.downloadItem
            // 下载项信息，为空用视频信息代替
            val info = downloadItem?.info ?: entry.videoInfo

            // 加载封面到控件
            requireContext().let {
                // Shows a default cover while loading, then crops it to fill the view and rounds
                // its corners.
                Glide.with(it).load(info.coverUrl)
                    .placeholder(R.drawable.img_video_cover_def)
                    .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius)).into(holder.cover)
            }
            // 视频标题、文件大小
            with(holder.title) { setText(info.title) }
            with(holder.fileSize) { setText(info.fileSize) }

            // 下载状态视图
            val progress = info.progress * 0.01f
            // Every branch sets the visibility of each status view it uses, because a recycled
            // holder keeps whatever its last row showed.
            when (info.status) {
                // 暂停中
                0 -> {
                    // 展示下载进度
                    showProgress(holder, progress)
                    // 显示暂停中图标
                    showPaused(holder)
                }

                // 下载中
                1 -> {
                    // 进度条
                    showProgress(holder, progress)
                    // 下载速度
                    val speedText = entry.downloadItem?.speedText ?: ""
                    // A paused or stored row has no task, so the speed falls back to blank and the
                    // icon stays hidden.
                    showDownloading(holder, speedText)
                }

                // 下载失败
                2 -> {
                    // A failed row keeps its last progress visible next to the failure label.
                    showProgress(holder, progress)
                    showFailed(holder)
                }

                // 下载成功
                3 -> {
                    // GONE for the bar and button removes their space, unlike the INVISIBLE status
                    // labels.
                    with(holder) {
                        // 隐藏进度条和状态图标
                        with(progressBar) { visibility = View.GONE }
                        with(statusButton) { visibility = View.GONE }
                        // 隐藏多余信息
                        hideStatusViews(this)

                        // 显示下载成功文字
                        with(successText) { visibility = View.VISIBLE }
                    }
                }
            }

            // 存储该持有者及对应id
            val id = info.id
            // Holders are recycled, so an existing record is repointed to the new id instead of
            // being added again; this keeps one record per holder.
            val alreadyHolder = holders.find { it.holder == holder }
            if (alreadyHolder != null) {
                alreadyHolder.itemId = id
            } else {
                holders.add(HolderRecord(id, holder))
            }
        }

        /**
         * 创建视图持有者
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
                VideoViewHolder {
            // 填充布局
            val view = inflater.inflate(R.layout.item_download_video_info, parent, false)

            // Uses the inflater saved in createContentView rather than one taken from the parent.
            return VideoViewHolder(view)
        }

    }

    /**
     * 记录视图持有者实体类
     */
    private class HolderRecord(
        /** 视频ID */
        var itemId: Long,
        /** 持有者 */
        val holder: VideoViewHolder
    )

}

/* The download rows' query and status update, and a row's fields, by the names this list uses. */
private fun TransferDbHelper.query(sql: String) = queryDownloads(sql)

/**
 * Persists a status code for one download row by id.
 */
private fun TransferDbHelper.updateStatus(status: Int, id: Long) = setDownloadStatus(status, id)

/**
 * A missing path becomes an empty string, so callers get a non-null path.
 */
private val DownloadVideo.localPath: String get() = path ?: ""

/**
 * May be null; the row's size label is set from it as is.
 */
private val DownloadVideo.fileSize: String? get() = sizeInfo

/** Percent downloaded (column download_ratio). */
private val DownloadVideo.progress: Int get() = downloadRatio

/** Setting it makes the running download stop after its current chunk. */
private var ResumableDownload.stopRequested: Boolean
    get() = cancelled
    set(value) {
        // Writes go straight through to cancelled, so setting false also clears cancelled.
        cancelled = value
    }
