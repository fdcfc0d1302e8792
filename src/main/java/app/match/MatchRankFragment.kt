/*
 * Supplies the match rank screen's content by inflating its layout with the parent used only for
 * layout params, not attached, so the caller adds the returned view.
 */
package app.match

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.elvelix.android.R

class MatchRankFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_match_rank, parent, false)
        return rootView
    }
}
