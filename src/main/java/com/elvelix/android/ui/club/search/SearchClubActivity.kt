/*
 * Shows a searchable, filterable list of clubs, loaded twenty at a time from the searchDelegation
 * API, and opens a club's homepage when a row is tapped. The keyword box, the type, sword and area
 * pickers, pull-to-refresh and scroll-to-end all set activity fields and then call loadClubs,
 * which builds a SearchClubParam from those fields. Each request gets a new sequence number. Only
 * the latest request's callbacks may change pageNum, the shared clubList, the total count or the
 * loading views. ClubAdapter and ClubViewHolder read clubList and searchKeyword directly from the
 * activity, so rows show the list and keyword that are current when they are bound.
 */
package com.elvelix.android.ui.club.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SearchClubBean
import com.elvelix.android.bean.SearchClubParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.homepage.ClubHomepageActivity
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.ui.common.showSelectPopup
import app.display.clubTypeText
import app.display.formatSpannable
import app.display.joinWithDot
import app.display.setItemClick
import app.display.ViewUtils
import app.club.listeners.ClubLevelSetter
import app.club.listeners.ClubTypeSetter
import app.club.listeners.SearchClubActionListener
import app.club.listeners.SearchClubRefreshListener
import widget.loadmore.BaseRecyclerAdapter
import app.store.PrefsStore
import app.display.handleLoadResult
import app.display.finishLoading
import app.display.hideKeyboard
import app.display.isKeyboardVisible
import app.display.orDefault

class SearchClubActivity : BaseActivity() {

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputNameView: EditText
    lateinit var areaNameView: TextView
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var loadMoreAdapter: ClubAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var historyView: SearchHistoryView

    /**
     * These filter fields start as empty strings, and all four go into every SearchClubParam as
     * they are, with no blank handling here.
     */
    var searchKeyword = ""
    var clubType = ""
    var areaCode = ""
    var swordType = ""
    /**
     * This is the last page that loaded successfully. Only the current request's onSuccess moves
     * it, so a failed load-more asks for the same next page again.
     */
    var pageNum = 1
    // Responses of superseded requests are ignored
    var requestSeq = 1
    /**
     * This is the backing list for ClubAdapter, and it is also handed to handleLoadResult and
     * setItemClick. Rows and clicks read it by position.
     */
    val clubList = ArrayList<SearchClubBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_club)
        refreshLayout = findViewById(R.id.refresh_layout)
        // The same listener class is also used as the list's load-more listener below.
        refreshLayout.setOnRefreshListener(SearchClubRefreshListener(this))
        val topLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topLayout.setActivityBack(this)
        inputNameView = topLayout.getInputKeyView()
        inputNameView.requestFocus()
        // The first callback stores the typed text and restarts from page 1. The second only
        // stores it, so the new keyword is first used by the next refresh or load-more.
        topLayout.setupSearchInput(
            R.string.search_club,
            { searchKeyword = inputNameView.text.toString(); loadClubs(refresh = true) },
            { searchKeyword = inputNameView.text.toString() })

        setupInsets(refreshLayout, topLayout, topLayout, refreshLayout)

        // 注册类型
        val clubTypeSelect = findViewById<View>(R.id.select_type)
        val regTypeName = findViewById<TextView>(R.id.register_type_name)
        val regTypeArrow = findViewById<ImageView>(R.id.register_type_arrow)
        val clubTypeText = arrayOf(
            DreamApp.getLocalizedString(R.string.all),
            DreamApp.getLocalizedString(R.string.club_type_3),
            DreamApp.getLocalizedString(R.string.club_type_0),
            DreamApp.getLocalizedString(R.string.club_type_1),
            DreamApp.getLocalizedString(R.string.club_type_2)
        )
        // Selection handling goes to ClubTypeSetter, which is given this activity. The sword popup
        // below does the same with ClubLevelSetter.
        showSelectPopup(
            clubTypeSelect,
            regTypeName,
            regTypeArrow,
            clubTypeText.asList(),
            "",
            ClubTypeSetter(this),
        )
        // 地区
        areaNameView = findViewById(R.id.select_area_name)
        // SearchClubActionListener gets an action number as its second argument: 0 here for the
        // area row and 1 for the retry button below.
        findViewById<View>(R.id.select_area).setOnClickListener(
            SearchClubActionListener(this, 0)
        )
        // 剑种类型
        val swordTypeSelect = findViewById<View>(R.id.select_sword_layout)
        val swordTypeName = findViewById<TextView>(R.id.select_sword_name)
        val swordTypeArrow = findViewById<ImageView>(R.id.select_sword_arrow)
        val swordTypeText = arrayOf(
            DreamApp.getLocalizedString(R.string.all),
            DreamApp.getLocalizedString(R.string.sword2),
            DreamApp.getLocalizedString(R.string.sword3),
            DreamApp.getLocalizedString(R.string.sword1)
        )

        showSelectPopup(
            swordTypeSelect,
            swordTypeName,
            swordTypeArrow,
            swordTypeText.asList(),
            "",
            ClubLevelSetter(this),
        )
        // 列表
        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(this))
        loadMoreAdapter = ClubAdapter(this)
        loadMoreRecyclerView.adapter = loadMoreAdapter
        loadMoreRecyclerView.setOnLoadMoreListener(SearchClubRefreshListener(this))
        // 空数据页面
        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)
        // 加载失败View
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(
            SearchClubActionListener(this, 1)
        )
        // 加载进度
        progressLayout = findViewById(R.id.progress_layout)
        historyView = findViewById(R.id.search_history_layout)
        historyView.bindDataManager("search_user_club", inputNameView, true)
        // The first load runs last because its callbacks touch the progress overlay, the list, the
        // empty page and the network-error layout, all lateinit fields assigned above.
        loadClubs(true)
    }


    /**
     * Loads one page. When refresh is true it requests page 1; otherwise it requests the page
     * after pageNum. For example, with pageNum at 3 a load-more asks for page 4, and pageNum
     * becomes 4 only if that response is still the latest when it arrives.
     */
    fun loadClubs(refresh: Boolean) {
        val currentPageNum = if (refresh) {
            1
        } else {
            pageNum + 1
        }
        // The pre-increment gives this request a number no earlier request has. Any later call
        // bumps requestSeq again, so this request's callbacks then see seq != requestSeq and do
        // nothing.
        val seq = ++requestSeq
        // Only first-page loads show the full progress overlay.
        if (currentPageNum == 1) {
            progressLayout.visibility = View.VISIBLE
        }
        val pageSize = 20
        val param = SearchClubParam(
            searchKeyword,
            clubType,
            areaCode,
            swordType,
            currentPageNum,
            pageSize
        )
        val call = ApiConfig.apiService.searchDelegation(param)
        call.enqueue(object : BaseCallback<SearchClubBean>() {
            override fun onSuccess(bean: HttpResult) {
                bean as SearchClubBean
                if (seq == requestSeq) {
                    pageNum = currentPageNum
                    // When datas is null, the total line shows 0.
                    val totalCount = bean.datas?.totalcnt ?: "0"
                    val totalTextView = findViewById<TextView>(R.id.total_count)
                    totalTextView.text = DreamApp.getFormattedString(R.string.total_count, totalCount)
                    val clubs = bean.datas?.datas
                    // clubList, the recycler, the adapter and the empty page are all passed in, so
                    // handleLoadResult can update them for this page number and page size.
                    handleLoadResult(clubs, currentPageNum, pageSize, clubList, loadMoreRecyclerView, loadMoreAdapter, emptyDataPage)
                }
            }

            // This runs for superseded requests as well, so the guard stops a stale response from
            // hiding the overlay or ending a refresh that a newer request started.
            override fun onFinished(isError: Boolean, isEmpty: Boolean) {
                if (seq != requestSeq) {
                    return
                }
                if (currentPageNum == 1) {
                    progressLayout.visibility = View.GONE
                }
                finishLoading(isError, isEmpty, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }
        })
    }

    /**
     * It is an inner class so it can read clubList and searchKeyword from the activity. The row
     * count is simply clubList's size.
     */
    inner class ClubAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            return clubList.size
        }

        override fun onCreateDataViewHolder(
            parent: RecyclerView,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val layoutView = inflater.inflate(R.layout.item_search_club, parent, false)
            return ClubViewHolder(layoutView)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only ClubViewHolder rows are filled here; any other holder is skipped.
            if (holder is ClubViewHolder) {
                val club = clubList[position]
                holder.imageView.setImageURI(ApiConfig.resolveUrl(club.logoUrl))
                holder.imageView.hierarchy.setPlaceholderImage(R.drawable.icon_club_default)
                val clubName = club.delegationName?.trim()
                // An authstatus of exactly "1" is the only value that passes bind=true, together
                // with the bind drawable, to formatSpannable. The current searchKeyword and the
                // highlight colour are passed along with the trimmed name.
                val bind = club.authstatus == "1"
                val drawableResId = R.drawable.icon_club_bind
                val colorResId = R.color.color_29ab97
                val spannable = formatSpannable(
                    this@SearchClubActivity,
                    clubName,
                    searchKeyword,
                    colorResId,
                    1f,
                    bind,
                    drawableResId
                )
                holder.nameView.text = spannable
                val registerType = clubTypeText(club.regType)
                val registerTypeText =
                    DreamApp.getFormattedString(
                        R.string.register_type_value,
                        registerType
                    )
                holder.registerTypeView.text = registerTypeText
                val charLine = DreamApp.getLocalizedString(R.string.char_line)
                // This local areaCode, and swordType below, shadow the activity's filter fields.
                // Inside this method they hold the row's address and joined weapons, with
                // char_line given to orDefault as the fallback.
                val areaCode = club.postaddress.orDefault(charLine)
                holder.areaNameView.text =
                    DreamApp.getFormattedString(R.string.area3, areaCode)
                val swordType = club.weapons.joinWithDot().orDefault(charLine)
                holder.swordTypeView.text =
                    DreamApp.getFormattedString(R.string.sword_type2, swordType)
                // The first row gets 0 and every later row gets 12, so the spacing only appears
                // between items.
                val topMarginDp = if (position == 0) 0 else 12
                ViewUtils.setTopMargin(holder.itemView, topMarginDp)
            }
        }
    }

    /**
     * Only request code 1 with RESULT_OK and non-null data is handled. city_name is shown as it
     * is, a missing city_code becomes an empty string, and the list restarts from page 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            areaNameView.text = data.getStringExtra("city_name")
            areaCode = data.getStringExtra("city_code") ?: ""
            // A blank code uses the first colour and a chosen code uses the second, so the area
            // label shows whether an area filter is active.
            areaNameView.setTextColor(if (areaCode.isBlank()) 0xFF333437.toInt() else 0xFF29AB97.toInt())
            loadClubs(refresh = true)
        }
    }

    /**
     * Back first hides the keyboard, then hides a visible search history, and only leaves the
     * activity when neither applies.
     */
    override fun onBackPressed() {
        if (isKeyboardVisible(this)) {
            hideKeyboard(this)
            return
        } else if(historyView.visibility == View.VISIBLE) {
            // INVISIBLE rather than GONE keeps the history view's space in the layout.
            historyView.visibility = View.INVISIBLE
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The stored province and city indexes are removed when the activity is destroyed, so they
        // do not carry over to the next time it is created.
        PrefsStore.removeKey("select_province_index")
        PrefsStore.removeKey("select_city_index")
    }

    inner class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(R.id.image_view)
        val nameView: TextView = itemView.findViewById(R.id.name_view)
        val registerTypeView: TextView = itemView.findViewById(R.id.register_type)
        val areaNameView: TextView = itemView.findViewById(R.id.area_name)
        val swordTypeView: TextView = itemView.findViewById(R.id.sword_type)

        init {
            // The click looks up the club in clubList by position. A tap first saves a non-blank
            // keyword to the search history, then opens ClubHomepageActivity with the club's
            // regcode; when regcode is null, nothing is opened.
            setItemClick(0, itemView, this, clubList) { _, club ->
                if (searchKeyword.isNotBlank()){
                    historyView.addWord(searchKeyword)
                }
                club.regcode?.also { openActivityWithParam(ClubHomepageActivity::class.java, it) }
            }
        }
    }

    companion object {
        const val initialIndex = 0
        const val DEFAULT_INDEX = 0
    }
}
