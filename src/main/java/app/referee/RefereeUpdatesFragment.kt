/*
 * Inflates a fixed layout and returns it as the fragment's content, with no data, state or
 * listeners.
 */
package app.referee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.elvelix.android.R

class RefereeUpdatesFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_referee_updates, container, false)

        return rootView
    }
}
