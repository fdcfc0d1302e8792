/*
 * Handles the response to an unfollow request. On success it marks the button as not followed,
 * redraws the icon, passes false to the listener and posts FollowChangedEvent for open follow lists.
 * On error it calls helper.dismiss().
 */
package follow

import app.api.BaseCallback
import com.elvelix.android.http.HttpResult
import app.model.FollowChangedEvent
import org.greenrobot.eventbus.EventBus

class UnfollowCallback(val followButton: FollowButton)
    : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        followButton.isFollowed = false
        followButton.updateIcon()
        followButton.followListener?.invoke(false)
        EventBus.getDefault().post(FollowChangedEvent())
    }

    override fun onFinished(isRefreshing: Boolean, hasData: Boolean) {
        followButton.helper.dismiss()
    }
}
