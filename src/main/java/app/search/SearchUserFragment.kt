/*
 * Shows paged user search results for a keyword. A keyword staged in pendingKeyword is committed
 * by applyKeyword or submitSearch, and loadUsers then requests 20 users per page.
 * SearchUserCallback hands each reply to AppUtils, which handles the list, the empty page and the
 * network-error page. Loads asked for before createContentView finishes are deferred through
 * viewReady and pendingRefresh, then replayed once the views exist. Each request gets a new
 * requestId, and replies whose id no longer matches are ignored, so only the latest search updates
 * the shared users list that the adapter renders.
 */
package app.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.api.BaseCallback
import app.search2.SearchKeywordListener
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.SearchUserBean
import com.elvelix.android.bean.SearchUserParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

class SearchUserFragment : BaseFragment() {

    lateinit var rootView: View
    lateinit var searchUserRecyclerView: LoadMoreRecyclerView
    lateinit var searchUserAdapter: SearchUserAdapter
    lateinit var emptyDataPage: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var progressLayout: View

    // 加载结束时一并传给结果处理，本类中不设置
    var swipeRefreshLayout: SwipeRefreshLayout? = null

    // 请求 ID，用于丢弃过期回调
    private var requestId = 0

    var listener: SearchKeywordListener? = null
    /**
     * Becomes true only at the end of createContentView; until then loadUsers records
     * pendingRefresh instead of touching the lateinit views.
     */
    private var viewReady = false
    /**
     * Remembers that a load was asked for before the views existed; any number of such early calls
     * collapse into a single page-1 refresh.
     */
    private var pendingRefresh = false
    // 外部输入的关键词，调用 applyKeyword 后才用于搜索
    var pendingKeyword: String = ""
    var filter: String = ""
    /**
     * Keyword actually sent with requests; it changes only in applyKeyword, so assigning
     * pendingKeyword alone triggers nothing.
     */
    var searchKeyword: String = ""
    /**
     * Page last requested: reset to 1 on refresh and incremented before each load-more, so it is
     * always the page number sent with the request.
     */
    private var pageNum = 1
    /**
     * Backing list for SearchUserAdapter; it is cleared here only for a blank keyword and is
     * otherwise passed to AppUtils.handleLoadResult together with the page number.
     */
    val users = ArrayList<SearchUserBean.Data>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_search_user, container, false)

        // RecyclerView 初始化
        searchUserRecyclerView = rootView.findViewById(R.id.recycler_view)
        searchUserRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        searchUserAdapter = SearchUserAdapter(requireContext())
        searchUserRecyclerView.adapter = searchUserAdapter
        // 上拉加载更多
        searchUserRecyclerView.setOnLoadMoreListener { loadUsers(false) }

        // 空数据页面
        emptyDataPage = rootView.findViewById(R.id.empty_page2)
        emptyDataPage.imageView.setImageResource(R.drawable.img_search_empty)
        emptyDataPage.infoView.setText(R.string.search_data_empty)

        // 网络错误页面
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        // Retrying from the network-error page always restarts at page 1 rather than repeating the
        // page that failed.
        checkNetworkLayout.btn.setOnClickListener {
            loadUsers(true)
        }
        // 加载进度
        progressLayout = rootView.findViewById(R.id.progress_layout)

        // Set only after every lateinit view above is assigned, because loadUsers and both
        // callback methods read those views.
        viewReady = true

        // 若视图创建前已请求加载，在此执行
        if (pendingRefresh) {
            pendingRefresh = false
            loadUsers(true)
        }

        return rootView
    }

    // 应用关键词并触发重新加载
    fun applyKeyword() {
        searchKeyword = pendingKeyword
        // A blank keyword clears the list locally without a request; loadUsers would return early
        // for it, so without this branch the previous keyword's results would stay on screen.
        if (searchKeyword.isBlank()) {
            requestId++
            progressLayout.visibility = View.GONE
            users.clear()
            searchUserAdapter.notifyDataSetChanged()
            searchUserRecyclerView.setLoadFinish(5)
        } else {
            loadUsers(true)
        }
    }

    fun loadUsers(isRefresh: Boolean) {
        // Before the views exist the call is only remembered, and createContentView replays it as
        // a refresh, so even a load-more requested this early becomes a page-1 load.
        if (!viewReady) {
            pendingRefresh = true
            return
        }
        if (searchKeyword.isBlank()) {
            return
        }
        // Example: after two load-mores pageNum is 3; a refresh sets it back to 1, and the next
        // load-more sends page 2.
        if (isRefresh) {
            pageNum = 1
        } else {
            pageNum++
        }
        // Captured so the callback knows which page it serves even if pageNum changes before the
        // reply arrives.
        val requestPage = pageNum
        // 递增请求 ID
        val currentRequestId = ++requestId
        // 第一次加载
        if (requestPage == 1) {
            progressLayout.visibility = View.VISIBLE
        }

        // The pageSize of 20 here matches the 20 passed to AppUtils.handleLoadResult in the
        // callback; change both together.
        ApiConfig.apiService.searchUser(SearchUserParam(searchKeyword, filter, page = requestPage, pagelen = 20)).enqueue(
            SearchUserCallback(currentRequestId, this, requestPage)
        )
    }

    // 供外部调用：当关键词已通过 pendingKeyword 更新时，执行搜索
    fun submitSearch() {
        // Only a keyword that differs from the committed one calls applyKeyword, so submitting the
        // same text twice does not reload.
        if (searchKeyword != pendingKeyword) {
            applyKeyword()
        }
    }

    //--------------------------------------------------------------------------------------------------
    // 请求回调：用户搜索结果处理
    // 使用 requestId 丢弃过期回调，防止旧请求覆盖新数据
    class SearchUserCallback(private val requestId: Int, val fragment: SearchUserFragment, private val page: Int) : BaseCallback<SearchUserBean>() {

        override fun onSuccess(result: HttpResult) {
            result as SearchUserBean
            // Compared against the fragment's current id: if the user searched again (ids 1 then
            // 2), the reply for 1 returns here and leaves users untouched.
            if (requestId != fragment.requestId) return
            AppUtils.handleLoadResult(
                result.getDatas(), page, 20, fragment.users,
                fragment.searchUserRecyclerView, fragment.searchUserAdapter, fragment.emptyDataPage
            )
        }

        override fun onFinished(success: Boolean, empty: Boolean) {
            // Stale ids are skipped here too, so an old request finishing cannot hide the progress
            // view or end the loading state of the newer request.
            if (requestId != fragment.requestId) return
            // loadUsers shows the progress layout only for page 1, so only page-1 replies hide it.
            if (page == 1) {
                fragment.progressLayout.visibility = View.GONE
            }
            if (!success && page > 1) {
                fragment.pageNum = page - 1
            }
            AppUtils.finishLoading(
                success,
                empty,
                fragment.searchUserRecyclerView,
                fragment.swipeRefreshLayout,
                fragment.checkNetworkLayout
            )
        }
    }

    //--------------------------------------------------------------------------------------------------
    // 搜索面板 - 用户结果列表适配器
    // 每行展示：头像、姓名(高亮关键词)、用户类型标签、基本信息
    // 运动员、教练、裁判分别显示不同的标签颜色和信息
    inner class SearchUserAdapter(context: Context) : BaseRecyclerAdapter(context) {

        /**
         * The row count comes straight from the fragment's users list, so any change to that list
         * needs a notify call before it shows.
         */
        override fun getDataCount() = users.size

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            return UserViewHolder(inflater.inflate(R.layout.item_search_user, parent, false))
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder !is UserViewHolder) return
            // Rows are built by usertype: "0" for athlete, "1" for coach and "2" for referee; any
            // other value sets only the name.
            val bean = users[position]
            // 显示姓名（关键词高亮）
            holder.nameView.text = AppUtils.highlightKeyword(bean.getName()?.let { it.trim().toString() }, searchKeyword)
            // 根据用户类型显示不同的标签和信息
            when (bean.getUsertype()) {
                "0" -> {
                    // 运动员
                    Glide.with(requireContext()).load(ApiConfig.resolveUrl(bean.getPhotoUrl()))
                        .centerCrop()
                        .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                        .placeholder(AppUtils.getSwordIconRes(bean.getSpecies()))
                        .into(holder.avatarView)
                    // Each role has its own stroke drawable and matching text colour for its tag,
                    // while the padding call is the same in all three branches.
                    holder.userTypeView.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner2_padding)
                    holder.userTypeView.setTextColor(0xFF29ab97.toInt())
                    ViewUtils.setPaddingDp(holder.userTypeView, 4f, 0f, 4f, 1f)
                    holder.userTypeView.setText(R.string.athlete)

                    // 构建基本信息：性别 | 年龄 | 剑种 | 注册等级 | 竞技等级
                    val sb = buildBaseInfo(bean, bean.getSpecies())
                    // buildBaseInfo already ends with a separator, so the register type is
                    // appended directly after it.
                    sb.append(AppUtils.getRegisterTypeName(bean.getRegtype()))
                    appendSeparator(sb)
                    sb.append(AppUtils.getAthleteGradeName(bean.getGradeNoPro()))
                    // Drops the trailing separator that is left when the last field adds no text.
                    trimSeparator(sb)
                    holder.infoView.setText(sb.toString())
                }
                "1" -> {
                    // 教练
                    Glide.with(requireContext()).load(ApiConfig.resolveUrl(bean.getPhotoUrl()))
                        .centerCrop()
                        .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                        .placeholder(AppUtils.getSwordIconRes(bean.getTeachingSword()))
                        .into(holder.avatarView)
                    holder.userTypeView.setBackgroundResource(R.drawable.shape_stroke1dp_e88a10_corner2_padding)
                    holder.userTypeView.setTextColor(0xFFe88a10.toInt())
                    ViewUtils.setPaddingDp(holder.userTypeView, 4f, 0f, 4f, 1f)
                    holder.userTypeView.setText(R.string.coach)

                    // 构建基本信息：性别 | 年龄 | 剑种 | 等级证书
                    val sb = buildBaseInfo(bean, bean.getTeachingSword())
                    // Coach rows end with a single grade field derived from both the certificate
                    // and its status.
                    sb.append(AppUtils.getCoachGradeName(bean.getGradeCert(), bean.getGradeStatus()))
                    trimSeparator(sb)
                    holder.infoView.setText(sb.toString())
                }
                "2" -> {
                    // 裁判
                    Glide.with(requireContext()).load(ApiConfig.resolveUrl(bean.getPhotoUrl()))
                        .centerCrop()
                        .transform(CenterCrop(), RoundedCorners(Dimens.cornerRadius))
                        .placeholder(AppUtils.getSwordIconRes(bean.getMainSword()))
                        .into(holder.avatarView)
                    holder.userTypeView.setBackgroundResource(R.drawable.shape_stroke1dp_108ee9_corner2_padding)
                    holder.userTypeView.setTextColor(0xFF108ee9.toInt())
                    ViewUtils.setPaddingDp(holder.userTypeView, 4f, 0f, 4f, 1f)
                    holder.userTypeView.setText(R.string.referee)

                    // 构建基本信息：性别 | 年龄 | 剑种 | 裁判等级 | 竞技等级 | 国际等级
                    val sb = buildBaseInfo(bean, bean.getMainSword())
                    // Referee rows append three grade fields, each followed by a separator that
                    // trimSeparator removes if it ends up trailing.
                    sb.append(AppUtils.getAssociationGradeName(bean.getGrade()))
                    appendSeparator(sb)
                    sb.append(AppUtils.getSportsGradeName(bean.getGradeidPro()))
                    appendSeparator(sb)
                    sb.append(AppUtils.getFieTypeName(bean.getFieGrade()))
                    trimSeparator(sb)
                    holder.infoView.setText(sb.toString())
                }
            }
        }

        //--------------------------------------------------------------------------------------------------
        // ViewHolder：用户搜索结果项，包含头像、姓名、用户类型标签、基本信息
        // 点击后根据角色（教练/运动员/裁判）跳转对应的个人主页
        inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val avatarView = view.findViewById<ImageView>(R.id.avatar)
            val nameView = view.findViewById<TextView>(R.id.name)
            val userTypeView = view.findViewById<TextView>(R.id.user_type)
            val infoView = view.findViewById<TextView>(R.id.user_info)

            init {
                // Registered once per holder; UserClickHandler takes a position and a
                // SearchUserBean.Data, so the click handling reads rows from the same users list.
                AppUtils.setOnItemClick(0, view, this, users, UserClickHandler(this@SearchUserFragment))
            }
        }

        // 构建基本信息：性别 | 年龄 | 剑种
        private fun buildBaseInfo(bean: SearchUserBean.Data, sword: String?): StringBuilder {
            // Returns gender, age and sword with a separator already after them, so callers append
            // their role-specific fields straight away.
            val sb = StringBuilder()
            sb.append(AppUtils.getGenderName(bean.getSex()))
            appendSeparator(sb)
            sb.append(DreamApp.getFormattedString(R.string.age, bean.getAge()))
            appendSeparator(sb)
            sb.append(AppUtils.getSwordName(sword))
            appendSeparator(sb)
            return sb
        }

        private fun appendSeparator(sb: StringBuilder) {
            // Skips a leading separator and a doubled one. Example: gender "男", age "20岁", empty
            // sword gives "男 | 20岁 | ", and the call after the sword adds nothing because the text
            // already ends with " | ".
            if (!sb.isBlank() && !sb.endsWith(" | ")) {
                sb.append(" | ")
            }
        }

        private fun trimSeparator(sb: StringBuilder) {
            // Removes exactly the three characters of one " | "; since appendSeparator never adds
            // a separator right after another, one removal is enough.
            if (sb.endsWith(" | ")) {
                sb.setLength(sb.length - 3)
            }
        }
    }
}
