/*
 * Holds the loading dialog and the optional result listener that CancelShareCallback uses for one
 * video.
 */
package app.share2

import android.content.Context
import app.switchanim.WaitDialogHelper

class ShareTask(context: Context, val videoId: String) {
    val loadingDialog = WaitDialogHelper(context)

    var onResult: ((String)->Unit)? = null
}
