/*
 * Connects the verify screen to the role-application API. loadRecord fetches the stored
 * application and passes its fields to showRecord. submitApply sends the name, id and image URL,
 * then shows a dialog that runs FinishAndNotify. The four text ids fill in the labels the base
 * class needs.
 */
package verify

import app.api.ApiConfig
import app.api.BaseCallback
import app.ui.common.DialogUtils
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.ApplyRoleParam
import com.elvelix.android.bean.ApplyRoleRecordBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.http.HttpResult

abstract class VerifyActivity : VerifyBaseActivity() {
    final override fun submitApply(name: String, id: String, imageUrl: String) {
        val param = ApplyRoleParam(name, id, imageUrl)
        ApiConfig.apiService.applyBindMyRole(param)

            .enqueue(object : BaseCallback<HttpResult>() {
                override fun onSuccess(httpResult: HttpResult) {
                    val title = DreamApp.getStr(R.string.verify_commit)
                    // FinishAndNotify is handed to the dialog as its action, so the activity
                    // closes and the event is posted only through that dialog.
                    val dialog = DialogUtils.showDialog(this@VerifyActivity, title,
                        null, FinishAndNotify(this@VerifyActivity))
                    // With both flags off, neither the back key nor a tap outside can dismiss the
                    // dialog.
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                }
            })
    }

    /**
     * These ids give the base class its title, the right-hand button label, and the texts for the
     * waiting and rejected states.
     */
    final override fun getTitleTextId() = R.string.verify_apply
    final override fun getRightTextId() = R.string.verify
    final override fun getWaitingTextId() = R.string.verify_wait
    final override fun getRejectedTextId() = R.string.verify_fail

    final override fun loadRecord(id: String) {
        val param = RegisterCodeParam2(id)
        ApiConfig.apiService.getApplyRoleRecord(param)

            .enqueue(object : BaseCallback<ApplyRoleRecordBean?>() {
                override fun onSuccess(result: HttpResult) {
                    // The result is cast to the record bean. A record whose datas is null skips
                    // showRecord and leaves the screen as onCreate set it up.
                    val r = result as ApplyRoleRecordBean
                    val data = r.datas
                    if (data != null) {
                        showRecord(data.name, data.pic, data.status, data.remark)
                    }
                }
            })
    }
}
