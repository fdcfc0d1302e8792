/*
 * Lists the matches of one group, taking race id, event code, title text, group id, gender and
 * weapon from the intent parameters. loadData posts five of these values. On success it hands the
 * returned list to refreshList together with groupDetails, the adapter and the empty page.
 * onFinished passes the loading flags to finishLoading along with the list, the spinner and the
 * network-error layout. Loading starts from a delayed first run in onCreate, from pull-to-refresh,
 * or from the retry button of the network layout. Each row shows two players with their scores,
 * and tapping a name opens that player's homepage when the player has a registration code.
 */
package com.elvelix.android.ui.local_race.match_info

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.IntentParams
import app.display.setItemClick
import app.display.finishLoading
import app.display.refreshList
import widget.loadmore.BaseRecyclerAdapter
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.LorveRaGroupDataParam
import com.elvelix.android.bean.LorveRaGroupDetailBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

/**
 * 小组赛数据详情
 */
class RaceGroupDetailActivity: BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var raceId = ""
    private var eventCode = ""
    private var groupId = ""
    private var gender = ""
    private var weapon = ""

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var adapter: GroupDetailAdapter
    private lateinit var emptyDataPage2: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout

    //小组详情数据
    private val groupDetails = ArrayList<LorveRaGroupDetailBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent slots are read as follows: 1 is the race id, 2 the event code, 3 is only
        // formatted into the title, 4 is the group id, 5 the gender and 6 the weapon.
        val params: IntentParams = getIntentParams()
        raceId = params.stringParam1
        eventCode = params.stringParam2
        groupId = params.stringParam4
        gender = params.stringParam5
        weapon = params.stringParam6
        setContentView(R.layout.activity_race_group_detail)
        val titleInfo = DreamApp.getFormattedString(R.string.race_group_detail, params.stringParam3)
        // The non-null assertion throws NullPointerException if getRefreshLayout returns null for
        // this layout.
        refreshLayout = getRefreshLayout(titleInfo)!!
        refreshLayout.setOnRefreshListener { loadData() }
        loadMoreRecyclerView = findViewById(R.id.load_more_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = GroupDetailAdapter(this)
        loadMoreRecyclerView.adapter = adapter
        // The load-more listener does nothing, so no further pages are requested. The list is only
        // ever reloaded as a whole through loadData.
        loadMoreRecyclerView.setOnLoadMoreListener {}
        emptyDataPage2 = findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        emptyDataPage2.setBottomSize(1)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.setBottomWeight(1)
        checkNetworkLayout.btn.setOnClickListener {
            refreshLayout.isRefreshing = true
            loadData()
        }
        // The first load runs deferred through runDelayed, with the spinner set just before the
        // request so the user sees loading until onFinished.
        runDelayed {
            refreshLayout.isRefreshing = true
            loadData()
        }
    }

    fun loadData() {
        // The values are passed positionally as race id, event code, gender, group id and weapon,
        // so gender comes before group id here, unlike the order of the intent slots.
        val param = LorveRaGroupDataParam(
            raceId, eventCode, gender, groupId, weapon)
        ApiConfig.apiService.getLocalEventGroupDetail(param).enqueue(
            object : BaseCallback<LorveRaGroupDetailBean>() {
                override fun onFinished(loadMore: Boolean, refresh: Boolean) {
                    finishLoading(loadMore, refresh,
                        loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
                }
                override fun onSuccess(result: HttpResult) {
                    // The cast relies on the callback delivering the LorveRaGroupDetailBean it was
                    // typed for. datas goes straight to refreshList, which gets groupDetails as
                    // the list backing the adapter.
                    val newDatas = (result as LorveRaGroupDetailBean).datas
                    refreshList(
                        newDatas, groupDetails, loadMoreRecyclerView, adapter, emptyDataPage2)
                }
            })
    }

    inner class GroupDetailAdapter(context: Context): BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            return groupDetails.size
        }
        override fun onCreateDataViewHolder(parent: RecyclerView,
                                    viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(
                R.layout.item_race_group_detail, parent, false)
            return GroupDetailViewHolder(view)
        }
        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is GroupDetailViewHolder) return
            val item = groupDetails[position]
            //比分显示
            if (item.left_points == "-1") {
                holder.scoreLeft.resetTextStyle()
                holder.scoreLeft.text ="X"
            } else {
                // A blank sport_result shows the char_line placeholder. "L" gives the left cell
                // the "V" prefix on shape_corner2_29ab97, and any other value, including "R",
                // gives it "D" on shape_corner2_e41b1b. For example, left_points "5", right_points
                // "3" and sport_result "L" show "V5" on the left and "D3" on the right.
                val result = item.sport_result
                val content = if (result.isNullOrBlank()) {
                    holder.scoreLeft.resetTextStyle()
                    DreamApp.getLocalizedString(R.string.char_line)
                } else if (item.sport_result=="L") {
                    holder.scoreLeft.setBackgroundResource(R.drawable.shape_corner2_29ab97)
                    holder.scoreLeft.setTextColor(0xFFFFFFFF.toInt())
                    "V" + item.left_points
                } else {
                    holder.scoreLeft.setBackgroundResource(R.drawable.shape_corner2_e41b1b)
                    holder.scoreLeft.setTextColor(0xFFFFFFFF.toInt())
                    "D" + item.left_points
                }
                holder.scoreLeft.text = content
            }
            if (item.right_points == "-1") {
                holder.scoreRight.resetTextStyle()
                holder.scoreRight.text ="X"
            } else {
                // This mirrors the left cell, with "R" selecting the "V" style. So sport_result
                // "R" with left_points "2" and right_points "5" shows "D2" on the left and "V5" on
                // the right.
                val result = item.sport_result
                val content = if (result.isNullOrBlank()) {
                    holder.scoreRight.resetTextStyle()
                    DreamApp.getLocalizedString(R.string.char_line)
                } else if (item.sport_result=="R") {
                    holder.scoreRight.setBackgroundResource(R.drawable.shape_corner2_29ab97)
                    holder.scoreRight.setTextColor(0xFFFFFFFF.toInt())
                    "V" + item.right_points
                } else {
                    holder.scoreRight.setBackgroundResource(R.drawable.shape_corner2_e41b1b)
                    holder.scoreRight.setTextColor(0xFFFFFFFF.toInt())
                    "D" + item.right_points
                }
                holder.scoreRight.text = content
            }
            //左侧选手
            val leftPers = item.left_player
            // A missing player clears all three fields, so a recycled row never shows the previous
            // row's player.
            if (leftPers != null) { //左侧选手
                holder.indexLeft.text = leftPers.index
                holder.nameLeft.text = leftPers.name
                // A null or blank delegation name falls back to the localized R.string.personal
                // text.
                val unit = if (leftPers.delegationname.isNullOrBlank()) {
                    DreamApp.getLocalizedString(R.string.personal)
                } else leftPers.delegationname
                holder.unitLeft.text = unit
            } else {
                holder.indexLeft.text = ""
                holder.nameLeft.text = ""
                holder.unitLeft.text = ""
            }

            val rightPers = item.right_player
            // The right player follows the same rules as the left: a null player clears the
            // fields, and a blank delegation name shows the personal text.
            if (rightPers != null) { //右侧选手
                holder.indexRight.text = rightPers.index
                holder.nameRight.text = rightPers.name
                val unit = if (rightPers.delegationname.isNullOrBlank()) {
                    DreamApp.getLocalizedString(R.string.personal)
                } else rightPers.delegationname
                holder.unitRight.text = unit
            } else {
                holder.indexRight.text = ""
                holder.nameRight.text = ""
                holder.unitRight.text = ""
            }
        }

        //变成透明背景样式
        private fun TextView.resetTextStyle() {
            // This is a transparent background with dark text, used for the "X" and placeholder
            // cases so coloured backgrounds from an earlier binding are removed.
            setBackgroundResource(R.drawable.drawable_transparent)
            setTextColor(0xFF333437.toInt())
        }
    }

    /**
     * 小组对阵条目
     */
    inner class GroupDetailViewHolder(view: View): RecyclerView.ViewHolder(view) {

        /**
         * Views are looked up once per holder and reused at every bind; the left and right groups
         * map onto the left_player and right_player of each item.
         */
        val indexLeft: TextView = view.findViewById(R.id.index_left)
        val nameLeft: TextView = view.findViewById(R.id.name_left)
        val unitLeft: TextView = view.findViewById(R.id.unit_left)
        val scoreLeft: TextView = view.findViewById(R.id.score_left)

        val scoreRight: TextView = view.findViewById(R.id.score_right)
        val nameRight: TextView = view.findViewById(R.id.name_right)
        val unitRight: TextView = view.findViewById(R.id.unit_right)
        val indexRight: TextView = view.findViewById(R.id.index_right)

        init {
            // setItemClick receives groupDetails so the handler gets the clicked row's item. A
            // missing player or a null regcode makes the tap do nothing; otherwise the regcode is
            // passed as the parameter of UserHomepageActivity.
            setItemClick(0, nameLeft, this, groupDetails) { _, data ->
                val regcode = data.left_player?.regcode
                if (regcode != null) {
                    openActivityWithParam(
                        UserHomepageActivity::class.java, regcode)
                }
            }
            // The right name works the same way, using the right player's regcode.
            setItemClick(0, nameRight, this, groupDetails) { _, data ->
                val regcode = data.right_player?.regcode
                if (regcode != null) {
                    openActivityWithParam(
                        UserHomepageActivity::class.java, regcode)
                }
            }
        }
    }

}
