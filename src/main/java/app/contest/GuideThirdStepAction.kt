/*
 * Binds the guide's next button to a GuideStepClickAction that carries the close callback, this
 * fragment and step index 1.
 */
package app.contest

import android.view.View
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView

class GuideThirdStepAction(val fragment: FirstPageFragment) : Function2<UserGuideView, () -> Unit, Unit> {
    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener(GuideStepClickAction(close, fragment, 1))
    }
}
