/*
 * Fills the refund request screen from a single-order response. It stores the order on the
 * activity, shows the layout that matches the trade type, and writes the paid amount into both
 * refund fee fields. The pull-to-refresh indicator is stopped whatever the outcome.
 */
package app.order

import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import app.ui.NumberFormatter
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SingleOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.RequestRefundActivity

class RefundOrderLoadCallback(private val activity: RequestRefundActivity) : BaseCallback<SingleOrderBean>() {

    override fun onSuccess(result: HttpResult) {
        val bean = result as SingleOrderBean
        val datas = bean.datas
        if (datas != null) {
            activity.orderData = datas
            // Type "0" uses the product layout and type "1" uses the event layout with its member
            // list. Any other value changes neither layout, but the refund fee below is still
            // filled.
            when (datas.tradetype) {
                "0" -> {
                    activity.findViewById<View>(R.id.training_camp_layout).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.local_race_layout).visibility = View.GONE
                    val productinfo = datas.productinfo
                    if (productinfo != null) {
                        activity.findViewById<SimpleDraweeView>(R.id.training_camp_order_image)
                            .setImageURI(ApiConfig.resolveUrl(productinfo.product_photo))
                        activity.findViewById<TextView>(R.id.training_camp_order_name).setText(productinfo.product_name)
                        // The VIP price is shown only when has_vipprice is exactly "1"; for
                        // example, "0" or null falls back to the regular product price.
                        val price = if (productinfo.has_vipprice == "1") {
                            productinfo.vip_price
                        } else {
                            productinfo.product_price
                        }
                        activity.findViewById<TextView>(R.id.training_camp_order_price)
                            .setText("\uFFE5" + NumberFormatter.formatString(price))
                    }
                    activity.findViewById<TextView>(R.id.buy_count).setText("x" + datas.num)
                }
                "1" -> {
                    activity.findViewById<View>(R.id.local_race_layout).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.training_camp_layout).visibility = View.GONE
                    val eventinfo = datas.eventinfo
                    if (eventinfo != null) {
                        activity.findViewById<TextView>(R.id.local_race_title).setText(eventinfo.sportname)
                        val price = NumberFormatter.formatString(
                            if (eventinfo.has_vipprice == "1") {
                                eventinfo.vip_price
                            } else {
                                eventinfo.price
                            },
                        )
                        activity.findViewById<TextView>(R.id.local_race_price).setText(
                            DreamApp.getFormattedString(R.string.price_per_person, price),
                        )
                    }
                    // The list is cleared before the members are added so that a refresh replaces
                    // the shown people instead of appending duplicates. A null members field
                    // leaves the list empty.
                    activity.people.clear()
                    val members = datas.members
                    if (members != null) {
                        activity.people.addAll(members)
                    }
                    // The adapter must be told after the list changes, or the list view keeps
                    // showing the old rows.
                    activity.peopleAdapter.notifyDataChanged()
                }
            }

            // Both fees show payprice, not the product or event price shown above, so the amount
            // matches what was actually paid.
            val formattedPrice = "\uFFE5" + NumberFormatter.formatString(datas.payprice)
            activity.findViewById<TextView>(R.id.refund_fee).setText(formattedPrice)
            activity.findViewById<TextView>(R.id.refund_fee1).setText(formattedPrice)
        }
    }

    override fun onFinished(success: Boolean, cancelled: Boolean) {
        // Runs after both success and failure, so the refresh spinner always stops.
        activity.refreshLayout.setRefreshing(false)
    }

}
