/*
 * Lets the user search for clubs by keyword and pick one, returning its code and name to the
 * caller as an activity result, or a plain OK for the personal-member option. Pull-to-refresh, the
 * search box, the retry button and scrolling to the bottom all lead into loadClubs, which requests
 * pages of 20 and passes the results to ToastUtils together with the shared clubs list. The inner
 * adapter and view holder read that same list and the current keyword, so the rows and their
 * highlighting follow the latest search. requestSerial ties each callback to the request that
 * started it.
 */
package com.elvelix.android.ui.club.search

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.ViewUtils
import app.display.clubTypeText
import app.display.concatNullable
import app.display.highlightText
import app.display.setItemClick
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
import widget.loadmore.BaseRecyclerAdapter
import app.util.ToastUtils

class FindClubActivity : BaseActivity() {
    companion object {
        const val requestCode = 0x0
        const val INITIAL_FLAG = 0
    }

    private lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputNameView: EditText
    private lateinit var personalVipView: View
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    private lateinit var loadMoreAdapter: ClubAdapter
    private lateinit var emptyDataPage: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    private lateinit var progressLayout: View
    private lateinit var historyView: SearchHistoryView
    /**
     * Set only by the search box callback; loadClubs sends no request while this is blank.
     */
    private var keyword = ""
    private val regionCode = ""
    private val cityCode = ""
    private val clubType = ""
    /**
     * Last page that loaded successfully; it only advances in onSuccess, so a failed load-more
     * asks for the same page number again.
     */
    private var page = 1
    /**
     * Incremented on every loadClubs call; each callback keeps the value it started with and does
     * nothing once this has moved on.
     */
    private var requestSerial = 1
    /**
     * Shared by the adapter, the view holder's click handler and handleLoadResult, which receives
     * it along with the adapter.
     */
    private val clubs = ArrayList<SearchClubBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_club)

        refreshLayout = findViewById(R.id.refresh_layout)

        // 下拉刷新
        refreshLayout.setOnRefreshListener { loadClubs(true) }

        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        inputNameView = topAreaLayout.inputKeyView
        inputNameView.requestFocus()
        // 输入关键字后重新搜索
        topAreaLayout.setupSearchInput(R.string.search_club, {
            keyword = inputNameView.text.toString()
            loadClubs(true)
        }, {
            loadClubs(true)
        })

        setupInsets(refreshLayout, topAreaLayout, topAreaLayout, refreshLayout)

        personalVipView = findViewById(R.id.personal_vip_layout)
        // 选择个人会员
        findViewById<View>(R.id.personal_vip).setOnClickListener {
            // No intent is attached here, while a club pick adds "code" and "name", so the caller
            // can tell the two results apart.
            setResult(Activity.RESULT_OK)
            finish()
        }

        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.setLayoutManager(LinearLayoutManager(this))

        loadMoreAdapter = ClubAdapter(this)
        loadMoreRecyclerView.setAdapter(loadMoreAdapter)

        // 上拉加载
        loadMoreRecyclerView.setOnLoadMoreListener { loadClubs(false) }

        emptyDataPage = findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)

        checkNetworkLayout = findViewById(R.id.check_network)
        // 重试
        checkNetworkLayout.btn.setOnClickListener { loadClubs(true) }

        progressLayout = findViewById(R.id.progress_layout)

        // 历史搜索
        historyView = findViewById(R.id.search_history_layout)
        historyView.bindDataManager("search_user_club", inputNameView, false)
    }

    /**
     * refresh restarts at page 1; otherwise the next page after the last one that loaded is
     * fetched.
     */
    fun loadClubs(refresh: Boolean) {
        // A blank keyword clears the list and hides the spinner and the personal-member option,
        // and bumping the serial makes any request still in flight drop its result.
        if (keyword.isBlank()) {
            ++requestSerial
            refreshLayout.isRefreshing = false
            progressLayout.visibility = View.GONE
            clubs.clear()
            loadMoreAdapter.notifyDataSetChanged()
            loadMoreRecyclerView.setLoadFinish(5)
            personalVipView.visibility = View.GONE
            return
        }

        // For example, with page = 2 a load-more asks for p = 3, and a refresh always asks for p =
        // 1.
        val p = if (refresh) 1 else page + 1
        val serial = ++requestSerial
        // The full-screen spinner is only for first-page loads; load-more relies on the list's own
        // footer.
        if (p == 1) {
            progressLayout.setVisibility(View.VISIBLE)
        }

        // The page size of 20 here must match the 20 given to handleLoadResult, which compares it
        // with the returned count.
        ApiConfig.apiService.searchDelegation(SearchClubParam(
            keyword, regionCode, cityCode, clubType,
            p, 20
        ))
            .enqueue(object : BaseCallback<SearchClubBean>() {
                override fun onFinished(showErrors: Boolean, useResultMessage: Boolean) {
                    // If a refresh with serial 3 starts while serial 2 is pending, the reply for 2
                    // is ignored here and in onSuccess.
                    if (serial != requestSerial) {
                        return
                    }

                    if (p == 1) {
                        // Only first-page requests showed the spinner, so only they hide it.
                        progressLayout.visibility = View.GONE
                    }

                    ToastUtils.finishLoading(showErrors, useResultMessage, loadMoreRecyclerView,
                        refreshLayout, checkNetworkLayout)
                }

                override fun onSuccess(result: HttpResult) {
                    result as SearchClubBean
                    if (serial != requestSerial) {
                        return
                    }

                    // page is committed only after a current response arrives, keeping the next
                    // load-more in step with what is shown.
                    page = p
                    // The personal-member option stays hidden until a search has succeeded.
                    personalVipView.visibility = View.VISIBLE

                    val list = result.datas?.datas
                    ToastUtils.handleLoadResult(list, p, 20, clubs, loadMoreRecyclerView,
                        loadMoreAdapter, emptyDataPage)
                }
            })
    }

    /**
     * Inner so that it can reach clubs, keyword and historyView when a row is clicked.
     */
    inner class ClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView = itemView.findViewById<SimpleDraweeView>(R.id.image_view)
        val nameView = itemView.findViewById<TextView>(R.id.name_view)
        val registerTypeView = itemView.findViewById<TextView>(R.id.register_type)
        val areaNameView = itemView.findViewById<TextView>(R.id.area_name)

        init {
            // A row whose regcode is null ignores the click; a missing name is sent as an empty
            // string.
            setItemClick(0, itemView, this, clubs) { _, data ->
                val code = data.regcode ?: return@setItemClick
                val name = data.delegationName ?: ""
                val intent = Intent()
                intent.putExtra("code", code)
                intent.putExtra("name", name)

                setResult(Activity.RESULT_OK, intent)
                finish()

                // finish only schedules the close, so this still runs and saves the keyword that
                // found the chosen club.
                historyView.addWord(keyword)
            }
        }
    }

    /**
     * Inner so that binding and counting read the activity's clubs list and current keyword
     * directly.
     */
    inner class ClubAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return ClubViewHolder(
                inflater.inflate(R.layout.item_find_club, parent, false))
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is ClubViewHolder) {
                // position indexes clubs directly, so the list must not change between
                // notification and binding.
                val club = clubs[position]

                val icon = ApiConfig.resolveUrl(club.logoUrl)
                holder.imageView.setImageURI(icon)
                holder.imageView.hierarchy.setPlaceholderImage(R.drawable.icon_club_default)

                val name = club.delegationName
                // The name is trimmed before the keyword is highlighted inside it; a null name is
                // passed through as null.
                val highlightText = highlightText(name?.trim(), keyword)
                holder.nameView.text = highlightText

                val regType = DreamApp.getFormattedString(R.string.register_type_value,
                    clubTypeText(club.regType))
                holder.registerTypeView.text = regType

                val areaName = DreamApp.getFormattedString(R.string.area1,
                    concatNullable(club.regionName, club.cityName))
                holder.areaNameView.text = areaName

                // Every row except the first gets a top margin of 12, which spaces the items apart
                // without a gap above the list.
                val topMargin = if (position != 0) 12 else 0
                ViewUtils.setTopMargin(holder.itemView, topMargin)
            }
        }

        override fun getDataCount(): Int {
            return clubs.size
        }
    }
}
