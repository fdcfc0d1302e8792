/*
 * Lists competitions with a search box, status, type, level, time and region filters, paging and
 * search history. Filter values live in string fields. loadCompetitions copies them into
 * GetCompetitionListParam and sends the request with a CompetitionListCallback. That callback
 * fills competitionList through the shared adapter and may roll back pageNumber. requestSeq grows
 * with every request, so only the newest request's response is applied. When started with
 * "bool_param" true, tapping an item returns its sport_code and sport_name to the caller and
 * closes the screen.
 */
package com.elvelix.android.ui.competition_page

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.ui.common.showSelectPopup
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.CompetitionData
import com.elvelix.android.bean.GetCompetitionListParam
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.competition.ui.AgeGroupSelectListener
import app.competition.ui.CompetitionClickListener
import app.competition.ui.CompetitionListAdapter
import app.competition.ui.CompetitionRefreshListener
import app.competition.ui.DateRangeConfirmListener
import app.competition.ui.GradeSelectListener
import app.competition.ui.SelectCompetitionTimePopup
import app.competition.ui.SexSelectListener
import app.competition.ui.FilterClickListener
import app.competition.ui.PopupDismissListener
import app.store.PrefsStore

class CompetitionActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputNameView: EditText
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    /**
     * Built in onCreate around competitionList, so list changes made by the callback show through
     * this adapter.
     */
    lateinit var loadMoreAdapter: CompetitionListAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var historyView: SearchHistoryView

    /**
     * Read once from the "bool_param" extra; it picks adapter mode 1 instead of 0 and makes item
     * taps return a result.
     */
    var returnResultMode = false

    /**
     * Changes only when the search action callback copies the input text, so typing alone does not
     * alter the query.
     */
    var searchKeyword = ""
    @JvmField
    var statusFilter = ""
    var typeFilter = ""
    var levelFilter = ""
    var cityName = ""
    @JvmField
    var endDate = ""
    /**
     * Set together with cityCode from the region result in onActivityResult; both blank means the
     * region label shows all_city.
     */
    var provinceCode = ""
    var cityCode = ""

    /**
     * One-based page index; loadCompetitions resets or increments it, and CompetitionListCallback
     * may set it back one step.
     */
    var pageNumber = 1
    /**
     * Bumped by each loadCompetitions call; a callback whose sequence differs from it skips its
     * work.
     */
    var requestSeq = 1

    /**
     * Shared with the adapter and with CompetitionListCallback, which passes it to
     * ToastUtils.handleLoadResult.
     */
    val competitionList = ArrayList<CompetitionData>()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK and non-null data is handled; missing extras become
        // empty strings.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            this.provinceCode = data.getStringExtra("province_code") ?: ""
            val provinceName = data.getStringExtra("province_name") ?: ""
            this.cityCode = data.getStringExtra("city_code") ?: ""
            val cityName = data.getStringExtra("city_name") ?: ""

            val address = findViewById<View>(R.id.select_competition_address)
            val addressView = findViewById<TextView>(R.id.competition_address_name)
            val arrowView = findViewById<ImageView>(R.id.competition_address_arrow)
            // Both codes blank restores the neutral grey style; any code switches the chip to the
            // green outlined style.
            if (this.provinceCode.isBlank() && this.cityCode.isBlank()) {
                address.setBackgroundResource(R.drawable.shape_corner100_f5f6fc)
                addressView.setTextColor(0xff333437.toInt())
                arrowView.setImageResource(R.drawable.icon_arrow_down_6)
                addressView.setText(R.string.all_city)
            } else {
                address.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97)
                addressView.setTextColor(0xff29ab97.toInt())
                arrowView.setImageResource(R.drawable.icon_arrow_down_green)
                if (this.cityCode.isBlank()) {
                    addressView.text = provinceName
                } else {
                    // A province and city join with a middle dot, e.g. "P" and "C" show "P·C"; a
                    // blank city code shows the province name alone.
                    addressView.text = provinceName + "\u00b7" + cityName
                }
            }

            // A new region restarts the list from page one.
            loadCompetitions(true)

        }
    }

    override fun onBackPressed() {
        // When the history overlay is showing, the first back press only hides it and the next one
        // leaves the screen.
        if (historyView.visibility == View.VISIBLE) {
            historyView.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        returnResultMode = intent.getBooleanExtra("bool_param", false)

        setContentView(R.layout.activity_competition)

        LayoutInflater.from(this)
        refreshLayout = findViewById(R.id.refresh_layout)
        // The same listener class also serves as the list's load-more listener.
        refreshLayout.setOnRefreshListener(CompetitionRefreshListener(this))

        val topAreaLayout = (findViewById<TopWhiteAreaLayout>(R.id.top_area)).apply {
            setActivityBack(this@CompetitionActivity)
            inputNameView = inputKeyView
            inputNameView.requestFocus()
            // The first lambda copies the input text into searchKeyword before reloading; the
            // second reloads with the keyword already stored.
            setupSearchInput(
                R.string.search_competition,
                { searchKeyword = inputNameView.text.toString(); loadCompetitions(true) }, { loadCompetitions(true) }
            )
        }
        setupInsets(refreshLayout, topAreaLayout, topAreaLayout, refreshLayout)



        // Each filter dropdown gets its container, label, arrow, option texts with "all" first, an
        // empty string and a listener holding this activity. This one lists status options with
        // AgeGroupSelectListener.
        showSelectPopup(
            findViewById(R.id.select_competition_status),
            findViewById(R.id.competition_status_name),
            findViewById(R.id.competition_status_arrow),
            listOf(
                DreamApp.getLocalizedString(R.string.all),
                DreamApp.getLocalizedString(R.string.preparation),
                DreamApp.getLocalizedString(R.string.sign_up),
                DreamApp.getLocalizedString(R.string.no_contest),
                DreamApp.getLocalizedString(R.string.contesting),
                DreamApp.getLocalizedString(R.string.over)
            ),
            "",
            AgeGroupSelectListener(this)
        )


        // Type options, handled by SexSelectListener.
        showSelectPopup(
            findViewById(R.id.select_competition_type),
            findViewById(R.id.competition_type_name),
            findViewById(R.id.competition_type_arrow),
            listOf(
                DreamApp.getLocalizedString(R.string.all),
                DreamApp.getLocalizedString(R.string.certified_contest),
                DreamApp.getLocalizedString(R.string.local_contest)
            ),
            "",
            SexSelectListener(this)
        )


        // Level options, handled by GradeSelectListener.
        showSelectPopup(
            findViewById(R.id.select_competition_level),
            findViewById(R.id.competition_level_name),
            findViewById(R.id.competition_level_arrow),
            listOf(
                DreamApp.getLocalizedString(R.string.all),
                DreamApp.getLocalizedString(R.string.level_a1),
                DreamApp.getLocalizedString(R.string.level_a2),
                DreamApp.getLocalizedString(R.string.level_b),
                DreamApp.getLocalizedString(R.string.level_c),
                DreamApp.getLocalizedString(R.string.level_d)
            ),
            "",
            GradeSelectListener(this)
        )



        //time
        val timeLayout = findViewById<View>(R.id.select_competition_time)
        val timeNameTextView = findViewById<TextView>(R.id.competition_time_name)
        val timeArrow = findViewById<ImageView>(R.id.competition_time_arrow)
        val selectCompetitionTimePopup = SelectCompetitionTimePopup(this)
        val popup = selectCompetitionTimePopup
        // The date-confirm, dismiss and click listeners share this one popup and the time label,
        // so all three act on the same popup.
        selectCompetitionTimePopup.onDatesChanged =
            DateRangeConfirmListener(this, popup, timeNameTextView)
        popup.setOnDismissListener(
            PopupDismissListener(
                this, timeNameTextView, timeArrow, timeLayout, 0
            )
        )
        timeLayout.setOnClickListener(
            FilterClickListener(
                popup, this, timeNameTextView, timeArrow, 0
            )
        )



        // CompetitionClickListener tells its two uses apart by the integer: 0 here for the region
        // chip and 1 for the network retry button below.
        findViewById<View>(R.id.select_competition_address).setOnClickListener(
            CompetitionClickListener(this, 0)
        )

        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        // In item taps, a non-blank keyword is saved to history first. In result mode the tapped
        // item's sport code and name go back with RESULT_OK and the screen finishes. In browse
        // mode the lambda does nothing else. keywordSupplier reads searchKeyword at call time, so
        // the adapter always sees the current value.
        loadMoreAdapter = CompetitionListAdapter(
            this, competitionList, if (returnResultMode) 1 else 0, onItemClick = { position, t ->

                val itemData = t as CompetitionData

                if (!searchKeyword.isBlank())
                    historyView.addWord(searchKeyword)

                if (returnResultMode) {
                    val sportCode = itemData.sportCode
                    val sportName = itemData.sportName
                    val resultIntent = Intent()
                    resultIntent.putExtra("sport_code", sportCode)
                    resultIntent.putExtra("sport_name", sportName)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

            }, keywordSupplier = { searchKeyword })


        loadMoreRecyclerView.adapter = loadMoreAdapter
        loadMoreRecyclerView.setOnLoadMoreListener(CompetitionRefreshListener(this))

        emptyDataPage = findViewById(R.id.empty_page2)
        (emptyDataPage.imageView).setImageResource(R.drawable.img_search_empty)
        (emptyDataPage.infoView).setText(R.string.search_data_empty)


        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(
            CompetitionClickListener(this, 1)
        )
        progressLayout = findViewById(R.id.progress_layout)








        historyView = findViewById(R.id.search_history_layout)
        // History is stored under "search_competition" and bound to the same input view the search
        // box uses.
        historyView.bindDataManager("search_competition", inputNameView, true)


        // The first load runs after every view and field used by loadCompetitions and the callback
        // is assigned.
        loadCompetitions(true)


    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the saved province and city picker positions when the screen is destroyed.
        PrefsStore.removeKey("select_province_index")
        PrefsStore.removeKey("select_city_index")
    }

    /**
     * A reset starts at page 1; otherwise the next page is requested, e.g. pageNumber 3 becomes 4.
     * The full-screen progress shows only for page 1.
     */
    fun loadCompetitions(reset:Boolean) {
        if (reset) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        // Captured before the call so the callback keeps the page it asked for even if pageNumber
        // changes meanwhile.
        val pageNum = pageNumber
        // Responses of older requests are ignored by comparing this sequence number
        val seq = ++this@CompetitionActivity.requestSeq
        if (pageNum == 1)
            this@CompetitionActivity.progressLayout.visibility = View.VISIBLE

        val param = GetCompetitionListParam(
            this@CompetitionActivity.searchKeyword,
            this@CompetitionActivity.levelFilter,
            this@CompetitionActivity.cityName,
            this@CompetitionActivity.typeFilter,
            this@CompetitionActivity.statusFilter,
            this@CompetitionActivity.endDate,
            this@CompetitionActivity.provinceCode,
            this@CompetitionActivity.cityCode,
            pageNum, pagelen = 20
        )
        // If two requests go out back to back, they carry sequences 2 and 3 from the start value
        // 1; the response tagged 2 is then skipped, because requestSeq is already 3.
        ApiConfig.apiService.getEventList(param).enqueue(
            CompetitionListCallback(
                seq, this@CompetitionActivity, pageNum
            )
        )
    }


    companion object {

        const val DEFAULT_INT = 0
        const val NONE = 0
    }
}
