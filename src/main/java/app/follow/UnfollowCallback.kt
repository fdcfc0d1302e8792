/*
 * Counterpart of FollowCallback for unfollow. On success it sets followed to false, redraws the
 * icon, passes false to onFollowChanged and posts a FollowChangedEvent so open follow lists
 * reload. The helper's wait dialog is dismissed when the request finishes.
 */
package app.follow

import app.api.BaseCallback
import app.model.FollowChangedEvent
import com.elvelix.android.http.HttpResult
import org.greenrobot.eventbus.EventBus

/**
 * 取消关注完成回调
 */
class UnfollowCallback(private val followBtn: FollowHelper) : BaseCallback<HttpResult>() {

    override fun onSuccess(response: HttpResult) {
        // 显示未关注图标
        followBtn.followed = false
        followBtn.refreshIcon()
        // 触发更新状态回调
        followBtn.onFollowChanged?.invoke(false)
        // 同时发一个事件，外部需要注册这个事件才能接收
        EventBus.getDefault().post(FollowChangedEvent())
    }

    // 取消等待框
    override fun onFinished(hasError: Boolean, hasResult: Boolean) {
        followBtn.loadingDialog.dismiss()
    }
}
