/*
 * Posted one second after a cancel (kind 0) or delete (kind 1) request from the order detail page
 * has ended, whatever its outcome: closes the wait dialog that the request opened.
 */
package app.order

import com.elvelix.android.ui.mine.order.OrderDetailActivity

class OrderDetailRefreshTask(private val activity: OrderDetailActivity, private val kind: Int) : Runnable {
    override fun run() {
        activity.waitDlgHelper.dismiss()
    }
}
