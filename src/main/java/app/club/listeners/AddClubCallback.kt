/*
 * Handles the join-club response. When the request ends, the wait dialog is dismissed. On success
 * it opens a bottom sheet that only its buttons can close, whose choices go to AuthDialogListener,
 * and it then broadcasts MyClubChangedEvent on the default EventBus.
 */
package app.club.listeners

import app.api.BaseCallback
import app.display.MainHandler.mainHandler
import app.ui.common.BottomSheet
import app.ui.common.DialogUtils
import app.model.MyClubChangedEvent
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AddClubBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.search.FindClubActivity2
import org.greenrobot.eventbus.EventBus

class AddClubCallback(val activity: FindClubActivity2,
                      val clubName: String
    ) : BaseCallback<AddClubBean>() {

    companion object {
        const val DEFAULT_CODE = 0
    }
    override fun onFinished(error: Boolean, cancel: Boolean) {
        activity.waitDlgHelper.dismiss()
    }
    override fun onSuccess(response: HttpResult) {
        val datas = (response as AddClubBean).datas
        // isAuth is true only when datas is present and its status is exactly "0". A null datas
        // gives false, so confirming later leads to the appeal sheet instead of verification.
        val isAuth = datas?.status == "0"

        val callback = AuthDialogListener(activity, clubName, isAuth)
        with(DialogUtils) {
            BottomSheet(activity).apply {
                setInfoText(DreamApp.getStr(R.string.add_success_authentication))
                setSureText(DreamApp.getStr(R.string.go_to_authentication))
                setCancelText(DreamApp.getStr(R.string.think_again))
                this.callback = callback
                setCanceledOnTouchOutside(false)
                this.setCancelable(false)
            }.showIfAlive()
        }

        // The event is posted 500 ms later through the main handler, after showIfAlive has run,
        // and it is sent whichever button the user later picks.
        mainHandler.postDelayed({ EventBus.getDefault().post(MyClubChangedEvent()) }, 500)
    }
}
