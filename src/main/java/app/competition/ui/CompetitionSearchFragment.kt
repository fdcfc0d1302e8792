/*
 * Drives a competition search screen with a swipe-to-refresh list, a keyword box, popup filters
 * and an address picker that returns its choice as an activity result. The keyword and every
 * filter field feed one request builder, loadCompetitions, which either restarts at page 1 or asks
 * for the page after pageNo. Each request takes a fresh value from the shared requestId counter,
 * and its callbacks act only if that value is still the latest, so only the newest call may touch
 * the list, paging state or loading views. Every view must be bound in createContentView before a
 * load runs, since the load and its callbacks use them.
 */
package app.competition.ui

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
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
import app.avatar.BaseFragment
import app.display.Dimens
import app.display.ViewUtils
import app.store.PrefsStore
import app.ui.actions.ActionClickListener
import app.ui.common.showSelectPopup
import app.video2.GuideNextButtonBinder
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
import app.guide.GuideUtils
import app.util.ToastUtils

class CompetitionSearchFragment : BaseFragment() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputNameView: EditText
    lateinit var followCompetitionView: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var loadMoreAdapter: CompetitionListAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var searchHistoryView: SearchHistoryView
    /**
     * Read-only alias of searchHistoryView; reading it before createContentView has run throws,
     * because the backing field is lateinit.
     */
    val historyView: SearchHistoryView get() = searchHistoryView
    /**
     * The filter values below start empty and go into every request unchanged; keyword changes
     * only when the search action fires, not while the user types.
     */
    var keyword = ""
    var typeCode = ""
    var levelCode = ""
    @JvmField
    var cityName = ""
    @JvmField
    var startDate = ""
    var statusCode = ""
    var provinceCode = ""
    var cityCode = ""
    /**
     * Last page that loaded successfully. Only onSuccess advances it, so a failed load-more asks
     * for the same page again: with pageNo 3 the request is for page 4, and after a failure the
     * next attempt still asks for page 4.
     */
    var pageNo = 1
    /**
     * Raised before each request; callbacks compare their captured copy with it to tell whether
     * they are still the newest.
     */
    var requestId = 1
    /**
     * The same list instance is given to the adapter and to ToastUtils.handleLoadResult, which
     * updates it from each current response.
     */
    val competitionList = ArrayList<CompetitionData>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val rootView = inflater.inflate(R.layout.fragment_competition_page, container, false) as SwipeRefreshLayout
        refreshLayout = rootView
        // Pulling to refresh restarts from page 1 with the current keyword and filters.
        refreshLayout.setOnRefreshListener {
            loadCompetitions(true)
        }

        val topArea = rootView.findViewById<TopWhiteAreaLayout>(R.id.top_area)
        inputNameView = topArea.getInputKeyView()
        inputNameView.requestFocus()
        // The search action copies the input text into keyword and then reloads from page 1; the
        // clear action only empties the box and leaves keyword and the list as they are.
        topArea.setupSearchInput(R.string.search_competition, { keyword = inputNameView.text.toString(); loadCompetitions(true) }, { inputNameView.setText("") })

        followCompetitionView = topArea.findViewById<View>(R.id.my_follow)
        followCompetitionView.setOnClickListener(ActionClickListener(21, this))

        val insetsTop = DreamApp.getStatusBarHeight()
        val refreshOffset = Dimens.dp(64.0f) + insetsTop
        // The spinner's start and end offsets both include the status bar height, so its travel
        // begins below the bar.
        refreshLayout.setProgressViewOffset(false, insetsTop, refreshOffset)

        // Margin and padding both add the status bar height so the search area sits below the bar.
        ViewUtils.setTopMargin(topArea, Dimens.dp(48.0f) + insetsTop)
        ViewUtils.setPaddingTop(topArea, insetsTop)

        val statusSelectView = rootView.findViewById<View>(R.id.select_competition_status)
        val statusNameView = rootView.findViewById<TextView>(R.id.competition_status_name)
        val statusArrowView = rootView.findViewById<ImageView>(R.id.competition_status_arrow)
        val statusList = listOf(
            DreamApp.getLocalizedString(R.string.all),
            DreamApp.getLocalizedString(R.string.preparation),
            DreamApp.getLocalizedString(R.string.sign_up),
            DreamApp.getLocalizedString(R.string.no_contest),
            DreamApp.getLocalizedString(R.string.contesting),
            DreamApp.getLocalizedString(R.string.over)
        )
        // Each listener is given this fragment so it can act on the option chosen in its popup;
        // the options are passed in display order with an empty initial value.
        showSelectPopup(statusSelectView, statusNameView, statusArrowView, statusList, "", AgeSelectListener(this))

        val typeSelectView = rootView.findViewById<View>(R.id.select_competition_type)
        val typeNameView = rootView.findViewById<TextView>(R.id.competition_type_name)
        val typeArrowView = rootView.findViewById<ImageView>(R.id.competition_type_arrow)
        val typeList = listOf(DreamApp.getLocalizedString(R.string.all), DreamApp.getLocalizedString(R.string.certified_contest), DreamApp.getLocalizedString(R.string.local_contest))
        showSelectPopup(typeSelectView, typeNameView, typeArrowView, typeList, "", GenderSelectListener(this))

        val levelSelectView = rootView.findViewById<View>(R.id.select_competition_level)
        val levelNameView = rootView.findViewById<TextView>(R.id.competition_level_name)
        val levelArrowView = rootView.findViewById<ImageView>(R.id.competition_level_arrow)
        val levelList = listOf(
            DreamApp.getLocalizedString(R.string.all),
            DreamApp.getLocalizedString(R.string.level_a1),
            DreamApp.getLocalizedString(R.string.level_a2),
            DreamApp.getLocalizedString(R.string.level_b),
            DreamApp.getLocalizedString(R.string.level_c),
            DreamApp.getLocalizedString(R.string.level_d)
        )
        showSelectPopup(levelSelectView, levelNameView, levelArrowView, levelList, "", LevelSelectListener(this))

        val timeSelectView = rootView.findViewById<View>(R.id.select_competition_time)
        val timeNameView = rootView.findViewById<TextView>(R.id.competition_time_name)
        val timeArrowView = rootView.findViewById<ImageView>(R.id.competition_time_arrow)
        // The date filter is wired by hand instead of through showSelectPopup: its date callback,
        // dismiss handler and click opener all share this one popup and its label view.
        val timePopup = SelectCompetitionTimePopup(requireContext())
        timePopup.onDatesChanged = DateRangeFilterListener(this, timePopup, timeNameView)
        timePopup.setOnDismissListener(PopupDismissListener(this, timeNameView, timeArrowView, timeSelectView, 1))
        timeSelectView.setOnClickListener(FilterClickListener(timePopup, this, timeNameView, timeArrowView, 1))

        val addressSelectView = rootView.findViewById<View>(R.id.select_competition_address)
        addressSelectView.setOnClickListener(ProvinceSelectClickListener(this, 0))

        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        loadMoreAdapter = CompetitionListAdapter(requireContext(), competitionList, 0, SearchHistoryListener(this), KeywordProvider(this))
        loadMoreRecyclerView.setAdapter(loadMoreAdapter)
        // Reaching the end of the list asks for the page after pageNo.
        loadMoreRecyclerView.setOnLoadMoreListener { loadCompetitions(false) }

        emptyDataPage = rootView.findViewById<EmptyDataPage2>(R.id.empty_page2)
        emptyDataPage.getImageView().setImageResource(R.drawable.img_search_empty)
        emptyDataPage.getInfoView().setText(R.string.search_data_empty)

        checkNetworkLayout = rootView.findViewById<CheckNetworkLayout>(R.id.check_network)
        // The retry button on the network error page reuses ProvinceSelectClickListener, with a
        // different mode argument than the address filter.
        checkNetworkLayout.getBtn().setOnClickListener(ProvinceSelectClickListener(this, 1))

        progressLayout = rootView.findViewById<View>(R.id.progress_layout)

        searchHistoryView = rootView.findViewById<SearchHistoryView>(R.id.search_history_layout)
        // Search history is kept under its own key and bound to the same input box the search
        // action reads.
        searchHistoryView.bindDataManager("search_competition", inputNameView, true)

        // The first load runs only after every view above is bound, because loadCompetitions and
        // its callbacks use progressLayout, the list and the error page.
        loadCompetitions(true)

        // The guide shows only while this stored flag reads true, and it points at the follow
        // button.
        if (PrefsStore.getBoolean2("show_follow_competition_guide")) {
            val guideRect = RectF(4.0f, 6.0f, 4.0f, 12.0f)
            GuideUtils.showGuide(R.layout.layout_follow_competition_guide, requireActivity(), guideRect, followCompetitionView, { guideView, close -> guideView.findViewById<View>(R.id.next).setOnClickListener(GuideClickListener(close, 0)) })
        }
        // refreshLayout is the inflated root view, so this returns the whole page.
        return refreshLayout
    }

    fun loadCompetitions(resetPage: Boolean) {
        // resetPage selects page 1; otherwise the request is for the page after the last
        // successful one.
        val requestPageNo = if (resetPage) 1 else pageNo + 1
        val currentRequestId = ++requestId
        // The progress overlay appears only for first-page loads; load-more requests leave it as
        // it is.
        if (requestPageNo == 1) {
            progressLayout.setVisibility(View.VISIBLE)
        }
        // The page size 20 here is also passed to handleLoadResult below, so the two values must
        // stay equal.
        val params = GetCompetitionListParam(
            keyword,
            levelCode,
            typeCode,
            statusCode,
            startDate,
            cityName,
            provinceCode,
            cityCode,
            requestPageNo,
            20
        )
        // Responses of requests superseded by a newer one are ignored.
        val callback = object : BaseCallback<CompetitionBean>() {
            override fun onSuccess(result: HttpResult?) {
                if (currentRequestId == requestId) {
                    // The page number is committed only here, once a response for the newest
                    // request arrives.
                    pageNo = requestPageNo
                    ToastUtils.handleLoadResult(
                        (result as CompetitionBean).datas,
                        requestPageNo,
                        20,
                        competitionList,
                        loadMoreRecyclerView,
                        loadMoreAdapter,
                        emptyDataPage
                    )
                }
            }

            override fun onFinished(result: Boolean, complete: Boolean) {
                if (currentRequestId == requestId) {
                    // Only the newest request hides the overlay, and only when it was a first-page
                    // load, matching where it was shown.
                    if (requestPageNo == 1) {
                        progressLayout.setVisibility(View.GONE)
                    }
                    // finishLoading receives the outcome flags together with the list, the refresh
                    // layout and the network error page, and it runs whether or not the request
                    // succeeded.
                    ToastUtils.finishLoading(result, complete, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
                }
            }
        }
        callback.fragment = this
        ApiConfig.apiService.getEventList(params).enqueue(callback)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only the address picker's result; a cancelled result or a missing Intent keeps
        // the previous address filter and skips the reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras fall back to empty strings, which the isBlank checks below treat as
            // "not chosen".
            provinceCode = data.getStringExtra("province_code") ?: ""
            val provinceName = data.getStringExtra("province_name") ?: ""
            cityCode = data.getStringExtra("city_code") ?: ""
            val cityNameValue = data.getStringExtra("city_name") ?: ""

            val addressSelectView = refreshLayout.findViewById<View>(R.id.select_competition_address)
            val addressNameView = refreshLayout.findViewById<TextView>(R.id.competition_address_name)
            val addressArrowView = refreshLayout.findViewById<ImageView>(R.id.competition_address_arrow)

            // With both codes blank no place is chosen, so the chip returns to its unselected look
            // and the all-cities label.
            if (provinceCode.isBlank() && cityCode.isBlank()) {
                addressSelectView.setBackgroundResource(R.drawable.shape_corner100_f5f6fc)
                addressNameView.setTextColor(-13421513)
                addressArrowView.setImageResource(R.drawable.icon_arrow_down_6)
                addressNameView.setText(R.string.all_city)
            } else {
                addressSelectView.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97)
                addressNameView.setTextColor(-14046313)
                addressArrowView.setImageResource(R.drawable.icon_arrow_down_green)
                // When a city is chosen, the label joins province and city with a middle dot:
                // province A with city B shows as "A·B".
                if (cityCode.isBlank()) {
                    addressNameView.setText(provinceName)
                } else {
                    addressNameView.setText(provinceName + "\u00b7" + cityNameValue)
                }
            }
            // A new address filter always reloads from page 1.
            loadCompetitions(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stored province and city index entries are removed when the fragment is destroyed,
        // so they do not carry over to a later instance.
        PrefsStore.removeKey("select_province_index")
        PrefsStore.removeKey("select_city_index")
    }

    companion object {
        const val DEFAULT_INT = 0
        const val NONE = 0
    }
}
