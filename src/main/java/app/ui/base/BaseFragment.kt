/*
 * Base fragment that inflates its view once through createContentView, keeps it in rootView, and
 * hands back that same cached view every time the fragment's view is requested again.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.display.MainHandler

abstract class BaseFragment : Fragment() {
    @JvmField
    var rootView: View? = null

    final override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // rootView outlives onDestroyView, so a returning fragment reuses it instead of inflating
        // again. It is removed from its old parent because a view that still has a parent cannot
        // be added elsewhere.
        if (rootView == null) {
            rootView = createContentView(inflater, container)
        } else {
            // Detach the cached view before it is attached again.
            val parent = rootView!!.parent as ViewGroup?
            parent?.removeView(rootView)
        }

        return rootView!!
    }

    abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    /**
     * Same 200 ms delayed post as BaseActivity.runDelayed.
     */
    fun runDelayed(task: () -> Unit) {
        MainHandler.handler.postDelayed({ task() }, 200L)
    }
}
