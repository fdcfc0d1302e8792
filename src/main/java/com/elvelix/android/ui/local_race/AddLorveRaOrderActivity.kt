/*
 * Builds an order screen where the user picks athletes, may add a group contest, sees the fee
 * breakdown and then pays. onCreate wires the views and click listeners, then a deferred loadData
 * asks the API for the event's pay data and hands this activity to LorveRaPayDataCallback. The
 * chosen athletes reach this screen through RaceSharedState: onResume copies the matching cached
 * entries into selectedAthletes, and onDestroy clears that shared state. updatePriceDisplay turns
 * the fee fields, the VIP flag, the group toggle and the athlete count into the visible prices and
 * payAmount. onResume later uses payAmount for the pay-status dialog.
 */
package com.elvelix.android.ui.local_race

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MyChildrenBean
import com.elvelix.android.bean.SportCodeParam
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.display.PriceFormatter
import app.display.enlargeFirstChar
import app.display.enlargeSubstring
import app.display.setItemClick
import app.display.shrinkFirstTwoChars
import app.display.swordIconRes
import app.display.swordLabel
import app.firstpage.ActionClickListener
import app.lorvera.AddLorveRaOrderClickListener
import app.lorvera.LorveRaPayDataCallback
import app.lorvera.RaceSharedState
import app.order.OrderPayDialogs
import app.order.QueryPayStatusDialog
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils
import app.dialog.DialogHelper

/**
 * Activity that owns both the selected-athlete list and the price state; the inner adapter and
 * view holder read that list directly.
 */
class AddLorveRaOrderActivity : BaseActivity() {

    /**
     * Chooses the VIP branches of updatePriceDisplay, where the VIP fees are what is charged.
     */
    var hasVip = false
    /**
     * Fee per athlete before any VIP price; it is multiplied by the number of selected athletes.
     */
    var personalFee: Double = 0.0
    /**
     * Group contest fee per athlete; it is added only while isSelectGroupContest is true.
     */
    var groupContestFee: Double = 0.0
    /**
     * VIP amount charged per athlete for the personal entry; the discount shown is personalFee
     * minus this, times the count.
     */
    var vipPersonalFee: Double = 0.0
    var vipGroupFee: Double = 0.0
    var hasGroupContest: Boolean = false
    @JvmField
    var isSelectGroupContest: Boolean = false
    /**
     * Total last computed by updatePriceDisplay and passed to QueryPayStatusDialog; it is left
     * unchanged when no athlete is selected.
     */
    var payAmount: Double = 0.0
    /**
     * One-shot flag that onResume reads and clears, so the pay-success dialog appears at most once
     * per set.
     */
    var showPaySuccessDialog = false
    /**
     * Set in onCreate and used by the adapter's onCreateViewHolder, so it must be assigned before
     * the list lays out any rows.
     */
    lateinit var inflater: LayoutInflater
    lateinit var commitView: View
    lateinit var waitDialogHelper: WaitDialogHelper
    lateinit var peoplesView: RecyclerView
    lateinit var lineView: View
    lateinit var isSelectGroupContestView: ImageView
    lateinit var groupContestLayout: View
    lateinit var orderPriceView: TextView
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Inner adapter whose item count is the live size of selectedAthletes, so every change to that
     * list needs a notify call.
     */
    val adapter = AthleteAdapter()

    // Names the pay-data callback and the list actions use for the fees above
    var hasVipPrice by this::hasVip
    /**
     * Delegating to a property reference forwards both get and set, so writing price through this
     * alias changes personalFee itself and the next updatePriceDisplay sees it.
     */
    var price by this::personalFee
    var vipPrice by this::vipPersonalFee
    var hasGroup by this::hasGroupContest
    var groupPrice by this::groupContestFee
    var vipGroupPrice by this::vipGroupFee
    /**
     * Backing list for the adapter and the count used in every price; onResume rebuilds it and the
     * delete action works from its positions.
     */
    @JvmField
    val selectedAthletes = ArrayList<MyChildrenBean.Data>()
    @JvmField
    var sportCode = ""
    /**
     * Order number passed to both the pay-success dialog and the pay-status dialog that onResume
     * builds.
     */
    var orderNo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // sportCode must be set before the deferred loadData runs, because every request is built
        // from it.
        sportCode = stringParam
        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_add_local_race_order)

        // The !! throws if the base helper finds no refresh layout, so the layout must contain
        // one; a pull-to-refresh re-runs loadData.
        refreshLayout = getRefreshLayoutByRes(R.string.commit_order)!!
        refreshLayout.setOnRefreshListener {
            loadData()
        }
        peoplesView = findViewById(R.id.peoples)
        peoplesView.layoutManager = LinearLayoutManager(this)
        peoplesView.adapter = adapter
        lineView = findViewById(R.id.line)
        val view1 = findViewById<View>(R.id.choose_athlete)
        // The same listener class serves the choose-athlete and commit views and tells them apart
        // by its second argument.
        view1.setOnClickListener(AddLorveRaOrderClickListener(this, 0))
        groupContestLayout = findViewById(R.id.group_contest_layout)
        groupContestLayout.setOnClickListener(ActionClickListener(1, this))
        isSelectGroupContestView = findViewById(R.id.is_select_group_contest)
        commitView = findViewById(R.id.commit_order_layout)
        commitView.setOnClickListener(AddLorveRaOrderClickListener(this, 1))
        orderPriceView = findViewById(R.id.order_price)
        waitDialogHelper = WaitDialogHelper(this)
        // The first load is deferred rather than started inline, and it goes through the same path
        // as pull-to-refresh.
        runDelayed {
            loadData()
        }
    }

    /**
     * Starts the refresh spinner before the request is enqueued; the call runs asynchronously, and
     * LorveRaPayDataCallback receives this activity to handle the reply.
     */
    private fun loadData() {
        refreshLayout.isRefreshing = true
        val param = SportCodeParam(sportCode)
        val call = ApiConfig.apiService.getEventPayData(param)
        call.enqueue(LorveRaPayDataCallback(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared athlete cache so the next order screen does not inherit this one's
        // selection.
        RaceSharedState.loaded = false
        RaceSharedState.cachedList.clear()
        RaceSharedState.cachedSet.clear()
    }

    override fun onResume() {
        super.onResume()
        // The loaded flag is consumed once. For example, if cachedList holds A(code 1), B(2) and
        // C(3) and cachedSet is {1, 3}, then selectedAthletes becomes [A, C] in cachedList order.
        if (RaceSharedState.loaded) {
            RaceSharedState.loaded = false
            selectedAthletes.clear()
            RaceSharedState.cachedList.forEach {
                // An entry with null userdata gives a null registerCode, so it is kept only if
                // cachedSet itself contains null.
                if (it.userdata?.registerCode in RaceSharedState.cachedSet) {
                    selectedAthletes.add(it)
                }
            }
            adapter.notifyDataSetChanged()
            updatePeoplesVisibility()
            // Visibility and prices are refreshed only after the list is rebuilt, because both
            // read selectedAthletes.
            updatePriceDisplay()
        }
        if (showPaySuccessDialog) {
            showPaySuccessDialog = false
            // The dialog's first action opens QueryPayStatusDialog with orderNo and payAmount, and
            // its second finishes the activity.
            val i = OrderPayDialogs.createPaySuccessDialog(
                this,
                orderNo,
                {
                    QueryPayStatusDialog(
                        this,
                        orderNo,
                        payAmount,
                        FinishOrderActivityAction(this)
                    ).show()
                },
                {
                    finish()
                }
            )
            // Both cancel paths are disabled, so the user must leave the dialog through one of its
            // two actions.
            i.setCanceledOnTouchOutside(false)
            i.setCancelable(false)
        }
    }

    /**
     * Recomputes every price field from the fees and the athlete count across four cases (group on
     * or off, VIP or not). For example, with 3 athletes, fees 100 and 50, VIP fees 80 and 40,
     * group on and VIP: personal 300, group 150, market 450, VIP total 360, discount 90, payAmount
     * 360.
     */
    fun updatePriceDisplay() {
        val countAthlete = selectedAthletes.size.toDouble()
        val payPriceLayout = findViewById<View>(R.id.pay_price_layout)
        // The breakdown is shown and the commit background uses the brighter drawable only when at
        // least one athlete is chosen.
        if (selectedAthletes.size > 0) {
            payPriceLayout.visibility = View.VISIBLE
            commitView.setBackgroundResource(R.drawable.shape_gradient_ffac41_ff9000_corner100)
            if (isSelectGroupContest) {
                if (hasVip) {
                    // Each branch looks up its own views on every call, so the ids must exist in
                    // activity_add_local_race_order.
                    val marketPrice: TextView = findViewById(R.id.market_price)
                    val personalFeeView: TextView = findViewById(R.id.personal_fee)
                    val groupContestFeeLayout: View = findViewById(R.id.group_contest_fee_layout)
                    val groupContestFeeView: TextView = findViewById(R.id.group_contest_fee)
                    val hasVipPriceLayout: View = findViewById(R.id.has_vip_price)
                    val payPreferential1: TextView = findViewById(R.id.pay_preferential1)
                    val payPreferentialLayout: View = findViewById(R.id.pay_preferential_layout)
                    val payPreferential2: TextView = findViewById(R.id.pay_preferential2)
                    val realPayFee: TextView = findViewById(R.id.real_pay_fee)
                    val totalPersonalFee = personalFee * countAthlete
                    personalFeeView.text = "\uffe5${PriceFormatter.format(totalPersonalFee)}".enlargeFirstChar(0.8f)
                    groupContestFeeLayout.visibility = View.VISIBLE
                    val totalGroupContestFee = groupContestFee * countAthlete
                    groupContestFeeView.text = "\uffe5${PriceFormatter.format(totalGroupContestFee)}".enlargeFirstChar(0.8f)
                    val totalPrice = totalPersonalFee + totalGroupContestFee
                    marketPrice.text = "\uffe5${PriceFormatter.format(totalPrice)}".enlargeFirstChar(0.8f)
                    // The VIP total replaces both fees, so the amount charged is the VIP sum times
                    // the count, not a discount taken off the market price.
                    val vipPrice = (vipPersonalFee + vipGroupFee) * countAthlete
                    // The discount is the market total minus the VIP total; the same text fills
                    // both discount fields, and the first gets a leading minus sign.
                    val vipPricePref = "\uffe5${PriceFormatter.format(totalPrice - vipPrice)}"
                    hasVipPriceLayout.visibility = View.VISIBLE
                    payPreferential1.text = "-${vipPricePref}".shrinkFirstTwoChars()
                    payPreferentialLayout.visibility = View.VISIBLE
                    payPreferential2.text = vipPricePref
                    val realPayFeeText = PriceFormatter.format(vipPrice)
                    val realPayFeeStr = "\uffe5${realPayFeeText}"
                    realPayFee.text = realPayFeeStr.enlargeSubstring(1.7f, realPayFeeText)
                    payAmount = vipPrice
                    orderPriceView.text = "\uffe5${realPayFeeText}"
                } else {
                    val marketPrice: TextView = findViewById(R.id.market_price)
                    val personalFeeView: TextView = findViewById(R.id.personal_fee)
                    val groupContestFeeLayout: View = findViewById(R.id.group_contest_fee_layout)
                    val groupContestFeeView: TextView = findViewById(R.id.group_contest_fee)
                    val hasVipPriceLayout: View = findViewById(R.id.has_vip_price)
                    val payPreferentialLayout: View = findViewById(R.id.pay_preferential_layout)
                    val realPayFee: TextView = findViewById(R.id.real_pay_fee)
                    val totalPersonalFee = personalFee * countAthlete
                    personalFeeView.text = "\uffe5${PriceFormatter.format(totalPersonalFee)}".enlargeFirstChar(0.8f)
                    groupContestFeeLayout.visibility = View.VISIBLE
                    val totalGroupContestFee = groupContestFee * countAthlete
                    groupContestFeeView.text = "\uffe5${PriceFormatter.format(totalGroupContestFee)}".enlargeFirstChar(0.8f)
                    // Without VIP the market price and the amount paid are the same sum, so one
                    // formatted string serves both.
                    val fw = PriceFormatter.format(totalPersonalFee + totalGroupContestFee)
                    val realPayFeeStr = "\uffe5${fw}"
                    marketPrice.text = realPayFeeStr.enlargeFirstChar(0.8f)
                    // The VIP and discount rows are hidden so that values from an earlier VIP
                    // render cannot stay visible.
                    hasVipPriceLayout.visibility = View.GONE
                    payPreferentialLayout.visibility = View.GONE
                    realPayFee.text = realPayFeeStr.enlargeSubstring(1.7f, fw)
                    payAmount = totalPersonalFee + totalGroupContestFee
                    orderPriceView.text = "\uffe5${fw}"
                }
            } else {
                if (hasVip) {
                    val marketPrice: TextView = findViewById(R.id.market_price)
                    val personalFeeView: TextView = findViewById(R.id.personal_fee)
                    val groupContestFeeLayout: View = findViewById(R.id.group_contest_fee_layout)
                    val hasVipPriceLayout: View = findViewById(R.id.has_vip_price)
                    val payPreferential1: TextView = findViewById(R.id.pay_preferential1)
                    val payPreferentialLayout: View = findViewById(R.id.pay_preferential_layout)
                    val payPreferential2: TextView = findViewById(R.id.pay_preferential2)
                    val realPayFee: TextView = findViewById(R.id.real_pay_fee)
                    val totalPersonalFee = personalFee * countAthlete
                    val fw = PriceFormatter.format(totalPersonalFee)
                    val str = "\uffe5${fw}".enlargeFirstChar(0.8f)
                    marketPrice.text = str
                    personalFeeView.text = str
                    // The group fee row is hidden whenever the group contest is not selected, even
                    // if the event has one.
                    groupContestFeeLayout.visibility = View.GONE
                    // Only the personal VIP fee applies here; vipGroupFee is ignored while the
                    // group contest is off.
                    val vipPrice = vipPersonalFee * countAthlete
                    val vipPricePref = "\uffe5${PriceFormatter.format(totalPersonalFee - vipPrice)}"
                    hasVipPriceLayout.visibility = View.VISIBLE
                    payPreferential1.text = "-${vipPricePref}".shrinkFirstTwoChars()
                    payPreferentialLayout.visibility = View.VISIBLE
                    payPreferential2.text = vipPricePref
                    val realPayFeeText = PriceFormatter.format(vipPrice)
                    val realPayFeeStr = "\uffe5${realPayFeeText}"
                    realPayFee.text = realPayFeeStr.enlargeSubstring(1.7f, realPayFeeText)
                    payAmount = vipPrice
                    orderPriceView.text = "\uffe5${realPayFeeText}"
                } else {
                    val marketPrice: TextView = findViewById(R.id.market_price)
                    val personalFeeView: TextView = findViewById(R.id.personal_fee)
                    val groupContestFeeLayout: View = findViewById(R.id.group_contest_fee_layout)
                    val hasVipPriceLayout: View = findViewById(R.id.has_vip_price)
                    val payPreferentialLayout: View = findViewById(R.id.pay_preferential_layout)
                    val realPayFee: TextView = findViewById(R.id.real_pay_fee)
                    val totalPersonalFee = personalFee * countAthlete
                    val fw = PriceFormatter.format(totalPersonalFee)
                    val str2 = "\uffe5${fw}"
                    val str = str2.enlargeFirstChar(0.8f)
                    marketPrice.text = str
                    personalFeeView.text = str
                    groupContestFeeLayout.visibility = View.GONE
                    hasVipPriceLayout.visibility = View.GONE
                    payPreferentialLayout.visibility = View.GONE
                    realPayFee.text =str2.enlargeSubstring(1.7f, fw)
                    payAmount = totalPersonalFee
                    orderPriceView.text = "\uffe5${fw}"
                }
            }
        } else {
            // With no athletes the breakdown is hidden, and the commit view gets the paler
            // drawable.
            payPriceLayout.visibility = View.GONE
            commitView.setBackgroundResource(R.drawable.shape_gradient_59ffac41_59ff9000_corner100)
            // The order price then shows a single person's fee, the VIP one if hasVip, and leaves
            // out any group fee.
            val planPrice = if (hasVip) vipPersonalFee else personalFee
            orderPriceView.text ="\uffe5${PriceFormatter.format(planPrice)}"
        }
    }

    /**
     * Both aliases recompute the whole display, so callers cannot update only part of it.
     */
    fun updateOrderViews() = updatePriceDisplay()

    fun updateCommitButton() = updatePriceDisplay()

    /**
     * The list and its divider line are shown or hidden together, depending on whether any athlete
     * is selected.
     */
    fun updatePeoplesVisibility() {
        if (selectedAthletes.isEmpty()) {
            peoplesView.visibility = View.GONE
            lineView.visibility = View.GONE
        } else {
            peoplesView.visibility = View.VISIBLE
            lineView.visibility = View.VISIBLE
        }
    }

    /**
     * Inner class so its delete handler can reach selectedAthletes and the activity.
     */
    inner class AthleteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val personIcon: ImageView = itemView.findViewById(R.id.person_icon)
        val personName: TextView = itemView.findViewById(R.id.person_name)
        val personInfo: TextView = itemView.findViewById(R.id.person_info)

        init {
            // Delete button click
            val deleteView = itemView.findViewById<ImageView>(R.id.delete_view)
            // Tapping delete opens a confirmation dialog; RemoveChildOrderAction receives the
            // row's position and item and runs only when the user confirms.
            setItemClick(0, deleteView, this, selectedAthletes) { position: Int, data: MyChildrenBean.Data ->
                val message = DreamApp.getStr(R.string.confirm_delete_athlete)
                DialogHelper.createMessageDialog(
                    this@AddLorveRaOrderActivity,
                    message,
                    null, null,
                    RemoveChildOrderAction(this@AddLorveRaOrderActivity, position, data)
                )
            }
        }
    }

    inner class AthleteAdapter : RecyclerView.Adapter<AthleteViewHolder>() {
        override fun getItemCount(): Int {
            return selectedAthletes.size
        }

        override fun onBindViewHolder(holder: AthleteViewHolder, position: Int) {
            // userdata may be null, so every field below is read null-safely and an empty row can
            // still bind.
            val athlete = selectedAthletes[position].userdata
            // Glide shows a placeholder chosen from species while the photo URL resolved by
            // ApiConfig loads.
            Glide.with(this@AddLorveRaOrderActivity)
                .load(ApiConfig.resolveUrl(athlete?.photoUrl))
                .centerCrop()
                .placeholder(swordIconRes(athlete?.species))
                .into(holder.personIcon)

            holder.personName.text = athlete?.name?.trim()

            val infoBuilder = StringBuilder()
            infoBuilder.append(swordLabel(athlete?.species))
            // A separator is appended only if text already exists and does not already end with
            // one. For example, a blank species label gives "Female | Age" instead of a leading "
            // | ".
            if (!infoBuilder.isBlank() && !infoBuilder.endsWith(" | ")) {
                infoBuilder.append(" | ")
            }
            infoBuilder.append(ToastUtils.sexLabel(athlete?.sex))
            if (!infoBuilder.isBlank() && !infoBuilder.endsWith(" | ")) {
                infoBuilder.append(" | ")
            }
            // The age text is always last and has no separator after it.
            infoBuilder.append(DreamApp.getFormattedString(R.string.age, athlete?.age))
            holder.personInfo.text = infoBuilder.toString()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AthleteViewHolder {
            // The row is inflated with the parent for its layout params but not attached, because
            // RecyclerView attaches it itself.
            val view = inflater.inflate(R.layout.item_choose_athlete, parent, false)
            return AthleteViewHolder(view)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE = 0
    }
}
