/*
 * Lists the user's clubs in a pull-to-refresh RecyclerView, each row with logo, name and a colored
 * status label, and opens a screen chosen by that status when a row is tapped. Every load goes
 * through loadClubs. It starts after a delay at startup, and also runs on pull-down, on the retry
 * button and on MyClubChangedEvent from EventBus. Its callback refills the shared clubs list,
 * toggles the empty page, redraws the adapter and stops the spinner. The adapter and view holders
 * both read clubs, so the list should change only alongside a notify call. A title-bar button
 * opens FindClubActivity2.
 */
package com.elvelix.android.ui.club

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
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
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.MyClubBean
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.info.ClubInfoActivity
import com.elvelix.android.ui.club.info.ModifyClubActivity
import com.elvelix.android.ui.club.search.FindClubActivity2
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage
import app.display.Dimens
import app.display.ViewUtils
import app.display.setItemClick
import app.display.startActivityWithParam
import app.model.MyClubChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyClubsActivity : BaseActivity() {
    private lateinit var inflater: LayoutInflater
    lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var emptyDataPage: EmptyDataPage
    private lateinit var checkNetworkLayout: CheckNetworkLayout

    private val adapter = ClubAdapter()

    /**
     * Backing list for both the adapter and the click handler. It is replaced only when a response
     * carries non-null datas, so a null datas keeps the previous rows on screen.
     */
    private val clubs = java.util.ArrayList<MyClubBean.BackData>()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Paired with the unregister in onDestroy, so onMyClubChanged stops receiving events once
        // the activity is gone.
        EventBus.getDefault().register(this)

        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_my_clubs)

        run {
            val holder = getTitleAreaByRes(R.string.club)
            // The title area is expected to supply a SwipeRefreshLayout; the !! throws at startup
            // if it does not.
            refreshLayout = holder.refreshLayout!!
            refreshLayout.setOnRefreshListener {
                loadClubs()
            }

            holder.topArea.rightTxtView.run {
                textSize = 13f
                setTextColor(0xFFFFFFFF.toInt())
                setText(R.string.add2)
                setBackgroundResource(R.drawable.shape_corner2_29ab97)
                ViewUtils.setPaddingDp(this, 10f, 4f, 10f, 4f)

                (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    rightMargin = Dimens.dp(14)
                }

                setOnClickListener {
                    startActivity(Intent(this@MyClubsActivity, FindClubActivity2::class.java))
                }
            }
        }

        run {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.adapter = adapter
        }

        run {
            emptyDataPage = findViewById(R.id.empty_page)
            emptyDataPage.apply {
                topDivider?.visibility = View.GONE
                setGravity(Gravity.CENTER)
                setTitle(R.string.my_club_empty_hint)
            }
        }

        run {
            checkNetworkLayout = findViewById(R.id.check_network)
            checkNetworkLayout.setBottomWeight(1)
            checkNetworkLayout.btn.setOnClickListener {
                loadClubs()

                // Shows the spinner for the retry; onFinished in loadClubs hides it again.
                refreshLayout.isRefreshing = true
            }
        }

        // The first load is deferred through runDelayed. The spinner is switched on by hand
        // because setting isRefreshing does not fire the refresh listener, so no second request is
        // sent.
        runDelayed {
            loadClubs()
            refreshLayout.isRefreshing = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * Any club change posted to the default EventBus reloads the list with the spinner showing. No
     * thread mode is given, so it runs on the posting thread.
     */
    @Subscribe
    fun onMyClubChanged(event: MyClubChangedEvent) {
        refreshLayout.isRefreshing = true

        loadClubs()
    }

    /**
     * Issues one request per call and cancels none, so with overlapping calls the last response to
     * arrive decides the list. onSuccess updates data and the empty page, and onFinished then ends
     * the spinner.
     */
    fun loadClubs() {
        ApiConfig.apiService.getMyDelegation(RegisterCodeParam2("")).enqueue(object : BaseCallback<MyClubBean>() {
            override fun onSuccess(body: HttpResult) {
                body as MyClubBean
                if (body.datas != null) {
                    clubs.clear()
                    clubs.addAll(body.datas!!)
                }

                // Evaluated after the optional replace. An empty datas array clears the list and
                // shows the page, while null datas shows it only if the list was already empty.
                emptyDataPage.visibility = if (clubs.isEmpty()) View.VISIBLE else View.INVISIBLE

                adapter.notifyDataSetChanged()
            }

            override fun onFinished(requestSucced: Boolean, bodySucced: Boolean) {
                refreshLayout.isRefreshing = false

                checkNetworkLayout.visibility = if (bodySucced) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    private inner class ClubAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ClubViewHolder(inflater.inflate(R.layout.item_my_club, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder creates only ClubViewHolder.
            val holder = holder as ClubViewHolder
            val data = clubs[position]

            // The placeholder drawable is shown while the logo, resolved through
            // ApiConfig.resolveUrl, loads.
            Glide.with(this@MyClubsActivity)
                .load(ApiConfig.resolveUrl(data.delegationdata?.logoUrl))
                .placeholder(R.drawable.icon_club_default)
                .into(holder.icon)

            holder.name.text = data.delegationdata?.delegationName

            data.checkstatus.let {
                // Reset on every bind because a recycled row may still be invisible from the else
                // branch.
                holder.statusView.visibility = View.VISIBLE

                // Codes 0 to 3 get a label and color. Any other code, including 4, which the click
                // handler does act on, hides the label.
                when (it) {
                    "0" -> {    // 未认证
                        holder.statusView.apply {
                            setTextColor(0xFF999CA0.toInt())
                            setText(R.string.no_certification)
                        }
                    }
                    "1" -> {    // 通过
                        holder.statusView.apply {
                            setTextColor(0xFF29AB97.toInt())
                            setText(R.string.verified)
                        }
                    }
                    "2" -> {    // 未审核
                        holder.statusView.apply {
                            setTextColor(0xFFE88A10.toInt())
                            setText(R.string.under_review)
                        }
                    }
                    "3" -> {    // 拒绝
                        holder.statusView.apply {
                            setTextColor(0xFFE41B1B.toInt())
                            setText(R.string.rejected1)
                        }
                    }
                    else -> {
                        holder.statusView.visibility = View.INVISIBLE
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return clubs.size
        }
    }

    private inner class ClubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.club_icon)
        val name: TextView = view.findViewById(R.id.club_name)
        val statusView: TextView = view.findViewById(R.id.status_view)

        init {
            // Each tap hands the tapped clubs entry to the lambda; rows without a registerCode do
            // nothing.
            setItemClick(0, view, this, clubs) { _, data ->
                val registerCode = data.delegationdata?.registerCode ?: return@setItemClick

                // Status 1 opens the edit screen and 2 opens VerifyClubActivity. Statuses 0, 3 and
                // 4 open the info screen, and any other code does nothing.
                when (data.checkstatus) {
                    "0" -> {    // 未认证（显示相关信息-未认证）
                        startActivityWithParam(ClubInfoActivity::class.java, registerCode)
                    }
                    "1" -> {    // 通过（可以被修改）
                        startActivityWithParam(ModifyClubActivity::class.java, registerCode)
                    }
                    "2" -> {    // 未审核
                        // Unlike the other branches, this one passes three values, with the
                        // current status as the last.
                        launchActivity(VerifyClubActivity::class.java, registerCode, "", data.checkstatus ?: "")
                    }
                    "3" -> {    // 拒绝
                        startActivityWithParam(ClubInfoActivity::class.java, registerCode)
                    }
                    "4" -> {
                        startActivityWithParam(ClubInfoActivity::class.java, registerCode)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
        const val DEFAULT_VALUE = 0
    }
}
