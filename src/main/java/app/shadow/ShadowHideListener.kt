/*
 * Animator listener that sets the bottom shadow view to INVISIBLE when its animation ends, so the
 * view keeps its layout space. Start, repeat and cancel are ignored.
 */
package app.shadow

import android.animation.Animator
import android.view.View
import com.elvelix.android.widget.right_float_page.BottomShadowView

class ShadowHideListener(val shadowView: BottomShadowView) :  Animator.AnimatorListener {
    /**
     * Cancelling an Animator still calls onAnimationEnd afterwards, so a cancelled animation also
     * hides the view.
     */
    public final override fun onAnimationCancel(animator: Animator) {}

    public final override fun onAnimationEnd(animator: Animator) {
        shadowView.setVisibility(View.INVISIBLE)
    }

    public final override fun onAnimationRepeat(animator: Animator) {}

    public final override fun onAnimationStart(animator: Animator) {}

}
