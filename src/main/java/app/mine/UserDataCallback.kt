/*
 * Stores freshly fetched user data in UserAccount and preferences, redraws the
 * PersonalPageFragment, and stops its spinner whatever the outcome.
 */
package app.mine

import app.api.BaseCallback
import app.store.PrefsStore as AppStorePrefs
import app.store.AliCloudSession as UserAccount
import com.elvelix.android.DreamApp
import com.elvelix.android.bean.UserDataBean
import com.elvelix.android.http.HttpResult

/**
 * 处理获取用户数据回调的类。
 *
 * @property owner PersonalPageFragment 实例
 */
class UserDataCallback(private val owner: PersonalPageFragment) : BaseCallback<UserDataBean>() {

    /**
     * 处理获取用户数据成功的回调。
     *
     * @param result UserDataBean 实例，包含用户数据的结果
     */
    override fun onSuccess(result: HttpResult) {
        result as UserDataBean
        result.datas?.let { data ->
            with(UserAccount.instance) {
                // Copies the token of the data held so far onto the new object before replacing
                // it, so the refresh keeps that token; with no earlier data the response's token
                // stays.
                userData?.let { data.token = it.token }
                userData = data
                AppStorePrefs.putString("server_ali_cloud_user_data", DreamApp.config.toJson(data))
                // Must come after the assignment above, because updateUserInfo reads
                // UserAccount.instance.userData.
                owner.updateUserInfo()
            }
        }
    }

    /**
     * 处理请求完成的回调，包括停止刷新。
     *
     * @param success 请求是否成功
     * @param canceled 请求是否被取消
     */
    override fun onFinished(success: Boolean, canceled: Boolean) {
        owner.refreshLayout.isRefreshing = false
    }
}
