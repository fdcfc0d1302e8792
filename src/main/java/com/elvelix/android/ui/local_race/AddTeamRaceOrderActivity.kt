/*
 * Runs the screen for creating a team race order for one sport code. It loads price and option
 * data, collects a team name, group, sword, gender, club and athletes, and restyles the commit
 * button as the form fills. Row clicks go to AddTeamRaceClickListener and
 * AddTeamRaceSubmitListener, each built with this activity and an index. Athlete picks come back
 * through RaceSharedState, which onResume reads and onDestroy resets. loadPriceInfo sets payPrice,
 * and the payment dialogs shown when pendingDialog is true read that value.
 */
package com.elvelix.android.ui.local_race

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.EditTextBinder
import app.display.PriceFormatter
import app.display.enlargeFirstChar
import app.display.enlargeSubstring
import app.display.setItemClick
import app.display.swordIconRes
import app.display.swordLabel
import app.lorvera.AddTeamRaceClickListener
import app.lorvera.AddTeamRaceSubmitListener
import app.lorvera.RaceSharedState
import app.lorvera.TeamRaceOptionsCallback
import app.order.OrderPayDialogs
import app.order.QueryPayStatusDialog
import app.switchanim.WaitDialogHelper
import app.dialog.DialogHelper
import app.util.ToastUtils
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MyChildrenBean
import com.elvelix.android.bean.RacePayDataBean
import com.elvelix.android.bean.SportCodeParam
import com.elvelix.android.http.HttpResult

class AddTeamRaceOrderActivity : BaseActivity() {
    @JvmField
    var sportCode = ""
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputTeamView: EditText
    lateinit var peoplesView: RecyclerView
    lateinit var lineView: View
    lateinit var inflater: LayoutInflater
    lateinit var commitView: View
    lateinit var commitHelper: WaitDialogHelper

    var groupPrice = 0.0
    var vipGroupPrice = 0.0
    var hasVipPrice = false
    /**
     * Holds whichever price was shown as the order price: vipGroupPrice when a VIP price exists,
     * otherwise groupPrice.
     */
    var payPrice = 0.0
    /**
     * When true at the next onResume, the pay success dialog is built once and the flag is
     * cleared, so later resumes do not build it again.
     */
    var pendingDialog = false

    val athleteAdapter = AthleteAdapter()
    var groupName = ""
    @JvmField
    val selectedAthletes = ArrayList<MyChildrenBean.Data>()
    @JvmField
    val groupItems = ArrayList<String>()
    val sexItems = ArrayList<String>()
    @JvmField
    val swordLabels = ArrayList<String>()
    val swordItems = ArrayList<String>()
    @JvmField
    val sexLabels = ArrayList<String>()
    @JvmField
    var swordType = ""
    @JvmField
    var genderType = ""
    @JvmField
    var groupType = ""
    @JvmField
    var clubCode = ""
    /**
     * Delegates to groupName, so orderNo and groupName read and write the same value. The payment
     * dialogs take groupName as their order number.
     */
    var orderNo by this::groupName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sportCode = this.stringParam

        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_add_team_race_order)

        // The !! throws if no refresh layout is returned for this title. Each pull sets the
        // spinner and reloads prices and options.
        refreshLayout = this.getRefreshLayoutByRes(R.string.commit_order)!!
        refreshLayout.setOnRefreshListener {
            refreshLayout.isRefreshing = true
            loadPriceInfo()
        }

        inputTeamView = findViewById(R.id.team_name)
        // Every text change in the team name re-checks whether the commit button should look
        // enabled.
        EditTextBinder.bind(inputTeamView) {
            updateCommitButton()
        }

        // The same index value means different rows depending on the listener class. For example,
        // index 0 is the group row for the click listener and the sword row for the submit
        // listener.
        findViewById<View>(R.id.group_name_layout).setOnClickListener(AddTeamRaceClickListener(this, 0))
        findViewById<View>(R.id.sword_layout).setOnClickListener(AddTeamRaceSubmitListener(this, 0))
        findViewById<View>(R.id.sex_layout).setOnClickListener(AddTeamRaceClickListener(this, 1))
        findViewById<View>(R.id.club_layout).setOnClickListener(AddTeamRaceSubmitListener(this, 1))

        peoplesView = findViewById(R.id.peoples)
        peoplesView.layoutManager = LinearLayoutManager(this)
        peoplesView.adapter = athleteAdapter

        lineView = findViewById(R.id.line)

        findViewById<View>(R.id.choose_athlete).setOnClickListener(AddTeamRaceClickListener(this, 2))
        commitView = findViewById(R.id.commit_order_layout)
        commitView.setOnClickListener(AddTeamRaceSubmitListener(this, 2))

        commitHelper = WaitDialogHelper(this)
        // The first load is deferred rather than run inline. The spinner set here stays on until
        // the price request's onFinished clears it.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadPriceInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // RaceSharedState is shared across screens, so its flag, both caches and the 10000 limit
        // are reset for the next order screen.
        RaceSharedState.loaded = false
        RaceSharedState.cachedList.clear()
        RaceSharedState.cachedSet.clear()
        RaceSharedState.limit = 10000
    }

    override fun onResume() {
        super.onResume()
        // loaded is consumed on its first read, so later resumes without a new pick leave the list
        // unchanged.
        if (RaceSharedState.loaded) {
            RaceSharedState.loaded = false
            selectedAthletes.clear()
            for (child in RaceSharedState.cachedList) {
                val userdata = child.userdata
                // A cached athlete is kept only when its registerCode is in cachedSet. Selection
                // order follows cachedList, not the set.
                if (RaceSharedState.cachedSet.contains(userdata?.registerCode)) {
                    selectedAthletes.add(child)
                }
            }
            athleteAdapter.notifyDataSetChanged()
            updateListVisibility()
            updateCommitButton()
        }
        if (pendingDialog) {
            pendingDialog = false
            // Cancel opens the pay status query with the order number and payPrice, and confirm
            // closes this screen.
            val successDialog = OrderPayDialogs.createPaySuccessDialog(
                context = this,
                orderNo = this.groupName,
                onCancel = { QueryPayStatusDialog(this, this.groupName, this.payPrice, FinishTeamOrderActivityAction(this)).show() },
                onConfirm = { finish() }
            )
            // With both touch-outside and back cancelling disabled, the user must use one of the
            // dialog buttons.
            successDialog.setCanceledOnTouchOutside(false)
            successDialog.setCancelable(false)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 carries the club choice. A missing code becomes an empty clubCode, and
        // the label gets a fixed ARGB color.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            val code = data.getStringExtra("code")
            val name = data.getStringExtra("name")
            clubCode = code ?: ""
            findViewById<TextView>(R.id.club_name).apply {
                text = name
                setTextColor(-13421513)
            }
        }
    }

    // The commit button is only highlighted once every field is filled and at least three athletes are chosen
    fun updateCommitButton() {
        val teamNameBlank = inputTeamView.text.toString().isBlank()
        // For example, a filled name and all three types with only 2 athletes still gets the faded
        // gradient. Adding a third athlete switches it to the solid one.
        if (teamNameBlank || groupType.isBlank() || genderType.isBlank() || swordType.isBlank() || selectedAthletes.size < 3) {
            commitView.setBackgroundResource(R.drawable.shape_gradient_59ffac41_59ff9000_corner100)
        } else {
            commitView.setBackgroundResource(R.drawable.shape_gradient_ffac41_ff9000_corner100)
        }
    }

    /**
     * Sends two independent requests. Only the price callback turns the refresh spinner off.
     */
    fun loadPriceInfo() {
        ApiConfig.apiService.getEventPayData(SportCodeParam(sportCode)).enqueue(object : BaseCallback<RacePayDataBean>() {
            override fun onSuccess(response: HttpResult) {
                // A response without datas returns before any view or price field changes, so the
                // previous prices stay.
                val data = (response as RacePayDataBean).datas ?: return
                findViewById<TextView>(R.id.title).text = data.sportname
                groupPrice = data.groupprice
                vipGroupPrice = data.vip_groupprice
                // Only the exact string "1" enables the VIP layout. Any other value, including
                // null, uses the normal price.
                hasVipPrice = data.has_vipprice == "1"

                val formattedPrice = PriceFormatter.format(groupPrice)
                val priceView = findViewById<TextView>(R.id.price)
                val priceView2 = findViewById<TextView>(R.id.price2)
                // Original price is shown struck through
                priceView2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // Assigning flags replaces all earlier paint flags, so anti-aliasing has to be set
                // again here.
                priceView2.paint.isAntiAlias = true

                val marketPriceView = findViewById<TextView>(R.id.market_price)
                val hasVipLayout = findViewById<View>(R.id.has_vip_price1)
                val payPreferential1View = findViewById<TextView>(R.id.pay_preferential1)
                val payPreferential2View = findViewById<TextView>(R.id.pay_preferential2)
                val vipPriceView = findViewById<TextView>(R.id.vip_price)
                val orderPriceView = findViewById<TextView>(R.id.order_price)

                if (hasVipPrice) {
                    val formattedVipPrice = PriceFormatter.format(vipGroupPrice)
                    priceView.text = DreamApp.getFormattedString(R.string.price_per_person1, formattedVipPrice).enlargeSubstring(1.7f, formattedVipPrice)
                    priceView2.visibility = View.VISIBLE
                    priceView2.text = DreamApp.getFormattedString(R.string.price_per_person3, formattedPrice)
                    hasVipLayout.visibility = View.VISIBLE

                    // The saving is the difference of the two raw prices, formatted once. For
                    // example, 100.0 and 80.0 give the formatted 20.0, shown negative in the first
                    // field and positive in the second.
                    val savedPrice = "\uffe5" + PriceFormatter.format(groupPrice - vipGroupPrice)
                    payPreferential1View.text = "-$savedPrice"
                    payPreferential2View.text = savedPrice
                    vipPriceView.text = "\uffe5$formattedVipPrice".enlargeFirstChar(0.6f)
                    orderPriceView.text = "\uffe5$formattedVipPrice"
                    payPrice = vipGroupPrice
                } else {
                    priceView.text = DreamApp.getFormattedString(R.string.price_per_person1, formattedPrice).enlargeSubstring(1.7f, formattedPrice)
                    priceView2.visibility = View.GONE
                    hasVipLayout.visibility = View.GONE
                    orderPriceView.text = "\uffe5$formattedPrice"
                    payPrice = groupPrice
                }
                // In both branches the market price shows the full group price, even when the VIP
                // price is charged.
                marketPriceView.text = "\uffe5$formattedPrice".enlargeFirstChar(0.6f)
                findViewById<View>(R.id.note_layout).visibility = View.VISIBLE
            }

            override fun onFinished(success: Boolean, showError: Boolean) {
                refreshLayout.isRefreshing = false
            }
        })

        // The options callback gets this activity, so its results arrive independently of the
        // price response.
        ApiConfig.apiService.getEventOptions(SportCodeParam(sportCode)).enqueue(TeamRaceOptionsCallback(this))
    }

    /**
     * The list and its divider line are hidden or shown together, depending only on whether any
     * athlete is selected.
     */
    fun updateListVisibility() {
        if (selectedAthletes.isEmpty()) {
            peoplesView.visibility = View.GONE
            lineView.visibility = View.GONE
        } else {
            peoplesView.visibility = View.VISIBLE
            lineView.visibility = View.VISIBLE
        }
    }

    inner class AthleteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.person_icon)
        val nameView: TextView = view.findViewById(R.id.person_name)
        val infoView: TextView = view.findViewById(R.id.person_info)

        init {
            // setItemClick passes the clicked position and item from selectedAthletes. The
            // confirmation dialog hands both to RemoveTeamChildAction as its action.
            setItemClick(0, view.findViewById<ImageView>(R.id.delete_view), this, selectedAthletes) { position, data ->
                DialogHelper.createMessageDialog(
                    this@AddTeamRaceOrderActivity,
                    DreamApp.getStr(R.string.confirm_delete_athlete),
                    null, null,
                    RemoveTeamChildAction(this@AddTeamRaceOrderActivity, position, data)
                )
            }
        }
    }

    inner class AthleteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count comes straight from selectedAthletes, so every change to that list needs a
         * notify call, as onResume does.
         */
        override fun getItemCount() = selectedAthletes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AthleteViewHolder {
            return AthleteViewHolder(inflater.inflate(R.layout.item_choose_athlete, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as AthleteViewHolder
            val userdata = selectedAthletes[position].userdata
            val photoUrl = userdata?.photoUrl
            // The photo URL is resolved through ApiConfig, and the placeholder icon depends on the
            // athlete's species.
            Glide.with(this@AddTeamRaceOrderActivity)
                .load(ApiConfig.resolveUrl(photoUrl))
                .centerCrop()
                .placeholder(swordIconRes(userdata?.species))
                .into(viewHolder.icon)
            val name = userdata?.name
            // A missing name or missing userdata leaves the name text null rather than a
            // placeholder string.
            viewHolder.nameView.text = if (userdata != null && name != null) name.trim() else null

            val builder = StringBuilder()
            builder.append(swordLabel(userdata?.species))
            // A separator is added only after non-blank text. For example, an empty sword label
            // followed by sex "M" gives "M | " and then the age, with no leading separator.
            if (!builder.isBlank() && !builder.endsWith(" | ")) {
                builder.append(" | ")
            }
            builder.append(ToastUtils.sexLabel(userdata?.sex))
            if (!builder.isBlank() && !builder.endsWith(" | ")) {
                builder.append(" | ")
            }
            // The age is always appended last, formatted through the age string resource even when
            // userdata is null.
            builder.append(DreamApp.getFormattedString(R.string.age, userdata?.age))
            viewHolder.infoView.text = builder.toString()
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
