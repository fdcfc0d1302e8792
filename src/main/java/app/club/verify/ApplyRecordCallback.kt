/*
 * Fills VerifyClubActivity's verification form from the fetched application record: the name, two
 * photos, the mapped verification state and, when rejected, the server remark. It writes
 * photoUrl1, photoUrl2 and verifyState on the activity before calling updateViews, so that method
 * sees the new values.
 */
package app.club.verify

import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.ApplyClubRecordBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.VerifyClubActivity

/**
 * 获取俱乐部认证申请记录的回调。
 * 界面根据认证状态显示对应的内容
 * */
class ApplyRecordCallback(private val activity: VerifyClubActivity) : BaseCallback<ApplyClubRecordBean>() {

    override fun onSuccess(result: HttpResult) {
        result as ApplyClubRecordBean
        val data = result.datas
        // A null datas leaves the whole screen unchanged, verifyState included.
        if (data != null) {
            activity.inputNameView.setText(data.name)

            // A null pic becomes "", and a blank URL keeps the upload prompt shown; licensepic
            // below follows the same rule for the second slot.
            activity.photoUrl1 = data.pic ?: ""
            val isLoadPhoto1 = activity.photoUrl1.isNotBlank()
            if (isLoadPhoto1) {
                Glide.with(activity).load(ApiConfig.resolveUrl(activity.photoUrl1)).centerInside().into(activity.userIdView)
                activity.clickUploadView.visibility = View.GONE
                activity.userIdView.visibility = View.VISIBLE
            }
            activity.photoUrl2 = data.licensepic ?: ""
            if (activity.photoUrl2.isNotBlank()) {
                Glide.with(activity).load(ApiConfig.resolveUrl(activity.photoUrl2)).centerInside().into(activity.userIdView2)
                activity.clickUploadView2.visibility = View.GONE
                activity.userIdView2.visibility = View.VISIBLE
            }
            // Server status "0" maps to "2", "1" to "1", "2" to "3", and any other value, null
            // included, to "0".
            activity.verifyState = when (data.status) {
                "0" -> "2"
                "1" -> "1"
                "2" -> "3"
                else -> "0"
            }
            activity.updateViews()
            val rejectionLayout = activity.findViewById<View>(R.id.rejection_layout)
            // Hidden first, so only state "3" with a non-blank remark shows the reason box.
            rejectionLayout.visibility = View.GONE
            if (activity.verifyState == "3") {
                data.remark?.let {
                    if (it.isNotBlank()) {
                        rejectionLayout.visibility = View.VISIBLE
                        activity.findViewById<TextView>(R.id.reason_for_rejection).text = it
                    }
                }
            }
        }
    }
}
