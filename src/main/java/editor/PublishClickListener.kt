/*
 * The publish screen's taps, by kind: 0 the video cover (plays the picked video), 1 the add-video
 * cell (picks one video), 2 send (a title is required; the post is saved to the drafts table and
 * queued for upload), 3 the add-image cell (picks more images, up to 9 in all).
 */
package editor

import android.view.View
import android.widget.EditText
import app.publish.ui.SavePublishAction
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.play_video.VideoPlayerActivity
import com.elvelix.android.ui.fencing_content_publish.publish.PublishActivity

class PublishClickListener(private val activity: PublishActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val task = activity.publishData
        when (kind) {
            0 -> task.videoItem?.let { activity.launchActivity(VideoPlayerActivity::class.java, it.path) }
            1 -> activity.mediaPicker.pickImage()
            2 -> {
                val title = activity.findViewById<EditText>(R.id.input_title).text.toString().trim()
                if (title.isEmpty()) {
                    ToastUtils.showToast(R.string.publish_title_empty)
                    return
                }
                if (task.mediaType == 1 && task.imageItems.isEmpty() || task.mediaType == 2 && task.videoItem == null) {
                    ToastUtils.showToast(R.string.publish_media_empty)
                    return
                }
                task.title = title
                task.description = activity.findViewById<EditText>(R.id.input_content).text.toString().trim()
                task.extraIds.clear()
                task.extraIds.addAll(activity.tags)
                SavePublishAction(activity).invoke()
            }
            else -> activity.mediaPicker.launchPicker(9 - task.imageItems.size)
        }
    }
}
