/*
 * When invoked, removes the given image from the activity's publish images and refreshes the image
 * adapter so the list drops it.
 */
package app.publish.ui

import app.media2.MediaImage
import com.elvelix.android.ui.fencing_content_publish.publish.PublishActivity

internal class RemoveTagAction(
    private val activity: PublishActivity,
    private val listener: MediaImage,
) : () -> Unit {
    override fun invoke() {
        val data = activity.publishData
        data.imageItems.remove(listener)
        activity.imageAdapter.notifyDataSetChanged()
    }
}
