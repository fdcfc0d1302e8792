/*
 * Runs the refund-request screen for a single order. The trade number arrives as stringParam, and
 * a delayed task fetches that order, with RefundOrderCallback handling the reply. Pull-to-refresh
 * goes through CallbackDispatcher. The athlete list reads the members list directly, so any code
 * that changes members must notify athleteAdapter. The reason field drives a character counter and
 * the submit button's background, and uploaded image URLs reach the grid through onUrlReceived.
 */
package com.elvelix.android.ui.mine.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.OrderData
import com.elvelix.android.bean.TradeNoParam

import app.api.ApiConfig
import app.avatar.AvatarEditActivity
import app.coach.CallbackDispatcher
import app.display.Dimens
import app.ui.ImageUploadPanel
import app.ui.addTrimmedTextListener
import app.display.swordIconRes
import app.display.swordLabel
import app.order.DispatchClickListener
import app.order.RefundOrderCallback
import app.display.sexLabel
import app.switchanim.WaitDialogHelper

/**
 * 个人中心-申请退款-申请退款界面
 */
class RequestRefundActivity: AvatarEditActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }
    /**
     * Assigned in onCreate, before any view holder can be created, because onCreateViewHolder
     * needs it.
     */
    lateinit var inflater: LayoutInflater
    @JvmField
    var orderData: OrderData? = null
    @JvmField
    var tradeNo: String = ""
    lateinit var peoplesView: RecyclerView
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputReasonView: EditText
    /**
     * Backing list for AthleteAdapter; the list shows no rows while it is empty.
     */
    val members = ArrayList<OrderData.MemberInfo>()
    lateinit var waitDlgHelper: WaitDialogHelper
    lateinit var uploadImagesHelper: ImageUploadPanel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before the delayed fetch below, which sends it in a TradeNoParam.
        tradeNo = stringParam
        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_request_refund)
        // The !! throws if no refresh layout comes back for this title, which ends onCreate.
        refreshLayout = getRefreshLayoutByRes(R.string.apply_refund)!!
        refreshLayout.setOnRefreshListener(CallbackDispatcher(16, this))
        peoplesView = findViewById(R.id.local_race_athlete)
        peoplesView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // athleteAdapter is a property initializer, so it runs during construction and already
        // exists here even though it is declared further down.
        peoplesView.adapter = athleteAdapter
        inputReasonView = findViewById(R.id.input_reason)
        val countView: TextView = findViewById(R.id.input_count)
        val commitApplyView: View = findViewById(R.id.commit_refund_layout)
        commitApplyView.setOnClickListener(DispatchClickListener(0, this))
        // Each change updates the counter with the length the listener supplies; a length of 0
        // selects the first drawable, and any other length selects the second.
        inputReasonView.addTrimmedTextListener { text->
            val length = text.length
            countView.text = "$length/200"
            commitApplyView.setBackgroundResource(if (length==0) R.drawable.shape_corner100_59ff9000 else R.drawable.shape_corner100_ff9000)
        }
        uploadImagesHelper = ImageUploadPanel(this)
        // 每个图片格子的宽度：屏幕宽度去掉两侧边距后按列数平分
        uploadImagesHelper.imageSize = (Dimens.screenWidth() - Dimens.gutter - Dimens.gutter) / uploadImagesHelper.columnCount
        // Uses the panel's own column count, so each grid cell matches the width computed above.
        val layoutManager = GridLayoutManager(this, uploadImagesHelper.columnCount)
        uploadImagesHelper.imageList.layoutManager = layoutManager
        uploadImagesHelper.imageList.adapter = uploadImagesHelper.adapter
        waitDlgHelper = WaitDialogHelper(this)
        runDelayed {
            // Shows the spinner before the request, so the user sees loading while
            // RefundOrderCallback waits for the getSingleOrder response.
            refreshLayout.isRefreshing = true
            val api = ApiConfig.apiService
            api.getSingleOrder(TradeNoParam(tradeNo)).enqueue(RefundOrderCallback(this))
        }
    }

    /**
     * Appends every URL it receives, duplicates included, and redraws the whole grid.
     */
    override fun onUrlReceived(url: String) {
        uploadImagesHelper.imagePaths.add(url)
        uploadImagesHelper.adapter.notifyDataSetChanged()
    }

    val athleteAdapter = AthleteAdapter()

    /**
     * T is inferred from the assignment target; if the view has a different type, the cast fails
     * at run time with ClassCastException.
     */
    fun <T : View> find(id: Int): T = findViewById(id)

    /**
     * 人员列表适配器
     * 对应item_choose_athlete3.xml
     */
    inner class AthleteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Relies on onCreateViewHolder returning PersonViewHolder; any other holder type would
            // throw ClassCastException here.
            val holder = viewHolder as PersonViewHolder
            val memberInfo = members[position]
            val activity = this@RequestRefundActivity
            holder.apply {
                // Glide shows the species icon while the photo loads, then crops the photo into a
                // circle.
                Glide.with(activity).load(ApiConfig.resolveUrl(memberInfo.photourl)).centerCrop().circleCrop()
                    .placeholder(swordIconRes(memberInfo.species)).into(personIcon)
                // A null name gives null text, which the TextView shows as empty.
                val realName = memberInfo.name?.trim()
                personName.text = realName
                // Joins the species, sex and age labels with " | ". The separator is skipped when
                // the text so far is blank or already ends with it. For example, species "" and
                // sex "M" give "M | " followed by the age; species "Foil" and sex "" give "Foil |
                // " followed by the age.
                val infoText = buildString {
                    append(swordLabel(memberInfo.species))
                    if (this.isNotBlank() && !this.endsWith(" | ")) {
                        append(" | ")
                    }
                    append(sexLabel(memberInfo.sex))
                    if (this.isNotBlank() && !this.endsWith(" | ")) {
                        append(" | ")
                    }
                    append(DreamApp.getFormattedString(R.string.age, memberInfo.age))
                }
                personInfo.text = infoText
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_choose_athlete3, parent, false)
            return PersonViewHolder(view)
        }

        override fun getItemCount(): Int {
            return members.size
        }
    }

    /**
     * 人员信息holder
     */
    class PersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Looks up each child view once per holder, so binding does no further findViewById calls.
         */
        val personIcon: ImageView = view.findViewById(R.id.person_icon)
        val personName: TextView = view.findViewById(R.id.person_name)
        val personInfo: TextView = view.findViewById(R.id.person_info)
    }
}
