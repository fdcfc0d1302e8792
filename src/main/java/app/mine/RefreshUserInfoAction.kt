/*
 * Turns on the refresh spinner of a PersonalPageFragment and requests user data; the
 * UserDataCallback it enqueues turns the spinner off in onFinish.
 */
package app.mine

import app.api.ApiConfig

/**
 * 刷新用户信息的 Action 类。
 *
 * @property fragment PersonalPageFragment 实例
 */
class RefreshUserInfoAction(private val fragment: PersonalPageFragment) : () -> Unit {

    /**
     * 执行刷新用户信息的操作，包括设置 refreshLayout 正在刷新的状态和发起网络请求获取用户数据。
     */
    override fun invoke() {
        fragment.refreshLayout.isRefreshing = true
        ApiConfig.client.getUserData().enqueue(UserDataCallback(fragment))
    }
}
