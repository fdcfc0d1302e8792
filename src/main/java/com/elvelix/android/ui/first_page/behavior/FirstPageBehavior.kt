/*
 * Ties a CoordinatorLayout child to the AppBarLayout and toggles the top float area between
 * INVISIBLE and VISIBLE as the app bar scrolls. layoutDependsOn measures the gap between the
 * search bar and its floating copy, and caches the float area view. onDependentViewChanged then
 * compares how far the app bar has moved up against that gap.
 */
package com.elvelix.android.ui.first_page.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.elvelix.android.R
import com.google.android.material.appbar.AppBarLayout

class FirstPageBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {

    // Distance between the search bar and its floating copy.
    private var scrollDistance = 0
    private var floatArea: View? = null

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return if (dependency is AppBarLayout) {
            // Measured lazily and retried while the gap is not positive, since both tops may still
            // be 0 before layout.
            if (scrollDistance <= 0) {
                scrollDistance = parent.findViewById<View>(R.id.first_page_search).top - parent.findViewById<View>(R.id.first_page_search_float).top
            }
            if (floatArea == null) {
                floatArea = parent.findViewById(R.id.top_float_area)
            }
            true
        } else {
            false
        }
    }

    // Shows the floating area once the app bar has scrolled past the search bar.
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        if (dependency is AppBarLayout) {
            // The app bar's top goes negative as it scrolls up. With a gap of 120, a top of -50
            // keeps the area hidden and a top of -120 shows it.
            val hide = -dependency.top < scrollDistance
            if (hide && floatArea?.visibility != View.INVISIBLE) {
                floatArea?.visibility = View.INVISIBLE
                // Returns true only when the visibility actually changed.
                return true
            } else if (!hide && floatArea?.visibility != View.VISIBLE) {
                floatArea?.visibility = View.VISIBLE
                return true
            }
        }
        return false
    }
}
