/*
 * Handles the pay-order response. Every finish hides the wait dialog. Success closes the pay
 * dialog and opens mweb_url in WebActivity.
 */
package app.order

import app.api.BaseCallback
import com.elvelix.android.bean.WxPayOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.web.WebActivity

class WxPayOrderCallback(private val dialog: PayDialog): BaseCallback<WxPayOrderBean>() {

    override fun onFinished(success: Boolean, netError: Boolean) {
        dialog.waitDialog.dismiss()
    }

    override fun onSuccess(bean: HttpResult) {
        // If the result is not a WxPayOrderBean, this cast throws ClassCastException.
        bean as WxPayOrderBean
        dialog.dismiss()
        val pay = bean.datas
        if(pay != null){
            val url = pay.mweb_url
            // If datas or its url is null, the dialog still closes, but no page opens and
            // successCallback is not called.
            if(url != null){
                WebActivity.start(dialog.context, url, useWebTitle = true)
                dialog.successCallback?.invoke()
            }
        }
    }
}
