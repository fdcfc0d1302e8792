/*
 * On a successful pay-order reply, opens the returned mweb_url in WebActivity from the test
 * screen. If datas or the URL is null, nothing happens.
 */
package app.settings

import app.api.BaseCallback
import com.elvelix.android.bean.WxPayOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.setting.TestFuncActivity
import com.elvelix.android.ui.web.WebActivity

class WxPayCallback(
    private val activity: TestFuncActivity
) : BaseCallback<WxPayOrderBean>() {

    override fun onSuccess(result: HttpResult) {
        result as WxPayOrderBean
        val url = result.datas?.mweb_url ?: return
        WebActivity.start(activity, url, "", true)
    }

}
