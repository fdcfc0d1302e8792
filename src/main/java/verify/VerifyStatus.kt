/*
 * The verification line of the role info screens. By the role's check status: not verified (0) or
 * rejected (3) show the "go to authentication" entry in the container, which opens the verify
 * screen; under review (2) reads so, and a tap asks the server again; verified (1) reads so.
 * bindVerifyLayout is the same with its two actions in the referee screen's order.
 */
package verify

import android.view.View
import android.widget.TextView
import app.util.ToastUtils
import com.elvelix.android.R
import com.elvelix.android.bean.MyRolesBean

fun ToastUtils.showVerifyStatus(statusView: TextView, container: View, data: MyRolesBean.Data, reload: () -> Unit, openVerify: () -> Unit) {
    val status = data.checkstatus
    val verifyEntry = container.findViewById<View>(R.id.go_to_authentication)
    verifyEntry?.visibility = if (status == "0" || status == "3") View.VISIBLE else View.GONE
    verifyEntry?.setOnClickListener { openVerify() }
    statusView.setOnClickListener(null)
    when (status) {
        "1" -> {
            statusView.setText(R.string.verified)
            statusView.setTextColor(0xFF29AB97.toInt())
        }
        "2" -> {
            statusView.setText(R.string.under_review_tap_refresh)
            statusView.setTextColor(0xFFE88A10.toInt())
            statusView.setOnClickListener { reload() }
        }
        "3" -> {
            statusView.setText(R.string.rejected1)
            statusView.setTextColor(0xFFE41B1B.toInt())
        }
        else -> {
            statusView.setText(R.string.no_certification)
            statusView.setTextColor(0xFF999CA0.toInt())
        }
    }
}

fun ToastUtils.bindVerifyLayout(statusView: TextView, container: View, data: MyRolesBean.Data, openVerify: () -> Unit, reload: () -> Unit) =
    showVerifyStatus(statusView, container, data, reload, openVerify)
