/*
 * Searches clubs by keyword and returns the chosen one to the calling screen. onCreate wires the
 * search bar, pull-to-refresh, the load-more list, the empty and network-error pages and the
 * search history. loadClubList loads results into clubList 20 at a time, and SearchClubAdapter
 * draws them. requestSeq ties each response to the latest request, so late answers to older
 * searches are dropped. searchKeyword and the three filter codes are read when each request is
 * built, so they must be set before loadClubList is called. Tapping a row that has a registration
 * code sets RESULT_OK with "code" and "name" extras and closes the screen.
 */
package com.elvelix.android.ui.club

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ViewActionRunnable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import app.api.ApiConfig
import app.api.BaseCallback
import app.club.FindClubClickListener
import app.club.FindClubRefreshListener
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import app.ui.base.BaseActivity
import widget.loadmore.BaseRecyclerAdapter

/**
 * 搜索俱乐部
 */
class FindClubActivity : BaseActivity() {
    /**
     * 刷新布局
     */
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var inputNameView: EditText
    lateinit var personalVipView: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var loadMoreAdapter: SearchClubAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View
    lateinit var historyView: SearchHistoryView
    /**
     * Last page asked for. It is reset to 1 on refresh and advanced when a load-more request is
     * sent, not when it succeeds.
     */
    var pageNum = 1
    /**
     * Bumped once per request; each callback compares it with the value it captured.
     */
    var requestSeq = 1


    /**
     * 搜索关键字
     */
    var searchKeyword = ""


    /**
     * Empty by default; passed as-is to SearchClubParam together with cityCode and levelCode.
     */
    var regionCode = ""


    var cityCode = ""


    var levelCode = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_club)
        refreshLayout = findViewById(R.id.refresh_layout)
        // 下拉刷新
        refreshLayout.setOnRefreshListener(FindClubRefreshListener(this))
        // 顶部区域
        val topAreaLayout = findViewById<TopWhiteAreaLayout>(R.id.top_area)
        topAreaLayout.setActivityBack(this)
        inputNameView = topAreaLayout.inputKeyView
        // Focus goes to the search input as soon as the screen opens.
        inputNameView.requestFocus()
        // 输入监听
        topAreaLayout.setupSearchInput(R.string.search_club, { searchKeyword = inputNameView.text.toString(); loadClubList(true) }, ViewActionRunnable(4, this))
        applyWindowInsets(refreshLayout, topAreaLayout, topAreaLayout, refreshLayout)
        personalVipView = findViewById(R.id.personal_vip_layout)
        // 选择个人VIP
        findViewById<View>(R.id.personal_vip).setOnClickListener(FindClubClickListener(this, 0))
        // 初始化列表
        loadMoreRecyclerView = findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(this)
        loadMoreAdapter = SearchClubAdapter(this)
        loadMoreRecyclerView.adapter = loadMoreAdapter
        // 加载更多
        loadMoreRecyclerView.setOnLoadMoreListener(FindClubRefreshListener(this))
        emptyDataPage = findViewById(R.id.empty_page2)

        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)
        emptyDataPage.setBackgroundResource(R.drawable.drawable_f5f6fc)
        checkNetworkLayout = findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(FindClubClickListener(this, 1))
        progressLayout = findViewById(R.id.progress_layout)
        historyView = findViewById(R.id.search_history_layout)
        // History is stored under "search_user_club" and bound to the search input.
        historyView.setup("search_user_club", inputNameView, false)
    }


    /**
     * 搜索数据
     * @param fromRefresh 是否从刷新过来的
     */
    fun loadClubList(fromRefresh: Boolean) {
        // isBlank also catches text made only of spaces. In that case no request is sent, the list
        // is emptied, and setLoadFinish(5) is applied.
        if (searchKeyword.isBlank()) {
            clubList.clear()
            loadMoreAdapter.notifyDataSetChanged()
            loadMoreRecyclerView.setLoadFinish(5)
            personalVipView.visibility = View.GONE
            return
        }
        // Example: with pageNum 2, a load-more asks for page 3, while a refresh always asks for
        // page 1.
        val tmpPageNum = if (fromRefresh) 1 else pageNum + 1
        pageNum = tmpPageNum
        // The new value is kept in a local, so the callbacks below can compare it with the field
        // later.
        val tmpRequestSeq = ++requestSeq
        // Only a first-page load shows progressLayout, and onFinish hides it under the same check.
        if (tmpPageNum == 1) {
            progressLayout.visibility = View.VISIBLE
        }
        // The page size of 20 here must match the 20 given to handleLoadResult, which uses it to
        // judge whether more pages remain.
        ApiConfig.apiService.searchDelegation(SearchClubParam(searchKeyword, regionCode, cityCode, levelCode, tmpPageNum, 20)).enqueue(object : BaseCallback<SearchClubBean>() {
            override fun onSuccess(result: HttpResult) {
                result as SearchClubBean
                // 校验请求序列
                if (tmpRequestSeq != requestSeq) {
                    return
                }
                // The personal VIP entry is shown after any current successful search, even one
                // with no results.
                personalVipView.visibility = View.VISIBLE
                // Either level of datas may be null; handleLoadResult receives the value
                // unchanged.
                val list = result.datas?.datas
                AppUtils.handleLoadResult(list, tmpPageNum, 20, clubList, loadMoreRecyclerView, loadMoreAdapter, emptyDataPage)
            }


            override fun onFinished(success: Boolean, responseVaild: Boolean) {
                // Stale requests also skip this step, so they cannot hide the progress view or end
                // the loading state of a newer request.
                if (tmpRequestSeq != requestSeq) {
                    return
                }
                if (tmpPageNum == 1) {
                    progressLayout.visibility = View.GONE
                }
                AppUtils.finishLoading(success, responseVaild, loadMoreRecyclerView, refreshLayout, checkNetworkLayout)
            }
        })
    }


    /**
     * 搜索列表数据
     */
    val clubList = ArrayList<SearchClubBean.Data>()


    inner class SearchClubAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_find_club, parent, false)
            return SearchClubViewHolder(view)
        }

        override fun onBindDataViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
            if (itemHolder is SearchClubViewHolder) {
                // position indexes clubList directly, which matches the count that getDataCount
                // reports.
                val data = clubList[position]
                // The logo gets rounded corners, with a default club icon shown until it loads.
                Glide.with(this@FindClubActivity)
                    .load(ApiConfig.resolveUrl(data.logoUrl))
                    .transform(RoundedCorners(Dimens.cornerRadius))
                    .placeholder(R.drawable.icon_club_default)
                    .into(itemHolder.logoView)
                // 俱乐部名称
                itemHolder.nameView.text = AppUtils.highlightKeyword(data.delegationName?.trim(), searchKeyword)
                // The register type code is turned into a name by getClubTypeName before
                // formatting.
                itemHolder.registerTypeView.text =
                    DreamApp.getFormattedString(R.string.register_type_value, AppUtils.getClubTypeName(data.regType))
                // Region and city are joined null-safely into the area1 format.
                itemHolder.areaNameView.text =
                    DreamApp.getFormattedString(R.string.area1, AppUtils.joinNullSafe(data.regionName, data.cityName))
                // 调整间距
                ViewUtils.setTopMargin(itemHolder.itemView, if (position == 0) 0 else 12)
            }
        }

        override fun getDataCount(): Int {
            return clubList.size
        }
    }


    inner class SearchClubViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * 俱乐部LOGO
         */
        val logoView: ImageView


        /**
         * 俱乐部名
         */
        val nameView: TextView


        /**
         * 注册类型
         */
        val registerTypeView: TextView


        /**
         * 地区名
         */
        val areaNameView: TextView


        init {
            logoView = itemView.findViewById(R.id.image_view)
            nameView = itemView.findViewById(R.id.name_view)
            registerTypeView = itemView.findViewById(R.id.register_type)
            areaNameView = itemView.findViewById(R.id.area_name)
            // 点击事件监听
            AppUtils.setOnItemClick(0, itemView, this, clubList) { _, data ->
                // 结束搜索页面
                val regCode = data.regcode
                if (regCode != null) {
                    val delegationName = data.delegationName
                    val intent = Intent()
                    intent.putExtra("code", regCode)
                    // 俱乐部名称
                    intent.putExtra("name", delegationName ?: "")
                    setResult(RESULT_OK, intent)
                    // finish() does not stop this handler, so the keyword is still added to
                    // history after it.
                    finish()
                    // 添加搜索记录
                    historyView.addWord(searchKeyword)
                }
            }
        }
    }
}
