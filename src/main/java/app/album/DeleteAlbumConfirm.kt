/*
 * Bottom-sheet callback for deleting an album. On confirm it shows the owner's wait dialog and
 * enqueues the delete request for albumId, with DeleteAlbumCallback handling the reply. Cancel
 * does nothing.
 */
package app.album

import app.api.ApiConfig
import app.ui.common.BottomSheet
import com.elvelix.android.R
import com.elvelix.android.bean.AlbumIdParam

/**确认删除相册*/
class DeleteAlbumConfirm(private val owner: DeleteAlbumDialog, private val albumId: String ) : BottomSheet.BottomSheetCallback {

    override fun onCancel() {}

    override fun onConfirm() {
        owner.waitDialog.show(R.string.delete, false)
        ApiConfig.errorHandler.deleteCategory(AlbumIdParam(albumId)).enqueue(DeleteAlbumCallback(owner))
    }
}
