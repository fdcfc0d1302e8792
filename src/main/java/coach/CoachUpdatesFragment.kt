/*
 * Shows a static screen: inflates the updates layout and adds no data, listeners or state.
 */
package coach

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.avatar.BaseFragment
import com.elvelix.android.R

class CoachUpdatesFragment : BaseFragment() {
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_coach_updates, container, false)
    }

}
