/*
 * Shows the create-folder guide over the fragment's create-folder view, but only while the guide
 * preference flag is set.
 */
package album

import android.graphics.RectF
import app.guide.GuideUtils
import app.store.PrefsStore
import com.elvelix.android.R

internal class CreateFolderGuideAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        if (PrefsStore.getBoolean2(fragment.videoGuideKey)) {
            val padding = RectF(6f, 6f, 6f, 6f)
            GuideUtils.showGuide(
                layoutId = R.layout.layout_create_folder_guide,
                context = fragment.requireActivity(),
                padding = padding,
                view = fragment.createFolderView,
                onShown = UploadSelectionAction(fragment),
                showAtTop = false
            )
        }
    }
}
