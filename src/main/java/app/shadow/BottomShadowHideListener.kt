/*
 * Hides a BottomShadowView when its animation ends, setting it INVISIBLE so it keeps its layout
 * space. The start, cancel and repeat callbacks do nothing.
 */
package app.shadow

import android.animation.Animator
import android.view.View
import com.elvelix.android.widget.right_float_page.BottomShadowView

class BottomShadowHideListener(private val view: BottomShadowView) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        // A cancelled animator also calls onAnimationEnd, so a cancelled animation hides the view
        // too.
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
