/*
 * Handles the space payment response: a non-blank mweb_url opens in WebActivity and sets
 * needsRefresh. Otherwise the wait dialog closes when the request finishes.
 */
package app.ui.vip

import app.api.BaseCallback
import com.elvelix.android.bean.WxPayOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.vip.BuySpaceActivity
import com.elvelix.android.ui.web.WebActivity

internal class SpaceWxPayCallback(
    private val activity: BuySpaceActivity
) : BaseCallback<WxPayOrderBean>() {

    override fun onSuccess(result: HttpResult) {
        val data = (result as WxPayOrderBean).datas
        val url = data?.mweb_url
        if (url != null && !url.isBlank()) {
            activity.needsRefresh = true
            WebActivity.start(activity, url, null, true, wxPayReferer = true)
        }
    }

    /**
     * When needsRefresh is true, as onSuccess sets it, the wait dialog stays up while the payment
     * page is open.
     */
    override fun onFinished(isError: Boolean, isCanceled: Boolean) {
        if (!activity.needsRefresh) {
            activity.waitDlgHelper.dismiss()
        }
    }
}
