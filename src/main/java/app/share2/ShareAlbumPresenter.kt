/*
 * Sets up an album picker limited to shared albums with folder creation hidden. Picking an album
 * shows a loading dialog and sends a share request for albumId. ShareCallback then handles the
 * reply, dismissing loadingDialog and calling onShared.
 */
package app.share2

import android.content.Context
import android.view.View
import app.api.ApiConfig
import app.dialog.AlbumListDialog
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.bean.ShareVideoParam

class ShareAlbumPresenter(context: Context, val albumId: String) {
    val shareDialog: AlbumListDialog = AlbumListDialog(context)
    val loadingDialog = WaitDialogHelper(context)
    var onShared:((String) -> Unit)? = null
    init {
        shareDialog.sharedOnly = true
        shareDialog.ownedOnly = false
        shareDialog.titleView.setText(R.string.share_album)
        // ShareCallback is given the selected album's id rather than albumId, and that id is what
        // later reaches onShared.
        shareDialog.onAlbumSelected = {it,id ->
            loadingDialog.show(R.string.sharing, false)
            ApiConfig.errorHandler.shareVideo(ShareVideoParam(albumId, "0", id))
                .enqueue(ShareCallback(this,id))
        }
        // The folder-creation entry is hidden in this picker.
        shareDialog.createFolderView.visibility = View.GONE
    }
}
