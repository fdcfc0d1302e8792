/*
 * Closes EditUserInfoActivity after a successful update request by posting finish() to
 * MainHandler.handler with a 300 ms delay instead of calling it at once; only onSuccess is
 * overridden here.
 */
package app.mine

import app.api.BaseCallback
import app.display.MainHandler
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.EditUserInfoActivity

/**
 * 用于处理用户信息更新成功后的回调。
 *
 * @property activity EditUserInfoActivity 实例
 */
class UserInfoUpdateCallback(private val activity: EditUserInfoActivity) :
    BaseCallback<HttpResult>() {

    /**
     * 当请求成功时，延迟 300 毫秒后结束 EditUserInfoActivity。
     *
     * @param result HttpResult 实例，表示请求的结果
     */
    override fun onSuccess(result: HttpResult) {
        MainHandler.handler.postDelayed({ activity.finish() }, 300L)
    }
}
