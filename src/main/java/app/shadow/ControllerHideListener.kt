/*
 * Hides the view held by a ShadowController when the animation ends, setting it INVISIBLE. The
 * controller's shown flag is left unchanged.
 */
package app.shadow

import android.animation.Animator
import android.view.View

class ControllerHideListener(private val controller: ShadowController) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        controller.view.visibility = View.INVISIBLE
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

}
