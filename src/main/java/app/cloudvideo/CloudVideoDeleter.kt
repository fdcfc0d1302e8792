/*
 * Shows a confirmation sheet for deleting one cloud video. Confirming shows loader and enqueues a
 * delete request for that single id. DeleteVideoCallback then dismisses loader and, on success,
 * runs deleteCallback if one is set.
 */
package app.cloudvideo

import android.content.Context
import app.api.ApiConfig
import app.switchanim.WaitDialogHelper
import app.ui.common.BottomSheet
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.DelVideoParam

class CloudVideoDeleter(context: Context, videoId: String, useAltTitle: Boolean) {

    val dialog: BottomSheet = BottomSheet(context).apply {
        // useAltTitle only chooses which of two string resources fills the sheet's text.
        setInfoText(DreamApp.getLocalizedString(if (useAltTitle) R.string.delete_cloud_video1 else R.string.delete_cloud_video))
        callback = object : BottomSheet.BottomSheetCallback {
            override fun onCancel() {}
            override fun onConfirm() {
                // loader is declared below dialog, but it is read only here, when the user
                // confirms after construction has finished.
                loader.show(R.string.delete, false)
                ApiConfig.errorHandler.deleteVideo(DelVideoParam(listOf(videoId)))
                    .enqueue(DeleteVideoCallback(this@CloudVideoDeleter))
            }
        }
    }

    val loader = WaitDialogHelper(context)

    var deleteCallback: (() -> Unit)? = null
}
