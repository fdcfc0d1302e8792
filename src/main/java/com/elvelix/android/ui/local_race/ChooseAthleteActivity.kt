/*
 * Lets the user pick athletes for a race from the list returned by getMyChildren, keeping that
 * list in RaceSharedState.cachedList and the chosen register codes in RaceSharedState.cachedSet.
 * onCreate wires the views and schedules the first load. loadChildren refills the shared list,
 * refreshes the adapter and updates the "selected of total" label. An AthleteChangedEvent posted
 * on EventBus triggers a reload; the activity registers for it in onCreate and unregisters in
 * onDestroy. Tapping a row toggles that athlete's code in the set, capped at
 * RaceSharedState.limit.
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
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.firstpage.ActionClickListener
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.http.HttpResult
import com.elvelix.android.bean.ChildIdParam
import com.elvelix.android.bean.MyChildrenBean
import app.ui.common.ActionClickListener as CommonActionClickListener
import app.display.setItemClick
import app.display.swordIconRes
import app.display.swordLabel
import app.model.AthleteChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.lorvera.RaceSharedState
import app.ixvenix.ListenerWrapper
import app.util.ToastUtils

class ChooseAthleteActivity : BaseActivity() {

    lateinit var inflater: LayoutInflater
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var peoplesView: RecyclerView
    lateinit var chooseCountView: TextView
    /**
     * The adapter keeps no list of its own; it reads RaceSharedState.cachedList on every call, so
     * changing that list only needs a notify.
     */
    val athleteAdapter = AthleteAdapter()

    /**
     * With EventBus's default thread mode this runs on the thread that posted the event, and it
     * touches views directly.
     */
    @Subscribe
    fun onAddAthlete(event: AthleteChangedEvent) {
        refreshLayout.isRefreshing = true
        loadChildren()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_choose_athlete)

        // The !! throws if the base activity finds no refresh layout for this title.
        refreshLayout = getRefreshLayoutByRes(R.string.choose_athlete)!!
        refreshLayout.setOnRefreshListener(ListenerWrapper(22, this))
        findViewById<View>(R.id.add_athlete).setOnClickListener(ActionClickListener(2, this))
        peoplesView = findViewById(R.id.peoples)
        peoplesView.layoutManager = LinearLayoutManager(this)
        peoplesView.adapter = athleteAdapter
        chooseCountView = findViewById(R.id.choose_count_info)
        // This shows the shared state left from an earlier visit before any load, for example 2
        // selected of 5.
        chooseCountView.text = DreamApp.getFormattedString(
            R.string.choose_people_count,
            RaceSharedState.cachedSet.size,
            RaceSharedState.cachedList.size
        )
        findViewById<View>(R.id.sure).setOnClickListener(CommonActionClickListener(12, this))

        // The spinner is switched on before the request, and onFinished switches it off again.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadChildren()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    fun loadChildren() {
        ApiConfig.apiService.getMyChildren(ChildIdParam("")).enqueue(object : BaseCallback<MyChildrenBean>() {
            override fun onFinished(includeCustomCallback: Boolean, success: Boolean) {
                // Runs whatever the success flag is, so the spinner stops on failures too.
                refreshLayout.isRefreshing = false
            }

            public override fun onSuccess(data: HttpResult) {
                data as MyChildrenBean
                val datas = RaceSharedState.cachedList
                // The shared list is refilled in place because the adapter and the row click
                // handler read this same object. cachedSet is left untouched, so earlier
                // selections survive a reload.
                datas.clear()
                data.datas?.let { datas.addAll(it) }
                val hasData = datas.isNotEmpty()
                // The list is only ever made visible here; an empty result leaves its visibility
                // unchanged.
                if (hasData) {
                    peoplesView.visibility = View.VISIBLE
                }
                athleteAdapter.notifyDataSetChanged()
                chooseCountView.text = DreamApp.getFormattedString(
                    R.string.choose_people_count,
                    RaceSharedState.cachedSet.size,
                    datas.size
                )
            }
        })
    }

    inner class AthleteAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ChildViewHolder
            // The position indexes the shared list. A null userdata still binds, showing null name
            // and labels.
            val userData = RaceSharedState.cachedList[position].userdata
            Glide.with(this@ChooseAthleteActivity).load(ApiConfig.resolveUrl(userData?.photoUrl)).centerCrop().circleCrop()
                .placeholder(swordIconRes(userData?.species)).into(viewHolder.iconView)
            viewHolder.nameView.text = userData?.name?.trim()

            // Parts are joined with " | ", skipping the separator while nothing visible has been written yet
            val builder = StringBuilder()
            builder.append(swordLabel(userData?.species))
            // A separator is added only after visible text. For example, a species label "A" and
            // sex "M" give "A | M | " followed by the age text, while a blank species label gives
            // "M | " followed by the age text.
            if (!builder.isBlank() && !builder.endsWith(" | ")) {
                builder.append(" | ")
            }
            builder.append(ToastUtils.sexLabel(userData?.sex))
            if (!builder.isBlank() && !builder.endsWith(" | ")) {
                builder.append(" | ")
            }
            viewHolder.infoView.text =
                builder.append(DreamApp.getFormattedString(R.string.age, userData?.age)).toString()

            // Whether a row is selected depends only on its register code being in the shared set.
            val select = RaceSharedState.cachedSet.contains(userData?.registerCode)
            val resId = if (select) R.drawable.icon_square_select else R.drawable.icon_square_no_select
            viewHolder.statusView.setImageResource(resId)
        }

        override fun getItemCount(): Int {
            return RaceSharedState.cachedList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ChildViewHolder(inflater.inflate(R.layout.item_choose_athlete2, parent, false))
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }

    /**
     * Finds the row views once per holder and installs the click handler that toggles selection.
     */
    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView
        val nameView: TextView
        val infoView: TextView
        val statusView: ImageView

        init {
            iconView = itemView.findViewById(R.id.person_icon)
            nameView = itemView.findViewById(R.id.person_name)
            infoView = itemView.findViewById(R.id.person_info)
            statusView = itemView.findViewById(R.id.select_status)

            setItemClick(0, itemView, this, RaceSharedState.cachedList) { _, data ->
                val userData = data.userdata ?: return@setItemClick
                // Rows without userdata or a register code ignore taps.
                val registerCode = userData.registerCode ?: return@setItemClick

                val cachedSet = RaceSharedState.cachedSet
                val select = cachedSet.contains(registerCode)
                if (select) {
                    // Only this row's icon is updated; the adapter is not notified.
                    statusView.setImageResource(R.drawable.icon_square_no_select)
                    cachedSet.remove(registerCode)
                } else {
                    // With a limit of 3 and 3 codes already chosen, tapping an unselected row only
                    // shows the toast and the set stays at 3.
                    if (cachedSet.size < RaceSharedState.limit) {
                        statusView.setImageResource(R.drawable.icon_square_select)
                        cachedSet.add(registerCode)
                    } else {
                        ToastUtils.showToast(
                            DreamApp.getFormattedString(
                                R.string.max_select_athlete,
                                RaceSharedState.limit
                            )
                        )
                    }
                }
                // Set on every handled tap, even when the cap blocked the add.
                RaceSharedState.loaded = true
                chooseCountView.text = DreamApp.getFormattedString(
                    R.string.choose_people_count,
                    cachedSet.size,
                    RaceSharedState.cachedList.size
                )
            }
        }
    }
}
