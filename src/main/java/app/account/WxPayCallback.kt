/*
 * Handles a payment-order reply on the test screen by opening the returned mweb_url in
 * WebActivity.
 */
package app.account

import app.api.BaseCallback
import com.elvelix.android.bean.WxPayOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.setting.TestFuncActivity
import com.elvelix.android.ui.web.WebActivity

class WxPayCallback(private val activity: TestFuncActivity) : BaseCallback<WxPayOrderBean>() {
    override fun onSuccess(result: HttpResult) {
        result as WxPayOrderBean
        // If datas or mweb_url is null, the safe-call chain stops and nothing is opened, with no
        // error shown.
        result.datas
            ?.mweb_url
            ?.also {
                WebActivity.launch(activity, it, null, true)
            }
    }

}
