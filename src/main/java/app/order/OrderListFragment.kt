/*
 * Fragment that shows a paged, pull-to-refresh list of the user's orders, filtered by orderType
 * and keyword. createContentView wires the views and starts the first load. requestOrders asks for
 * pages of 10 and passes each result, with the shared orders list, the adapter and the state
 * views, to the ToastUtils helpers. A swipe, the retry button, a changed order type or a
 * RefreshOrderEvent received over EventBus each reload from page 1. Row buttons either cancel an
 * order, which posts that event after a delay, or open a PayDialog whose success sets
 * payDialogPending so the next onResume offers a payment status query.
 */
package app.order

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetMyOrderParam
import com.elvelix.android.bean.MyOrderBean
import com.elvelix.android.bean.OrderData
import com.elvelix.android.bean.TradeNoParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.order.OrderDetailActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.MainHandler
import app.display.PriceFormatter
import app.display.setItemClick
import app.display.startActivityWithParam
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.reserved.RefreshOrderEvent
import app.switchanim.WaitDialogHelper
import app.dialog.DialogHelper
import app.util.ToastUtils

class OrderListFragment : BaseFragment() {
    /**
     * Backing list for OrderAdapter and for the click handlers in OrderViewHolder; it is handed to
     * ToastUtils.handleLoadResult with every page of results, so rows always index into it.
     */
    private val orders = arrayListOf<OrderData>()
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    /**
     * Page number of the last request, starting at 1; a refresh resets it, load-more increments it
     * first, and a failed load-more steps it back.
     */
    private var page = 1
    private lateinit var adapter: OrderAdapter
    /**
     * Sent as the first field of every GetMyOrderParam; it is only changed through setOrderType.
     */
    private var orderType = ""
    private lateinit var emptyDataPage2: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    private lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var waitDlgHelper: WaitDialogHelper
    /**
     * Read when each request is built; assigning it does not trigger a reload by itself.
     */
    var keyword = ""
    /**
     * Set by the PayDialog success callback and consumed once in onResume; tradeNo and payPrice
     * below hold the order last chosen for paying so that onResume can build its dialogs.
     */
    private var payDialogPending = false
    private var tradeNo = ""
    private var payPrice = 0.0
    /**
     * Becomes true only at the end of createContentView, so setOrderType never touches
     * refreshLayout while that lateinit field is still unset.
     */
    private var ready = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_order_list, container, false)
        refreshLayout = rootView.findViewById(R.id.refresh_layout)
        // A swipe always reloads from page 1, discarding the current page count.
        refreshLayout.setOnRefreshListener { requestOrders(true) }
        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(context))
        adapter = OrderAdapter(requireContext())
        loadMoreRecyclerView.setAdapter(adapter)
        // Scrolling to the end asks for the next page through requestOrders(false).
        loadMoreRecyclerView.setOnLoadMoreListener { requestOrders(false) }
        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.setBottomSize(1)
        emptyDataPage2.infoView.setText(R.string.order_info_empty)
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        // The retry button on the network error layout restarts from page 1.
        checkNetworkLayout.btn.setOnClickListener { requestOrders(true) }
        // The first load is handed to runWhenAdded; it turns on the spinner and then requests page
        // 1 with the current orderType and keyword.
        runWhenAdded {
            refreshLayout.isRefreshing = true
            requestOrders(true)
        }
        waitDlgHelper = WaitDialogHelper(requireContext())
        // Set last, after waitDlgHelper and every view field are assigned.
        ready = true
        return rootView
    }

    /**
     * Builds a request for 10 orders on the chosen page and enqueues it. The same 10 goes to
     * handleLoadResult, so the two must stay equal. Example: after two loads page is 2; a
     * load-more sets it to 3, and if that request fails onFinished puts it back to 2 so the next
     * scroll asks for page 3 again.
     */
    fun requestOrders(refresh: Boolean) {
        if (refresh) {
            page = 1
        } else {
            ++page
        }
        val param = GetMyOrderParam(orderType, keyword, page, 10)
        ApiConfig.apiService.getMyOrder(param)
            .enqueue(object : BaseCallback<MyOrderBean>() {
                override fun onSuccess(httpResult: HttpResult) {
                    // The cast relies on the callback delivering the MyOrderBean type it was
                    // declared with.
                    val datas = (httpResult as MyOrderBean).datas
                    ToastUtils.handleLoadResult(
                        datas,
                        page,
                        10,
                        orders,
                        loadMoreRecyclerView,
                        adapter,
                        emptyDataPage2
                    )
                }

                override fun onFinished(successOrNot: Boolean, emptyResponse: Boolean) {
                    // Only failed load-more requests roll the page back; a failed refresh keeps
                    // page at 1, and the page > 1 check stops it from dropping below 1.
                    if (!successOrNot && !refresh && page > 1) {
                        --page
                    }
                    ToastUtils.finishLoading(
                        successOrNot,
                        emptyResponse,
                        loadMoreRecyclerView,
                        refreshLayout,
                        checkNetworkLayout
                    )
                }
            })
    }

    /**
     * Reloads only when the value really changes and the views exist. Calling it twice with "0"
     * sends one request. A call before createContentView finishes just stores the value, which the
     * first load then uses.
     */
    fun setOrderType(orderType: String) {
        val hasChanged = this.orderType != orderType
        this.orderType = orderType
        if (hasChanged && ready) {
            requestOrders(true)
            refreshLayout.isRefreshing = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Paired with unregister in onDestroyView, so onOrderChanged is delivered only between
        // these two calls.
        EventBus.getDefault().register(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Receives the RefreshOrderEvent posted after a successful cancel, and any other poster of
     * that event, then reloads page 1 with the spinner shown.
     */
    @Subscribe
    fun onOrderChanged(event: RefreshOrderEvent) {
        requestOrders(true)
        refreshLayout.isRefreshing = true
    }

    override fun onResume() {
        super.onResume()
        // back from paying: offer to query the payment result
        if (payDialogPending) {
            // Cleared before building the dialog so that one payment success shows the prompt on
            // only one resume.
            payDialogPending = false
            // The dialog's action opens QueryPayStatusDialog with the tradeNo and payPrice saved
            // when the pay button was pressed.
            val dialog = OrderPayDialogs.createPaySuccessDialog(requireContext(), tradeNo, { QueryPayStatusDialog(requireContext(), tradeNo, payPrice, null).show() }, null)
            // Touches outside the dialog and the back key cannot dismiss it, so the user has to
            // choose one of its actions.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
    }

    /**
     * Row count is orders.size and each row binds orders[position], so the list and the adapter
     * have to change together.
     */
    internal inner class OrderAdapter(context: Context?) :
        BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            return orders.size
        }

        override fun onCreateDataViewHolder(
            parent: RecyclerView,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_order, parent, false)
            return OrderViewHolder(view)
        }

        override fun onBindDataViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val data = orders[position]
            if (holder is OrderViewHolder) {
                // tradetype "0" shows the training camp section and hides the local race one, and
                // "1" does the reverse; each branch sets the icon, title, times and buy count for
                // its section.
                if ("0" == data.tradetype) {
                    holder.icon.setImageResource(R.drawable.icon_order_training_camp)
                    holder.title.setText(R.string.order_training_camp)
                    holder.trainingLayout.visibility = View.VISIBLE
                    holder.lorveRaLayout.visibility = View.GONE
                    val productInfo = data.productinfo
                    // With no productinfo, the image and name views keep whatever they already
                    // show.
                    if (productInfo != null) {
                        val productPic =
                            ApiConfig.resolveUrl(productInfo.product_photo)
                        holder.trainingImage.setImageURI(productPic)
                        holder.trainingName.setText(productInfo.product_name)
                    }
                    holder.trainingOrderTime.text = DreamApp.getFormattedString(
                            R.string.order_time, data.datetime
                        )
                    bindPayTime(holder.trainingPayTime, data)
                    holder.buyCount.text =
                        DreamApp.getFormattedString(R.string.count2, data.num)
                } else if ("1" == data.tradetype) {
                    holder.icon.setImageResource(R.drawable.icon_local_race1)
                    holder.title.setText(R.string.local_race_order)
                    holder.lorveRaLayout.visibility = View.VISIBLE
                    holder.trainingLayout.visibility = View.GONE
                    val eventInfo = data.eventinfo
                    if (eventInfo != null) {
                        holder.lorveRaName.text = eventInfo.sportname
                    }
                    holder.lorveRaOrderTime.text = DreamApp.getFormattedString(
                            R.string.order_time, data.datetime
                        )
                    bindPayTime(holder.lorveRaPayTime, data)
                    // A blank or null team name shows the count4 text with data.num; otherwise the
                    // count5 text always gets the literal 1.
                    holder.buyCount.text =
                        if (data.teamname.isNullOrBlank()) DreamApp.getFormattedString(
                                R.string.count4, data.num
                            ) else
                            DreamApp.getFormattedString(R.string.count5, 1)
                }
                // Maps order status "0" to "3" to a label and an ARGB text colour; any other value
                // leaves the state view unchanged.
                if (data.status != null) {
                    when (data.status) {
                        "0" -> {
                            holder.state.setText(R.string.pending_payment)
                            holder.state.setTextColor(-1537520)
                        }

                        "1" -> {
                            holder.state.setText(R.string.canceled)
                            holder.state.setTextColor(-10065812)
                        }

                        "2" -> {
                            holder.state.setText(R.string.complete2)
                            holder.state.setTextColor(-14046313)
                        }

                        "3" -> {
                            holder.state.setText(R.string.refund)
                            holder.state.setTextColor(-10065812)
                        }

                        else -> {}
                    }
                }
                val refundInfo = data.refundinfo
                // Without refund info the whole refund area is hidden.
                if (refundInfo == null) {
                    holder.refundLayout.visibility = View.GONE
                } else {
                    holder.refundLayout.visibility = View.VISIBLE
                    // All three refund sub-views are hidden first, so only the one matching
                    // refundInfo.status is visible. Example: status "1" shows the success layout
                    // with refund_fee formatted into the refund_money text.
                    holder.waitRefundLayout.visibility = View.GONE
                    holder.refundSuccessLayout.visibility = View.GONE
                    holder.refundRefuse.visibility = View.GONE
                    if (refundInfo.status != null) { when (refundInfo.status) {
                        "0" -> holder.waitRefundLayout.visibility = View.VISIBLE
                        "1" -> {
                            holder.refundSuccessLayout.visibility = View.VISIBLE
                            holder.refundMoney.text = DreamApp.getFormattedString(
                                    R.string.refund_money,
                                    PriceFormatter.format(
                                        refundInfo.refund_fee
                                    )
                                )
                        }

                        "2" -> holder.refundRefuse.visibility = View.VISIBLE
                        else -> {}
                    } }
                }
                // The price is prefixed with the fullwidth yen sign and formatted by
                // PriceFormatter.
                holder.price.text =
                    "\uFFE5" + PriceFormatter.format(data.payprice)
                // The cancel and pay buttons live in operateLayout, which is shown only for orders
                // pending payment (status "0").
                if ("0" == data.status) holder.operateLayout.visibility = View.VISIBLE else
                    holder.operateLayout.visibility = View.GONE
            }
        }

        private fun bindPayTime(textView: TextView, data: OrderData) {
            // The pay time is shown only for status "2" or "3" with a non-blank paytime; otherwise
            // the view is hidden.
            if ((("2" == data.status) or ("3" == data.status)) && !data.paytime.isNullOrBlank()
            ) {
                textView.visibility = View.VISIBLE
                textView.text = DreamApp.getFormattedString(
                    R.string.pay_time, data.paytime
                )
            } else textView.visibility = View.GONE
        }
    }

    /**
     * Looks up all row views once per holder; init attaches the row, cancel and pay click
     * handlers, which read order data from the shared orders list.
     */
    internal inner class OrderViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val icon: ImageView = itemView.findViewById(R.id.order_icon)
        val title: TextView = itemView.findViewById(R.id.order_title)
        val state: TextView = itemView.findViewById(R.id.order_state)
        val trainingLayout: View = itemView.findViewById(R.id.training_camp_layout)
        val trainingImage: SimpleDraweeView =
            itemView.findViewById(R.id.training_camp_image)
        val trainingName: TextView = itemView.findViewById(R.id.training_camp_name)
        val trainingOrderTime: TextView =
            itemView.findViewById(R.id.training_camp_order_time)
        val trainingPayTime: TextView =
            itemView.findViewById(R.id.training_camp_pay_time)
        val lorveRaLayout: View = itemView.findViewById(R.id.local_race_layout)
        val lorveRaName: TextView = itemView.findViewById(R.id.local_race_name)
        val lorveRaOrderTime: TextView =
            itemView.findViewById(R.id.local_race_order_time)
        val lorveRaPayTime: TextView =
            itemView.findViewById(R.id.local_race_pay_time)
        val refundLayout: View = itemView.findViewById(R.id.refund_layout)
        val waitRefundLayout: View = itemView.findViewById(R.id.wait_refund_layout)
        val refundSuccessLayout: View =
            itemView.findViewById(R.id.refund_success_layout)
        val refundMoney: TextView = itemView.findViewById(R.id.refund_money)
        val refundRefuse: TextView = itemView.findViewById(R.id.refund_refuse)
        val price: TextView = itemView.findViewById(R.id.price)
        val buyCount: TextView = itemView.findViewById(R.id.buy_count)
        val operateLayout: View = itemView.findViewById(R.id.operate_layout)

        init {
            // A tap on the whole row opens the order detail screen with the order's tradeno; rows
            // without a tradeno do nothing.
            setItemClick(0, itemView, this, orders) { _, data ->
                data.tradeno?.let { startActivityWithParam(requireContext(), OrderDetailActivity::class.java, it) }
            }
            // The cancel button first asks for confirmation. On confirm, an order with a tradeno
            // shows the wait dialog and sends cancelOrder; an order without one sends nothing.
            setItemClick(0, itemView.findViewById(R.id.cancel_order), this, orders) { _, data ->
                DialogHelper.createMessageDialog(
                    requireContext(), DreamApp.getStr(R.string.confirm_cancel_order), null, null,
                    { data.tradeno?.let { tradeNo ->
                        waitDlgHelper.show(R.string.cancel_order3, true)
                        ApiConfig.apiService.cancelOrder(TradeNoParam(tradeNo))
                            .enqueue(object : BaseCallback<HttpResult>() {
                                override fun onSuccess(httpResult: HttpResult) {
                                    // the list reloads through onOrderChanged
                                    MainHandler.handler.postDelayed({
                                        EventBus.getDefault().post(RefreshOrderEvent())
                                    }, 1000)
                                }

                                override fun onFinished(
                                    successOrNot: Boolean,
                                    emptyResponse: Boolean
                                ) {
                                    // The wait dialog is closed 1000 ms after the request ends,
                                    // whether it succeeded or failed.
                                    MainHandler.handler.postDelayed({ waitDlgHelper.dismiss() }, 1000)
                                }
                            })
                    } }
                )
            }
            // The pay button saves the tradeno and price in fragment fields, with a null payprice
            // becoming 0.0, because onResume needs them after the user returns from paying.
            setItemClick(0, itemView.findViewById(R.id.pay_order), this, orders) { _, data ->
                data.tradeno?.let { tradeNo ->
                    this@OrderListFragment.tradeNo = tradeNo
                    payPrice = data.payprice?.toDouble() ?: 0.0
                    PayDialog(requireContext(), this@OrderListFragment.tradeNo, payPrice).also { payDialog ->
                        payDialog.successCallback = { this@OrderListFragment.payDialogPending = true }
                        payDialog.show()
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
