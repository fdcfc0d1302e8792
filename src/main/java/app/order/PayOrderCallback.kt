/*
 * Handles the reply to a WxPayDialog payment-order request: the wait indicator is dismissed on
 * finish, and on success the dialog closes and any redirect URL opens in WebActivity before the
 * success callback.
 */
package app.order

import app.api.BaseCallback
import com.elvelix.android.bean.WxPayOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.web.WebActivity

class PayOrderCallback(val dialog: WxPayDialog) : BaseCallback<WxPayOrderBean>() {
    override fun onFinished(first: Boolean, second: Boolean) {
        dialog.waitDialogHelper.dismiss()
    }

    override fun onSuccess(result: HttpResult) {
        result as WxPayOrderBean
        dialog.dismiss()
        val redirectUrl = result.datas?.mweb_url
        if (redirectUrl != null) {
            WebActivity.start(dialog.context, redirectUrl, useWebTitle = true)
            dialog.onPaySuccessCallback?.invoke()
        }
    }
}
