/*
 * A no-argument callback that removes the guide view from its parent. The parent must be a
 * ContentFrameLayout, or the cast throws ClassCastException.
 */
package app.guide

import android.view.View
import androidx.appcompat.widget.ContentFrameLayout
import com.elvelix.android.ui.guide.UserGuideView

class RemoveGuideViewAction(
    val parentView: View,
    val guideView: UserGuideView,
) : () -> Unit {
    override fun invoke() {
        (parentView as ContentFrameLayout).removeView(guideView)
    }
}
