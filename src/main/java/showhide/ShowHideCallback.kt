/*
 * Handles a ShowHideBean response: AppSettings.isShow becomes false only when hide equals "1", and
 * any other value, null included, gives true; a FlagHolder carrying that flag is then passed to
 * EventBus.getDefault().post.
 */
package showhide

import app.api.BaseCallback
import com.elvelix.android.bean.ShowHideBean
import com.elvelix.android.http.HttpResult
import config.AppSettings
import app.reserved.FlagHolder

class ShowHideCallback : BaseCallback<ShowHideBean>() {
    override fun onSuccess(result: HttpResult) {
        result as ShowHideBean
        AppSettings.isShow = result.hide != "1"
        org.greenrobot.eventbus.EventBus.getDefault().post(FlagHolder(AppSettings.isShow))
    }
}
