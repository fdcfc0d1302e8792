/*
 * Supplies the community page content by inflating its layout with the container as parent.
 * Because attachToRoot is false, the view is returned unattached.
 */
package app.ui.circle

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.elvelix.android.R

/**
 * 社区主界面
 */
class CircleFragmentView : BaseFragment() {

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_fencing_circle_page, container, false)
    }

}
