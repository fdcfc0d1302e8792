/*
 * Binds an activity's follow icon to a follow state. Clicks go to an ActivityClickListener, while
 * FollowCallback and UnfollowCallback flip isFollowed and redraw the icon through updateIcon.
 */
package follow

import android.view.View
import android.widget.ImageView
import app.switchanim.WaitDialogHelper
import app.ui.base.BaseActivity
import com.elvelix.android.R
import app.club.ActivityClickListener

class FollowButton(activity: BaseActivity,
                   @JvmField val registerCode: String,
                   @JvmField val targetId: String?) {
    @JvmField
    val helper = WaitDialogHelper(activity)
    val followIcon: ImageView = activity.findViewById(R.id.btn_follow)
    @JvmField
    var isFollowed = false

    /**
     * The callbacks call this through ?.invoke with the new state, so a null listener is simply
     * skipped.
     */
    val followListener: ((Boolean) -> Unit)? = null

    init {
        followIcon.setOnClickListener(ActivityClickListener(
                13, this))
    }

    fun updateIcon() {
        // The icon becomes visible on its first update and then shows the followed or the
        // not-followed drawable.
        followIcon.visibility = View.VISIBLE
        if (isFollowed) {
            followIcon.setImageResource(R.drawable.icon_follow_yes)
        } else {
            followIcon.setImageResource(R.drawable.icon_follow_no)
        }
    }
}
