/*
 * Builds a publish screen for the PublishTask held in FastClickGuard.helper, showing either a
 * horizontal image strip or a single video slot depending on its media type, plus a wrapping list
 * of topic tags. Media picked through MediaPicker arrives via onActivityResult at resultListener,
 * which appends to publishData and then refreshes the adapter or calls updateVideoView. Topics
 * from TopicPickerDialog go into tags, which FlowView reads through its ItemProvider on each
 * reloadViews. publishData and tags are shared state, so every change must be followed by its
 * matching refresh call.
 */
package com.elvelix.android.ui.fencing_content_publish.publish

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.R
import com.elvelix.android.bean.NameParam
import com.elvelix.android.ui.common.Images2Activity
import com.elvelix.android.widget.flow_layout.FlowView
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

import java.io.File

import app.ui.actions.ActionClickListener2
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.util2.FastClickGuard
import app.ui.common.DialogUtils
import app.display.Dimens
import app.display.setItemClick
import editor.PublishClickListener
import app.publish.ui.RemoveTagAction
import app.publish.ui.TopicPickerDialog
import app.media.MediaPicker
import app.media2.MediaImage
import app.media2.PublishTask
import app.media2.VideoMetadata
import app.util.ToastUtils

class PublishActivity : BaseActivity() {
    /**
     * Shared task that every view here reads and mutates; it is assigned in onCreate only when
     * FastClickGuard.helper is non-null.
     */
    lateinit var publishData: PublishTask
    private lateinit var inflater: LayoutInflater
    lateinit var mediaPicker: MediaPicker
    lateinit var flowView: FlowView
    private lateinit var topicPicker: TopicPickerDialog

    val imageAdapter = ImageAdapter()
    /**
     * Ordered topic names backing the FlowView; a tag's index in this list is its position in the
     * flow.
     */
    val tags = mutableListOf<String>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results so the picker can deliver picked media to its resultListener;
        // mediaPicker is assigned later in onCreate, so this depends on onCreate having reached
        // that point.
        mediaPicker.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val publishData = FastClickGuard.helper
        // Without a task there is nothing to publish, so a toast is shown and onCreate returns
        // before the layout or any lateinit field is set.
        if (publishData == null) {
            ToastUtils.showToast("请先选择图片或视频！")
            return
        }
        this.publishData = publishData
        this.inflater = layoutInflater
        setContentView(R.layout.activity_publish)

        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        setupInsets(null, topAreaLayout, topAreaLayout, findViewById(R.id.activity_layout))

        // Type 1 sets up the image strip and type 2 renders the video slot; any other value sets
        // up neither.
        when (publishData.mediaType) {
            1 -> {
                val imageList = findViewById<RecyclerView>(R.id.pic_list)
                imageList.visibility = View.VISIBLE
                imageList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                imageList.adapter = imageAdapter
            }
            2 -> {
                updateVideoView()
            }
        }

        findViewById<View>(R.id.video_cover)
            .setOnClickListener(PublishClickListener(this, 0))
        findViewById<View>(R.id.delete_video)
            .setOnClickListener {
                // Clearing the item and re-rendering makes updateVideoView show the add-video
                // layout again.
                publishData.videoItem = null
                updateVideoView()
            }
        findViewById<View>(R.id.add_video_layout)
            .setOnClickListener(PublishClickListener(this, 1))

        mediaPicker = MediaPicker(this)
        mediaPicker.resultListener = {
            if (it.isVideo) {
                val video = VideoMetadata()
                // Only the first picked item is used for a video, and its path is stored in title,
                // which updateVideoView later treats as the file path.
                val media = it.items.first()
                video.title = media.path
                publishData.videoItem = video
                updateVideoView()
            } else {
                // Indices continue from the current count: with 2 images already held and 3
                // picked, the new items get indices 2, 3 and 4.
                var index = publishData.imageItems.size
                for (item in it.items) {
                    val obj = MediaImage()
                    obj.index = index++
                    obj.path = item.path
                    publishData.imageItems.add(obj)
                }
                imageAdapter.notifyDataSetChanged()
            }
        }

        topicPicker = TopicPickerDialog(this)
        topicPicker.onTopicSelected = { topic ->
            tags.remove(topic)
            tags.add(topic)
            flowView.reloadViews()
        }
        topicPicker.onCancel = { keyword ->
            ApiConfig.dispatcher.addTopic(NameParam(keyword)).enqueue(AddTopicCallback(keyword))
            tags.remove(keyword)
            tags.add(keyword)
            flowView.reloadViews()
        }
        findViewById<View>(R.id.add_tag)
            .setOnClickListener { topicPicker.show() }

        // Assigned after the picker callbacks that use it; those callbacks only run once the
        // dialog is shown, by which time this field is set.
        flowView = findViewById(R.id.flow_view)
        flowView.horizontalInterval = 10
        flowView.verticalInterval = 10
        flowView.provider = object : FlowView.ItemProvider {
            override fun getView(position: Int): View {
                // A fresh view is inflated on every call with no reuse, and its delete button gets
                // an ActionClickListener2 carrying this tag's name.
                val view = inflater.inflate(R.layout.item_video_tag, null)
                val name = tags[position]
                (view.findViewById<TextView>(R.id.name_view)).text = name
                view.findViewById<View>(R.id.delete).setOnClickListener(
                    ActionClickListener2(
                        this@PublishActivity,
                        10,
                        name
                    )
                )
                return view
            }

            override fun getCount(): Int {
                return tags.size
            }
        }

        findViewById<View>(R.id.send)
            .setOnClickListener(PublishClickListener(this, 2))
    }


    fun updateVideoView() {
        var video = publishData.videoItem
        // Both layouts are hidden first so that exactly one of them is made visible at the end.
        findViewById<View>(R.id.video_layout).visibility = View.GONE
        val addVideoLayout = findViewById<View>(R.id.add_video_layout)
        addVideoLayout.visibility = View.GONE
        if (video != null) {
            // Duration is read from the file at title's path only while it is still 0; a value
            // that does not parse as a number falls back to 0, which passes the length check
            // below.
            if (video.durationMs == 0L && !video.title.isBlank()) {
                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(video.title)
                video.durationMs = VideoMetadata.readMetadata(
                    retriever,
                    MediaMetadataRetriever.METADATA_KEY_DURATION
                ).toLongOrNull() ?: 0L
                retriever.release()
            }
            // The limit is 30 * 60 * 1000 = 1,800,000 ms; a 31-minute clip (1,860,000 ms) is
            // dropped from the task with a toast, while exactly 30 minutes is kept.
            if (video.durationMs > 30 * 60 * 1000) {
                publishData.videoItem = null
                video = null
                ToastUtils.showToast("请选择不超过 30 分钟的视频！")
            }
        }
        if (video == null) {
            addVideoLayout.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.video_layout).visibility = View.VISIBLE
            // The cover is loaded from the video's path into video_cover, the same view that
            // carries a PublishClickListener.
            ToastUtils.loadImage(this, video.title, findViewById<ImageView>(R.id.video_cover))
        }
    }

    inner class ImageAdapter : RecyclerView.Adapter<ImageViewHolder>() {
        // One extra cell for the "add image" button while fewer than 9 images are picked
        override fun getItemCount(): Int {
            val defaultCount = publishData.imageItems.size
            // With 4 images this gives 5 cells; with 9 it gives 9 and the add cell disappears.
            return if (defaultCount < 9) defaultCount + 1 else defaultCount
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            val size = publishData.imageItems.size
            val addImage = holder.addImage
            // Positions past the last image are the add cell; image cells hide the add button with
            // INVISIBLE, which keeps its space in the layout.
            if (position < size) {
                addImage.visibility = View.INVISIBLE
                val imageItem = publishData.imageItems[position]
                Glide.with(this@PublishActivity)
                    .load(File(imageItem.path))
                    .placeholder(R.drawable.img_def2)
                    .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                    .into(holder.image)
            } else {
                addImage.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageViewHolder(inflater.inflate(R.layout.item_publish_image, parent, false))
    }

    /**
     * Click handlers are wired once per holder in init rather than on each bind; setItemClick
     * hands the index and item to the lambdas.
     */
    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)
        val addImage = itemView.findViewById<ImageView>(R.id.add_image)

        init {
            setItemClick(
                0, image,
                this, publishData.imageItems
            ) { index, _ ->
                val paths = ArrayList<String>()
                val videoItems = publishData.imageItems
                for (b in videoItems) {
                    paths.add(b.path)
                }
                if (index < 0 || index >= paths.size) return@setItemClick
                val intent = Intent(this@PublishActivity, Images2Activity::class.java)
                intent.putStringArrayListExtra("paths", paths)
                intent.putExtra("index", index)
                startActivity(intent)
            }

            setItemClick(
                0, itemView.findViewById<View>(R.id.delete_image),
                this, publishData.imageItems
            ) { _, item ->
                DialogUtils.showMessageDialogDefault(
                    this@PublishActivity, "确定要删除这张图片？", null,
                    RemoveTagAction(
                        this@PublishActivity,
                        item
                    )
                )
            }

            // The add cell's button uses the same listener class as the other media buttons on
            // this screen, here with argument 3.
            addImage.setOnClickListener(PublishClickListener(this@PublishActivity, 3))
        }
    }

}
