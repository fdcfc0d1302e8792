/*
 * Lists the athletes returned by getMyChildren in a pull-to-refresh RecyclerView, with an avatar,
 * a name and a coloured check-status label on each row. The add, bind, delete and save events only
 * set needsReload. The reload itself runs in onResume, so changes made in other screens show up
 * when the user comes back. The first load is passed to runDelayed once onCreate has wired the
 * views. Every load replaces the shared children list, which both the adapter and the row click
 * handler read, and a tap opens a screen chosen by checkstatus and datatype.
 */
package com.elvelix.android.ui.mine.athlete_info

import android.content.Intent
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
import com.elvelix.android.R
import com.elvelix.android.bean.ChildIdParam
import com.elvelix.android.bean.MyChildrenBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.Dimens
import app.display.ViewUtils
import app.display.setItemClick
import app.display.startActivityWithParam
import app.display.swordIconRes
import app.model.AthleteChangedEvent
import app.model.BindChangedEvent
import app.model.DeleteChildEvent
import app.model.SaveSuccessEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyAthleteListActivity : BaseActivity() {

    lateinit var inflater: LayoutInflater
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    var needsReload = false

    val adapter = ChildrenAdapter()
    /**
     * Sole source of rows for the adapter and for setItemClick; loadChildren clears and refills it
     * rather than appending.
     */
    val children = ArrayList<MyChildrenBean.Data>()

    @Subscribe
    fun onAddAthlete(event: AthleteChangedEvent) {
        needsReload = true
    }

    @Subscribe
    fun onBindChild(event: BindChangedEvent) {
        needsReload = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays registered until onDestroy, so events still arrive while this screen is stopped
        // behind another one; the handlers therefore only set a flag instead of loading right
        // away.
        EventBus.getDefault().register(this)
        inflater = LayoutInflater.from(this)
        setContentView(R.layout.activity_my_athlete)
        val holder = getTitleAreaByRes(R.string.athlete)
        // The !! throws if the title area provides no refresh layout, which this screen cannot
        // work without.
        refreshLayout = holder.refreshLayout!!
        refreshLayout.setOnRefreshListener {
            loadChildren()
        }
        val tvAdd = holder.topArea.rightTxtView
        tvAdd?.apply {
            val vpN = layoutParams as? ViewGroup.MarginLayoutParams
            vpN?.rightMargin = Dimens.dp(14)
        }
        ViewUtils.setPaddingDp(tvAdd, 10F, 4F, 10F, 4F)
        tvAdd.setBackgroundResource(R.drawable.shape_corner2_29ab97)
        tvAdd.setTextSize(13F)
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        tvAdd.setTextColor(-1)
        tvAdd.setText(R.string.add2)
        tvAdd.setOnClickListener {
            startActivity(Intent(this, AddAthleteActivity::class.java))
        }
        // The list is looked up through refreshLayout because the RecyclerView sits inside it.
        refreshLayout.findViewById<RecyclerView>(R.id.recycler_view).run {
            layoutManager = LinearLayoutManager(this@MyAthleteListActivity)
            adapter = this@MyAthleteListActivity.adapter
        }
        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.setBottomSize(1)
        emptyDataPage.infoView.setText(R.string.add_athlete_empty)

        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        checkNetworkLayout.btn.setOnClickListener {
            loadChildren()
        }
        // Turns the spinner on by hand for the first load, since no pull gesture started it;
        // onFinished turns it off again.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadChildren()
        }
    }

    @Subscribe
    fun onDeleteChild(event: DeleteChildEvent) {
        needsReload = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // 刷新数据
        if (needsReload) {
            // Cleared before the request, so an event that arrives while loading sets it again and
            // triggers another reload on the next resume.
            needsReload = false
            loadChildren()
        }
    }

    @Subscribe
    fun onUpdateChild(event: SaveSuccessEvent) {
        needsReload = true
    }

    fun loadChildren() {
        ApiConfig.apiService.getMyChildren(ChildIdParam("")).enqueue(object : BaseCallback<MyChildrenBean>() {
            public override fun onSuccess(result: HttpResult) {
                result as MyChildrenBean
                // Cleared even when datas is null, so a null list ends up as an empty screen with
                // the empty page showing.
                children.clear()
                result.datas?.let {
                    children.addAll(it)
                }
                adapter.notifyDataSetChanged()
                // INVISIBLE rather than GONE, so the empty page keeps its space in the layout.
                emptyDataPage.visibility = if (children.isEmpty()) View.VISIBLE else View.INVISIBLE
            }

            override fun onFinished(showErrors: Boolean, useResultMessage: Boolean) {
                // Stops the spinner whether it was started by a pull, by the retry button or by
                // the initial load.
                refreshLayout.isRefreshing = false
            }
        })
    }

    inner class ChildrenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return children.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent, which RecyclerView does later.
            val itemView = inflater.inflate(R.layout.item_my_children, parent, false)
            return ChildViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
            holder as ChildViewHolder
            // Short-circuit guard: if pos is past the end of children, the method returns without
            // binding the row.
            pos < children.size || return
            val item = children[pos]
            val childInfo: MyChildrenBean.UserData? = item.userdata
            // 头像
            Glide.with(this@MyAthleteListActivity).load(ApiConfig.resolveUrl(childInfo?.photoUrl))
                    .centerCrop()
                    .placeholder(swordIconRes(childInfo?.species))
                    .into(holder.icon)
            // 名字
            holder.nameView.text = childInfo?.name?.trim()
            // 审核状态
            val checkstatus = item.checkstatus
            // Reset on every bind because a recycled holder may still be INVISIBLE from a "4" row.
            // A status outside "0" to "4" keeps whatever text and colour the recycled view last
            // had.
            holder.statusView.visibility = View.VISIBLE
            when (checkstatus) {
                "0" -> {
                    holder.statusView.setTextColor(0xFF999CA0.toInt())
                    holder.statusView.setText(R.string.bind_no)
                }
                "1" -> {
                    holder.statusView.setTextColor(0xFF29AB97.toInt())
                    holder.statusView.setText(R.string.bind_yes)
                }
                // 审核中
                "2" -> {
                    holder.statusView.setTextColor(0xFFE88A10.toInt())
                    holder.statusView.setText(R.string.under_review)
                }
                "3" -> {
                    holder.statusView.setTextColor(0xFFE41B1B.toInt())
                    holder.statusView.setText(R.string.rejected1)
                }
                // 不显示绑定状态
                "4" -> {
                    holder.statusView.visibility = View.INVISIBLE
                }
            }
        }
    }

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once per holder, so onBindViewHolder does no findViewById calls.
         */
        val icon: ImageView = itemView.findViewById(R.id.person_icon)
        val nameView: TextView = itemView.findViewById(R.id.person_name)
        val statusView: TextView = itemView.findViewById(R.id.status_view)

        init {
            // The click handler gets the tapped row's entry from children. A row without regcode
            // does nothing, and regcode is the only value most target screens receive.
            setItemClick(0, itemView, this, children) { _, item ->
                val regcode = item.regcode
                regcode ?: return@setItemClick
                val checkstatus = item.checkstatus ?: ""
                val userData: MyChildrenBean.UserData? = item.userdata
                val name = userData?.name ?: ""
                val datatype = item.datatype
                // Example: checkstatus "1" with datatype "1" opens ModifyAthleteActivity, while
                // "1" with any other datatype opens ModifyAthleteActivity2. "0" with datatype "2"
                // opens AthleteInfoActivity. A null checkstatus becomes "" and matches no branch,
                // so nothing opens.
                when (checkstatus) {
                    "0" -> {
                        if (datatype == "1")
                            startActivityWithParam(this@MyAthleteListActivity, ModifyAthleteActivity::class.java, regcode)
                        else
                            startActivityWithParam(this@MyAthleteListActivity, AthleteInfoActivity::class.java, regcode)
                    }
                    "1" -> {
                        if (datatype == "1")
                            startActivityWithParam(this@MyAthleteListActivity, ModifyAthleteActivity::class.java, regcode)
                        else
                            startActivityWithParam(this@MyAthleteListActivity, ModifyAthleteActivity2::class.java, regcode)
                    }
                    "2" -> {
                        // 跳转至绑定页面
                        launchActivity(BindAthleteActivity::class.java,
                                regcode, name, checkstatus)
                    }
                    "3" -> {
                        // Status "3" and status "4" both open the read-only info screen whatever
                        // the datatype.
                        startActivityWithParam(this@MyAthleteListActivity, AthleteInfoActivity::class.java, regcode)
                    }
                    "4" -> {
                        startActivityWithParam(this@MyAthleteListActivity, AthleteInfoActivity::class.java, regcode)
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_INDEX = 0
    }
}
