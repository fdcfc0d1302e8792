/*
 * Binds a user guide view's next button so that a click runs the given close callback.
 */
package app.video2

import android.view.View
import app.video2.UploadManager.UploadTask
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView

class GuideNextButtonBinder {
    operator fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener { close() }
    }

    operator fun invoke(info: UploadTask) {
    }
}
