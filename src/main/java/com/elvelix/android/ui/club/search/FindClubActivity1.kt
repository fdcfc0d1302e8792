/*
 * Searches clubs by keyword, shows the paged results, and returns the chosen club's code and name
 * to the calling screen. Submitting the search input, pull-to-refresh, the network retry button
 * and scrolling to the end all go through loadClubs, which merges each page into the shared clubs
 * list that the adapter and the item click handler both read. Every load gets a new requestSeq
 * value, and callbacks from older requests are dropped. Tapping a club that has a registration
 * code sets the activity result, finishes the screen and saves the keyword to the search history.
 */
package com.elvelix.android.ui.club.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.clubTypeText
import app.display.concatNullable
import app.display.highlightText
import app.display.setItemClick
import app.display.ViewUtils
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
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

class FindClubActivity1 : BaseActivity() {

    /**
     * These three region codes are never reassigned here and are sent unchanged in every search
     * request.
     */
    private val provinceCode = ""
    private val cityCode = ""
    private val districtCode = ""
    private var keyword: String = ""
    /**
     * The last page whose response was accepted; a load-more asks for the page after it.
     */
    private var page: Int = 1
    /**
     * Raised on every load and on every blank-keyword clear, so a callback whose captured seq no
     * longer matches belongs to a superseded request.
     */
    private var requestSeq: Int = 1

    /**
     * The adapter, the view holder's click handler and handleLoadResult all read or change this
     * same list.
     */
    private val clubs = ArrayList<SearchClubBean.Data>()
    private lateinit var loadMoreAdapter: ClubAdapter

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var inputNameView: EditText

    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var emptyDataPage: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    private lateinit var progressLayout: View

    private lateinit var historyView: SearchHistoryView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_club1)

        refreshLayout = findViewById(R.id.refresh_layout)
        refreshLayout.setOnRefreshListener { loadClubs(true) }

        val topWhiteAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topWhiteAreaLayout.setActivityBack(this)
        inputNameView = topWhiteAreaLayout.inputKeyView
        inputNameView.requestFocus()
        // Submitting copies the trimmed input into keyword before loading, while the second
        // callback reloads with the keyword already stored.
        topWhiteAreaLayout.setupSearchInput(R.string.search_club, { keyword = inputNameView.text.toString().trim(); loadClubs(true) }, { loadClubs(true) })
        setupInsets(refreshLayout, topWhiteAreaLayout, topWhiteAreaLayout, refreshLayout)

        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        loadMoreAdapter = ClubAdapter(this)
        loadMoreRecyclerView.adapter = loadMoreAdapter
        loadMoreRecyclerView.setOnLoadMoreListener { loadClubs(false) }

        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.apply {
            imageView.setImageResource(R.drawable.img_search_empty)
            infoView.setText(R.string.search_data_empty)
            setBackgroundResource(R.drawable.drawable_f5f6fc)
        }

        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener { loadClubs(true) }

        progressLayout = findViewById(R.id.progress_layout)

        historyView = findViewById(R.id.search_history_layout)
        // The history view is tied to the input field, and a word is added to it only when a club
        // is picked.
        historyView.bindDataManager("search_user_club", inputNameView, false)
    }

    /**
     * Refresh loads page 1, otherwise the page after the last accepted one, and the result is
     * applied only if no newer load started meanwhile.
     */
    fun loadClubs(isRefresh: Boolean) {
        val isEmpty = keyword.isBlank()
        // A blank keyword empties the list, and raising requestSeq makes any in-flight response be
        // ignored.
        if (isEmpty) {
            clubs.clear()
            loadMoreAdapter.notifyDataSetChanged()
            loadMoreRecyclerView.setLoadFinish(5)
            requestSeq++
            progressLayout.visibility = View.GONE
            refreshLayout.isRefreshing = false
            return
        }
        // For example, after page 3 was accepted, a load-more asks for page 4 and a refresh asks
        // for page 1.
        val reqPage = if (isRefresh) 1 else page + 1
        val seq = ++requestSeq
        // The full-screen progress view is shown only for a first-page load.
        if (reqPage == 1) progressLayout.visibility = View.VISIBLE
        ApiConfig.apiService.searchDelegation(SearchClubParam(keyword, provinceCode, cityCode, districtCode, reqPage, 20)).enqueue(object : BaseCallback<SearchClubBean>() {
            // Responses of outdated requests are ignored
            override fun onSuccess(result: HttpResult) {
                result as SearchClubBean
                // page moves only on an accepted response, so a failed load-more asks for the same
                // page again next time.
                if (seq == requestSeq) {
                    page = reqPage
                    // The page size of 20 given here matches the size sent in the request.
                    ToastUtils.handleLoadResult(result.datas?.datas, reqPage, 20, clubs, loadMoreRecyclerView, loadMoreAdapter, emptyDataPage)
                }
            }

            override fun onFinished(hasResult: Boolean, showCheckNetwork: Boolean) {
                // Returning early keeps a stale request from hiding the progress view or the
                // refresh indicator of the newer one.
                if (seq != requestSeq) return
                if (reqPage == 1) progressLayout.visibility = View.GONE
                ToastUtils.finishLoading(hasResult, showCheckNetwork, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }
        })
    }

    private inner class ClubAdapter(context: Context) : BaseRecyclerAdapter(context) {
        /**
         * The item count comes straight from the shared clubs list.
         */
        override fun getDataCount() = clubs.size

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_find_club, parent, false)
            return ClubViewHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ClubViewHolder) {
                val findClubBean = clubs[position]

                val url = ApiConfig.resolveUrl(findClubBean.logoUrl)
                holder.imageView.setImageURI(url)
                holder.imageView.hierarchy.setPlaceholderImage(R.drawable.icon_club_default)

                val delegationName = findClubBean.delegationName?.trim()
                // The name is trimmed and the matches of the current keyword in it are
                // highlighted.
                holder.nameView.text = delegationName.highlightText(keyword)

                holder.registerTypeView.text = DreamApp.getFormattedString(R.string.register_type_value, findClubBean.regType.clubTypeText())
                holder.areaView.text = DreamApp.getFormattedString(R.string.area1, findClubBean.regionName.concatNullable(findClubBean.cityName))

                // Every row except the first gets a top margin of 12, which puts gaps between rows
                // but not above the list.
                val topSize = if (position != 0) 12 else 0
                ViewUtils.setTopMargin(holder.itemView, topSize)
            }
        }
    }

    private inner class ClubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: SimpleDraweeView = view.findViewById(R.id.image_view)
        val nameView: TextView = view.findViewById(R.id.name_view)
        val registerTypeView: TextView = view.findViewById(R.id.register_type)
        val areaView: TextView = view.findViewById(R.id.area_name)

        init {
            setItemClick(0, view, this, clubs) { position, data ->
                val code = data.regcode
                // Rows without a registration code do nothing when tapped.
                if (code != null) {
                    val name = data.delegationName ?: ""
                    setResult(RESULT_OK, Intent().putExtra("code", code).putExtra("name", name))
                    finish()

                    // finish() does not stop this block, so the keyword is still saved after the
                    // result is set.
                    historyView.addWord(keyword)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
