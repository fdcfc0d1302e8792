/*
 * Fills the order-creation screen from the product reply. It reveals the product, price,
 * other-info and note sections, sets the image, name and price, then has the activity recompute
 * its price view. onFinished stops the pull-to-refresh spinner.
 */
package app.order

import android.view.View
import android.widget.TextView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.PriceFormatter
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.bean.TrainProductDataBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.AddOrderActivity

internal class LoadProductCallback(val activity: AddOrderActivity) : BaseCallback<TrainProductDataBean>() {
    override fun onSuccess(datas: HttpResult) {
        // This assignment comes before the null check, so an empty reply clears productInfo while
        // the views keep their old contents.
        activity.productInfo = (datas as TrainProductDataBean).datas
        datas.datas?.let { product ->
            activity.find<View>(R.id.product_info_layout).visibility = View.VISIBLE
            activity.find<SimpleDraweeView>(R.id.order_image).setImageURI(ApiConfig.resolveUrl(product.product_photo))
            activity.find<TextView>(R.id.order_name).text = product.product_name
            activity.find<TextView>(R.id.price).text = PriceFormatter.format(product.product_price)
            activity.find<View>(R.id.pay_price_layout).visibility = View.VISIBLE
            // VIP markers show only when has_vipprice is exactly "1". Any other value hides both
            // of them.
            activity.find<View>(R.id.has_vip_price1).visibility = if (product.has_vipprice == "1") View.VISIBLE else View.GONE
            activity.find<View>(R.id.other_info_layout).visibility = View.VISIBLE
            activity.find<View>(R.id.note_layout).visibility = View.VISIBLE
            activity.find<View>(R.id.has_vip_price2).visibility = if (product.has_vipprice == "1") View.VISIBLE else View.GONE
            // Runs last so that it sees the productInfo set above.
            activity.updatePriceView()
        }
    }

    override fun onFinished(success: Boolean, error: Boolean) {
        activity.refreshLayout.isRefreshing = false
    }
}
