/*
 * Fills the refund request screen from the order reply, choosing a layout by trade type. Type "0"
 * shows the training-camp product row. Type "1" shows the local-race event, its optional sign-up
 * details and its athlete list. Any other type leaves both layouts as they were. Both refund fee
 * labels get the paid price whatever the type, and onFinished stops the pull-to-refresh spinner.
 */
package app.order

import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.PriceFormatter
import app.display.swordLabel
import app.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SingleOrderBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.RequestRefundActivity

internal class RefundOrderCallback(val activity: RequestRefundActivity) : BaseCallback<SingleOrderBean>() {
    /**
     * A null order leaves orderData and every view unchanged, because the store happens inside
     * also.
     */
    override fun onSuccess(datas: HttpResult) {
        (datas as SingleOrderBean).datas?.also { order ->
            activity.orderData = order
            // Each branch toggles only its own pair of layouts. A type other than "0" or "1" sets
            // nothing but the fees.
            when (order.tradetype) {
                "0" -> {
                    activity.find<View>(R.id.training_camp_layout).visibility = View.VISIBLE
                    activity.find<View>(R.id.local_race_layout).visibility = View.GONE
                    // Without productinfo, the camp row stays visible with its old image, name and
                    // price.
                    order.productinfo?.also { product ->
                        activity.find<SimpleDraweeView>(R.id.training_camp_order_image).setImageURI(ApiConfig.resolveUrl(product.product_photo))
                        activity.find<TextView>(R.id.training_camp_order_name).text = product.product_name
                        // The VIP price applies only when has_vipprice is "1"; otherwise the list
                        // price is used. Either one is shown after the ￥ sign.
                        activity.find<TextView>(R.id.training_camp_order_price).text =
                            "￥" + PriceFormatter.format(if (product.has_vipprice == "1") product.vip_price else product.product_price)
                    }
                    // Prefixes the quantity with "x", so a num of 2 reads "x2".
                    activity.find<TextView>(R.id.buy_count).text = "x" + order.num
                }
                "1" -> {
                    activity.find<View>(R.id.local_race_layout).visibility = View.VISIBLE
                    activity.find<View>(R.id.training_camp_layout).visibility = View.GONE
                    order.eventinfo?.also { event ->
                        activity.find<TextView>(R.id.local_race_title).text = event.sportname
                        activity.find<TextView>(R.id.local_race_price).also { priceView ->
                            if (order.teamname.isNullOrBlank()) {
                                priceView.text = DreamApp.getFormattedString(R.string.price_per_person,
                                    PriceFormatter.format(if (event.has_vipprice == "1") event.vip_price else event.price)
                                )
                            } else {
                                priceView.text = DreamApp.getFormattedString(R.string.price_per_person1,
                                    PriceFormatter.format(if (event.has_vipprice == "1") event.vip_groupprice else event.groupprice)
                                )
                            }
                        }
                    }
                    val signInfoLayout = activity.find<View>(R.id.sign_info_laout)
                    // The sign-up block appears when at least one of the five fields has text.
                    // Within it, each row shows only if its own field is non-blank.
                    if (!order.teamname.isNullOrBlank() || !order.species.isNullOrBlank()
                        || !order.sex.isNullOrBlank() || !order.group.isNullOrBlank() || !order.delegationname.isNullOrBlank()) {
                        signInfoLayout.visibility = View.VISIBLE
                        if (order.teamname.isNullOrBlank()) {
                            activity.find<View>(R.id.team_name_layout).visibility = View.GONE
                        } else {
                            activity.find<View>(R.id.team_name_layout).visibility = View.VISIBLE
                            activity.find<TextView>(R.id.team_name).text = order.teamname
                        }
                        if (order.group.isNullOrBlank()) {
                            activity.find<View>(R.id.group_layout).visibility = View.GONE
                        } else {
                            activity.find<View>(R.id.group_layout).visibility = View.VISIBLE
                            activity.find<TextView>(R.id.group_name).text = order.group
                        }
                        if (order.species.isNullOrBlank()) {
                            activity.find<View>(R.id.sword_layout).visibility = View.GONE
                        } else {
                            activity.find<View>(R.id.sword_layout).visibility = View.VISIBLE
                            // The raw species and sex values go through swordLabel and
                            // ToastUtils.sexLabel for display.
                            activity.find<TextView>(R.id.sword_type).text = swordLabel(order.species)
                        }
                        if (order.sex.isNullOrBlank()) {
                            activity.find<View>(R.id.sex_layout).visibility = View.GONE
                        } else {
                            activity.find<View>(R.id.sex_layout).visibility = View.VISIBLE
                            activity.find<TextView>(R.id.sex_type).text = ToastUtils.sexLabel(order.sex)
                        }
                        if (order.delegationname.isNullOrBlank()) {
                            activity.find<View>(R.id.club_layout).visibility = View.GONE
                        } else {
                            activity.find<View>(R.id.club_layout).visibility = View.VISIBLE
                            activity.find<TextView>(R.id.club_name).text = order.delegationname
                        }
                    } else {
                        signInfoLayout.visibility = View.GONE
                    }
                    // Clearing before refilling stops a reload from duplicating athletes, and a
                    // null members list leaves the list empty. The adapter is notified afterwards
                    // so the list redraws with the new members.
                    activity.members.clear()
                    order.members?.also { activity.members.addAll(it) }
                    activity.athleteAdapter.notifyDataSetChanged()
                }
            }
            // Written for every trade type, from payprice rather than from the product or event
            // price.
            activity.find<TextView>(R.id.refund_fee).text = "￥" + PriceFormatter.format(order.payprice)
            activity.find<TextView>(R.id.refund_fee1).text = "￥" + PriceFormatter.format(order.payprice)
        }
    }

    override fun onFinished(success: Boolean, error: Boolean) {
        activity.refreshLayout.isRefreshing = false
    }
}
