/*
 * First-use guides and the cloud quota the upload checks read. showGuide inflates a guide layout
 * (a UserGuideView around its bubble) over the activity's content, darkens everything except the
 * anchor view grown by padding (dp per side), places the bubble below the anchor or, with
 * showAtTop, above it, and hands the guide view and its close action to onShown. usedSpace and
 * totalSpace are the cloud album's used and total bytes from the last cloud-usage answer.
 */
package app.guide

import android.app.Activity
import android.graphics.Path
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elvelix.android.ui.guide.UserGuideView

object GuideUtils {
    @JvmField
    var usedSpace = 0L
    @JvmField
    var totalSpace = 0L

    @JvmStatic
    @JvmOverloads
    fun showGuide(
        layoutId: Int,
        context: Activity,
        padding: RectF,
        view: View,
        onShown: (UserGuideView, () -> Unit) -> Unit,
        showAtTop: Boolean = false,
    ) {
        val content = context.findViewById<ViewGroup>(android.R.id.content)
        val guideView = LayoutInflater.from(context).inflate(layoutId, content, false) as UserGuideView
        val density = context.resources.displayMetrics.density
        val contentLocation = IntArray(2)
        content.getLocationInWindow(contentLocation)
        val viewLocation = IntArray(2)
        view.getLocationInWindow(viewLocation)
        val left = viewLocation[0] - contentLocation[0]
        val top = viewLocation[1] - contentLocation[1]
        guideView.targetLeft = left - (padding.left * density).toInt()
        guideView.targetTop = top - (padding.top * density).toInt()
        guideView.targetRight = left + view.width + (padding.right * density).toInt()
        guideView.targetBottom = top + view.height + (padding.bottom * density).toInt()
        guideView.showAtTargetTop = showAtTop
        val radius = 4 * density
        guideView.path.fillType = Path.FillType.EVEN_ODD
        guideView.path.addRect(0f, 0f, content.width.toFloat(), content.height.toFloat(), Path.Direction.CW)
        guideView.path.addRoundRect(
            RectF(guideView.targetLeft.toFloat(), guideView.targetTop.toFloat(), guideView.targetRight.toFloat(), guideView.targetBottom.toFloat()),
            radius, radius, Path.Direction.CW
        )
        // Taps on the darkened area stop here instead of reaching the screen below.
        guideView.isClickable = true
        content.addView(guideView)
        onShown(guideView, RemoveGuideViewAction(content, guideView))
    }
}
