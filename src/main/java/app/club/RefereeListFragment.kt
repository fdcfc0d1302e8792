/*
 * Shows a club's referees as a paged grid of three per row, loaded through
 * ApiClient.service.getClubPageData. createContentView wires up the LoadMoreRecyclerView, the
 * empty page and the retry layout, then sends the first request. loadReferees sends the current
 * page and search key, and RefereeListCallback passes the reply to AppUtils along with the shared
 * referees list, the adapter and those state views. That one referees list is read by the adapter
 * to count and bind rows, and by the row holders' click listeners, which open the referee homepage
 * for the tapped entry.
 */
package app.club

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import widget.loadmore.BaseRecyclerAdapter
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetClubPageDataParam
import com.elvelix.android.bean.RefereeBean
import com.elvelix.android.bean.RefereeData
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

/**
 * 俱乐部裁判列表（Fragment）
 */
class RefereeListFragment : BaseFragment() {

    lateinit var rootView: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var adapter: RefereeAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout

    /**
     * Page number sent with the next request. It starts at 1 and is read once per call of
     * loadReferees.
     */
    var page = 1
    var searchKey = DEFAULT_SEARCH_KEY
    /**
     * Referees loaded so far. The callback, the adapter and the row holders all share this list,
     * and each cell's index is resolved against it.
     */
    val referees = ArrayList<RefereeData>()

    /**
     * Every lateinit view is assigned here before loadReferees runs, because RefereeListCallback
     * reads loadMoreRecyclerView, checkNetworkLayout and emptyDataPage2; reading one before it is
     * set throws UninitializedPropertyAccessException.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        rootView = inflater.inflate(R.layout.fragment_club_coach_referee, container, false)
        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = RefereeAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        // Load-more asks for the next page.
        loadMoreRecyclerView.setOnLoadMoreListener { page++; loadReferees() }

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        // The retry button in the network-check layout reloads from the first page.
        checkNetworkLayout.btn.setOnClickListener { page = 1; loadReferees() }

        // The first request is sent last, after the views it updates exist.
        loadReferees()

        return rootView
    }

    /**
     * 读取裁判列表
     */
    fun loadReferees() {
        // The page is copied at send time and carried by the callback, so the reply is handled as
        // the page it was asked for even if page changes before the response arrives.
        val currPage = page
        ApiConfig.apiService.getRefereeByDelegation(GetClubPageDataParam(searchKey, currPage, DEFAULT_PAGE_SIZE)).enqueue(RefereeListCallback(currPage))
    }

    /**
     * 裁判列表回调
     *
     * @property requestPage  请求时的页码
     */
    inner class RefereeListCallback(private val requestPage: Int) : BaseCallback<RefereeBean>() {

        override fun onFinished(success: Boolean, isEmpty: Boolean) {
            AppUtils.finishLoading(success, isEmpty, loadMoreRecyclerView, null, checkNetworkLayout)
        }

        override fun onSuccess(result: HttpResult) {
            // The reply is cast to RefereeBean and its datas go to AppUtils.handleLoadResult with
            // the request's page, the page size, the shared list, the adapter and the empty page.
            val refereeList = (result as RefereeBean).datas
            AppUtils.handleLoadResult(refereeList, requestPage, DEFAULT_PAGE_SIZE, referees, loadMoreRecyclerView, adapter, emptyDataPage2)
        }
    }

    /**
     * 行持有类
     *
     * @property leftCell  左单元格
     * @property middleCell  中间单元格
     * @property rightCell  右单元格
     */
    inner class RefereeRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each row holds three cells that are filled from consecutive entries of referees.
         */
        val leftCell: RefereeCell
        val middleCell: RefereeCell
        val rightCell: RefereeCell

        init {
            val leftView = itemView.findViewById<View>(R.id.left)
            leftCell = RefereeCell(leftView)
            val middleView = itemView.findViewById<View>(R.id.middle)
            middleCell = RefereeCell(middleView)
            val rightView = itemView.findViewById<View>(R.id.right)
            rightCell = RefereeCell(rightView)

            // Each column's listener gets the RefereeData at that cell. A null registerCode means
            // the tap does nothing.
            AppUtils.setOnItemClick(LEFT_CELL, leftView, this, referees) { _: Int, data: RefereeData ->
                data.registerCode?.let {
                    navigateToHomepage(it)
                }
            }

            AppUtils.setOnItemClick(MIDDLE_CELL, middleView, this, referees) { _: Int, data: RefereeData ->
                data.registerCode?.let {
                    navigateToHomepage(it)
                }
            }

            AppUtils.setOnItemClick(RIGHT_CELL, rightView, this, referees) { _: Int, data: RefereeData ->
                data.registerCode?.let {
                    navigateToHomepage(it)
                }
            }
        }

        private fun navigateToHomepage(registerCode: String) {
            AppUtils.startActivityWithParam(requireContext(), RefereeHomepageActivity::class.java, registerCode)
        }
    }

    /**
     * 单元格类
     */
    inner class RefereeCell(val itemView: View) {
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val nameText: TextView = itemView.findViewById(R.id.name)
        val swordTypeText: TextView = itemView.findViewById(R.id.sword_type)
        val gradeText1: TextView = itemView.findViewById(R.id.grade1)
        val gradeText2: TextView = itemView.findViewById(R.id.grade2)
        val gradeText3: TextView = itemView.findViewById(R.id.grade3)

        init {
            // Avatar height is 1.2 times a third of (screen width minus 60dp). For example, on a
            // 1080px screen at density 3, 60dp is 180px, so (1080 − 180) / 3 = 300 and the height
            // is 360px.
            val screenWidth = Dimens.screenWidth() - Dimens.dpToPx(60f)
            val avatarWidth = screenWidth / 3
            ViewUtils.setHeight(avatar, (avatarWidth * 1.2f).toInt())
        }
    }

    /**
     * 裁判列表适配器（每行三个裁判）
     */
    inner class RefereeAdapter(context: Context) : BaseRecyclerAdapter(context) {

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_club_referee, parent, false)
            return RefereeRowHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is RefereeRowHolder) {
                bindCell(holder.leftCell, position, LEFT_CELL)
                bindCell(holder.middleCell, position, MIDDLE_CELL)
                bindCell(holder.rightCell, position, RIGHT_CELL)
            }
        }

        /**
         * Rows are the referee count divided by three and rounded up. For example, 7 referees give
         * 7 / 3 = 2 with remainder 1, so 3 rows.
         */
        override fun getDataCount(): Int {
            val refereeSize = referees.size

            var rowCount = refereeSize / 3
            if (refereeSize % 3 > 0) {
                rowCount++
            }
            return rowCount
        }

        fun bindCell(cell: RefereeCell, rowIndex: Int, column: Int) {
            // Maps a row and column to a flat index. For example, row 2, column 1 gives 7; with 7
            // referees that index is past the end, so the cell is hidden.
            val cellIndex = rowIndex * 3 + column
            if (cellIndex < referees.size) {
                // Visibility is set on every bind because holders are recycled, and a cell hidden
                // in a short last row can later be reused for a full row.
                cell.itemView.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the cell's space, so the remaining cells of a short last row
                // stay in their own columns.
                cell.itemView.visibility = View.INVISIBLE
                return
            }

            val referee = referees[cellIndex]
            // Glide loads the photo centre-cropped and shows the icon for the referee's main sword
            // as a placeholder while loading.
            Glide.with(requireContext()).load(ApiConfig.resolveUrl(referee.photoUrl)).centerCrop().placeholder(AppUtils.getSwordIconRes(referee.mainSword)).into(cell.avatar)
            cell.nameText.text = referee.name
            cell.swordTypeText.text = AppUtils.getSwordName(referee.mainSword)
            cell.gradeText1.text = DreamApp.getFormattedString(R.string.referee_grade1, AppUtils.getNationalGradeName(referee.grade))
            cell.gradeText2.text = DreamApp.getFormattedString(R.string.competitive_level1, AppUtils.getGradeName(referee.gradeidPro, DreamApp.getStr(R.string.empty)))
            cell.gradeText3.text = DreamApp.getFormattedString(R.string.fie_level1, AppUtils.getSwordTypeName(referee.fieGrade, DreamApp.getStr(R.string.empty)))
        }
    }

    companion object {
        const val REFRESH_TYPE_REFEREE = 6
        const val DEFAULT_PAGE_SIZE = 30        // 默认分页大小
        const val DEFAULT_SEARCH_KEY = ""       // 默认搜索关键词
        const val DEFAULT_INDEX = 0
        const val LEFT_CELL = 0                 // 左单元格
        const val MIDDLE_CELL = 1               // 中间单元格
        const val RIGHT_CELL = 2                // 右单元格
        const val CLICK_RELOAD_REFEREES = 6
    }
}
