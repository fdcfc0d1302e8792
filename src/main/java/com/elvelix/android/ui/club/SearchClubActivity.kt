/*
 * Runs a club search screen: a keyword field, club-type, area and weapon filters, and a paged list
 * of matching clubs with pull-to-refresh and load-more. Every request is built in loadData from
 * the activity's current filter fields and page counter, and its response comes back through
 * SearchClubCallback. Each call to loadData bumps requestId, and a callback acts only if its id
 * still matches, so only the latest request updates the screen. The adapter and the click handler
 * read the same clubs list that handleLoadResult fills. Tapping a row stores the keyword in the
 * search history and opens that club's homepage.
 */
package com.elvelix.android.ui.club

import app.util.ToastUtils
import helper.FilterDropdown

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.ViewActionRunnable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.api.ApiConfig
import app.api.BaseCallback
import app.club.GenderFilterCallback
import app.club.SearchClubClickListener
import app.club.SearchClubRefreshListener
import app.club.WeaponFilterCallback
import app.store.PrefsStore as AppStorePrefs
import app.display.BindIconSpan
import app.display.Dimens
import app.display.ViewUtils
import app.display.finishLoading
import app.display.clubTypeText
import app.display.getOrDefault
import app.display.handleLoadResult
import app.display.joinWithDot
import app.display.setItemClick
import app.ui.base.BaseActivity

import widget.loadmore.BaseRecyclerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SearchClubBean
import com.elvelix.android.bean.SearchClubParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

import java.util.ArrayList

class SearchClubActivity : BaseActivity() {

    /**
     * DEFAULT_INDEX is the index handed to the click listener on the area selector; the retry
     * button on the network-error layout gets 1 instead.
     */
    companion object {

        /**
         * 默认的下标
         * */
        const val DEFAULT_INDEX = 0

    }

    lateinit var inputNameView: EditText
    lateinit var areaNameView: TextView
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var loadMoreAdapter: LoadMoreAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var historyView:SearchHistoryView

    /**
     * Keyword used both as a search parameter and as the text highlighted in each result name.
     */
    var keyword = ""

    /**
     * These filter values are sent unchanged in every SearchClubParam that loadData builds.
     */
    var swordType = ""
    var areaCode = ""
    var regType = ""
    /**
     * Page of the most recent request; loadData resets it to 1 for a fresh search and adds one for
     * load-more.
     */
    var pageNum = 1
    /**
     * Bumped on every loadData call; callbacks compare their captured id against it to drop stale
     * responses.
     */
    var requestId = 1

    /**
     * Shared result list: handleLoadResult fills it, and the adapter and row click handler index
     * into it.
     */
    val clubs = ArrayList<SearchClubBean.Data>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with an OK result and a non-null intent is treated as an area
        // choice; anything else changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            val selectCityName = data.getStringExtra("city_name")
            areaCode = data.getStringExtra(("city_code")) ?: ""
            areaNameView.text = selectCityName
            // A blank city code (no area chosen) shows the name in grey, and any selected code
            // shows it in green.
            areaNameView.setTextColor(if (areaCode.isBlank()) 0xFF333437.toInt() else 0xFF29AB97.toInt())
            // A changed area restarts the search from page 1.
            loadData(true)
        }
    }

    /**
     * Back first closes an open popup, then hides the visible history panel, and only then leaves
     * the screen.
     */
    override fun onBackPressed() {
        if(ToastUtils.isKeyboardShown(this)){
            ToastUtils.hideKeyboard(this)
        }else if(historyView.visibility == View.VISIBLE){
            historyView.visibility = View.INVISIBLE
        }else{
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_club)

        refreshLayout = findViewById(R.id.refresh_layout)

        // The same listener type also serves as the load-more listener further down.
        refreshLayout.setOnRefreshListener(SearchClubRefreshListener(this))

        val topArea = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        inputNameView = topArea.inputKeyView
        inputNameView.requestFocus()
        topArea.setupSearchInput(
            R.string.search_club, { keyword = inputNameView.text.toString(); loadData(true) },
            ViewActionRunnable(7, this)
        )


        applyWindowInsets(refreshLayout, topArea, topArea, refreshLayout)

        val selectClubType = findViewById<View>(R.id.select_type)
        val selectClubTypeNameView = findViewById<TextView>(R.id.register_type_name)
        val selectClubTypeArrowView = findViewById<ImageView>(R.id.register_type_arrow)

        FilterDropdown.setupDropdown(
            selectClubType,
            selectClubTypeNameView,
            selectClubTypeArrowView,
            listOf(
                DreamApp.getLocalizedString(R.string.all),
                DreamApp.getLocalizedString(R.string.club_type_3),
                DreamApp.getLocalizedString(R.string.club_type_0),
                DreamApp.getLocalizedString(R.string.club_type_1),
                DreamApp.getLocalizedString(R.string.club_type_2)
            ),
            null,
            GenderFilterCallback(this)
        )

        areaNameView = findViewById(R.id.select_area_name)

        findViewById<View>(R.id.select_area).setOnClickListener(
            SearchClubClickListener(this, DEFAULT_INDEX)
        )

        val selectSwordType = findViewById<View>(R.id.select_sword_layout)

        FilterDropdown.setupDropdown(
            selectSwordType,
            findViewById(R.id.select_sword_name),
            findViewById(R.id.select_sword_arrow),
            listOf(
                DreamApp.getLocalizedString(R.string.all),
                DreamApp.getLocalizedString(R.string.sword2),
                DreamApp.getLocalizedString(R.string.sword3),
                DreamApp.getLocalizedString(R.string.sword1)
            ),
            null,
            WeaponFilterCallback(this)
        )

        /////////////////////////////////////////

        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)

        loadMoreAdapter = LoadMoreAdapter(this)
        loadMoreRecyclerView.adapter = loadMoreAdapter
        loadMoreRecyclerView.setOnLoadMoreListener(SearchClubRefreshListener(this))

        /////////////
        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)

        ////////////
        checkNetworkLayout = findViewById(R.id.check_network)

        // Retry uses index 1, while the area selector uses DEFAULT_INDEX, so the shared listener
        // type can tell the two apart.
        checkNetworkLayout.btn.setOnClickListener(SearchClubClickListener(this, 1))

        progressLayout = findViewById(R.id.progress_layout)

        historyView = findViewById(R.id.search_history_layout)
        historyView.setup("search_user_club",inputNameView,true)

        ///////////////

        loadData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing these stored selection indexes when the screen is destroyed means a later read
        // finds no saved province or city position.
        AppStorePrefs.removeValue("select_province_index")
        AppStorePrefs.removeValue("select_city_index")
    }

    /**
     * Load-more example: with pageNum 2, loadData(false) requests page 3, while loadData(true)
     * always requests page 1.
     */
    fun loadData(isFirst: Boolean) {

        if (isFirst) {
            pageNum = 1
        } else {
            ++pageNum
        }

        // Local copies are taken so that the callback keeps this call's id and page even if later
        // calls change the fields.
        val requestId = ++this.requestId
        val pageNum = this.pageNum

        // The full-screen progress overlay is shown only for page 1, so load-more keeps the list
        // visible.
        if (pageNum == 1) {
            progressLayout.visibility = View.VISIBLE
        }
        // The page size of 20 must match the 20 that SearchClubCallback passes to
        // handleLoadResult.
        ApiConfig.apiService.searchDelegation(
            SearchClubParam(
                keyword,
                swordType,
                areaCode,
                regType,
                pageNum,
                20
            )
        ).enqueue(SearchClubCallback(requestId, this, pageNum))
    }

    /**
     * 搜索结果回调，只处理最后一次请求的结果
     * */
    class SearchClubCallback(
        val requestId: Int,
        private val activity: SearchClubActivity,
        private val page: Int
    ) : BaseCallback<SearchClubBean>() {
        /**
         * Example: a search (id 2) followed quickly by a filter change (id 3) leaves requestId at
         * 3, so the late response for id 2 is ignored here.
         */
        override fun onSuccess(result: HttpResult) {
            result as SearchClubBean
            if (requestId == activity.requestId) {
                val data = result.datas
                activity.findViewById<TextView>(R.id.total_count)
                    .text = DreamApp.getFormattedString(R.string.total_count, data?.totalcnt ?: "0")
                handleLoadResult(
                    result.datas?.datas,
                    page,
                    20,
                    activity.clubs,
                    activity.loadMoreRecyclerView,
                    activity.loadMoreAdapter,
                    activity.emptyDataPage
                )
            }
        }

        /**
         * Stale callbacks return before touching any view, so an old request can't hide the
         * overlay or end the refresh of a newer one.
         */
        override fun onFinished(isPassed: Boolean, error: Boolean) {
            if (requestId != activity.requestId) {
                return
            }
            // Mirrors loadData: only a page 1 request showed the overlay, so only it hides it.
            if (page == 1) {
                activity.progressLayout.visibility = View.GONE
            }
            finishLoading(
                isPassed,
                error,
                activity.loadMoreRecyclerView,
                activity.refreshLayout,
                activity.checkNetworkLayout
            )
        }
    }

    /**
     * 加载分页
     */
    inner class LoadMoreAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            return clubs.size
        }

        /**
         * Only ClubViewHolder rows are bound; any other holder type is left as is.
         */
        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ClubViewHolder) {

                val data = clubs[position]
                Glide.with(this@SearchClubActivity).load(ApiConfig.resolveUrl(data.logoUrl))
                    .transform(RoundedCorners(Dimens.cornerRadius))
                    .placeholder(R.drawable.icon_club_default)
                    .into(holder.imageView)

                holder.nameView.text = run {
                    val keyword = keyword
                    var fullName = data.delegationName?.trim()
                    // Clubs with authstatus "1" get three trailing spaces, and the last of them is
                    // replaced by the bind icon span.
                    val isBound = data.authstatus == "1"
                    if (isBound) {
                        fullName = "$fullName   "
                    }
                    val spannableString = SpannableString(fullName)

                    // Only the first match is coloured. With an empty keyword, indexOf returns 0
                    // and the colour span has zero length.
                    val keyWordIndex = fullName!!.indexOf(keyword)
                    if (keyWordIndex >= 0) {
                        spannableString.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(this@SearchClubActivity, R.color.color_29ab97)),
                            keyWordIndex, keyWordIndex + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    if (isBound) {
                        // Example: "Blade" becomes "Blade   " (length 8), so the icon covers index
                        // 7 to 8 and the two spaces before it keep a gap after the name.
                        spannableString.setSpan(
                            BindIconSpan(this@SearchClubActivity, R.drawable.icon_club_bind),
                            fullName.length - 1,
                            fullName.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    spannableString
                }

                holder.registerTypeView.text =
                    DreamApp.getFormattedString(
                        R.string.register_type_value,
                        clubTypeText(data.regType)
                    )
                // Missing address and weapon values fall back to the localized dash string through
                // getOrDefault.
                holder.areaNameView.text =
                    DreamApp.getFormattedString(
                        R.string.area3,
                        getOrDefault(
                            data.postaddress,
                            DreamApp.getLocalizedString(R.string.char_line)
                        )
                    )
                holder.swordTypeView.text = DreamApp.getFormattedString(
                    R.string.sword_type2,
                    getOrDefault(
                        data.weapons.joinWithDot(),
                        DreamApp.getLocalizedString(R.string.char_line)
                    )
                )
                // Every row except the first gets a top margin of 12, so the gap appears only
                // between rows.
                ViewUtils.setTopMargin(holder.itemView, if (position != 0) 12 else 0)
            }
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return ClubViewHolder(inflater.inflate(R.layout.item_search_club, parent, false))
        }

    }

    /**
     * 俱乐部的ViewHolder
     * */
    inner class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These views are looked up once per holder and reused each time onBindViewHolder rebinds
         * the row.
         */
        val imageView = itemView.findViewById<ImageView>(R.id.image_view)
        val nameView = itemView.findViewById<TextView>(R.id.name_view)
        val registerTypeView = itemView.findViewById<TextView>(R.id.register_type)
        val areaNameView = itemView.findViewById<TextView>(R.id.area_name)
        val swordTypeView = itemView.findViewById<TextView>(R.id.sword_type)

        init {
            // The click is wired once per holder against the shared clubs list, so a recycled row
            // resolves its club from its current position.
            setItemClick(
                0,
                itemView,
                this,
                clubs,
                ClubClickHandler(this@SearchClubActivity)
            )
        }

    }

    class ClubClickHandler(
        private val activity: SearchClubActivity
    ) : (Int, SearchClubBean.Data) -> Unit {
        /**
         * A non-blank keyword is saved to the search history before the club page opens, even if
         * the club has no code.
         */
        override fun invoke(index: Int, data: SearchClubBean.Data) {

            if(!activity.keyword.isBlank()){
                activity.historyView.addWord(activity.keyword)
            }

            val clubCode = data.regcode
            // A club without a regcode does not open any page.
            if (clubCode != null) {
                activity.launchWithStringParam(ClubHomepageActivity::class.java, clubCode)
            }
        }

    }
}
