/*
 * Function object that, given a guide view and a close callback, attaches
 * GuideCloseListener(close, 0) to the view's next button.
 */
package app.contest

import android.view.View
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView

object UserGuideSetup : (UserGuideView, () -> Unit) -> Unit {
    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        val button: View = guideView.findViewById(R.id.next)
        button.setOnClickListener(GuideCloseListener(close, 0))
    }
}
