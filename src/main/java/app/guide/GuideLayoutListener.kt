/*
 * Waits for the anchor view's next global layout and then shows the first-page search guide once,
 * through FilterDropdown.showGuide. It passes along the activity, target rectangle, anchor and
 * confirm callback.
 */
package app.guide

import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import app.filter.FilterDropdown
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView

class GuideLayoutListener(
    val activity: FragmentActivity,
    val targetRect: RectF,
    val anchorView: View,
    val onConfirm: (UserGuideView, () -> Unit) -> Unit,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Global layout fires on every layout pass, so the listener unregisters first. If it
        // stayed registered, the guide would be shown again after each relayout.
        anchorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        FilterDropdown.showGuide(
            R.layout.layout_first_page_search_guide,
            activity,
            targetRect,
            anchorView,
            onConfirm,
            false
        )
    }
}
