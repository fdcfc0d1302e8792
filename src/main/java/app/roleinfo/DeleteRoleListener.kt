/*
 * The role info screen's "more" menu (ActionClickListener kind 14): its only item deletes the role
 * (delmyrole with the role's register code); on success the roles list is told (DeleteRoleEvent)
 * and the screen closes.
 */
package app.roleinfo

import app.api.ApiConfig
import app.api.BaseCallback
import app.model.DeleteRoleEvent
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.http.HttpResult
import org.greenrobot.eventbus.EventBus

class DeleteRoleListener(private val activity: BaseRoleInfoActivity) : (Int, String) -> Unit {
    override fun invoke(index: Int, label: String) {
        if (index != 0) {
            return
        }
        activity.waitDlgHelper.show(R.string.request_data, false)
        ApiConfig.apiService.deleteMyRole(RegisterCodeParam2(activity.roleCode)).enqueue(object : BaseCallback<HttpResult>() {
            override fun onSuccess(httpResult: HttpResult) {
                EventBus.getDefault().post(DeleteRoleEvent())
                ToastUtils.showToast(R.string.del_success)
                activity.finish()
            }

            override fun onFinished(success: Boolean, networkError: Boolean) {
                activity.waitDlgHelper.dismiss()
            }
        })
    }
}
