/*
 * Runs a paged club search driven by a keyword typed into the top search box. Each search step
 * goes through loadClubs, which bumps requestId and enqueues a SearchCallback tagged with that id
 * and page number. The callback ignores any reply whose id is no longer current, then fills
 * clubList, which ClubAdapter renders. Tapping a row or its add button reads the club's regcode to
 * open its homepage or register it, and stores the keyword in the search history view.
 */
package com.elvelix.android.ui.club

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.switchanim.WaitDialogHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.api.BaseCallback
import app.club.AddClubCallback
import app.club.FindClub2ClickListener
import app.club.FindClub2RefreshListener
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.RegisterCodeParam2
import com.elvelix.android.bean.SearchClubBean
import com.elvelix.android.bean.SearchClubParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout

class FindClubActivity2 : BaseActivity() {

    /**
     * Empty until the user searches; while it is blank, loadClubs clears the results instead of
     * sending a request.
     */
    var keyword = ""
    /**
     * This field and the next two are passed unchanged as filters in every SearchClubParam.
     */
    var regionCode = ""
    var cityCode = ""
    var clubType = ""
    /**
     * One-based page number, paired with a fixed page size of 20 in the request.
     */
    var pageIndex = 1
    /**
     * Shared by the adapter, the row click handlers and SearchCallback, which writes each page
     * into it through AppUtils.handleLoadResult.
     */
    val clubList = ArrayList<SearchClubBean.Data>()
    lateinit var loadMoreAdapter: ClubAdapter
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var contactCustomerLayout: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var inputNameView: EditText
    lateinit var progressLayout: View
    lateinit var waitDlgHelper: WaitDialogHelper
    lateinit var historyView: SearchHistoryView
    /**
     * Generation counter; only the request carrying the latest value may update the screen.
     */
    var requestId = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_club2)

        refreshLayout = findViewById<SwipeRefreshLayout>(R.id.refresh_layout).apply {
            setOnRefreshListener(FindClub2RefreshListener(this@FindClubActivity2))
        }

        val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        val editText = topWhiteAreaLayout.inputKeyView
        inputNameView = editText
        editText.requestFocus()
        // The first lambda stores the submitted text as the keyword before refreshing; the second
        // refreshes with the keyword already held.
        topWhiteAreaLayout.setupSearchInput(
            R.string.search_club,
            { text ->
                keyword = text.toString()
                loadClubs(true)
            },
            {
                loadClubs(true)
            }
        )
        applyWindowInsets(refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, refreshLayout)
        contactCustomerLayout = findViewById(R.id.contact_customer_layout)
        // The second argument selects the shared listener's action: 0 for the contact button, 1
        // for the network retry button below.
        findViewById<View>(R.id.contact_customer).setOnClickListener(FindClub2ClickListener(this, 0))

        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(this))
        val adapter = ClubAdapter(this).also { loadMoreAdapter = it }
        loadMoreRecyclerView.adapter = adapter
        loadMoreRecyclerView.setOnLoadMoreListener(FindClub2RefreshListener(this))

        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)

        checkNetworkLayout = findViewById<CheckNetworkLayout>(R.id.check_network).apply {
            setBottomWeight(1)
            btn.setOnClickListener(FindClub2ClickListener(this@FindClubActivity2, 1))
        }
        progressLayout = findViewById(R.id.progress_layout)
        waitDlgHelper = WaitDialogHelper(this)

        historyView = findViewById<SearchHistoryView>(R.id.search_history_layout).apply {
            // History is kept under the "search_user_club" key and tied to the input view.
            setup("search_user_club", inputNameView, false)
        }
    }

    /**
     * A refresh restarts at page 1; otherwise the next page is asked for, e.g. pageIndex 3 becomes
     * 4.
     */
    fun loadClubs(isRefresh: Boolean) {
        // A blank keyword empties the list, ends loading on the recycler and hides the contact
        // layout (8 is View.GONE), with no network call.
        if (keyword.isBlank()) {
            clubList.clear()
            loadMoreAdapter.notifyDataSetChanged()
            loadMoreRecyclerView.setLoadFinish(5)
            contactCustomerLayout.setVisibility(View.GONE)
        } else {
            pageIndex = if (isRefresh) 1 else pageIndex + 1
            // Incremented before capture, so any later call makes every earlier callback's id
            // stale.
            requestId++
            val currentId = requestId
            // Only a first page shows the full progress layout; SearchCallback hides it again for
            // page 1.
            if (pageIndex == 1) {
                progressLayout.setVisibility(View.VISIBLE)
            }
            ApiConfig.apiService.searchDelegation(
                SearchClubParam(keyword, regionCode, cityCode, clubType, pageIndex, 20)
            ).enqueue(SearchCallback(currentId, this, pageIndex))
        }
    }

    inner class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.image_view)
        val nameView: TextView = itemView.findViewById(R.id.name_view)
        val registerTypeView: TextView = itemView.findViewById(R.id.register_type)
        val areaView: TextView = itemView.findViewById(R.id.area_name)

        init {
            val addView: TextView = itemView.findViewById(R.id.add)

            // A row whose regcode is null ignores the tap; otherwise the homepage opens with the
            // regcode and the keyword is saved.
            AppUtils.setOnItemClick(DEFAULT_VALUE, itemView, this, clubList) { _, data ->
                val id = data.regcode
                if (id != null) {
                    launchWithStringParam(ClubHomepageActivity::class.java, id)
                    historyView.addWord(keyword)
                }
            }

            // Registers the tapped club; AddClubCallback receives this activity and the regcode.
            AppUtils.setOnItemClick(DEFAULT_VALUE, addView, this, clubList) { _, data ->
                val id = data.regcode
                if (id != null) {
                    waitDlgHelper.show(R.string.add_club1, true)
                    ApiConfig.apiService.addMyDelegation(RegisterCodeParam2(id))
                        .enqueue(AddClubCallback(this@FindClubActivity2, id))
                    historyView.addWord(keyword)
                }
            }
        }
    }

    inner class ClubAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int = clubList.size

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
            if (holder !is ClubViewHolder) return

            val club = clubList[position]
            // Logo comes from the club's logoUrl with rounded corners, falling back to the default
            // club icon.
            Glide.with(this@FindClubActivity2)
                .load(ApiConfig.resolveUrl(club.logoUrl))
                .transform(RoundedCorners(Dimens.cornerRadius))
                .placeholder(R.drawable.icon_club_default)
                .into(holder.imageView)

            // The trimmed club name is shown with the current keyword highlighted in it.
            holder.nameView.text = AppUtils.highlightKeyword(
                club.delegationName?.trim(),
                keyword
            )
            holder.registerTypeView.text = DreamApp.getFormattedString(
                R.string.register_type_value,
                AppUtils.getClubTypeName(club.regType)
            )
            holder.areaView.text = DreamApp.getFormattedString(
                R.string.area1,
                AppUtils.joinNullSafe(club.regionName, club.cityName)
            )

            val itemView = holder.itemView
            // The first row gets no top offset and each later row 12, spacing the rows apart.
            ViewUtils.setTopMargin(itemView, if (position == 0) 0 else 12)
        }

        override fun onCreateDataViewHolder(parent: RecyclerView?, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_find_club2, parent, false)
            return ClubViewHolder(view)
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        /**
         * Holds the activity explicitly, and captures the page number at enqueue time so a slow
         * reply is handled for the page it asked for.
         */
        class SearchCallback(
            private val requestId: Int,
            private val activity: FindClubActivity2,
            private val pageIndex: Int
        ) : BaseCallback<SearchClubBean>() {
            override fun onFinished(success: Boolean, isEmpty: Boolean) {
                // Example: typing "a" sends id 2, then "ab" sends id 3; when the reply for 2
                // arrives, 2 != 3, so it neither hides progress nor touches the loaders.
                if (requestId != activity.requestId) return
                if (pageIndex == 1) {
                    activity.progressLayout.setVisibility(View.GONE)
                }
                // Ends the refresh and load-more states and lets the network check layout react to
                // the success and empty flags.
                AppUtils.finishLoading(success, isEmpty, activity.loadMoreRecyclerView, activity.refreshLayout, activity.checkNetworkLayout)
            }

            override fun onSuccess(result: HttpResult?) {
                val response = result as SearchClubBean
                if (requestId != activity.requestId) return

                // The contact layout shows only after a current, successful reply.
                activity.contactCustomerLayout.setVisibility(View.VISIBLE)
                // Merges the reply's rows into clubList using the page number and the same page
                // size of 20 as the request.
                AppUtils.handleLoadResult(response.datas?.datas, pageIndex, 20, activity.clubList, activity.loadMoreRecyclerView, activity.loadMoreAdapter, activity.emptyDataPage)
            }
        }
    }
}
