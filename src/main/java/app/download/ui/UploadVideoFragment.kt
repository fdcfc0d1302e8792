/*
 * Shows the list of video uploads and lets the user pause, resume, retry, start, open or delete
 * each one. createContentView loads rows from the upload_video table, then replaces any row that
 * UploadManager still holds in memory with that in-memory entry. onCreateView registers
 * UploadManager callbacks that find a row's view holder by video id and redraw it, and
 * onDestroyView clears them. The adapter binds each row from its task's info when one exists,
 * otherwise from the stored row, and records in holders which video id each view holder shows,
 * which the callbacks rely on. Clicks and long-clicks change task state through the composer,
 * UploadManager and the database, then redraw the row.
 */
package app.download.ui

import app.database.TransferDbHelper
import app.video2.coverUrl
import app.video2.fileSize
import app.video2.uploadedSize
import app.video2.totalSize
import app.video2.getActiveUploadTasks
import app.video2.getUploadTasks
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.avatar.BaseFragment
import app.database.UploadVideo
import app.display.setItemClick
import app.display.setItemLongClick
import app.guide.GuideUtils
import app.switchanim.WaitDialogHelper
import app.ui.common.DialogUtils
import app.util.ToastUtils
import app.video2.UploadManager
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.VideoIdParam
import com.elvelix.android.widget.SimpleProgressBar
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import player.PlayInfoLaunchCallback

class UploadVideoFragment : BaseFragment() {
    /**
     * Log tag used by every Log.d call in this fragment and its inner classes.
     */
    private val tag = "UploadVideoFragment"

    /**
     * Backing list for the adapter: one entry per upload, with position in this list equal to
     * adapter position.
     */
    private val videos = ArrayList<UploadItem>()
    /**
     * Maps video ids to the view holder last bound to them; onBindViewHolder keeps it current and
     * findHolderById reads it for progress callbacks.
     */
    private val holders = ArrayList<UploadTaskRecord>()
    private val adapter = UploadAdapter()
    private lateinit var emptyDataPage: EmptyDataPage2
    /**
     * Kept from createContentView so the adapter's onCreateViewHolder can inflate rows with the
     * same inflater.
     */
    private lateinit var inflater: LayoutInflater

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        // Builds the list, fills videos from the database merged with UploadManager's live and
        // pending tasks, and picks either the list or the empty page.
        val view = inflater.inflate(R.layout.fragment_upload_video, container, false)
        // Must be set before the adapter creates any view holder, since onCreateViewHolder reads
        // this field.
        this.inflater = inflater

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        emptyDataPage = view.findViewById(R.id.empty_page2)
        emptyDataPage.infoView.setText(R.string.upload_data_empty)

        // Clearing first means a recreated view does not append the stored rows a second time.
        videos.clear()
        val sql = "select * from upload_video order by add_time desc"
        // Rows come back newest first by add_time; each starts with no task attached.
        val videoList = DreamApp.primaryHelper.query(sql) as ArrayList<UploadVideo>
        for (video in videoList) {
            videos.add(UploadItem(video, null))
        }
        if (videos.isEmpty()) {
            emptyDataPage.visibility = View.VISIBLE
        } else {
            // Both lists belong to UploadManager, so they reflect uploads started or queued while
            // this screen was closed.
            val activeTasks = UploadManager.getActiveUploadTasks()
            val pendingTasks = UploadManager.getUploadTasks()
            // Rows that already have an in-memory task are replaced by that task's entry below
            val iterator = videos.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                // A row matched by an active task is not checked against the pending list, so each
                // row is removed at most once.
                var isActive = false
                for (task in activeTasks) {
                    if (task.info.id == item.videoInfo.id) {
                        iterator.remove()
                        isActive = true
                        break
                    }
                }
                if (!isActive) {
                    for (video in pendingTasks) {
                        if (video.id == item.videoInfo.id) {
                            iterator.remove()
                            break
                        }
                    }
                }
            }
            // Each add at index 0 reverses order. With active tasks [A, B] and pending [P, Q], the
            // list becomes [B, A, rows…] and then [Q, P, B, A, rows…], so pending entries end up
            // above active ones.
            for (task in activeTasks) {
                // Active entries carry their task, so binding reads task.info and the task's speed
                // text.
                videos.add(0, UploadItem(task.info, task))
            }
            for (video in pendingTasks) {
                videos.add(0, UploadItem(video, null))
            }
            // INVISIBLE keeps the empty page's layout space while hiding it.
            emptyDataPage.visibility = View.INVISIBLE
        }
        adapter.notifyDataSetChanged()

        return view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)

        // Attaches a newly created task to its row, so later binds read the task's info and speed;
        // the row is not redrawn here.
        UploadManager.onUploadStarted = { videoId, task ->
            for (item in videos) {
                if (videoId == item.videoInfo.id) {
                    item.uploadTask = task
                    break
                }
            }
        }
        // Progress events redraw only a row whose video id is recorded in holders; ids with no
        // bound holder are ignored.
        UploadManager.onUploadProgress = { videoId, progress, speed ->
            Log.d(tag, "updateProgressInfo 1")
            val holder = findHolderById(videoId)
            if (holder != null) {
                Log.d(tag, "updateProgressInfo 2")
                setUploadState(holder, progress, speed)
            }
        }
        // A queued upload keeps its row as it was, except that the speed shows "0B/s".
        UploadManager.onUploadQueued = { videoId ->
            Log.d(tag, "updateUploadStop 1")
            val holder = findHolderById(videoId)
            if (holder != null) {
                Log.d(tag, "updateUploadStop 2")
                holder.speedText.text = "0B/s"
            }
        }
        // The onUploadWaiting event puts the row into the fail state, with the upload icon and
        // fail text.
        UploadManager.onUploadWaiting = { videoId ->
            Log.d(tag, "updateUploadFail 1")
            val holder = findHolderById(videoId)
            if (holder != null) {
                Log.d(tag, "updateUploadFail 2")
                setFailState(holder)
            }
        }
        // On success the row hides progress and the status button and shows only the success text,
        // like status 3 in onBindViewHolder.
        UploadManager.onUploadSucceeded = { videoId ->
            Log.d(tag, "updateUploadSuccess 1")
            val holder = findHolderById(videoId)
            if (holder != null) {
                Log.d(tag, "updateUploadSuccess 2")
                holder.progress.visibility = View.GONE
                holder.statusButton.visibility = View.GONE
                hideStatusViews(holder)
                holder.successText.visibility = View.VISIBLE
            }
        }

        return contentView
    }

    /**
     * The callbacks are UploadManager properties that outlive the view, so they are set to null
     * here and stop reaching this fragment's views and lists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        UploadManager.onUploadStarted = null
        UploadManager.onUploadProgress = null
        UploadManager.onUploadQueued = null
        UploadManager.onUploadWaiting = null
        UploadManager.onUploadSucceeded = null
    }

    /**
     * Linear scan of holders that returns the first record whose id matches; with no match the
     * callers skip the update.
     */
    private fun findHolderById(taskId: Long): UploadViewHolder? {
        for (record in holders) {
            if (record.taskId == taskId) {
                return record.viewHolder
            }
        }
        return null
    }

    /**
     * Shows the upload icon so a tap can retry, and leaves the fail text as the only visible
     * status.
     */
    private fun setFailState(holder: UploadViewHolder) {
        if (holder.statusButton.visibility != View.VISIBLE) {
            holder.statusButton.visibility = View.VISIBLE
        }
        holder.statusButton.setImageResource(R.drawable.icon_upload)
        hideStatusViews(holder)
        holder.failText.visibility = View.VISIBLE
    }

    /**
     * Same button and icon as the fail state; only the status text differs.
     */
    private fun setPauseState(holder: UploadViewHolder) {
        Log.d(tag, "setPauseState")
        if (holder.statusButton.visibility != View.VISIBLE) {
            holder.statusButton.visibility = View.VISIBLE
        }
        holder.statusButton.setImageResource(R.drawable.icon_upload)
        hideStatusViews(holder)
        holder.pauseText.visibility = View.VISIBLE
    }

    /**
     * With a blank speed, for example "" right after a resume, the speed icon is hidden but the
     * layout stays; "0B/s" shows the icon.
     */
    private fun setUploadState(holder: UploadViewHolder, percent: Float, speed: String) {
        Log.d(tag, "setUploadState")
        setProgressInfo(holder, percent)
        if (holder.statusButton.visibility != View.VISIBLE) {
            holder.statusButton.visibility = View.VISIBLE
        }
        holder.statusButton.setImageResource(R.drawable.icon_pause)
        hideStatusViews(holder)
        holder.speedLayout.visibility = View.VISIBLE
        holder.speedText.text = speed
        holder.speedIcon.visibility = if (speed.isBlank()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * percent is the fraction uploadedSize / totalSize as computed by the callers here;
     * postInvalidate asks the bar to redraw.
     */
    private fun setProgressInfo(holder: UploadViewHolder, percent: Float) {
        if (holder.progress.visibility != View.VISIBLE) {
            holder.progress.visibility = View.VISIBLE
        }
        holder.progress.setProgress(percent)
        holder.progress.postInvalidate()
    }

    /**
     * Inner class, so it reads the fragment's videos, inflater and holders directly.
     */
    inner class UploadAdapter : RecyclerView.Adapter<UploadViewHolder>() {

        override fun getItemCount(): Int {
            return videos.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadViewHolder {
            val view = inflater.inflate(R.layout.item_upload_video_info, parent, false)
            return UploadViewHolder(view)
        }

        override fun onBindViewHolder(holder: UploadViewHolder, position: Int) {
            val item = videos[position]
            // A live task's info is preferred because the task updates its own status and sizes
            // during the upload.
            val video = item.uploadTask?.info ?: item.videoInfo
            ToastUtils.loadImage(requireContext(), video.coverUrl, holder.cover)
            holder.title.text = video.title
            holder.fileSize.text = video.fileSize
            Log.d(tag, "onBindViewHolder")
            // Example: 30 uploaded of 120 total gives 0.25. The uploaded and waiting branches
            // below do not use this value.
            val progressValue = video.uploadedSize.toFloat() / video.totalSize
            // Every branch sets progress, button and status text visibility, because view holders
            // are recycled and would otherwise keep the previous row's state. A status outside 0–4
            // matches no branch and leaves the views as the holder last showed them.
            when (video.status) {
                0 -> { // paused
                    setProgressInfo(holder, progressValue)
                    setPauseState(holder)
                }
                1 -> { // uploading
                    val speed = item.uploadTask?.speedText ?: ""
                    setUploadState(holder, progressValue, speed)
                }
                2 -> { // failed
                    setProgressInfo(holder, progressValue)
                    setFailState(holder)
                }
                3 -> { // uploaded
                    holder.progress.visibility = View.GONE
                    holder.statusButton.visibility = View.GONE
                    hideStatusViews(holder)
                    holder.successText.visibility = View.VISIBLE
                }
                4 -> { // waiting to upload
                    holder.progress.visibility = View.GONE
                    holder.statusButton.visibility = View.GONE
                    hideStatusViews(holder)
                    holder.waitText.visibility = View.VISIBLE
                }
            }
            // Holders are reused across rows, so an existing record for this holder gets the new
            // id instead of a second record being added.
            val taskId = video.id
            var found = false
            for (record in holders) {
                if (record.viewHolder == holder) {
                    record.taskId = taskId
                    found = true
                    break
                }
            }
            if (!found) {
                holders.add(UploadTaskRecord(taskId, holder))
            }
        }
    }

    /**
     * Inner so the click handlers can reach videos, adapter and the state helpers.
     */
    inner class UploadViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.video_cover)
        val title: TextView = view.findViewById(R.id.upload_title)
        val progress: SimpleProgressBar = view.findViewById(R.id.upload_progress)
        val statusButton: ImageView = view.findViewById(R.id.upload_status_btn)
        val fileSize: TextView = view.findViewById(R.id.file_size)
        val successText: TextView = view.findViewById(R.id.upload_success)
        val speedLayout: View = view.findViewById(R.id.upload_speed_layout)
        val speedIcon: ImageView = view.findViewById(R.id.icon_speed)
        val speedText: TextView = view.findViewById(R.id.upload_speed)
        val pauseText: TextView = view.findViewById(R.id.upload_pause)
        val failText: TextView = view.findViewById(R.id.upload_fail)
        val waitText: TextView = view.findViewById(R.id.wait_upload)

        init {
            progress.setRoundDrawable(null)
            // Long-press deletes after confirmation. A row with no task gets a null status, and
            // null != 1 is true, so only rows whose task is uploading (status 1) cannot be
            // deleted.
            view.setItemLongClick(this, videos) { _, tappedItem ->
                val task = tappedItem.uploadTask
                val canDelete = task?.info?.status != 1
                if (canDelete) {
                    DialogUtils.showConfirm(
                        requireContext(),
                        DreamApp.getLocalizedString(R.string.confirm_delete),
                        null,
                        {
                            // Re-read at confirm time, since a task may have been attached after
                            // the dialog opened.
                            val currentTask = tappedItem.uploadTask
                            if (currentTask != null) {
                                val composer = currentTask.composer
                                if (composer != null) {
                                    // Only paused or failed uploads still hold a composer to release
                                    val status = currentTask.info.status
                                    if (status == 0 || status == 2) {
                                        composer.release()
                                    }
                                }
                                // The entry is removed from the live task list so UploadManager no
                                // longer tracks this task.
                                UploadManager.getActiveUploadTasks().remove(currentTask)
                            }
                            val info = tappedItem.videoInfo
                            val uploadTasks = UploadManager.getUploadTasks()
                            // The pending list is matched by id and only the first match is
                            // removed.
                            val taskIter = uploadTasks.iterator()
                            while (taskIter.hasNext()) {
                                if (taskIter.next().id == info.id) {
                                    taskIter.remove()
                                    break
                                }
                            }
                            val videoId = info.id
                            val db = DreamApp.primaryHelper.writableDatabase
                            // The database row is deleted before the in-memory row, then the list
                            // is redrawn in full.
                            db.execSQL("delete from upload_video where id = $videoId")
                            db.close()
                            videos.remove(tappedItem)
                            adapter.notifyDataSetChanged()
                            // Called after the deletion, as after a pause, so UploadManager can
                            // begin other queued uploads.
                            UploadManager.startPendingUploads()
                        },
                    )
                }
            }
            // Tap behaviour depends on status: resume or retry, pause, open the uploaded video, or
            // start a waiting one. Each path ends by notifying the upload count.
            view.setItemClick(this, videos) { _, tappedItem ->
                val task = tappedItem.uploadTask
                val videoInfo = tappedItem.videoInfo
                // The status comes from the task when one exists, but the fetch and resume
                // branches below pass videoInfo.
                val info = task?.info ?: videoInfo
                val holder = this@UploadViewHolder
                when (info.status) {
                    0 -> { // paused
                        Log.d(tag, "resumeUpload")
                        // When the cloud space is full, a toast is shown and nothing changes.
                        if (!isCloudSpaceFull()) {
                            if (task != null) {
                                val composer = task.composer
                                if (composer != null) {
                                    val result = composer.resumeUpload()
                                    Log.d(tag, "resumeUpload code = $result")
                                    // Only a result code of 0 counts as resumed. Any other code is
                                    // only logged, and the row keeps its paused state.
                                    if (result == 0) {
                                        task.paused = false
                                        val taskInfo = task.info
                                        // Status is set in memory and in the database so a later
                                        // bind or screen load both show the row as uploading.
                                        taskInfo.status = 1
                                        DreamApp.primaryHelper.updateStatus(1, taskInfo.id)
                                        setUploadState(
                                            holder,
                                            taskInfo.uploadedSize.toFloat() / taskInfo.totalSize,
                                            ""
                                        )
                                    }
                                }
                            } else {
                                // With no task yet, a task is created; it is stored on the row and
                                // the row is shown as uploading from the stored sizes.
                                UploadManager.fetchUploadAuth(
                                    requireContext(),
                                    videoInfo
                                ) { createdTask ->
                                    tappedItem.uploadTask = createdTask
                                    setUploadState(
                                        holder,
                                        videoInfo.uploadedSize.toFloat() / videoInfo.totalSize,
                                        ""
                                    )
                                }
                            }
                        }
                    }
                    // Pausing has no space check. It only acts when the task and its composer
                    // exist and pauseUpload returns 0.
                    1 -> { // uploading
                        Log.d(tag, "pauseUpload")
                        if (task != null) {
                            val composer = task.composer
                            if (composer != null) {
                                val result = composer.pauseUpload()
                                Log.d(tag, "pauseUpload code = $result")
                                if (result == 0) {
                                    task.paused = true
                                    val taskInfo = task.info
                                    taskInfo.status = 0
                                    DreamApp.primaryHelper.updateStatus(0, taskInfo.id)
                                    setPauseState(holder)
                                    // Called after a successful pause so UploadManager can move on
                                    // to queued uploads.
                                    UploadManager.startPendingUploads()
                                }
                            }
                        }
                    }
                    // Failed uploads follow the same steps as paused ones: space check, resume
                    // through the composer, or create a task when none exists.
                    2 -> { // failed
                        Log.d(tag, "resumeUploadOnFail")
                        if (!isCloudSpaceFull()) {
                            if (task != null) {
                                val composer = task.composer
                                if (composer != null) {
                                    val result = composer.resumeUpload()
                                    Log.d(tag, "resumeUpload code = $result")
                                    if (result == 0) {
                                        task.paused = false
                                        val taskInfo = task.info
                                        taskInfo.status = 1
                                        DreamApp.primaryHelper.updateStatus(1, taskInfo.id)
                                        // Example: 60 of 240 uploaded resumes the bar at 0.25,
                                        // with the speed blank until progress events arrive.
                                        val progress = taskInfo.uploadedSize.toFloat() / taskInfo.totalSize
                                        setUploadState(holder, progress, "")
                                    }
                                }
                            } else {
                                UploadManager.fetchUploadAuth(
                                    requireContext(),
                                    videoInfo
                                ) { createdTask ->
                                    tappedItem.uploadTask = createdTask
                                    setUploadState(
                                        holder,
                                        videoInfo.uploadedSize.toFloat() / videoInfo.totalSize,
                                        ""
                                    )
                                }
                            }
                        }
                    }
                    // Uses the server-side videoId, not the row id. The wait dialog is not
                    // dismissible and is handed to PlayInfoLaunchCallback with the request.
                    3 -> { // uploaded: open the play info
                        val context = requireContext()
                        val videoId = videoInfo.videoId
                        val dialog = WaitDialogHelper(context)
                        dialog.show(R.string.request_data, false)
                        val params = VideoIdParam(videoId)
                        ApiConfig.errorHandler
                            .getPlayInfo(params)
                            .enqueue(PlayInfoLaunchCallback(context, videoId, dialog, null))
                    }
                    // Removes this video from the pending list by equality, not by id as the
                    // delete path does, then starts it. The row shows 0 progress and "0B/s" once
                    // the task exists.
                    4 -> { // waiting to upload
                        Log.d(tag, "addWaitTask")
                        if (!isCloudSpaceFull()) {
                            UploadManager.getUploadTasks().remove(videoInfo)
                            UploadManager.resumeUpload(requireContext(), videoInfo) { createdTask ->
                                tappedItem.uploadTask = createdTask
                                setUploadState(holder, 0f, "0B/s")
                            }
                        }
                    }
                }
                // Runs after every tap, including when a check failed or a composer call returned
                // non-zero.
                UploadManager.notifyUploadCountChanged()
            }
        }
    }

    /**
     * Hides all five status views. Each caller then shows exactly one, or the success text, so
     * recycled rows never show two states.
     */
    private fun hideStatusViews(holder: UploadViewHolder) {
        holder.speedLayout.visibility = View.INVISIBLE
        holder.pauseText.visibility = View.INVISIBLE
        holder.failText.visibility = View.INVISIBLE
        holder.successText.visibility = View.INVISIBLE
        holder.waitText.visibility = View.INVISIBLE
    }

    /**
     * Equal values count as full. For example, used 10 of total 10 returns true and shows the
     * toast, blocking resume, retry and start.
     */
    private fun isCloudSpaceFull(): Boolean {
        if (GuideUtils.usedSpace >= GuideUtils.totalSpace) {
            ToastUtils.showToast(R.string.cloud_space_use_over)
            return true
        }
        return false
    }

    /**
     * taskId is var because a recycled holder is re-pointed at a different video on each bind.
     */
    private class UploadTaskRecord(var taskId: Long, val viewHolder: UploadViewHolder)

    /**
     * uploadTask stays null until UploadManager creates or reports a task for this video;
     * videoInfo is the row it was built from.
     */
    private class UploadItem(val videoInfo: UploadVideo, var uploadTask: UploadManager.UploadTask?)

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/* The upload rows' query and status update, by the names this list calls them. */
private fun TransferDbHelper.query(sql: String) = queryUploadVideos(sql)

/**
 * Called with 1 when an upload resumes and 0 when it pauses, keyed by the upload row id.
 */
private fun TransferDbHelper.updateStatus(status: Int, id: Long) = setUploadStatus(status, id)
