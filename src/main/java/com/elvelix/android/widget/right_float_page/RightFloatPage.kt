/*
 * Hosts sliding side panels that float over other screens. After inflation it collects a
 * controller from each child that provides one, sorts the controllers by descending priority, and
 * remembers a priority-zero controller as the first page. showFirstPage fades in the shadow view
 * and slides that panel in from the right. hideOpenPage slides out the first shown panel in sorted
 * order, and it fades the shadow once no panel is shown. Both methods read and write the
 * controllers' shown flags and the shadow's shadowShown flag, so onFinishInflate must run before
 * either is called.
 */
package com.elvelix.android.widget.right_float_page

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import app.ui.vip.ActionClickListener
import app.shadow.BottomShadowHideListener
import app.shadow.ControllerHideListener
import app.shadow.ControllerProvider
import app.shadow.ShadowController

/**
 * 右侧页面，可以浮现在其他界面上面
 */
class RightFloatPage(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Filled once in onFinishInflate and kept highest priority first, so hideOpenPage closes the
     * highest-priority shown panel before any other.
     */
    private val controllers = ArrayList<ShadowController>()
    lateinit var shadowView: BottomShadowView
    /**
     * If several children have priority DEFAULT_STATE, this holds the last one scanned. It stays
     * null if none has it, and then showFirstPage only shows the shadow.
     */
    private var firstController: ShadowController? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 顶部留出状态栏的高度
        setPadding(0, DreamApp.getStatusBarHeight(), 0, 0)
        // The layout must contain this id; shadowView is lateinit, so reading it before this line
        // runs throws.
        shadowView = findViewById(R.id.inner_bottom_shadow)
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Only direct children are scanned, and the shadow is skipped even if it provides a
            // controller.
            if (child != shadowView && child is ControllerProvider) {
                val controller: ShadowController = child.controller
                // Every panel's callback calls hideOpenPage, which closes the first shown panel in
                // sorted order, not necessarily the panel that fired.
                controller.visibilityCallback = { hideOpenPage() }
                controllers.add(controller)
                if (controller.priority == DEFAULT_STATE) {
                    firstController = controller
                }
            }
        }
        if (controllers.size > 1) {
            // Sorts by descending priority, so priorities 0, 2, 1 become 2, 1, 0.
            controllers.sortWith(PageOrderComparator())
        }
        shadowView.setOnClickListener(ActionClickListener(7, this))
    }

    private class PageOrderComparator : Comparator<ShadowController> {
        override fun compare(lhs: ShadowController, rhs: ShadowController): Int {
            // The arguments are swapped, so larger priorities sort first.
            return compareValues(rhs.priority, lhs.priority)
        }
    }

    /**
     * Closes at most one panel per call. It returns true when it closed one and false when no
     * panel was shown.
     */
    fun hideOpenPage(): Boolean {
        for (controller in controllers) {
            if (controller.shown) {
                // Slides the panel 300 dp to the right; at density 3 it ends 900 px from its
                // resting place.
                val animator = ObjectAnimator.ofFloat(
                    controller.view,
                    "translationX",
                    0f,
                    DreamApp.instance.resources.displayMetrics.density * 300f
                )
                animator.duration=250
                animator.start()
                animator.addListener(ControllerHideListener(controller))
                // The flag clears at once, before the animation ends, so the scan below already
                // counts this panel as hidden.
                controller.shown=false

                var allHide = true
                for (showController in controllers) {
                    if (showController.shown) {
                        allHide = false
                        break
                    }
                }

                // 全部隐藏下面的阴影
                if (allHide && shadowView.shadowShown) {
                    // Runs only when no panel is still shown and the shadow is marked shown, so
                    // later calls do not restart the fade.
                    val anim = ObjectAnimator.ofFloat(shadowView, "alpha", 1f, 0f)
                    anim.duration=250
                    anim.start()
                    anim.addListener(BottomShadowHideListener(shadowView))
                    shadowView.shadowShown=false
                }
                return true
            }
        }
        return false
    }

    /**
     * Ignores the current state: the shadow always fades from alpha 0, and the first panel always
     * slides in from 300 dp right.
     */
    fun showFirstPage() {

        shadowView.setVisibility(VISIBLE)
        val anim = ObjectAnimator.ofFloat(shadowView, "alpha", 0f, 1f)
        anim.duration=250
        anim.start()

        shadowView.shadowShown=true

        val controller = firstController
        if (controller != null) {
            val view = controller.view
            view.setVisibility(VISIBLE)

            val animator =
                ObjectAnimator.ofFloat(
                    view,
                    "translationX",
                    DreamApp.instance.resources.displayMetrics.density * 300f,
                    0f
                )
            animator.duration=250
            animator.start()
            // Marking the panel shown is what lets hideOpenPage find it and close it later.
            controller.shown=true
        }
    }

    companion object {
        /**
         * The priority value that marks a controller as the first page.
         */
        const val DEFAULT_STATE = 0
    }
}
