/*
 * When invoked, clears the publish data's video item and redraws the video view.
 */
package app.publish.ui

import com.elvelix.android.ui.fencing_content_publish.publish.PublishActivity

internal class ClearTopicAction(private val activity: PublishActivity) : () -> Unit {
    override fun invoke() {
        activity.publishData.videoItem = null
        activity.updateVideoView()
    }
}
