/*
 * Serves two callback roles for ContentFragment. As a tab listener it records the tab position and
 * moves the pager. As a media-pick listener it builds a PublishTask, leaves it in
 * FastClickGuard.helper and opens PublishActivity.
 */
package app.fencing.content

import android.content.Intent
import app.media.SelectedMedia
import app.media2.MediaImage
import app.media2.PublishTask
import app.media2.VideoMetadata
import app.util2.FastClickGuard
import com.elvelix.android.ui.fencing_content_publish.publish.PublishActivity
import com.google.android.material.tabs.TabLayout

class ContentTabSelectListener(private val fragment: ContentFragment) :
    (TabLayout.Tab, Int) -> Unit, (SelectedMedia) -> Unit {

    override fun invoke(tab: TabLayout.Tab, position: Int) {
        // Skips when the position is already current, which is the case when the pager itself
        // caused the tab change.
        if (fragment.currentTab != position) {
            fragment.currentTab = position
            fragment.viewPager.currentItem = position
        }
    }

    override fun invoke(selectMediaData: SelectedMedia) {
        if (selectMediaData.isVideo) {
            val task = PublishTask()
            // Video tasks use mediaType 2 and take only the first item, whose path is kept in
            // title. At least one item is expected, since first() throws on an empty list.
            task.mediaType = 2
            val video = VideoMetadata()
            video.title = selectMediaData.items.first().path
            task.videoItem = video
            FastClickGuard.helper = task
            fragment.requireContext().startActivity(Intent(fragment.requireContext(), PublishActivity::class.java))
        } else {
            val task = PublishTask()
            task.mediaType = 1
            selectMediaData.items.forEach {
                val image = MediaImage()
                // Item positions are one-based, so position 1 becomes index 0.
                image.index = it.position - 1
                image.path = it.path
                task.imageItems.add(image)
            }
            FastClickGuard.helper = task
            fragment.requireContext().startActivity(Intent(fragment.requireContext(), PublishActivity::class.java))
        }
    }
}
