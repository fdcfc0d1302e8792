/*
 * Takes the top and bottom inset pixels reported by BaseActivity.addInsetsListener. It moves the
 * refresh spinner to start at the top inset, sets the top area's top margin to the inset plus
 * 48dp, and pads the content and bottom views.
 */
package app.avatar

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.display.Dimens
import app.display.ViewUtils
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class WindowInsetsApplier(
                          private val activity: BaseActivity,
						  private val refreshLayout: SwipeRefreshLayout?,
						  private val topArea: TopWhiteAreaLayout?,
						  private val contentView: View?,
						  private val bottomView: View?
) : Function2<Int, Int, Unit> {
    override fun invoke(top: Int, bottom: Int) {
        activity.setRefreshProgressOffset(refreshLayout, top)
        ViewUtils.setTopMargin(topArea, top + Dimens.dpToPx(48f))
        // When one non-null view is both content and bottom, it gets both paddings in one call and
        // keeps its side paddings; otherwise the top inset goes to contentView and the bottom
        // inset to bottomView.
        if (contentView == bottomView && contentView != null) {
            contentView.
            setPadding(contentView.paddingLeft, top,
                    contentView.paddingRight, bottom)
        } else {
            ViewUtils.setPaddingTop(contentView, top)
            ViewUtils.setPaddingBottom(bottomView, bottom)
        }
    }
}
