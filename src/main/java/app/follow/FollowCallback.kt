/*
 * Handles a successful follow request on a FollowHelper: it updates followed, redraws the icon,
 * tells onFollowChanged, and posts a FollowChangedEvent for EventBus subscribers such as
 * PagedListFragment. The wait dialog closes in onFinished.
 */
package app.follow

import app.api.BaseCallback
import app.model.FollowChangedEvent
import com.elvelix.android.http.HttpResult
import org.greenrobot.eventbus.EventBus

/**
 * 关注完成的回调
 */
// 关注状态通过两种方式通知出去：
// 第一种是 FollowHelper 的回调
// 第二种是 EventBus 事件，外部注册后就能收到
class FollowCallback(private val followBtn: FollowHelper) : BaseCallback<HttpResult>() {

    override fun onSuccess(response: HttpResult) {
        // 显示已关注图标
        followBtn.followed = true
        // followed must be set first, because refreshIcon picks the drawable from it.
        followBtn.refreshIcon()
        // 触发回调
        followBtn.onFollowChanged?.invoke(true)
        // 同时发一个事件，外部需要注册这个事件才能接收
        EventBus.getDefault().post(FollowChangedEvent())
    }

    // 取消等待框
    override fun onFinished(hasError: Boolean, hasResult: Boolean) {
        followBtn.loadingDialog.dismiss()
    }
}
