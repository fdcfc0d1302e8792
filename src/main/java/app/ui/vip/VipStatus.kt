/*
 * Caches VIP type, status and stop date, loaded from PrefsStore on first use. refreshVipStatus
 * overwrites memory and prefs and then runs its callback. isVip reads only these cached fields.
 */
package app.ui.vip

import android.content.Context
import app.api.ApiConfig
import app.api.BaseCallback
import app.store.AliCloudSession
import app.store.PrefsStore
import app.switchanim.WaitDialogHelper
import com.elvelix.android.R
import com.elvelix.android.bean.VipDataBean
import com.elvelix.android.http.HttpResult

object VipStatus {
    // Passed to the next status request as its error display flag, then reset
    @JvmField var needRefresh = true

    @JvmField var vipType: String =
        PrefsStore.getString2("vip_type_key", "")

    @JvmField var vipStatus: String

    @JvmField var vipStopDate: String

    init {
        vipStatus = PrefsStore.getString2("vip_status_key", "")
        vipStopDate = PrefsStore.getString2("vip_stop_date_key", "")
    }

    /**
     * Type "1" or "2" with status "1" counts as VIP; any other combination, including empty
     * values, does not.
     */
    fun isVip(): Boolean =
        (vipType == "1" || vipType == "2") && vipStatus == "1"

    @JvmStatic
    fun requestVipData(context: Context, next: () -> Unit) {
        val dialog = WaitDialogHelper(context)
        dialog.show(R.string.request_data, false)
        // The dialog closes in onFinished, and next runs only on success.
        ApiConfig.errorHandler.startTryVip().enqueue(object : BaseCallback<HttpResult>() {
            override fun onSuccess(result: HttpResult) {
                next()
            }

            override fun onFinished(isError: Boolean, isCanceled: Boolean) {
                dialog.dismiss()
            }
        })
    }

    fun refreshVipStatus(next: () -> Unit) {
        // With no user data no request is sent, and needRefresh is set so that the next request
        // shows errors.
        if (!AliCloudSession.hasUserData()) {
            needRefresh = true
            return
        }

        ApiConfig.errorHandler.getVipData()
            .enqueue(object : BaseCallback<VipDataBean>() {
                override fun onSuccess(result: HttpResult) {
                    val datas = (result as VipDataBean).datas
                    if (datas != null) {
                        // Null fields are stored as empty strings, which isVip treats as not VIP.
                        vipType = datas.cloud_vip ?: ""
                        vipStatus = datas.status ?: ""
                        vipStopDate = datas.cloud_vip_stopdate ?: ""

                        PrefsStore.putString2("vip_type_key", vipType)
                        PrefsStore.putString2("vip_status_key", vipStatus)
                        PrefsStore.putString2("vip_stop_date_key", vipStopDate)

                        next()
                    }
                }
            }.also { it.showErrors = needRefresh })

        // Reset after the flag has been handed to the callback, so only the first request after a
        // reset shows errors.
        needRefresh = false
    }
}
