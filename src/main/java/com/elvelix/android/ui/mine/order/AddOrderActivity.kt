/*
 * Shows an order form for one product and keeps the quantity and price display in step. The
 * product id comes from the activity's string parameter. onLoadOrderInfo requests the product
 * data, and LoadProductCallback receives this activity. updatePriceView turns productInfo and
 * quantity into the shown fees and totalPrice. totalPrice is later passed to the payment status
 * dialog. onResume shows a one-time result dialog when showResultDialog has been set.
 */
package com.elvelix.android.ui.mine.order

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.avatar.BaseActivity
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.ProductIdParam
import com.elvelix.android.bean.ProductInfo
import app.ui.common.ActionClickListener
import app.display.PriceFormatter
import app.display.enlargeFirstChar
import app.display.MainHandler.mainHandler
import app.athlete.listeners.ActivityTaskRunnable
import app.order.AddOrderClickListener
import app.order.LoadProductCallback
import app.order.OrderPayDialogs
import app.order.QueryPayStatusDialog
import app.callback3.ActionCallback
import app.store.AliCloudSession
import app.switchanim.WaitDialogHelper

class AddOrderActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var minusView: ImageView
    lateinit var countView: TextView
    lateinit var buyCountView: TextView
    lateinit var buyFeeView: TextView
    lateinit var inputRemarkView: EditText
    lateinit var orderPriceView: TextView
    lateinit var waitDlgHelper: WaitDialogHelper
    @JvmField
    var productId = ""
    /**
     * Null until product data arrives. While it is null, updatePriceView shows only the count.
     */
    var productInfo: ProductInfo? = null
    /**
     * Starts at 1 and multiplies the unit price in updatePriceView.
     */
    @JvmField
    var quantity = 1
    /**
     * The last computed order total. It keeps its old value whenever updatePriceView returns
     * early, and onResume hands it to QueryPayStatusDialog.
     */
    var totalPrice = 0.0
    /**
     * One-shot flag that onResume reads together with dialogTitle.
     */
    var showResultDialog = false
    var dialogTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        productId = stringParam
        setContentView(R.layout.activity_add_order)

        // The !! throws if getRefreshLayoutByRes returns null.
        refreshLayout = getRefreshLayoutByRes(R.string.commit_order)!!
        refreshLayout.setOnRefreshListener(ActionCallback(3, this))

        minusView = findViewById(R.id.minus)
        minusView.setOnClickListener(AddOrderClickListener(this, 0))
        countView = findViewById(R.id.count)
        findViewById<ImageView>(R.id.add).setOnClickListener(ActionClickListener(25, this))
        buyCountView = findViewById(R.id.pay_count)
        buyFeeView = findViewById(R.id.pay_fee)
        findViewById<TextView>(R.id.contact).text = AliCloudSession.mobile ?: ""
        inputRemarkView = findViewById(R.id.input_remark)
        orderPriceView = findViewById(R.id.order_price)
        findViewById<View>(R.id.commit_order_layout).setOnClickListener(AddOrderClickListener(this, 1))
        waitDlgHelper = WaitDialogHelper(this)

        mainHandler.postDelayed(ActivityTaskRunnable(2, this), 500)
        runDelayed { onLoadOrderInfo() }
    }

    override fun onResume() {
        super.onResume()
        if (showResultDialog) {
            // Cleared before the dialog is built, so later resumes do not show it again.
            showResultDialog = false
            // The dialog cannot be cancelled. One action opens QueryPayStatusDialog with the
            // current totalPrice and AddOrderFinishCallback, and the other closes the screen.
            OrderPayDialogs.createPaySuccessDialog(this, dialogTitle,
                { QueryPayStatusDialog(this, dialogTitle, totalPrice, AddOrderFinishCallback(this)).show() },
                { finish() }).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
    }

    private fun onLoadOrderInfo() {
        // Turns the refresh spinner on before the product request is queued.
        refreshLayout.setRefreshing(true)
        ApiConfig.apiService.getTrainProductData(ProductIdParam(productId)).enqueue(LoadProductCallback(this))
    }

    /**
     * Generic wrapper over findViewById, so callers get the view type inferred at the call site.
     */
    fun <T : View> find(id: Int): T = findViewById(id)

    fun updatePriceView() {
        // The count label is updated first, so it changes even when the method returns early for a
        // missing price.
        buyCountView.text = DreamApp.getFormattedString(R.string.count3, quantity)
        val market = productInfo?.product_price
        if (market.isNullOrBlank()) {
            return
        }
        val marketPrice = market.toDouble()
        // When has_vipprice is "1", the order is charged at the VIP price. Example: product_price
        // "100", vip_price "80" and quantity 2 give totalPrice 160, a market total of 200 and a
        // discount of 40, which pay_preferential1 shows with a leading minus.
        if (productInfo?.has_vipprice == "1") {
            val vipPrice = productInfo?.vip_price
            if (vipPrice.isNullOrBlank()) {
                return
            }
            totalPrice = vipPrice.toDouble() * quantity
            val payFee = "\uFFE5" + PriceFormatter.format(totalPrice)
            findViewById<TextView>(R.id.vip_price).text = payFee.enlargeFirstChar(0.6f)
            orderPriceView.text = payFee
            val totalMarket = marketPrice * quantity
            val marketFee = "\uFFE5" + PriceFormatter.format(totalMarket)
            buyFeeView.text = marketFee
            findViewById<TextView>(R.id.pay_market_price).text = marketFee
            val preferential = "\uFFE5" + PriceFormatter.format(totalMarket - totalPrice)
            findViewById<TextView>(R.id.pay_preferential1).text = "-" + preferential
            findViewById<TextView>(R.id.pay_preferential2).text = preferential
            findViewById<TextView>(R.id.pay_preferential3).text = preferential
        } else {
            // Without a VIP price the market price is charged. For example, "50" at quantity 3
            // gives totalPrice 150.
            totalPrice = marketPrice * quantity
            val fee = PriceFormatter.format(totalPrice)
            buyFeeView.text = "\uFFE5$fee"
            orderPriceView.text = "\uFFE5$fee"
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val requestCode = 0
    }
}
