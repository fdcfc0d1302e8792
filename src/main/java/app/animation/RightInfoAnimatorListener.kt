/*
 * Completes a CustomizeSwitch move to the right. When the animator ends, the right label takes the
 * selected text color and switchListener, if set, receives 1.
 */
package app.animation

import android.animation.Animator
import com.elvelix.android.widget.CustomizeSwitch

/**
 * When the animation ends, colors the right label and reports
 * position 1 to the switch listener.
 */
class RightInfoAnimatorListener(
    val customizeSwitch: CustomizeSwitch,
) : AnimatorListenerBase() {

    override fun onAnimationEnd(animation: Animator) {
        customizeSwitch.rightInfoView.setTextColor(customizeSwitch.selectTextColor)
        val cb = customizeSwitch.switchListener
        // A null listener skips the callback, but the label color still changes.
        cb?.invoke(1)
    }
}
