/*
 * Completes a CustomizeSwitch move to the left. When the animator ends, the left label takes the
 * selected text color and switchListener, if set, receives 0.
 */
package app.animation

import android.animation.Animator
import com.elvelix.android.widget.CustomizeSwitch

/**
 * When the animation ends, colors the left label and reports
 * position 0 to the switch listener.
 */
class LeftInfoAnimatorListener(
    val customizeSwitch: CustomizeSwitch,
) : AnimatorListenerBase() {

    override fun onAnimationEnd(animation: Animator) {
        customizeSwitch.leftInfoView.setTextColor(customizeSwitch.selectTextColor)
        val cb = customizeSwitch.switchListener
        // A null listener skips the callback, but the label color still changes.
        cb?.invoke(0)
    }
}
