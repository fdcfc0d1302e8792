/*
 * Handles the response to a follow request. On success it marks the button as followed, redraws
 * the icon, passes true to the listener and posts FollowChangedEvent for open follow lists. On error
 * it calls helper.dismiss().
 */
package follow

import app.api.BaseCallback
import com.elvelix.android.http.HttpResult
import app.model.FollowChangedEvent
import org.greenrobot.eventbus.EventBus

class FollowCallback(val followButton: FollowButton)
    : BaseCallback<HttpResult>() {
    override fun onSuccess(result: HttpResult) {
        followButton.isFollowed = true
        followButton.updateIcon()
        followButton.followListener?.invoke(true)
        EventBus.getDefault().post(FollowChangedEvent())
    }

    override fun onFinished(isRefreshing: Boolean, hasData: Boolean) {
        followButton.helper.dismiss()
    }
}
