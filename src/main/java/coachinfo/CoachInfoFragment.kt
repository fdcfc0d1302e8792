/*
 * Builds the coach info view and then calls onViewReady. A listener set before view creation
 * therefore runs after rootView and the avatar icon are already in place. A listener set later is
 * not called for that view.
 */
package coachinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui.base.BaseFragment
import com.elvelix.android.R

class CoachInfoFragment : BaseFragment() {
  lateinit var rootView: View
    private set
  private lateinit var avatarIcon: ImageView
  var onViewReady: (() -> Unit)? = null
  override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
    rootView = inflater.inflate(R.layout.fragment_coach_info, container, false)
    avatarIcon = rootView.findViewById(R.id.avatar_icon)
    onViewReady?.invoke()
    return rootView
  }
}
