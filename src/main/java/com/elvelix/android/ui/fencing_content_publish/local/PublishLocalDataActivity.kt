/*
 * Lists local publish drafts in a two-column staggered grid, read from the publish_content table
 * newest first, leaving out rows with status 3. The items list is shared: refreshList rebuilds it,
 * PublishAdapter reads it, and DeleteDraftTask removes entries from it directly. While the
 * activity lives, PublishManager's queued, finished and completed callbacks each reload the whole
 * list, and onDestroy clears them. On each card, the republish button resets a draft to status 0
 * and queues it, and the delete button asks for confirmation before DeleteDraftTask runs.
 */
package com.elvelix.android.ui.fencing_content_publish.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.avatar.BaseActivity
import app.display.Dimens
import app.display.setItemClick
import app.media2.PublishManager
import app.media2.PublishTask
import app.ui.common.DialogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.widget.FixRatioImageView2
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.util2.FastClickGuard
import java.io.File

/**
 * @Description: 本地草稿
 * */
class PublishLocalDataActivity : BaseActivity() {
    //<editor-fold desc="组件变量">
    lateinit var inflater: LayoutInflater
    /**
     * Public so DeleteDraftTask can call notifyDataSetChanged after it removes a draft.
     */
    lateinit var adapter: PublishAdapter
    /**
     * Shown only while items is empty; both refreshList and DeleteDraftTask toggle it.
     */
    lateinit var emptyDataPage: EmptyDataPage2
    //</editor-fold>
    //<editor-fold desc="数据变量">
    val items = ArrayList<PublishTask>()
    //</editor-fold>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cached for onCreateViewHolder, which inflates every card through it, so it must be set
        // before the adapter creates views.
        inflater = layoutInflater
        setContentView(R.layout.activity_publish_local_data)

        //<editor-fold desc="初始化组件">
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        topAreaLayout.setTitle("本地草稿")

        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // Two vertical spans; each card's height follows its cover ratio, which staggers the
        // columns.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager)
        // Must be assigned before refreshList runs below, because refreshList calls
        // adapter.notifyDataSetChanged and reading an unassigned lateinit throws.
        adapter = PublishAdapter() // 设置适配器
        recyclerView.setAdapter(adapter)

        // Likewise needed before refreshList, which sets this view's visibility.
        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.infoView.setText(R.string.empty_data1)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)
        //</editor-fold>
        //<editor-fold desc="初始化数据">
        refreshList()
        //</editor-fold>

        //<editor-fold desc="事件绑定">
        PublishManager.onQueued = object : (PublishTask) -> Unit {
            // Each callback ignores the task it receives and reloads the full list from the
            // database.
            override fun invoke(task: PublishTask) {
                refreshList()
            }
        }
        PublishManager.onFinished = object : (PublishTask) -> Unit {
            override fun invoke(task: PublishTask) {
                refreshList()
            }
        }
        PublishManager.onCompleted = object : (PublishTask) -> Unit {
            override fun invoke(task: PublishTask) {
                refreshList()
            }
        }
        //</editor-fold>
    }

    /**
     * Nulling the callbacks stops PublishManager from calling refreshList on this activity after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        val publishTask = PublishManager.currentTask

        PublishManager.onQueued = null
        PublishManager.onFinished = null
        PublishManager.onCompleted = null
    }

    //<editor-fold desc="组件事件与回调">
    //<editor-fold desc="主功能">
    /**
     * 刷新任务列表
     * */
    fun refreshList() {
        // Rebuilds the list from scratch on every call, so it mirrors the table rather than
        // patching individual entries.
        items.clear()
        // add_time desc puts the newest draft at position 0.
        val collection = DreamApp.secondaryHelper.queryPublishContents("select * from publish_content order by add_time desc")
        for (task in collection) {
            if (task.status != 3) {
                items.add(task)
            }
        }
        adapter.notifyDataSetChanged()

        // For example, once the last draft is deleted or filtered out, items.size is 0 and the
        // empty page appears.
        emptyDataPage.setVisibility(if (items.isEmpty()) View.VISIBLE else View.INVISIBLE)
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="内部类">
    //<editor-fold desc="适配器">
    inner class PublishAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Reads the activity's items list directly, so whoever changes that list must call
         * notifyDataSetChanged.
         */
        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever creates PublishItemHolder, so this cast holds at every
            // position.
            val myHolder = holder as PublishItemHolder

            val context = this@PublishLocalDataActivity
            val item = items[position]
            val media = item.mediaType
            val ratio: Float
            // mediaType 1 takes the first image as the cover and 2 takes the video item; other
            // values set neither the cover nor the video icon.
            when (media) {
                1 -> {
                    val mediaImage = item.imageItems.firstOrNull()
                    if (mediaImage != null) {
                        // Height over width as a float, e.g. a 1080x1920 image gives 1920/1080 ≈
                        // 1.78, which goes through computeScaleFactor before fixing the card's
                        // ratio.
                        ratio = mediaImage.height.toFloat() / mediaImage.width
                        myHolder.coverView.setRatio(FastClickGuard.computeScaleFactor(ratio))
                        // Loads the local file, center-cropped with rounded corners, and shows the
                        // placeholder until decoding finishes.
                        Glide.with(context)
                            .load(File(mediaImage.path))
                            .placeholder(R.drawable.img_def2)
                            .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                            .into(myHolder.coverView)
                    }
                    // Set explicitly because holders are recycled, and a card that last showed a
                    // video would otherwise keep its icon.
                    myHolder.videoIcon.setVisibility(View.INVISIBLE)
                }
                2 -> {
                    val videoMetaData = item.videoItem
                    if (videoMetaData != null) {
                        ratio = videoMetaData.height.toFloat() / videoMetaData.width
                        myHolder.coverView.setRatio(FastClickGuard.computeScaleFactor(ratio))
                        Glide.with(context)
                            .load(File(videoMetaData.path))
                            .placeholder(R.drawable.img_def2)
                            .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                            .into(myHolder.coverView)
                    }
                    myHolder.videoIcon.setVisibility(View.VISIBLE)
                }
            }

            val title = item.title
            myHolder.titleView.setText(title)

            val coverPath = item.coverPath
            myHolder.dateView.setText(coverPath)

            // Status 0 or 1 shows the publishing label; status 2 instead shows republish and
            // delete, so only status-2 cards offer those two actions.
            val publishVisible = if (item.status == 0 || item.status == 1) View.VISIBLE else View.GONE
            myHolder.publishingView.setVisibility(publishVisible)

            val publishAgainVisible = if (item.status == 2) View.VISIBLE else View.GONE
            myHolder.publishAgainView.setVisibility(publishAgainVisible)

            val deleteVisible = if (item.status == 2) View.VISIBLE else View.GONE
            myHolder.deleteView.setVisibility(deleteVisible)
        }

        /**
         * attachToRoot is false so the RecyclerView attaches the card itself, while layout params
         * still come from parent.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_blog_local, parent, false)
            return PublishItemHolder(view)
        }
    }
    //</editor-fold>

    //<editor-fold desc="数据项持有者">
    inner class PublishItemHolder(
        parentView: View
    ) : RecyclerView.ViewHolder(parentView) {
        /**
         * Views are looked up once per holder, not on every bind.
         */
        val coverView: FixRatioImageView2 = parentView.findViewById(R.id.cover)
        val videoIcon: ImageView = parentView.findViewById<ImageView>(R.id.icon_video)
        val titleView: TextView = parentView.findViewById(R.id.title)
        val dateView: TextView = parentView.findViewById(R.id.date)
        val publishingView: TextView = parentView.findViewById(R.id.publishing)
        val publishAgainView: TextView = parentView.findViewById(R.id.publish_again)
        val deleteView: ImageView = parentView.findViewById(R.id.delete)

        init {
            // Bound once, when the holder is created rather than in onBindViewHolder; the holder
            // and the items list are passed instead of a single draft because the holder is reused
            // for other positions.
            setItemClick(0, publishAgainView, this, items, RepublishAction())

            setItemClick(0, deleteView, this, items, DeleteClickAction(this@PublishLocalDataActivity))
        }
    }

    /**
     * Resets the clicked draft to status 0 in memory and in the database, appends it to
     * PublishManager's pending tasks and asks the manager to start the next one.
     */
    class RepublishAction : Function2<Int, PublishTask, Unit> {
        override fun invoke(index: Int, item: PublishTask) {
            val currentTask = PublishManager.currentTask

            // 重置为待发布状态并重新加入发布队列
            item.status = 0
            DreamApp.secondaryHelper.setPublishStatus(0, item.taskId)

            // Queued before startNext is called, so the manager can find this draft when it looks
            // for work.
            PublishManager.pendingTasks.add(item)

            PublishManager.startNext()
        }
    }

    /**
     * Does not delete by itself: it hands a DeleteDraftTask for this draft to the confirm dialog
     * along with the prompt.
     */
    class DeleteClickAction(private val activity: PublishLocalDataActivity) :
        Function2<Int, PublishTask, Unit> {

        override fun invoke(index: Int, item: PublishTask) {
            val message = "确定要删除吗？"
            DialogUtils.showConfirm(
                activity,
                message,
                null,
                DeleteDraftTask(item, activity)
            )
        }
    }
    //</editor-fold>
    //</editor-fold>

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
