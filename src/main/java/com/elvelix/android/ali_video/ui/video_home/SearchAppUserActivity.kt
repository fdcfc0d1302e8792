/*
 * Searches users by the keyword typed into the top search bar and shows the results in a load-more
 * list, 20 at a time. Tapping a row sends that user's id, avatar and nickname back to the caller
 * as an OK result and closes the screen. Submitting a search, pull-to-refresh, load-more and the
 * network retry button all call loadPage, which sends the request and passes the outcome to shared
 * loading helpers. The users list is shared: the success path hands it to those helpers, the
 * adapter counts and binds from it, and the row click looks up the tapped item in it.
 */
package com.elvelix.android.ali_video.ui.video_home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.elvelix.android.R
import com.elvelix.android.bean.SearchAppUserBean
import com.elvelix.android.bean.SearchParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.search_history.SearchHistoryView
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.highlightText
import app.display.setItemClick
import app.util.ToastUtils
import widget.loadmore.BaseRecyclerAdapter

class SearchAppUserActivity : BaseActivity() {

    // Incremented per request so that stale responses are ignored
    private var requestSeq = 0
    /**
     * Set only when a search is submitted, not on each keystroke. loadPage does nothing while it
     * is blank, and rows highlight it inside nicknames.
     */
    private var keyword = ""

    /**
     * Last page that loaded successfully. Only onSuccess advances it, so a failed load-more asks
     * for the same next page again.
     */
    private var page = 1

    private lateinit var searchRecyclerView: LoadMoreRecyclerView
    private lateinit var searchAdapter: SearchUserAdapter
    lateinit var refreshLayout: SwipeRefreshLayout

    /**
     * Backing list for the adapter and the row click. It is passed to ToastUtils.handleLoadResult
     * together with the adapter and the empty page.
     */
    private val users = ArrayList<SearchAppUserBean.Data>()
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    private lateinit var progressLayout: View
    private lateinit var emptyDataPage: EmptyDataPage2
    lateinit var historyView: SearchHistoryView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_app_user)

        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener {
            loadPage(true)
        }

        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        val inputView = topAreaLayout.inputKeyView
        inputView.requestFocus()
        // The first callback trims the input into keyword, hides the history and starts a fresh
        // search. The second callback shows the history list again.
        topAreaLayout.setupSearchInput(R.string.input_nick_or_phone, {
            keyword = inputView.text.toString().trim()
            historyView.visibility = View.GONE
            loadPage(true)
        }, {
            historyView.visibility = View.VISIBLE
        })

        setupInsets(refreshLayout, topAreaLayout, topAreaLayout, refreshLayout)

        searchRecyclerView = findViewById(R.id.recycler_view)
        searchRecyclerView.layoutManager = LinearLayoutManager(this)
        searchAdapter = SearchUserAdapter(this)
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.setOnLoadMoreListener {
            loadPage(false)
        }

        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)

        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener {
            loadPage(true)
        }

        progressLayout = findViewById(R.id.progress_layout)

        // Assigned last, although the search callbacks and the row click use it. Those run only on
        // user input, after onCreate has returned.
        historyView = findViewById(R.id.search_history_layout)
        historyView.bindDataManager("search_app_user_words", inputView, false)
    }

    fun loadPage(isRefresh: Boolean) {
        // Refresh or retry before any search has been submitted sends no request.
        if (keyword.isBlank()) return

        if (isRefresh) {
            page = 1
        }
        // For example, after page 3 has loaded, a refresh requests page 1 and a load-more requests
        // page 4.
        val pageValue = if (isRefresh) page else page + 1

        // Each call takes a new number. A reply is used only if no later call has been made since.
        val mySeq = ++requestSeq

        // The full-screen progress view appears only for first-page loads. A load-more does not
        // show it.
        if (pageValue == 1) progressLayout.visibility = View.VISIBLE
        ApiConfig.errorHandler.searchAppUser(
            SearchParam(
                keyword,
                pageValue,
                20
            )
        ).enqueue(object : BaseCallback<SearchAppUserBean>() {
            override fun onFinished(isOk: Boolean, isError: Boolean) {
                // A stale reply returns early, leaving the progress and refresh state to the newer
                // request.
                if (mySeq != this@SearchAppUserActivity.requestSeq) return
                if (pageValue == 1) progressLayout.visibility = View.GONE
                ToastUtils.finishLoading(
                    isOk, isError,
                    searchRecyclerView,
                    refreshLayout,
                    checkNetworkLayout
                )
            }

            override fun onSuccess(result: HttpResult) {
                result as SearchAppUserBean
                if (mySeq == this@SearchAppUserActivity.requestSeq) {
                    // Paging advances only here, on the latest successful reply.
                    page = pageValue
                    // The page size of 20 here must match the 20 sent in SearchParam.
                    ToastUtils.handleLoadResult(
                        result.datas, pageValue, 20,
                        users,
                        searchRecyclerView,
                        searchAdapter,
                        emptyDataPage
                    )
                }
            }
        })
    }

    private inner class SearchUserAdapter(
        context: Context
    ) : BaseRecyclerAdapter(context) {

        override fun getDataCount(): Int {
            return users.size
        }

        override fun onCreateDataViewHolder(
            parent: RecyclerView,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = inflater.inflate(
                R.layout.item_search_app_user,
                parent,
                false
            )
            return SearchUserViewHolder(view)
        }

        override fun onBindDataViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            if (holder is SearchUserViewHolder) {
                // The position indexes users directly.
                val data = users[position]

                val url = ApiConfig.resolveUrl (data.photo)
                holder.avatarView.setImageURI(url)

                // A null nickname is passed through as null. Otherwise it is trimmed before the
                // keyword is highlighted in it.
                val text = highlightText (
                    data.nickname?.trim(),
                    keyword
                )
                holder.nameView.text = text

                holder.addressView.text = data.cityname
            }
        }
    }

    private inner class SearchUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val avatarView: SimpleDraweeView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val addressView: TextView = itemView.findViewById(R.id.address)

        init {
            // Saves the current keyword to the search history before returning the tapped user and
            // finishing.
            setItemClick(0, view, this, users) { _, data ->
                historyView.addWord(keyword)
                val intent = Intent().apply {
                    putExtra("user_id", data.userid)
                    putExtra("user_avatar", data.photo)
                    putExtra("user_name", data.nickname)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
