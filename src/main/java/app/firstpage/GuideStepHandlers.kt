/*
 * The steps of the home page's first-use guide, each binding its bubble's "next" button: search bar
 * (GuideSecondStepHandler) -> points ranking shortcut (GuideFirstStepAltHandler) -> competitions tab
 * (GuideThirdStepHandler) -> cloud video tab (GuideSecondStepAltHandler) -> find coach shortcut
 * (GuideFirstStepHandler), whose "next" closes the guide for good. The listeners show the next step.
 */
package app.firstpage

import android.view.View
import com.elvelix.android.R
import com.elvelix.android.ui.guide.UserGuideView

class GuideSecondStepHandler(private val owner: FirstPageFragment) : (UserGuideView, () -> Unit) -> Unit {
    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener(GuideStepClickListener(close, owner, 1))
    }
}

class GuideFirstStepAltHandler(private val owner: FirstPageFragment) : (UserGuideView, () -> Unit) -> Unit {
    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener(GuideStepClickListener(close, owner, 0))
    }
}

class GuideThirdStepHandler(private val owner: FirstPageFragment) : (UserGuideView, () -> Unit) -> Unit {
    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener(GuideStepClickListener(close, owner, 2))
    }
}

class GuideSecondStepAltHandler(private val owner: FirstPageFragment) : (UserGuideView, () -> Unit) -> Unit {
    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener(FindCoachGuideClickListener(close, owner, 0))
    }
}

class GuideFirstStepHandler(private val owner: FirstPageFragment) : (UserGuideView, () -> Unit) -> Unit {
    override fun invoke(guideView: UserGuideView, close: () -> Unit) {
        guideView.findViewById<View>(R.id.next).setOnClickListener(FindCoachGuideClickListener(close, owner, 1))
    }
}
