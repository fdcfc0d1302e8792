/*
 * Inflates the coach info layout and keeps its avatar ImageView, then calls onLoaded so the host
 * can use the views once they exist.
 */
package app.coach2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.avatar.BaseFragment
import com.elvelix.android.R

class CoachInfoFragment : BaseFragment() {
    var onLoaded: (() -> Unit)? = null

    lateinit var rootView: View
    lateinit var avatarIcon: ImageView
    /** The coach role's register code (set by CoachInfoActivity). */
    var userId = ""
    val avatarView: ImageView
        get() = avatarIcon

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        rootView = inflater.inflate(R.layout.fragment_coach_info, container, false)
        avatarIcon = rootView.findViewById(R.id.avatar_icon)
        // Runs only after rootView and avatarIcon are assigned, so the callback can read
        // avatarView; a callback set after this point is not called here.
        onLoaded?.invoke()
        return rootView
    }
}
