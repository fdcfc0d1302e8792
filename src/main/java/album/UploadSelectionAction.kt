/*
 * Plays two roles for the same fragment. As a media-selection callback, it checks the cloud quota
 * and then lets the user pick a target album for the upload. As the guide's shown callback, it
 * wires the guide's next button.
 */
package album

import android.view.View
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView
import app.guide.GuideUtils
import app.media.SelectedMedia
import app.dialog.AlbumListDialog
import app.ui.common.DialogUtils
import upload.UploadFilesAction
import upload.UploadParams
import java.io.File

internal class UploadSelectionAction(private val fragment: CloudVideoFragment) :
    Function1<SelectedMedia, Unit>, Function2<UserGuideView, () -> Unit, Unit> {
    override fun invoke(media: SelectedMedia) {
        val context = fragment.requireContext()
        // Each selected item becomes a File from its path; the params are built before the quota
        // check runs.
        val params = UploadParams(context, media.items.map { File(it.path) })
        // cloud storage quota already used up
        if (GuideUtils.usedSpace >= GuideUtils.totalSpace) {
            val message = DreamApp.getStr(R.string.cloud_space_use_over)
            DialogUtils.showDialog(context, message)
            return
        }
        AlbumListDialog(params.context).apply {
            titleView.setText(R.string.upload_cloud)
            // Picking an album runs UploadFilesAction with the prepared files.
            onAlbumSelected = UploadFilesAction(params)
        }.also {
            it.show()
        }
    }

    /**
     * Tapping next gives GuideClickListener the guide's dismiss function, the fragment and 0.
     */
    override fun invoke(view: UserGuideView, dismiss: () -> Unit) {
        view.findViewById<View>(R.id.next).setOnClickListener(
            GuideClickListener(dismiss, fragment, 0))
    }
}
