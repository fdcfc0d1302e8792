/*
 * A reusable no-argument action that hides the given view with INVISIBLE, keeping its layout
 * space.
 */
package app.coach

import android.view.View

class HideViewAction(private val view: View) : () -> Unit {
    override fun invoke() {
        view.visibility = View.INVISIBLE
    }
}
