/*
 * Fragment whose content is the mall page layout. Passing false uses root for layout parameters
 * without attaching the view to it.
 */
package app.mall

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.BaseFragment
import com.elvelix.android.R

class MallPageFragment : BaseFragment(){

    override fun createContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        return inflater.inflate(R.layout.fragment_mall_page, root, false)
    }

}
