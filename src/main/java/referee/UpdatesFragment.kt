package referee

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.avatar.BaseFragment
import com.elvelix.android.R

/**
 * 裁判更新
 */
class UpdatesFragment : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_referee_updates, container, false)


        return rootView
    }

    /** The homepage's reload: the updates page holds no loaded data yet, so there is nothing to fetch. */
    fun refresh() = Unit

}
