/*
 * Fills the club verification screen from an application record that was already submitted: the
 * name, the two uploaded pictures, the application status and any rejection reason. It writes
 * straight into the activity's views and fields, then calls refreshViews so the activity redraws
 * from the updated applyStatus. The rejection layout is handled after that call and is shown only
 * for status "3".
 */
package app.club

import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.ApplyClubRecordBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.VerifyClubActivity

class VerifyClubRecordCallback internal constructor(private val activity: VerifyClubActivity) :
    BaseCallback<ApplyClubRecordBean>() {
    override fun onSuccess(result: HttpResult) {
        // The cast assumes the HTTP layer delivers an ApplyClubRecordBean. A null datas leaves the
        // screen untouched.
        val recordInfo = (result as ApplyClubRecordBean).datas

        if (null != recordInfo) {
            activity.inputNameView.setText(recordInfo.name)
            // A missing picture becomes an empty path, so frontImagePath is always overwritten.
            // When nothing is stored, the upload placeholder stays visible.
            val picUrl = recordInfo.pic ?: ""
            activity.frontImagePath = picUrl
            if (!picUrl.isBlank()) {
                Glide.with(activity)
                    .load(ApiConfig.resolveUrl(activity.frontImagePath))
                    .centerInside().into(
                        activity.userIdView
                    )
                activity.clickUploadView.visibility = View.GONE
                activity.userIdView.visibility = View.VISIBLE
            }
            val licensePic = recordInfo.licensepic ?: ""
            activity.backImagePath = licensePic
            if (!licensePic.isBlank()) {
                Glide.with(activity)
                    .load(ApiConfig.resolveUrl(activity.backImagePath))
                    .centerInside().into(
                        activity.userIdView2
                    )
                activity.clickUploadView2.visibility = View.GONE
                activity.userIdView2.visibility = View.VISIBLE
            }

            // Server status codes map onto the activity's own codes. Server "0" becomes "2", "1"
            // stays "1", "2" becomes "3", and anything else, including null, becomes "0".
            when (recordInfo.status) {
                "0" ->
                    activity.applyStatus = "2"
                "1" ->
                    activity.applyStatus = "1"
                "2" ->
                    //rejected
                    activity.applyStatus = "3"
                else ->
                    activity.applyStatus = "0"
            }
            activity.refreshViews()

            // The layout is hidden first so a stale reason never stays on screen. It reappears
            // only for status "3" with a non-blank remark.
            val layout = activity.findViewById<View>(R.id.rejection_layout)
            layout.visibility = View.GONE
            if (activity.applyStatus == "3") {
                val reason = recordInfo.remark
                if (null != reason && !reason.isBlank()) {
                    layout.visibility = View.VISIBLE
                    val remarkTxt =
                        activity.findViewById<TextView>(R.id.reason_for_rejection)
                    remarkTxt.text = reason
                }
            }
        }
    }
}
