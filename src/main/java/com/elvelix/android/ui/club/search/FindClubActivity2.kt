/*
 * Searches clubs by keyword and shows the results as a paged list with pull-to-refresh and
 * load-more, where a row can open a club's homepage or send a request to add it. Each search goes
 * through loadClubs, which numbers the request with requestSeq so that callbacks from superseded
 * requests are dropped before they touch the shared views. Matches build up in clubList, which the
 * adapter, the view holders and ToastUtils.handleLoadResult all read or fill. The page field
 * tracks the last page that loaded successfully and so decides which page the next load-more asks
 * for.
 */
package com.elvelix.android.ui.club.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.club.listeners.AddClubCallback
import app.club.listeners.FindClubActivity2ActionListener
import app.club.listeners.FindClubActivity2RefreshListener
import app.display.ViewUtils
import app.display.clubTypeText
import app.display.concatNullable
import app.display.highlightText
import app.display.setItemClick
import app.switchanim.WaitDialogHelper
import app.util.ToastUtils
import widget.loadmore.BaseRecyclerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.bean.SearchClubBean
import com.elvelix.android.bean.SearchClubParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.club.homepage.ClubHomepageActivity
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class FindClubActivity2 : BaseActivity() {
    companion object {
        const val defaultFlag: Int = 0
        const val DEFAULT_VALUE = 0
    }

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputNameView: EditText
    lateinit var contactCustomerLayout: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var loadMoreAdapter: ClubSearchAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var waitDlgHelper: WaitDialogHelper
    lateinit var historyView: SearchHistoryView
    /**
     * Only the first search-input callback changes this, so a reload through the second callback
     * searches with the last submitted keyword, not with whatever is typed now.
     */
    var keyword: String = ""
    /**
     * These three are fixed values, passed unchanged into every search request from this screen.
     */
    val provinceCode: String = ""
    val cityCode: String = ""
    val districtCode: String = ""
    /**
     * Last page that loaded successfully; it moves only in onSuccess of the current request.
     */
    var page: Int = 1
    /**
     * Raised for every new request and for every blank-keyword reset, so any reply still in flight
     * carries an older id and is ignored.
     */
    var requestSeq: Int = 1
    /**
     * Shared list behind the adapter's count and bindings and the click handlers' data lookups.
     */
    val clubList: ArrayList<SearchClubBean.Data> = ArrayList<SearchClubBean.Data>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_club2)
        this.refreshLayout = this.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        this.refreshLayout.setOnRefreshListener(FindClubActivity2RefreshListener(this))
        val topArea = this.findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topArea.setActivityBack(this)
        this.inputNameView = topArea.inputKeyView
        this.inputNameView.requestFocus()
        // The first callback copies the input text into keyword before reloading from page 1; the
        // second reloads from page 1 with the keyword already held.
        topArea.setupSearchInput(R.string.search_club, { keyword = inputNameView.text.toString(); loadClubs(true) }, { loadClubs(true) })
        setupInsets(
            this.refreshLayout,
            topArea,
            topArea,
            this.refreshLayout,
        )
        this.contactCustomerLayout = findViewById(R.id.contact_customer_layout)
        this.findViewById<View>(R.id.contact_customer).setOnClickListener(FindClubActivity2ActionListener(this, 0))
        this.loadMoreRecyclerView = this.findViewById(R.id.recycler_view)
        this.loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(this))
        this.loadMoreAdapter = ClubSearchAdapter(this)
        this.loadMoreRecyclerView.setAdapter(this.loadMoreAdapter)
        // The same listener class serves both pull-to-refresh and load-more.
        this.loadMoreRecyclerView.setOnLoadMoreListener(FindClubActivity2RefreshListener(this))
        this.emptyDataPage = this.findViewById(R.id.empty_page2)
        this.emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        this.emptyDataPage.infoView.setText(R.string.search_data_empty)
        this.emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)
        this.checkNetworkLayout = this.findViewById(R.id.check_network)
        this.checkNetworkLayout.setBottomWeight(1)
        this.checkNetworkLayout.btn.setOnClickListener(FindClubActivity2ActionListener(this, 1))
        this.progressLayout = this.findViewById(R.id.progress_layout)
        this.waitDlgHelper = WaitDialogHelper(this)
        this.historyView = this.findViewById<SearchHistoryView>(R.id.search_history_layout)
        // Search history is kept under this key and tied to the input field.
        this.historyView.bindDataManager("search_user_club", this.inputNameView, false)
    }

    /**
     * True restarts at page 1; false asks for the page after the last loaded one. For example,
     * with page = 3, false requests page 4.
     */
    fun loadClubs(keywordParam: Boolean) {
        // A blank keyword sends no request and instead empties the list and ends every loading
        // indicator.
        if (this.keyword.isBlank()) {
            this.clubList.clear()
            this.loadMoreAdapter.notifyDataSetChanged()
            this.loadMoreRecyclerView.setLoadFinish(5)
            this.contactCustomerLayout.setVisibility(View.GONE)
            // Bumping the sequence here makes a reply from an earlier search fail the id check, so
            // it cannot refill the list that was just cleared.
            this.requestSeq += 1
            this.progressLayout.setVisibility(View.GONE)
            this.refreshLayout.isRefreshing = false
            return
        }
        val currentPage: Int
        if (keywordParam) {
            currentPage = 1
        } else {
            currentPage = this.page + 1
        }
        this.requestSeq += 1
        val requestId = this.requestSeq
        // The full-screen progress is shown only for a first page; load-more pages leave it
        // hidden.
        if (currentPage == 1) {
            this.progressLayout.setVisibility(View.VISIBLE)
        }
        // Each request asks for 20 items, and the same 20 is passed to handleLoadResult together
        // with the page number.
        ApiConfig.apiService.searchDelegation(SearchClubParam(
            this.keyword,
            this.provinceCode,
            this.cityCode,
            this.districtCode,
            currentPage,
            20,
        )).enqueue(object : BaseCallback<SearchClubBean?>() {
            public override fun onFinished(success: Boolean, networkError: Boolean) {
                // Responses of outdated requests are ignored
                if (requestId != this@FindClubActivity2.requestSeq) {
                    return
                }
                // This mirrors the first-page check that showed the progress layout, so it is
                // hidden only when it was shown.
                if (currentPage == 1) {
                    this@FindClubActivity2.progressLayout.setVisibility(View.GONE)
                }
                ToastUtils.finishLoading(
                    success,
                    networkError,
                    this@FindClubActivity2.loadMoreRecyclerView,
                    this@FindClubActivity2.refreshLayout,
                    this@FindClubActivity2.checkNetworkLayout,
                )
            }

            public override fun onSuccess(response: HttpResult?) {
                response as SearchClubBean?
                if (requestId == this@FindClubActivity2.requestSeq) {
                    // Because page changes only here, a failed load-more leaves it as it was. With
                    // page = 2 and a failed request for page 3, the next load-more asks for page 3
                    // again.
                    this@FindClubActivity2.page = currentPage
                    this@FindClubActivity2.contactCustomerLayout.setVisibility(View.VISIBLE)
                    // The item list handed over can be null when the response has no datas, and a
                    // null response itself makes the !! throw.
                    ToastUtils.handleLoadResult(
                        response!!.datas?.datas,
                        currentPage,
                        20,
                        this@FindClubActivity2.clubList,
                        this@FindClubActivity2.loadMoreRecyclerView,
                        this@FindClubActivity2.loadMoreAdapter,
                        this@FindClubActivity2.emptyDataPage,
                    )
                }
            }
        })
    }

    /**
     * Click handlers are attached once, when the holder is created, not on each bind, and they
     * reach the row's data through setItemClick with clubList.
     */
    inner class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailView: SimpleDraweeView
        val nameView: TextView
        val registerTypeView: TextView
        val areaView: TextView

        init {
            this.thumbnailView = itemView.findViewById<SimpleDraweeView>(R.id.image_view)
            this.nameView = itemView.findViewById<TextView>(R.id.name_view)
            this.registerTypeView = itemView.findViewById<TextView>(R.id.register_type)
            this.areaView = itemView.findViewById<TextView>(R.id.area_name)
            setItemClick(0, itemView, this, clubList) { _, data ->
                val registerCode = data.regcode
                // Rows without a register code ignore the tap and record no history.
                if (registerCode != null) {
                    this@FindClubActivity2.openActivityWithParam(ClubHomepageActivity::class.java, registerCode)
                    // The keyword is added to history only after the user acts on a result, not
                    // when the search runs.
                    this@FindClubActivity2.historyView.addWord(this@FindClubActivity2.keyword)
                }
            }

            val addClubView = itemView.findViewById<TextView>(R.id.add)
            setItemClick(0, addClubView, this, clubList) { _, data ->
                val registerCode = data.regcode
                if (registerCode != null) {
                    // The wait dialog is shown before the add request is sent, and AddClubCallback
                    // receives the activity and the register code.
                    this@FindClubActivity2.waitDlgHelper.show(R.string.add_club1, true)
                    ApiConfig.apiService.addMyDelegation(RegisterCodeParam2(registerCode)).enqueue(AddClubCallback(this@FindClubActivity2, registerCode))
                    this@FindClubActivity2.historyView.addWord(this@FindClubActivity2.keyword)
                }
            }
        }
    }

    /**
     * Binds rows straight from the activity's clubList and keyword, so a rebind uses the current
     * values of both.
     */
    inner class ClubSearchAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return ClubViewHolder(inflater.inflate(R.layout.item_find_club2, parent, false))
        }

        override fun onBindDataViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is ClubViewHolder) {
                val previousFlag: Int
                val clubData: SearchClubBean.Data = clubList[position]
                // The logo path is passed through ApiConfig.resolveUrl before it is loaded, and a
                // placeholder is set for the time before it arrives.
                viewHolder.thumbnailView.setImageURI(ApiConfig.resolveUrl(clubData.logoUrl))
                viewHolder.thumbnailView.getHierarchy().setPlaceholderImage(R.drawable.icon_club_default)
                // The name is trimmed and the current keyword is highlighted in it, and a null
                // name is passed through as null.
                viewHolder.nameView.setText(highlightText(clubData.delegationName?.trim(), keyword))
                viewHolder.registerTypeView.setText(DreamApp.getFormattedString(R.string.register_type_value, clubTypeText(clubData.regType)))
                // The region and city names are joined with concatNullable, so either one may be
                // null.
                viewHolder.areaView.setText(DreamApp.getFormattedString(R.string.area1, concatNullable(clubData.regionName, clubData.cityName)))
                // The first row gets no top margin and every later row gets 12, which spaces the
                // rows apart without a gap above the list.
                if (position == 0) {
                    previousFlag = 0
                } else {
                    previousFlag = 12
                }
                ViewUtils.setTopMargin(viewHolder.itemView, previousFlag)
            }
        }

        /**
         * The row count follows clubList, so any change to the list must be followed by a notify
         * call, as loadClubs does when it clears the list.
         */
        override fun getDataCount(): Int {
            return clubList.size
        }
    }
}
