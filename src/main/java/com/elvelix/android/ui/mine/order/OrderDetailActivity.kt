/*
 * Shows one order, identified by the trade number the activity receives, and rebuilds the screen
 * each time the server returns that order. onCreate binds views and click listeners, then after a
 * delay starts the refresh spinner and calls loadOrder. Pull-to-refresh is handed to a
 * CallbackDispatcher built with this activity. loadOrder fetches the order and stores it, its pay
 * price and its product or sport code in fields. It then toggles many layouts by the string codes
 * for the order status, the trade type and the refund record. Two inner adapters draw the athlete
 * list and the refund attachment grid straight from the members and refundImages lists, which
 * loadOrder refills before notifying them. onResume builds a payment-result dialog when
 * showPendingDialog was set before the activity resumed.
 */
package com.elvelix.android.ui.mine.order

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.Attachment
import com.elvelix.android.bean.OrderData
import com.elvelix.android.bean.SingleOrderBean
import com.elvelix.android.bean.TradeNoParam
import com.elvelix.android.http.HttpResult
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.avatar.topLayout
import app.coach.CallbackDispatcher
import app.display.Dimens
import app.display.PriceFormatter
import app.display.ViewUtils
import app.display.setItemClick
import app.display.swordIconRes
import app.display.swordLabel
import app.order.OrderDetailClickListener
import app.order.OrderDetailButtonListener
import app.order.OrderPayDialogs
import app.order.QueryPayStatusDialog
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils

/**
 * Screen state is kept in plain fields. Views are bound in onCreate, and the order-derived fields
 * are overwritten by every successful loadOrder with non-null data, so they hold the values from
 * the latest such response.
 */
class OrderDetailActivity : BaseActivity() {
    /**
     * Both adapters use this in onCreateViewHolder. It is assigned in onCreate, before any adapter
     * can create a holder.
     */
    lateinit var inflater: LayoutInflater
    lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Top-bar action icon. It stays INVISIBLE, still taking its space, until a loaded order passes
     * hasMoreActions.
     */
    lateinit var moreView: ImageView
    /**
     * The cancel, pay and refund buttons are all hidden and then selectively shown again at the
     * end of each successful load, so their visibility depends only on the latest order.
     */
    lateinit var cancelOrderView: TextView
    lateinit var payView: TextView
    lateinit var refundView: TextView
    lateinit var waitDlgHelper: WaitDialogHelper
    lateinit var peoplesView: RecyclerView
    /**
     * The adapter reads members directly by index. members is a val, so it is updated in place
     * with clear and addAll and the change is then announced through notifyDataSetChanged.
     */
    val peopleAdapter = PeopleAdapter()
    val members = ArrayList<OrderData.MemberInfo>()
    lateinit var imagesView: RecyclerView
    /**
     * Same contract as peopleAdapter, backed by refundImages, which is also filled in place before
     * each notify.
     */
    val imageAdapter = RefundImageAdapter()
    val refundImages = ArrayList<Attachment>()
    /**
     * Taken from stringParam in onCreate. It is the key sent to getSingleOrder and is also passed
     * to both payment dialogs in onResume.
     */
    @JvmField
    var tradeNo = ""
    /**
     * Set from productinfo.productid on training-camp orders, falling back to an empty string when
     * that id is null. Loads of other trade types leave the previous value in place.
     */
    @JvmField
    var productId = ""
    /**
     * Set from eventinfo.sportcode on local-race orders that carry eventinfo; in every other case
     * the previous value is kept.
     */
    @JvmField
    var sportCode = ""
    /**
     * Parsed from payprice on every load, or 0.0 when payprice is absent. The discount rows
     * subtract it from the computed list total, and QueryPayStatusDialog receives it.
     */
    @JvmField
    var payPrice = 0.0
    /**
     * One-shot flag that onResume reads and clears, so one setting yields at most one payment
     * dialog.
     */
    var showPendingDialog = false
    /**
     * Holds the last non-null order returned. A response with null datas leaves it unchanged.
     */
    @JvmField
    var order: OrderData? = null

    /**
     * Derived from eventinfo.sporttype rather than from tradetype, so an order without eventinfo
     * yields false.
     */
    @JvmField
    var isTrainingCamp: Boolean = false

    /**
     * Order matters here. The content view must be set before any findViewById call, and loadOrder
     * is deferred through runDelayed so that it runs after every lateinit field below has been
     * assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once. loadOrder uses the stored field and never reads the parameter again.
        tradeNo = stringParam
        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_order_detail)
        val topViews = getTitleAreaByRes(R.string.order_detail)
        // The !! asserts that the title area was built with a refresh layout. Each pull-to-refresh
        // is routed to a CallbackDispatcher constructed with this activity.
        refreshLayout = topViews.refreshLayout!!.also { it.setOnRefreshListener(CallbackDispatcher(14, this)) }
        moreView = topViews.topLayout.rightImageView
        moreView.setImageResource(R.drawable.icon_more_black)
        // Hidden until an order arrives, because hasMoreActions needs the loaded status.
        moreView.visibility = View.INVISIBLE
        // The four click targets share two listener classes, told apart by an index argument and
        // each built with this activity. What each index triggers is defined in those classes.
        moreView.setOnClickListener(OrderDetailClickListener(this, 0))
        findViewById<View>(R.id.training_camp_class_detail).setOnClickListener(OrderDetailButtonListener(this, 0))
        // local race detail
        findViewById<View>(R.id.local_race_detail).setOnClickListener(OrderDetailClickListener(this, 1))
        cancelOrderView = findViewById(R.id.cancel_order)
        cancelOrderView.setOnClickListener(OrderDetailButtonListener(this, 1))
        payView = findViewById<TextView>(R.id.pay_order)
        payView.setOnClickListener(OrderDetailClickListener(this, 2))
        refundView = findViewById<TextView>(R.id.apply_refund)
        refundView.setOnClickListener(OrderDetailButtonListener(this, 2))

        peoplesView = findViewById<RecyclerView>(R.id.local_race_athlete)
        // Athletes are listed vertically, one row per member.
        peoplesView.setLayoutManager(LinearLayoutManager(this))
        peoplesView.setAdapter(peopleAdapter)
        imagesView = findViewById<RecyclerView>(R.id.image_layout)
        // Refund attachments form a three-column grid. ImageViewHolder sets each cell's height to
        // match a third of the screen width.
        imagesView.setLayoutManager(GridLayoutManager(this, 3))
        imagesView.setAdapter(imageAdapter)

        waitDlgHelper = WaitDialogHelper(this)
        // Showing the spinner before the request gives feedback while it runs. onFinished turns
        // the spinner off when the request ends.
        runDelayed {
            refreshLayout.setRefreshing(true)
            loadOrder()
        }
    }

    /**
     * This runs on first start and on every return to the screen, so the flag is cleared before
     * the dialog is built to keep it from reappearing.
     */
    override fun onResume() {
        super.onResume()
        if (showPendingDialog) {
            showPendingDialog = false
            // The dialog gets two callbacks. One opens QueryPayStatusDialog for this trade number
            // and payPrice with an OrderDetailFinishCallback; the other finishes the activity.
            val dialog: Dialog = OrderPayDialogs.createPaySuccessDialog(
                this,
                tradeNo,
                { QueryPayStatusDialog(this, tradeNo, payPrice, OrderDetailFinishCallback(this)).show() },
                { finish() })
            // With outside touch and back cancellation both disabled, the user cannot dismiss the
            // dialog either way.
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }
    }

    /**
     * The call is asynchronous. The request is enqueued and all UI work happens in onSuccess,
     * which first hides every status panel and then shows at most one, so repeated refreshes don't
     * leave stale panels. A response whose datas is null updates no view.
     */
    fun loadOrder() {
        ApiConfig.apiService.getSingleOrder(TradeNoParam(tradeNo))
            .enqueue(object : BaseCallback<SingleOrderBean?>() {
                override fun onSuccess(bean: HttpResult) {
                    // The cast relies on the response being the SingleOrderBean named as the
                    // callback's type argument.
                    val data = (bean as SingleOrderBean).datas
                    if (data != null) {
                        order = data
                        // Example: payprice "88.00" gives 88.0. A null payprice gives 0.0, which
                        // makes every discount row below equal to the full list total.
                        payPrice = data.payprice?.toDouble() ?: 0.0
                        isTrainingCamp = data.eventinfo?.sporttype == "0"

                        // All six status panels are hidden first. The when below shows again only
                        // the one matching the status, or none at all.
                        val pendingPaymentLayout = findViewById<View>(R.id.pending_payment_layout)
                        pendingPaymentLayout.visibility = View.GONE
                        val canceledLayout = findViewById<View>(R.id.canceled_layout)
                        canceledLayout.visibility = View.GONE
                        val completeLayout = findViewById<View>(R.id.complete_layout)
                        completeLayout.visibility = View.GONE
                        val refundWaitLayout = findViewById<View>(R.id.refund_wait_layout)
                        refundWaitLayout.visibility = View.GONE
                        val refundSuccessLayout = findViewById<View>(R.id.refund_success_layout)
                        refundSuccessLayout.visibility = View.GONE
                        val refundRefuseLayout = findViewById<View>(R.id.refund_refuse_layout)
                        refundRefuseLayout.visibility = View.GONE
                        val refundInfo = data.refundinfo
                        // Going by the panels shown: "0" is pending payment, "1" canceled and "2"
                        // complete. "3" is a refund, and its sub-panel depends on
                        // refundInfo.status. Any other status shows no panel.
                        when (data.status) {
                            "0" -> pendingPaymentLayout.visibility = View.VISIBLE

                            "1" -> canceledLayout.visibility = View.VISIBLE

                            "2" -> completeLayout.visibility = View.VISIBLE

                            "3" -> if (refundInfo != null) {
                                // Refund statuses "0", "1" and "2" select the waiting, success and
                                // refused panels. A null refundInfo, or any other refund status,
                                // leaves all three hidden.
                                when (refundInfo.status) {
                                    "0" -> refundWaitLayout.visibility = View.VISIBLE

                                    "1" -> {
                                        // Only the success panel shows an amount: refund_fee
                                        // formatted by PriceFormatter inside the refund_money
                                        // string.
                                        refundSuccessLayout.visibility = View.VISIBLE
                                        (findViewById<View>(R.id.refund_money) as TextView).text =
                                            DreamApp.getFormattedString(R.string.refund_money, PriceFormatter.formatPrice(refundInfo.refund_fee))
                                    }

                                    "2" -> {
                                        // The refused panel shows handle_remark. The refund info
                                        // section further down shows remark instead.
                                        refundRefuseLayout.visibility = View.VISIBLE
                                        (findViewById<View>(R.id.refuse_reason) as TextView).text = refundInfo.handle_remark
                                    }
                                }
                            }
                        }
                        // Recomputed on each load so the icon follows status changes; the rules
                        // are in hasMoreActions.
                        moreView.visibility = if (hasMoreActions(data)) View.VISIBLE else View.INVISIBLE
                        // Revealed on every successful load that returns non-null data.
                        findViewById<View>(R.id.order_info_layout).visibility = View.VISIBLE
                        // The trade type picks one of two mutually exclusive detail layouts. Any
                        // value other than "0" or "1" toggles neither layout and fills only the
                        // shared fields that follow.
                        val tradeType = data.tradetype
                        if ("0" == tradeType) {
                            // 训练营
                            (findViewById<View>(R.id.order_icon) as ImageView).setImageResource(R.drawable.icon_order_training_camp)
                            (findViewById<View>(R.id.order_title) as TextView).setText(R.string.order_training_camp)
                            // One layout is shown and the other hidden on every load, so a reload
                            // that returns the other trade type switches cleanly.
                            findViewById<View>(R.id.training_camp_layout).visibility = View.VISIBLE
                            findViewById<View>(R.id.local_race_layout).visibility = View.GONE
                            val productInfo = data.productinfo
                            if (productInfo != null) {
                                (findViewById<View>(R.id.training_camp_order_image) as SimpleDraweeView).setImageURI(
                                    ApiConfig.resolveUrl(productInfo.product_photo)
                                )
                                (findViewById<View>(R.id.training_camp_order_name) as TextView).text =
                                    productInfo.product_name
                                (findViewById<View>(R.id.training_camp_price) as TextView).text =
                                    "\uffe5" + PriceFormatter.formatPrice(productInfo.product_price)
                                // Falls back to an empty string, so the field never holds null.
                                productId = productInfo.productid ?: ""
                                val price = productInfo.product_price
                                // The total and discount rows are skipped when product_price is
                                // null or blank, so those rows keep whatever they last showed.
                                if (price != null && !price.isBlank()) {
                                    // Example: product_price "50" with num 3 gives a total of
                                    // 150.0.
                                    val totalPrice = price.toDouble() * data.num
                                    (findViewById<View>(R.id.product_total_price) as TextView)
                                        .setText("\uffe5" + PriceFormatter.formatAmount(totalPrice))
                                    val hasVipPriceLayout = findViewById<View>(R.id.has_vip_price)
                                    if ("1" == productInfo.has_vipprice) {
                                        hasVipPriceLayout.visibility = View.VISIBLE
                                        // The discount is the list total minus what was paid. A
                                        // total of 150.0 with payPrice 120.0 gives 30.0, which is
                                        // formatted and shown after a leading minus sign.
                                        val preferential = totalPrice - payPrice
                                        (findViewById<View>(R.id.preferential) as TextView)
                                            .setText("-\uffe5" + PriceFormatter.formatAmount(preferential))
                                    } else {
                                        hasVipPriceLayout.visibility = View.GONE
                                    }
                                }
                            }
                            (findViewById<View>(R.id.training_camp_buy_count) as TextView).text = "x" + data.num
                            // The consume-code block appears only for status "2"; every other
                            // status hides it.
                            val consumeCodeLayout = findViewById<View>(R.id.consume_code_layout)
                            if ("2" == data.status) {
                                consumeCodeLayout.visibility = View.VISIBLE
                                val consumeCode = findViewById<TextView>(R.id.consume_code_status)
                                val consumeCodeDesc = findViewById<TextView>(R.id.consume_code_desc)
                                // valid_status "0" shows validcode in large bold text, and any
                                // other value shows the use_complete string in regular text. Both
                                // branches set the size and typeface, because the same view may
                                // have been styled by an earlier load.
                                if ("0" == data.valid_status) {
                                    consumeCode.textSize = 22f
                                    consumeCode.setTypeface(Typeface.DEFAULT_BOLD)
                                    consumeCode.setText(data.validcode)
                                    consumeCodeDesc.visibility = View.VISIBLE
                                } else {
                                    consumeCode.textSize = 15f
                                    consumeCode.setTypeface(Typeface.DEFAULT)
                                    consumeCode.setText(R.string.use_complete)
                                    consumeCodeDesc.visibility = View.GONE
                                }
                            } else {
                                consumeCodeLayout.visibility = View.GONE
                            }

                            // 训练营 下单人手机号
                            findViewById<View>(R.id.other_info_layout).visibility = View.VISIBLE
                            (findViewById<View>(R.id.contact_type) as TextView)
                                .setText(data.phone)
                            // A blank remark hides the whole row instead of showing an empty
                            // label.
                            val remark = data.remark
                            val remarkLayout = findViewById<View>(R.id.remark_layout)
                            if (remark == null || remark.isBlank()) {
                                remarkLayout.visibility = View.GONE
                            } else {
                                remarkLayout.visibility = View.VISIBLE
                                (findViewById<View>(R.id.remark) as TextView).text = remark
                            }
                        } else if ("1" == tradeType) {
                            // 局候赛
                            (findViewById<View>(R.id.order_icon) as ImageView).setImageResource(R.drawable.icon_local_race1)
                            (findViewById<View>(R.id.order_title) as TextView).setText(R.string.local_race_order)
                            // Same toggling as the training-camp branch, reversed.
                            findViewById<View>(R.id.local_race_layout).visibility = View.VISIBLE
                            findViewById<View>(R.id.training_camp_layout).visibility = View.GONE
                            val eventInfo = data.eventinfo
                            if (eventInfo != null) {
                                // Falls back to an empty string when the event has no sport code.
                                sportCode = eventInfo.sportcode ?: ""
                                (findViewById<View>(R.id.local_race_title) as TextView).text = eventInfo.sportname
                                val teamName = data.teamname
                                // A blank team name means an individual entry, priced per person
                                // times num, plus the joint group fee if the entrant joined it. A
                                // non-blank team name switches to the flat groupprice, which is
                                // not multiplied by num.
                                if (teamName == null || teamName.isBlank()) {
                                    (findViewById<View>(R.id.local_race_price) as TextView)
                                        .setText(DreamApp.getFormattedString(R.string.price_per_person, PriceFormatter.formatPrice(eventInfo.price)))
                                    val personFeeLayout: View
                                    val groupFeeLayout: View
                                    val personFee: TextView
                                    val groupFee: TextView
                                    // There are three individual cases: the event offers the joint
                                    // group contest and the entrant joined it, it offers the
                                    // contest but the entrant didn't join, or it doesn't offer it.
                                    // Only the first two show the personal fee row, and only the
                                    // first shows the group fee row.
                                    if ("1" == eventInfo.has_lhgroup) {
                                        if ("1" == data.lhgroup) { // 参加联合团体赛
                                            val personPrice = eventInfo.price
                                            val groupPrice = eventInfo.lhgroupprice
                                            // Both prices must be present. If either is null or
                                            // blank, no fee, total or discount row is updated.
                                            if (personPrice != null && !personPrice.isBlank()
                                                && groupPrice != null && !groupPrice.isBlank()
                                            ) {
                                                // Example: price "50", lhgroupprice "30" and num 2
                                                // give a personal total of 100.0, a group total of
                                                // 60.0 and an order total of 160.0.
                                                val totalPrice = personPrice.toDouble() * data.num
                                                val personTotalPrice = "\uffe5" + PriceFormatter.formatAmount(totalPrice)
                                                personFeeLayout = findViewById(R.id.personal_fee_layout)
                                                personFeeLayout.visibility = View.VISIBLE
                                                personFee = findViewById<TextView>(R.id.personal_fee)
                                                personFee.text = personTotalPrice

                                                // 计算联合团队赛团队费用
                                                val groupTotalPrice = "\uffe5" + PriceFormatter.formatAmount(groupPrice!!.toDouble() * data.num)
                                                groupFeeLayout = findViewById(R.id.group_fee_layout)
                                                groupFeeLayout.visibility = View.VISIBLE
                                                groupFee = findViewById<TextView>(R.id.group_fee)
                                                groupFee.text = groupTotalPrice

                                                // 最终计算总价
                                                (findViewById<View>(R.id.product_total_price) as TextView)
                                                    .setText("\uffe5" + PriceFormatter.formatAmount(totalPrice + groupPrice!!.toDouble() * data.num))
                                                val hasVipPriceLayout = findViewById<View>(R.id.has_vip_price)
                                                if ("1" == eventInfo.has_vipprice) {
                                                    hasVipPriceLayout.visibility = View.VISIBLE
                                                    // Recomputes the same order total as above. With
                                                    // 160.0 and payPrice 150.0, the discount is 10.0.
                                                    val tt = totalPrice + groupPrice!!.toDouble() * data.num
                                                    val preferential = tt - payPrice
                                                    (findViewById<View>(R.id.preferential) as TextView)
                                                        .setText("-\uffe5" + PriceFormatter.formatAmount(preferential))
                                                } else {
                                                    hasVipPriceLayout.visibility = View.GONE
                                                }
                                            }
                                        } else {
                                            // The entrant did not join the group contest, so the
                                            // total equals the personal fee. For example, price
                                            // "40" with num 3 puts 120.0 in both rows.
                                            val personPrice = eventInfo.price
                                            if (personPrice != null && !personPrice.isBlank()) {
                                                val totalPrice = personPrice.toDouble() * data.num
                                                val personTotalPrice = "\uffe5" + PriceFormatter.formatAmount(totalPrice)
                                                (findViewById<View>(R.id.product_total_price) as TextView).text = personTotalPrice
                                                personFeeLayout = findViewById(R.id.personal_fee_layout)
                                                personFeeLayout.visibility = View.VISIBLE
                                                personFee = findViewById(R.id.personal_fee)
                                                personFee.text = personTotalPrice
                                                val hasVipPriceLayout = findViewById<View>(R.id.has_vip_price)
                                                if ("1" == eventInfo.has_vipprice) {
                                                    hasVipPriceLayout.visibility = View.VISIBLE
                                                    val preferential = totalPrice - payPrice
                                                    (findViewById<View>(R.id.preferential) as TextView)
                                                        .setText("-\uffe5" + PriceFormatter.formatAmount(preferential))
                                                } else {
                                                    hasVipPriceLayout.visibility = View.GONE
                                                }
                                            }
                                        }
                                    } else {
                                        // The event has no joint group contest, so only the total
                                        // row is filled and the personal fee row is left as it
                                        // was.
                                        val personPrice = eventInfo.price
                                        if (personPrice != null && !personPrice.isBlank()) {
                                            val totalPrice = personPrice.toDouble() * data.num
                                            val personTotalPrice = "\uffe5" + PriceFormatter.formatAmount(totalPrice)
                                            (findViewById<View>(R.id.product_total_price) as TextView)
                                                .setText(personTotalPrice)
                                            val hasVipPriceLayout = findViewById<View>(R.id.has_vip_price)
                                            if ("1" == eventInfo.has_vipprice) {
                                                hasVipPriceLayout.visibility = View.VISIBLE
                                                val preferential = totalPrice - payPrice
                                                (findViewById<View>(R.id.preferential) as TextView)
                                                    .setText("-\uffe5" + PriceFormatter.formatAmount(preferential))
                                            } else {
                                                hasVipPriceLayout.visibility = View.GONE
                                            }
                                        }
                                    }
                                } else {
                                    (findViewById<View>(R.id.local_race_price) as TextView)
                                        .setText(DreamApp.getFormattedString(R.string.price_per_person1, PriceFormatter.formatPrice(eventInfo.groupprice)))
                                    // Team entry: groupprice fills the header through
                                    // price_per_person1 and is used unchanged as the total,
                                    // whatever num is. For example, "300" gives 300.0, and with
                                    // payPrice 270.0 the discount is 30.0.
                                    val totalPrice = eventInfo.groupprice
                                    if (totalPrice != null && !totalPrice.isBlank()) {
                                        val tt = totalPrice.toDouble()
                                        val personTotalPriceStr = "\uffe5" + PriceFormatter.formatAmount(tt)
                                        (findViewById<View>(R.id.product_total_price) as TextView).text =
                                            personTotalPriceStr
                                        val hasVipPriceLayout = findViewById<View>(R.id.has_vip_price)
                                        if ("1" == eventInfo.has_vipprice) {
                                            hasVipPriceLayout.visibility = View.VISIBLE
                                            var preferential = tt - payPrice
                                            (findViewById<View>(R.id.preferential) as TextView)
                                                .setText("-\uffe5" + PriceFormatter.formatAmount(preferential))
                                        } else {
                                            hasVipPriceLayout.visibility = View.GONE
                                        }
                                    }
                                }
                            }

                            // 1. 局候赛
                            // 信息
                            // 是否有报名信息
                            val signInfoLayout = findViewById<View>(R.id.sign_info_laout)
                            // These values are read again here because this part runs even when
                            // eventinfo is null, which skips the block above.
                            val teamName = data.teamname
                            val species = data.species
                            val sex = data.sex
                            val group = data.group
                            val teamNameOfDele = data.delegationname
                            val hasLhGroup = data.eventinfo?.has_lhgroup == "1"
                            // The whole sign-up block is hidden only when team name, species, sex,
                            // group and delegation name are all null or blank and the event offers
                            // no joint group contest. Otherwise each row below is toggled on its
                            // own.
                            if (((teamName == null || teamName.isBlank()) && (species == null || species.isBlank()) &&
                                        (sex == null || sex.isBlank()) &&
                                        (group == null || group.isBlank())
                                        && (teamNameOfDele == null || teamNameOfDele.isBlank())
                                        && !hasLhGroup)
                            ) {
                                signInfoLayout.visibility = View.GONE
                            } else {
                                signInfoLayout.visibility = View.VISIBLE

                                // 是否有参赛单位
                                val teamNameLayout = findViewById<View>(R.id.team_name_layout)
                                // Each row follows the same rule: a null or blank value hides the
                                // row, and anything else shows it.
                                if (teamName == null || teamName.isBlank()) {
                                    teamNameLayout.visibility = View.GONE
                                } else {
                                    teamNameLayout.visibility = View.VISIBLE
                                    (findViewById<View>(R.id.team_name) as TextView).text = teamName
                                }

                                // 是否有赛团
                                val swordGroupLayout = findViewById<View>(R.id.group_layout)
                                if (group == null || group.isBlank()) {
                                    swordGroupLayout.visibility = View.GONE
                                } else {
                                    swordGroupLayout.visibility = View.VISIBLE
                                    (findViewById<View>(R.id.group_name) as TextView).text = group
                                }

                                // 是否有剑种
                                val swordTypeLayout = findViewById<View>(R.id.sword_layout)
                                if (species == null || species.isBlank()) {
                                    swordTypeLayout.visibility = View.GONE
                                } else {
                                    // Species and sex pass through swordLabel and
                                    // ToastUtils.sexLabel before display; the other rows show
                                    // their raw strings.
                                    swordTypeLayout.visibility = View.VISIBLE
                                    (findViewById<View>(R.id.sword_type) as TextView).text = swordLabel(species)
                                }

                                // 是否有性别
                                val sexLayout = findViewById<View>(R.id.sex_layout)
                                if (sex == null || sex.isBlank()) {
                                    sexLayout.visibility = View.GONE
                                } else {
                                    sexLayout.visibility = View.VISIBLE
                                    (findViewById<View>(R.id.sex_type) as TextView).text = ToastUtils.sexLabel(sex)
                                }

                                // 是否有战队
                                val clubLayout = findViewById<View>(R.id.club_layout)
                                if (teamNameOfDele == null || teamNameOfDele.isBlank()) {
                                    clubLayout.visibility = View.GONE
                                } else {
                                    clubLayout.visibility = View.VISIBLE
                                    (findViewById<View>(R.id.club_name) as TextView).text = teamNameOfDele
                                }

                                // 是否参加联合团队赛
                                val groupContestLayout = findViewById<View>(R.id.group_contest_layout)
                                // The row appears whenever the event offers the contest and shows
                                // yes or no from lhgroup, so an entrant who didn't join still sees
                                // the row with no.
                                if (hasLhGroup) {
                                    // 是否参与联合团队赛
                                    groupContestLayout.visibility = View.VISIBLE
                                    (findViewById<View>(R.id.join_group_contest) as TextView)
                                        .setText(DreamApp.getLocalizedString(if ("1" == data.lhgroup) R.string.yes else R.string.no))
                                } else {
                                    groupContestLayout.visibility = View.GONE
                                }
                            }

                            // 2. 局候赛 运动员信息
                            members.clear()
                            // A null members value leaves the list empty after the clear, so the
                            // adapter shows no rows instead of stale athletes.
                            data.members?.let {
                                members.addAll(it)
                            }
                            // A full rebind, since the whole list content may have changed.
                            peopleAdapter.notifyDataSetChanged()
                        }
                        // 编号
                        (findViewById<View>(R.id.order_no) as TextView).text = data.tradeno
                        // 下单时间
                        (findViewById<View>(R.id.order_time) as TextView).text = data.datetime
                        // 付款时间
                        val payTimeLayout = findViewById<View>(R.id.pay_time_layout)
                        // The payment time row is hidden when paytime is null or blank.
                        val payTime = data.paytime
                        if (payTime == null || payTime.isBlank()) {
                            payTimeLayout.visibility = View.GONE
                        } else {
                            payTimeLayout.visibility = View.VISIBLE
                            (findViewById<View>(R.id.pay_time) as TextView).text = payTime
                        }
                        // 退款时间
                        val refundTimeLayout = findViewById<View>(R.id.refund_time_layout)
                        // The refund time appears only for refund status "1" with a non-blank
                        // datetime. Pending or refused refunds hide it even when a time is
                        // present.
                        val refundTime = data.refundinfo?.datetime
                        if (data.refundinfo?.status == "1" && refundTime != null && !refundTime.isBlank()) {
                            refundTimeLayout.visibility = View.VISIBLE
                            (findViewById<View>(R.id.refund_time) as TextView).text = refundTime
                        } else {
                            refundTimeLayout.visibility = View.GONE
                        }

                        (findViewById<View>(R.id.pay_money) as TextView).text =
                            "\uffe5" + PriceFormatter.formatPrice(data.payprice)

                        // 退款信息
                        val refundDetail = data.refundinfo
                        // The refund info section shows whenever a refund record exists, whatever
                        // its status.
                        val refundInfoLayout = findViewById<View>(R.id.refund_info_layout)
                        if (refundDetail != null) {
                            refundInfoLayout.visibility = View.VISIBLE
                            (findViewById<View>(R.id.refund_reason) as TextView).text = refundDetail.remark
                            (findViewById<View>(R.id.refund_money1) as TextView)
                                .text = "\uffe5" + PriceFormatter.formatPrice(refundDetail.refund_fee)

                            // Cleared first, so a reload with fewer attachments, or none, doesn't
                            // keep old images.
                            refundImages.clear()
                            if (refundDetail.attachment != null) {
                                val list = ArrayList<Attachment>()
                                for (attachUrl in refundDetail.attachment!!) {
                                    // Each attachment URL string is wrapped in an Attachment with
                                    // fixed other arguments; RefundImageAdapter reads only its
                                    // url.
                                    list.add(Attachment("1", attachUrl, ""))
                                }
                                refundImages.addAll(list)
                            }
                            // The label and the grid are hidden together when there are no
                            // attachments, which includes a null attachment list.
                            findViewById<View>(R.id.refund_image).visibility =
                                if (refundImages.isEmpty()) View.GONE else View.VISIBLE
                            imagesView.visibility = if (refundImages.isEmpty()) View.GONE else View.VISIBLE
                            imageAdapter.notifyDataSetChanged()
                        } else {
                            refundInfoLayout.visibility = View.GONE
                        }

                        // 操作
                        var canRefund = false
                        // Refund is offered only for status "2". Training-camp orders allow it
                        // while valid_status is "0", the same state in which the consume code is
                        // shown. Local-race orders follow canrefund. Any other trade type never
                        // allows it.
                        if ("2" == data.status) { // 已支付
                            when (data.tradetype) {
                                "0" -> {
                                    canRefund = "0" == data.valid_status
                                }

                                "1" -> {
                                    canRefund = "1" == data.canrefund
                                }
                            }
                        }
                        val operateLayout = findViewById<View>(R.id.operate_layout)
                        // canRefund requires status "2", so the pending-payment buttons and the
                        // refund button never show together. All three are reset before the
                        // matching ones are shown.
                        if ("0" == data.status || canRefund) {
                            operateLayout.visibility = View.VISIBLE
                            cancelOrderView.visibility = View.GONE
                            payView.visibility = View.GONE
                            refundView.visibility = View.GONE

                            if ("0" == data.status) { // 待付款
                                cancelOrderView.visibility = View.VISIBLE
                                payView.visibility = View.VISIBLE
                            }
                            if (canRefund) { // 可退款
                                refundView.visibility = View.VISIBLE
                            }
                        } else {
                            operateLayout.visibility = View.GONE
                        }
                    }
                }

                // Stops the spinner whatever the outcome, since neither flag is checked.
                override fun onFinished(success: Boolean, canceled: Boolean) {
                    refreshLayout.setRefreshing(false)
                }
            })
    }

    /**
     * Binds each entry of members to an item_choose_athlete3 row. Both the item count and the row
     * data come straight from the activity's members list.
     */
    inner class PeopleAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder below creates only PersonViewHolder
            // instances.
            val holder = holder as PersonViewHolder
            // Glide loads the resolved photo URL with a circular crop. The placeholder is the icon
            // that swordIconRes picks for the athlete's species.
            val info = members[position]
            (
                Glide.with(this@OrderDetailActivity)
                    .load(ApiConfig.resolveUrl(info.photourl))
                    .centerCrop()
            ).circleCrop().placeholder(swordIconRes(info.species))
                .into(holder.icon)
            // trim drops surrounding whitespace; a null name stays null through the safe call.
            holder.nameView.text = info.name?.trim()
            val sb = StringBuilder()
            sb.append(swordLabel(info.species))
            // The endsWith checks keep separators from doubling. A blank sword label adds no
            // separator, and a blank sex label doesn't repeat the earlier " | ". Example: label
            // "X" with a blank sex gives "X | " followed by the age text.
            if (!sb.isBlank() && !sb.endsWith(" | ")) {
                sb.append(" | ")
            }
            sb.append(ToastUtils.sexLabel(info.sex))
            if (!sb.isBlank() && !sb.endsWith(" | ")) {
                sb.append(" | ")
            }
            // The age always ends the line, formatted through the age string resource.
            sb.append(DreamApp.getFormattedString(R.string.age, info.age))
            holder.infoView.text = sb.toString()
        }

        /**
         * Uses the activity's inflater. attachToRoot is false because RecyclerView attaches the
         * row itself.
         */
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return PersonViewHolder(inflater.inflate(R.layout.item_choose_athlete3, parent, false))
        }

        override fun getItemCount(): Int {
            return members.size
        }
    }

    /**
     * Looks up the three row views once per holder, so binding doesn't repeat findViewById.
     */
    inner class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView
        val nameView: TextView
        val infoView: TextView

        init {
            icon = view.findViewById(R.id.person_icon)
            nameView = view.findViewById(R.id.person_name)
            infoView = view.findViewById(R.id.person_info)
        }
    }

    /**
     * Shows refundImages in the three-column grid. Each cell hands the resolved URL to a Fresco
     * SimpleDraweeView.
     */
    inner class RefundImageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as ImageViewHolder
            val url = ApiConfig.resolveUrl(refundImages[position].url)
            holder.image.setImageURI(url)
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_order_refund_image, parent, false)
            return ImageViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return refundImages.size
        }
    }

    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: SimpleDraweeView

        init {
            image = view.findViewById(R.id.image_view)

            // The cell height is a third of the screen width minus two gutters. For example, a
            // 1080 px screen with 30 px gutters gives (1080 - 60) / 3 = 340 px; integer division
            // drops any remainder.
            val itemWidth: Int =
                (Dimens.screenWidth() - Dimens.gutter - Dimens.gutter) / 3
            ViewUtils.setHeight(view, itemWidth)

            // Click handling is attached once, when the holder is created, not on each bind. It is
            // given this holder, the refundImages list and an AttachmentPreviewHandler bound to
            // this activity.
            setItemClick(0, view, this, refundImages, AttachmentPreviewHandler(this@OrderDetailActivity))
        }
    }

    companion object {
        @JvmField
        val INITIAL_INDEX = 0
        @JvmField
        val defaultIndex = 0

        /**
         * A null status returns false at once. "0" and "1" return true. "3" returns true only when
         * the refund status is "1", and a null refundinfo counts as false. "2" and any other value
         * return false. Example: a refused refund, with status "3" and refund status "2", gives
         * false.
         */
        @JvmStatic
        fun hasMoreActions(data: OrderData): Boolean {
            when (data.status ?: return false) {
                "0", "1" -> return true
                "3" -> return data.refundinfo?.status == "1"
                else -> return false
            }
        }
    }
}
