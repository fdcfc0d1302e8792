/*
 * Lets subclasses react only to an animation's end, because the other three callbacks are final
 * no-ops that cannot be overridden.
 */
package app.animation

import android.animation.Animator

/**
 * Base [Animator.AnimatorListener] whose [onAnimationStart],
 * [onAnimationCancel] and [onAnimationRepeat] do nothing.
 * Subclasses only implement [onAnimationEnd].
 */
abstract class AnimatorListenerBase : Animator.AnimatorListener {
    final override fun onAnimationStart(animation: Animator) {}
    final override fun onAnimationCancel(animation: Animator) {}
    final override fun onAnimationRepeat(animation: Animator) {}
}
