/*
 * Shows a searchable, filterable, paged list of races. A search, a status pick and a city choice
 * all call loadRaces(true), which builds a request from the activity's filter fields;
 * loadRaces(false) asks for the next page instead. Each request captures requestSeq, so only the
 * newest one updates the list, the progress overlay and pageNo. RaceAdapter and RaceViewHolder
 * read the shared raceList and keyword, and a row tap saves the keyword to history and opens the
 * race's web page.
 */
package com.elvelix.android.ui.local_race

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.lorvera.RaceItemBinder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.ui.common.showSelectPopup
import app.competition.ui.SelectCompetitionTimePopup
import app.competition.ui.FilterClickListener
import app.competition.ui.PopupDismissListener
import app.display.ViewUtils
import app.display.highlightText
import app.display.setItemClick
import app.lorvera.RaceViewHolder as BaseRaceViewHolder
import app.lorvera.LorveRaLevelSelectListener
import app.lorvera.LorveRaClickListener
import app.lorvera.LorveRaDateRangeCallback
import app.lorvera.LorveRaGenderSelectListener
import app.lorvera.LorveRaRefreshListener
import app.lorvera.LorveRaWeaponSelectListener
import app.store.PrefsStore
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetLorveRaListParam
import com.elvelix.android.bean.LorveRaData
import com.elvelix.android.bean.LorveRaListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.ui.web.WebActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

class LorveRaActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var rightTopInfoView: TextView
    lateinit var inputNameView: EditText
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var loadMoreAdapter: RaceAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var historyView: SearchHistoryView
    @JvmField
    var keyword: String = ""
    var provinceCode: String = ""
    var cityCode: String = ""
    var levelType: String = ""
    var endDate: String = ""
    var genderType: String = ""
    var startDate: String = ""
    @JvmField
    var swordType: String = ""
    /**
     * Delegated property: reading or writing weaponType reads or writes swordType, so both names
     * share one value.
     */
    var weaponType: String by this::swordType
    @JvmField
    var statusCode: String = ""
    /**
     * Current page, starting at 1; loadRaces sets or advances it before each request and steps it
     * back when a later page fails.
     */
    var pageNo: Int = 1
    /**
     * Bumped by every loadRaces call; a response is applied only while its captured copy still
     * equals this value.
     */
    var requestSeq: Int = 1
    /**
     * Backing list for RaceAdapter and the row click handler; it is the list handed to
     * ToastUtils.handleLoadResult with each response.
     */
    val raceList: ArrayList<LorveRaData> = ArrayList()

    companion object {
        const val REQ_SELECT_CITY = 1
        internal const val NONE = 0
        const val DEFAULT_FLAG = 0

    }

    /**
     * Accepts a city only for REQ_SELECT_CITY with RESULT_OK and non-null data; missing codes
     * become empty strings. A blank cityCode gets the color set for the initial all-area label,
     * any other city gets the second color, and the list reloads from page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SELECT_CITY && resultCode == Activity.RESULT_OK && data != null) {
            provinceCode = data.getStringExtra("province_code") ?: ""
            cityCode = data.getStringExtra("city_code") ?: ""
            val newCityName = data.getStringExtra("city_name")
            rightTopInfoView.text = newCityName
            rightTopInfoView.setTextColor(if (cityCode.isBlank()) 0xFF333437.toInt() else 0xFF29AB97.toInt())
            loadRaces(true)
        }
    }

    /**
     * Back is handled in three steps: a shown keyboard is hidden first, then a visible history
     * panel is hidden, and only then does the activity's normal back run.
     */
    override fun onBackPressed() {
        if (ToastUtils.isKeyboardShown(this)) {
            ToastUtils.hideKeyboard(this)
        } else {
            if (historyView.visibility == View.VISIBLE) {
                historyView.visibility = View.INVISIBLE
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_race)
        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener(LorveRaRefreshListener(this))

        val topWhiteAreaLayout: TopWhiteAreaLayout = findViewById(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        inputNameView = topWhiteAreaLayout.inputKeyView
        inputNameView.requestFocus()
        // The first callback trims the input into keyword, hides the history panel and reloads
        // page 1; the second shows the history panel.
        topWhiteAreaLayout.setupSearchInput(
            R.string.search_competition,
            {
                keyword = inputNameView.text.toString().trim()
                historyView.visibility = View.INVISIBLE
                loadRaces(true)
            },
            { historyView.visibility = View.VISIBLE }
        )

        rightTopInfoView = topWhiteAreaLayout.rightTxtView
        rightTopInfoView.setTextColor(0xFF333437.toInt())
        rightTopInfoView.textSize = 15f
        rightTopInfoView.setText(R.string.all_area)
        rightTopInfoView.setOnClickListener(LorveRaClickListener(this, 0))

        val rightImageView = topWhiteAreaLayout.rightImageView
        rightImageView.setImageResource(R.drawable.icon_arrow_down_aaa)

        setupInsets(refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, refreshLayout)

        val swordTypeLayout = findViewById<View>(R.id.select_sword_layout)
        val selectSwordName = findViewById<TextView>(R.id.select_sword_name)
        val selectSwordArrow = findViewById<ImageView>(R.id.select_sword_arrow)
        val swordTypeList = listOf(
            DreamApp.getStr(R.string.all),
            DreamApp.getStr(R.string.sword2),
            DreamApp.getStr(R.string.sword3),
            DreamApp.getStr(R.string.sword1)
        )
        showSelectPopup(
            swordTypeLayout, selectSwordName, selectSwordArrow,
            swordTypeList, DreamApp.getStr(R.string.sword_type),
            LorveRaWeaponSelectListener(this)
        )

        val selectStatusLayout = findViewById<View>(R.id.select_status_layout)
        val selectStatusName = findViewById<TextView>(R.id.select_status_name)
        val selectStatusArrow = findViewById<ImageView>(R.id.select_status_arrow)
        // Order matters: the status lambda turns each position into a status code, so inserting or
        // moving an entry shifts every code after it.
        val statusList = listOf(
            DreamApp.getStr(R.string.all),
            DreamApp.getStr(R.string.preparation),
            DreamApp.getStr(R.string.sign_up),
            DreamApp.getStr(R.string.contesting),
            DreamApp.getStr(R.string.over)
        )
        showSelectPopup(
            selectStatusLayout,
            selectStatusName,
            selectStatusArrow,
            statusList,
            DreamApp.getStr(R.string.status),
            { index: Int, _: String -> statusCode = if (index == 0) "" else (index - 1).toString(); loadRaces(true) }
        )

        val selectGroupLayout = findViewById<View>(R.id.select_group_layout)
        val selectGroupName = findViewById<TextView>(R.id.select_group_name)
        val selectGroupArrow = findViewById<ImageView>(R.id.select_group_arrow)
        val groupNameList = listOf(
            DreamApp.getStr(R.string.all),
            "U6",
            "U8",
            "U10",
            "U12",
            "U14",
            "U16",
            "17+",
            DreamApp.getStr(R.string.open_group)
        )
        showSelectPopup(
            selectGroupLayout, selectGroupName, selectGroupArrow,
            groupNameList, DreamApp.getStr(R.string.group_name1),
            LorveRaLevelSelectListener(this))

        val selectSexLayout = findViewById<View>(R.id.select_sex_layout)
        val selectSexName = findViewById<TextView>(R.id.select_sex_name)
        val selectSexArrow = findViewById<ImageView>(R.id.select_sex_arrow)
        val sexList = listOf(
            DreamApp.getStr(R.string.all),
            DreamApp.getStr(R.string.male2),
            DreamApp.getStr(R.string.female2),
            DreamApp.getStr(R.string.male_vs_female)
        )

        showSelectPopup(
            selectSexLayout,
            selectSexName,
            selectSexArrow,
            sexList,
            DreamApp.getStr(R.string.sex_group),
            LorveRaGenderSelectListener(this))

        val selectCompetitionTimeLayout = findViewById<View>(R.id.select_competition_time)
        val competitionTimeNameView = findViewById<TextView>(R.id.competition_time_name)
        val competitionTimeArrowView = findViewById<ImageView>(R.id.competition_time_arrow)
        // One popup instance serves the date filter: LorveRaDateRangeCallback gets the popup and
        // the label to update when dates change, and the dismiss and click listeners share the
        // same label, arrow and layout views with the flag 2.
        val popup = SelectCompetitionTimePopup(this)
        popup.onDatesChanged = LorveRaDateRangeCallback(
            this, popup, competitionTimeNameView
        )
        popup.setOnDismissListener(
            PopupDismissListener(
                this, competitionTimeNameView, competitionTimeArrowView, selectCompetitionTimeLayout, 2
            )
        )
        selectCompetitionTimeLayout.setOnClickListener(
            FilterClickListener(
                popup, this, competitionTimeNameView, competitionTimeArrowView, 2
            )
        )
        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        loadMoreAdapter = RaceAdapter(this)
        loadMoreRecyclerView.setAdapter(loadMoreAdapter)
        val refreshListener = LorveRaRefreshListener(this)
        loadMoreRecyclerView.setOnLoadMoreListener(refreshListener)

        // Handed to ToastUtils.handleLoadResult with each response; set up here with the
        // search-empty image, text and background.
        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)

        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(
            LorveRaClickListener(this, 1)
        )

        progressLayout = findViewById(R.id.progress_layout)

        historyView = findViewById(R.id.search_history_layout)
        // Ties the history panel to the search input under the key "search_local_race"; row taps
        // later add the current keyword to it.
        historyView.bindDataManager("search_local_race", inputNameView, true)
        loadRaces(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the stored province and city selection indexes so they do not outlive this
        // screen.
        PrefsStore.removeKey("select_province_index")
        PrefsStore.removeKey("select_city_index")
    }

    /**
     * Builds a request from the current filter fields and sends it. isReset true restarts at page
     * 1, false moves to the next page; for example, from pageNo 2, loadRaces(false) requests page
     * 3.
     */
    fun loadRaces(isReset: Boolean) {
        if (isReset) {
            pageNo = 1
        } else {
            pageNo += 1
        }
        // pageNo and requestSeq are copied into locals because a later call may change the fields
        // before this response arrives.
        val tmpPageNo = pageNo
        // Each request gets a new sequence number; answers to older requests are ignored
        requestSeq += 1
        val tmpSeq = requestSeq
        // The progress overlay is only shown for a first-page load, and onFinished hides it only
        // for page 1 too, so load-more requests never touch it.
        if (tmpPageNo == 1) {
            progressLayout.visibility = View.VISIBLE
        }
        // Page size is 20, the same number passed to handleLoadResult, so the two stay in step.
        val param = GetLorveRaListParam(
            keyword, startDate, endDate, swordType,
            levelType, genderType, statusCode, provinceCode, cityCode, tmpPageNo, 20
        )
        val callback = object : BaseCallback<LorveRaListBean>() {
            override fun onSuccess(data: HttpResult?) {
                val bean = data as LorveRaListBean
                // The bean is cast before the check, but only the newest request passes its datas
                // to handleLoadResult.
                if (tmpSeq == requestSeq) {
                    val dataList = bean.datas
                    ToastUtils.handleLoadResult(
                        dataList, tmpPageNo, 20, raceList, loadMoreRecyclerView,
                        loadMoreAdapter, emptyDataPage
                    )
                }
            }

            // Runs for success and failure alike; only the newest request may hide the overlay,
            // roll back pageNo or call ToastUtils.finishLoading.
            override fun onFinished(succeed: Boolean, fromCache: Boolean) {
                if (tmpSeq == requestSeq) {
                    if (tmpPageNo == 1) {
                        progressLayout.visibility = View.GONE
                    }
                    // A failed later page steps pageNo back so the next load-more asks for the
                    // same page again: page 3 failing leaves pageNo at 2, and loadRaces(false)
                    // retries page 3. A failed first page needs no rollback.
                    if (!succeed && tmpPageNo > 1) {
                        pageNo = tmpPageNo - 1
                    }
                    ToastUtils.finishLoading(
                        succeed, fromCache, loadMoreRecyclerView,
                        refreshLayout, checkNetworkLayout
                    )
                }
            }
        }
        ApiConfig.apiService.getLocalEventList(param).enqueue(callback)
    }

    /**
     * Inner class so it reads the activity's raceList and keyword directly; its item count is
     * raceList.size.
     */
    inner class RaceAdapter(context: Context) : BaseRecyclerAdapter(context) {
        private val imageLoader = RaceItemBinder(context)

        override fun getDataCount() = raceList.size

        override fun onBindDataViewHolder(
            holder: RecyclerView.ViewHolder?,
            position: Int
        ) {
            if (holder is RaceViewHolder) {
                val item = raceList[position]
                // The title is trimmed and the current keyword is highlighted in it; a null
                // sportname passes null to highlightText.
                holder.titleView.text = item.sportname?.trim().highlightText(keyword)
                holder.clubNameView.text = item.merchname
                imageLoader.bind(holder, item)
                // The first row gets top margin 0 and every later row gets 12, giving gaps only
                // between rows.
                val topMargin = if (position == 0) 0 else 12
                ViewUtils.setTopMargin(holder.itemView, topMargin)
            }
        }

        override fun onCreateDataViewHolder(
            parent: RecyclerView,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_local_race, parent, false)
            return RaceViewHolder(view)
        }
    }

    inner class RaceViewHolder(itemView: View) : BaseRaceViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.title)
        val clubNameView = itemView.findViewById<TextView>(R.id.club_name)

        init {
            // The click handler receives the row's item; a non-blank search keyword is first saved
            // to history, then the race page opens.
            setItemClick(0, itemView, this, raceList) { _, data ->
                if (!keyword.isBlank()) {
                    historyView.addWord(keyword)
                }
                val sportcode = data.sportcode
                // Rows with a null or blank sportcode do nothing beyond the history update;
                // otherwise the code is appended to a fixed base address and opened in
                // WebActivity.
                if (!sportcode.isNullOrBlank()) {
                    val url = "https://app.example/fencing/event/" + sportcode
                    WebActivity.start(this@LorveRaActivity, url, "", true)
                }
            }
        }
    }
}
