/*
 * Wraps an album picker for moving one cloud video: picking an album shows loader and enqueues a
 * move of videoId to that album, and MoveVideoCallback reports the chosen id through
 * onAlbumSelected on success.
 */
package app.cloudvideo

import android.content.Context
import app.api.ApiConfig
import app.dialog.AlbumListDialog
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.bean.MoveVideoParam

class MoveVideoHelper(context: Context, val videoId: String) {

    val picker = AlbumListDialog(context).apply {
        titleView.setText(R.string.cloud_album)
        // This sets the picker's own two-argument listener, not the helper's onAlbumSelected;
        // loader, declared below, is read only when an album is picked.
        onAlbumSelected = { _, id ->
            loader.show(R.string.move1, false)
            ApiConfig.errorHandler.moveVideo(MoveVideoParam(videoId, id))
                .enqueue(MoveVideoCallback(this@MoveVideoHelper, id))
        }
    }

    val loader = WaitDialogHelper(context)

    var onAlbumSelected: ((String) -> Unit)? = null
}
