/*
 * Wires a confirmation bottom sheet for deleting one album to DeleteAlbumConfirm. Nothing is shown
 * here, so the caller must display confirmDialog. DeleteAlbumCallback fires onDeleted after a
 * successful delete.
 */
package app.album

import app.functions.Action
import app.switchanim.WaitDialogHelper
import app.ui.common.BottomSheet
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.ali_video.ui.video_home.AlbumManagerActivity

/**删除相册*/
class DeleteAlbumDialog(activity: AlbumManagerActivity, albumId: String) {

    @JvmField val confirmDialog = BottomSheet(activity)
    @JvmField val waitDialog = WaitDialogHelper(activity)

    @JvmField var onDeleted: Action<Unit>? = null

    init {
        confirmDialog.setInfoText(DreamApp.getLocalizedString(R.string.delete_local_album))
        confirmDialog.callback = DeleteAlbumConfirm(this, albumId)

    }
}
