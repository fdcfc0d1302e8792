/*
 * Shows the coach updates tab as a plain inflated layout, with no data loading, adapters or state
 * of its own.
 */
package app.coach2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.elvelix.android.R

class CoachUpdatesFragment : BaseFragment() {

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        return inflater.inflate(R.layout.fragment_coach_updates, container, false)
    }
}
