/*
 * Shows a searchable, filterable, paged list of competitions inside a pull-to-refresh layout.
 * createContentView wires up the search box, three dropdown filters, a date-range popup and a
 * location picker. Each of them writes its value into one of the fragment's filter fields and then
 * calls loadCompetitions(true). loadCompetitions builds one request from all those fields plus the
 * page number. CompetitionListCallback then hands the result to the shared dataList and to the
 * list, empty, network and progress views. A request counter lets only the newest request touch
 * the screen, so a slow older response cannot overwrite the results of a newer filter.
 */
package app.competition2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.filter.FilterDropdown
import app.store.PrefsStore as AppStorePrefs
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import app.ui.base.BaseFragment
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionBean
import com.elvelix.android.bean.CompetitionData
import com.elvelix.android.bean.GetCompetitionListParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class CompetitionPageFragment : BaseFragment() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputNameView: EditText
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var loadMoreAdapter: CompetitionListAdapter
    private lateinit var emptyDataPage: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    private lateinit var progressLayout: View
    lateinit var searchHistoryView: SearchHistoryView

    /**
     * Current search text; together with the date, filter and region fields below, it is read by
     * loadCompetitions on every request, so changing one value and reloading keeps all the others.
     */
    var keyword = ""

    /**
     * Start and end dates from the time popup; both stay empty until a range is picked, and the
     * popup's dismiss listener checks them to decide which label to show.
     */
    var startDate = ""
    var endDate = ""

    /**
     * Codes sent with each request for the three dropdowns; the "all" entry and any unmapped
     * position produce an empty string.
     */
    var statusFilter = ""
    var typeFilter = ""
    var levelFilter = ""

    /**
     * Region codes from the location picker result; either may be empty, and a non-empty cityCode
     * makes the label show the province plus the city.
     */
    var provinceCode = ""
    var cityCode = ""

    /**
     * Page to request: a refresh resets it to 1, and each load-more increments it before the
     * request is sent.
     */
    private var pageNum = 1

    companion object {
        private const val pageSize = 20
    }

    /**
     * Increases by one for every request; each callback keeps the value it was created with and
     * ignores its result once the two no longer match.
     */
    private var requestId = 1

    /**
     * The adapter and AppUtils.handleLoadResult both receive this same list instance, so the rows
     * shown are whatever that call leaves in it.
     */
    private val dataList = ArrayList<CompetitionData>()

    @SuppressLint("ClickableViewAccessibility")
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val viewGroup = inflater.inflate(R.layout.fragment_competition_page, container, false)
        // The inflated root must itself be the SwipeRefreshLayout, because every later view lookup
        // goes through it.
        refreshLayout = viewGroup as SwipeRefreshLayout
        // Pull-to-refresh restarts from page 1 with the current filters.
        refreshLayout.setOnRefreshListener {
            loadCompetitions(true)
        }
        val topAreaLayout = refreshLayout.findViewById<TopWhiteAreaLayout>(R.id.top_area)
        inputNameView = topAreaLayout.inputKeyView
        inputNameView.requestFocus()
        // Submitting a search stores the text as keyword and reloads from page 1. The second
        // callback reveals the history view, which is only assigned further down but is not
        // touched until the user interacts.
        topAreaLayout.setupSearchInput(R.string.search_competition, {
            keyword = it
            loadCompetitions(true)
        }, {
            searchHistoryView.visibility = View.VISIBLE
        })

        //状态栏高度
        val statusBarHeight = DreamApp.getStatusBarHeight()
        //高度就是刷新提示语的位置
        refreshLayout.setProgressViewOffset(false, statusBarHeight, statusBarHeight + Dimens.dp(64f))
        // Status bar height plus 48dp; the search area is pushed down by this amount and padded by
        // the status bar height.
        val baseOffset = statusBarHeight + Dimens.dp(48f)

        //搜索框需要下移
        ViewUtils.setTopMargin(topAreaLayout, baseOffset)
        //设置边距
        ViewUtils.setPaddingTop(topAreaLayout, statusBarHeight)

        val selectCompetitionStatusView = refreshLayout.findViewById<View>(R.id.select_competition_status)
        val selectedStatusView: TextView = refreshLayout.findViewById(R.id.competition_status_name)
        val selectedStatusIconView: ImageView = refreshLayout.findViewById(R.id.competition_status_arrow)
        val statusList = mutableListOf(
            DreamApp.getLocalizedString(R.string.all),
            DreamApp.getLocalizedString(R.string.preparation),
            DreamApp.getLocalizedString(R.string.sign_up),
            DreamApp.getLocalizedString(R.string.no_contest),
            DreamApp.getLocalizedString(R.string.contesting),
            DreamApp.getLocalizedString(R.string.over)
        )
        FilterDropdown.bind(
            selectCompetitionStatusView,
            selectedStatusView,
            selectedStatusIconView,
            statusList,
            null,
            object : FilterDropdown.OnOptionSelectedListener {

                @SuppressLint("SetTextI18n")
                override fun onOptionSelected(selectedPosition: Int, selectedOption: String) {
                    // Position 0 is the "all" entry; positions 1 to 5 map to codes one lower, e.g.
                    // the "contesting" entry at position 4 sends "3".
                    statusFilter = when (selectedPosition) {
                        1 -> "0"
                        2 -> "1"
                        3 -> "2"
                        4 -> "3"
                        5 -> "4"
                        else -> ""
                    }
                    loadCompetitions(true)
                }
            },
            112
        )

        val selectCompetitionTypeView = refreshLayout.findViewById<View>(R.id.select_competition_type)
        val selectedTypeView: TextView = refreshLayout.findViewById(R.id.competition_type_name)
        val selectedTypeIconView: ImageView = refreshLayout.findViewById(R.id.competition_type_arrow)
        var typeList = mutableListOf(
            DreamApp.getLocalizedString(R.string.all),
            DreamApp.getLocalizedString(R.string.certified_contest),
            DreamApp.getLocalizedString(R.string.local_contest)
        )
        FilterDropdown.bind(
            selectCompetitionTypeView,
            selectedTypeView,
            selectedTypeIconView,
            typeList,
            null,
            object : FilterDropdown.OnOptionSelectedListener {

                @SuppressLint("SetTextI18n")
                override fun onOptionSelected(selectedPosition: Int, selectedOption: String) {
                    // Same scheme as the status filter: position 1 sends "0", position 2 sends
                    // "1", and "all" sends an empty string.
                    typeFilter = when (selectedPosition) {
                        1 -> "0"
                        2 -> "1"
                        else -> ""
                    }
                    loadCompetitions(true)
                }
            },
            112
        )

        val selectCompetitionLevelView = refreshLayout.findViewById<View>(R.id.select_competition_level)
        val selectedLevelView: TextView = refreshLayout.findViewById(R.id.competition_level_name)
        val selectedLevelIconView: ImageView = refreshLayout.findViewById(R.id.competition_level_arrow)
        var levelList = mutableListOf(
            DreamApp.getLocalizedString(R.string.all),
            DreamApp.getLocalizedString(R.string.level_a1),
            DreamApp.getLocalizedString(R.string.level_a2),
            DreamApp.getLocalizedString(R.string.level_b),
            DreamApp.getLocalizedString(R.string.level_c),
            DreamApp.getLocalizedString(R.string.level_d)
        )
        FilterDropdown.bind(
            selectCompetitionLevelView,
            selectedLevelView,
            selectedLevelIconView,
            levelList,
            null,
            object : FilterDropdown.OnOptionSelectedListener {

                @SuppressLint("SetTextI18n")
                override fun onOptionSelected(selectedPosition: Int, selectedOption: String) {
                    // Positions 1 to 5 send the matching digit as a string; "all" sends an empty
                    // string.
                    levelFilter = when (selectedPosition) {
                        1 -> "1"
                        2 -> "2"
                        3 -> "3"
                        4 -> "4"
                        5 -> "5"
                        else -> ""
                    }
                    loadCompetitions(true)
                }
            },
            112
        )

        //选择赛事时间
        val selectCompetitionTimeView = refreshLayout.findViewById<View>(R.id.select_competition_time)
        val selectedTimeView: TextView = refreshLayout.findViewById(R.id.competition_time_name)
        val selectedTimeIconView: ImageView = refreshLayout.findViewById(R.id.competition_time_arrow)
        val context = requireContext()
        val timePopup = CompetitionTimePopup(context).apply {
            // The reload starts before the label is updated. The label needs both strings to have
            // at least seven characters, since substring(0, 7) takes the year-month prefix and
            // throws on shorter input.
            onTimeSelected = { start, end ->
                startDate = start
                endDate = end
                loadCompetitions(true)

                val startYearMonth = start.substring(0, 7)
                val endYearMonth = end.substring(0, 7)

                selectedTimeView.text = if (startYearMonth == endYearMonth) {
                    // A single year-month is shown when both dates fall in the same month.
                    // Otherwise the hyphen inside each part becomes a dot and a hyphen joins the
                    // two parts, so parts "a-b" and "c-d" read "a.b-c.d".
                    startYearMonth.replace("-", ".")
                } else {
                    "${startYearMonth.replace("-", ".")}-${endYearMonth.replace("-", ".")}"
                }
            }
        }
        // Runs however the popup closes: it restores the unselected look and, if either date is
        // still empty, puts back the default label.
        timePopup.setOnDismissListener {
            selectedTimeView.setTextColor(0xFF333437.toInt())
            selectedTimeIconView.setImageResource(R.drawable.icon_arrow_down_6)
            selectCompetitionTimeView.setBackgroundResource(R.drawable.shape_corner100_f5f6fc)
            if (startDate.isEmpty() || endDate.isEmpty()) {
                selectedTimeView.text = DreamApp.getLocalizedString(R.string.competition_date)
            }
        }
        // The same view toggles the popup. The highlighted look is applied before the popup is
        // shown, and the popup is anchored below the parent of the clicked view.
        selectCompetitionTimeView.setOnClickListener {
            if (timePopup.isShowing) {
                timePopup.dismiss()
            } else {
                selectedTimeView.setTextColor(0xFF29AB97.toInt())
                selectedTimeIconView.setImageResource(R.drawable.icon_arrow_down_green)
                it.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97)
                timePopup.showAsDropDown(it.parent as View)
            }
        }


        //选择比赛地址
        val selectCompetitionAddressView = refreshLayout.findViewById<View>(R.id.select_competition_address)
        selectCompetitionAddressView.setOnClickListener {
            // Request code 1 is the value onActivityResult checks before reading the chosen
            // region.
            SearchCompetitionLocationActivity.startForResult(this, 1)
        }





        loadMoreRecyclerView = refreshLayout.findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // The first callback saves a value under the same key the history view is set up with,
        // then refreshes that view. The second returns keyword at call time, so the adapter always
        // sees the latest search text.
        loadMoreAdapter = CompetitionListAdapter(
            requireContext(),
            dataList,
            {
                AppStorePrefs.putValue("search_competition", it)
                searchHistoryView.reload()
            },
            { keyword })

        loadMoreRecyclerView.adapter = loadMoreAdapter
        // Scrolling to the end asks for the next page with the same filters.
        loadMoreRecyclerView.setOnLoadMoreListener {
            loadCompetitions(false)
        }

        emptyDataPage = refreshLayout.findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)

        checkNetworkLayout = refreshLayout.findViewById(R.id.check_network)
        // The retry button on the network-error view reloads from page 1.
        checkNetworkLayout.btn.setOnClickListener {
            loadCompetitions(true)
        }

        progressLayout = refreshLayout.findViewById(R.id.progress_layout)

        searchHistoryView = refreshLayout.findViewById(R.id.search_history_layout)
        searchHistoryView.setup("search_competition", inputNameView, true)


        // The first load comes last because loadCompetitions immediately touches progressLayout
        // and its callback reads the other views, so all of them must be assigned first.
        loadCompetitions(true)

        return refreshLayout
    }

    /**
     * Example: after two load-mores pageNum is 3; a refresh sets it back to 1 and shows the
     * full-screen progress view, which only first-page loads show.
     */
    private fun loadCompetitions(isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
        } else {
            pageNum++
        }
        // Page and id are copied into the callback, so a later call that changes pageNum or
        // requestId does not alter what this response is matched against.
        val page = pageNum
        val id = ++requestId
        if (page == 1) {
            progressLayout.visibility = View.VISIBLE
        }
        val param = GetCompetitionListParam(keyword, statusFilter, typeFilter, levelFilter, startDate, endDate, provinceCode, cityCode, page, pageSize)
        val request = ApiConfig.apiService.getEventList(param)
        val callback = CompetitionListCallback(id, this, page)
        request.enqueue(callback)
    }


    /**
     * Keeps the fragment, the id and the page of one request. If the user changes a filter while a
     * load is running, requestId moves on and the older callback returns early from both methods,
     * leaving the progress view and the list to the newer request.
     */
    private class CompetitionListCallback(private val requestId: Int, private val fragment: CompetitionPageFragment, private val page: Int) :
        BaseCallback<CompetitionBean>() {

        override fun onFinished(success: Boolean, isNetworkError: Boolean) {
            if (requestId != fragment.requestId) {
                return
            }
            if (!success && page > 1) {
                fragment.pageNum = page - 1
            }
            // Only first-page requests showed the progress view, so only they hide it.
            if (page == 1) {
                fragment.progressLayout.visibility = View.GONE
            }
            AppUtils.finishLoading(
                success, isNetworkError, fragment.loadMoreRecyclerView, fragment.refreshLayout, fragment.checkNetworkLayout
            )
        }

        override fun onSuccess(result: HttpResult) {
            val bean = result as CompetitionBean
            if (requestId != fragment.requestId) {
                return
            }
            val list = bean.datas
            // Passes the page and pageSize used in the request, together with the shared dataList,
            // adapter and empty page, so the merge uses the same values the server was asked for.
            AppUtils.handleLoadResult(
                list, page, pageSize, fragment.dataList, fragment.loadMoreRecyclerView, fragment.loadMoreAdapter, fragment.emptyDataPage
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data for request code 1 changes anything; a cancelled
        // picker keeps the current region and does not reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras become empty strings; when both codes are blank, the chip returns to
            // its unselected look and the all-city label.
            provinceCode = data.getStringExtra("province_code") ?: ""
            val selectedProvince = data.getStringExtra("province_name") ?: ""
            cityCode = data.getStringExtra("city_code") ?: ""
            val selectedCity = data.getStringExtra("city_name") ?: ""
            val selectCompetitionAddressView = refreshLayout.findViewById<View>(R.id.select_competition_address)
            val selectedAreaView: TextView = refreshLayout.findViewById(R.id.competition_address_name)
            val selectedAreaIconView: ImageView = refreshLayout.findViewById(R.id.competition_address_arrow)
            if (provinceCode.isBlank() && cityCode.isBlank()) {
                selectCompetitionAddressView.setBackgroundResource(R.drawable.shape_corner100_f5f6fc)
                selectedAreaView.setTextColor(0xFF333437.toInt())
                selectedAreaIconView.setImageResource(R.drawable.icon_arrow_down_6)
                selectedAreaView.setText(R.string.all_city)
            } else {
                selectCompetitionAddressView.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97)
                selectedAreaView.setTextColor(0xFF29AB97.toInt())
                selectedAreaIconView.setImageResource(R.drawable.icon_arrow_down_green)
                // A province with no city shows the province name alone; otherwise both names are
                // joined by a middle dot.
                if (cityCode.isBlank()) {
                    selectedAreaView.text = selectedProvince
                } else {
                    selectedAreaView.text = "$selectedProvince·$selectedCity"
                }
            }

            // Reloads from page 1 whether or not the codes changed.
            loadCompetitions(true)
        }
    }

    /**
     * Removes two stored selection index values each time the fragment is destroyed, so they do
     * not outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppStorePrefs.removeValue("select_province_index")
        AppStorePrefs.removeValue("select_city_index")
    }

}
