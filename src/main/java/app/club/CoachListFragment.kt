/*
 * Shows a paged list of coaches, three per row. loadCoaches requests the page at pageIndex with
 * keyword and PAGE_SIZE. Its callback passes the returned rows to handleLoadResult along with
 * coaches, the adapter and the empty page, while finishLoading updates the load-more and network
 * views. Scrolling to the end increments pageIndex and loads again, and refresh(true) starts over
 * from page 1. The adapter maps the flat coaches list onto rows by index arithmetic.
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
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.CoachBean
import com.elvelix.android.bean.CoachData
import com.elvelix.android.bean.GetClubPageDataParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.Dimens
import app.display.coachGradeText
import app.display.setItemClickList
import app.display.ViewUtils
import app.display.startActivityWithParam
import app.display.swordIconRes
import app.display.swordLabel
import app.ui.actions.ClickHandler
import app.display.finishLoading
import app.display.handleLoadResult
import widget.loadmore.BaseRecyclerAdapter

class CoachListFragment : app.avatar.BaseFragment() {
    private lateinit var rootView: View
    private lateinit var emptyDataPage2: EmptyDataPage2
    private lateinit var checkNetworkLayout: CheckNetworkLayout
    private lateinit var loadMoreRecyclerView: LoadMoreRecyclerView

    private lateinit var adapter: CoachGridAdapter
    @JvmField
    var pageIndex = 1
    /**
     * Shared by the adapter, the cell click handlers and handleLoadResult.
     */
    private val coaches = arrayListOf<CoachData>()
    /**
     * Sent with each request, so a new value takes effect on the next load or refresh.
     */
    var keyword = ""

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        rootView = inflater.inflate(R.layout.fragment_club_coach_referee, container, false)

        this.loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(requireContext())
        this.loadMoreRecyclerView.layoutManager = layoutManager

        adapter = CoachGridAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter

        // pageIndex is incremented before the request. If the request fails, onFinished moves it
        // back.
        loadMoreRecyclerView.setOnLoadMoreListener { pageIndex++; loadCoaches() }

        emptyDataPage2 = rootView.findViewById<EmptyDataPage2>(R.id.empty_page2).apply {
            infoView.setText(R.string.empty_data1)
        }
        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        checkNetworkLayout.btn.setOnClickListener(ClickHandler(16, this))

        loadCoaches()

        return rootView
    }

    private inner class CoachGridAdapter(context: Context)
        : BaseRecyclerAdapter(context) {

        override fun getDataCount(): Int {
            val size = coaches.size
            // Rounds up to whole rows. For example, 7 coaches give 7/3 = 2 and 7%3 = 1, so 3 rows.
            return size / 3 + if (size % 3 > 0) 1 else 0
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_club_coach, parent, false)
            return CoachTripleViewHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, rowIndex: Int) {
            if (holder is CoachTripleViewHolder) {
                bindCell(holder.left, rowIndex, 0)
                bindCell(holder.middle, rowIndex, 1)
                bindCell(holder.right, rowIndex, 2)
            }
        }

        fun bindCell(cell: CoachCellHolder, row: Int, column: Int) {
            // The flat index of the cell. For example, row 2, column 0 gives 6, which is the
            // seventh coach.
            val idx = row * 3 + column
            if (idx < coaches.size) {
                cell.root.visibility = View.VISIBLE
                val data = coaches[idx]

                Glide.with(requireContext())
                    .load(ApiConfig.resolveUrl(data.photoUrl))
                    .centerCrop()
                    .placeholder(data.teachingSword.swordIconRes())
                    .into(cell.avatar)

                cell.nameView.text = data.name
                cell.swordTypeView.text = data.teachingSword.swordLabel()
                cell.gradeView.text = coachGradeText(data.gradeCert, data.gradeStatus)
            } else {
                // Cells past the end of the list are made INVISIBLE rather than GONE, so they keep
                // their space and the last row stays aligned. With 7 coaches, row 2 hides its
                // middle and right cells.
                cell.root.visibility = View.INVISIBLE
            }
        }
    }

    private inner class CoachTripleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val left = CoachCellHolder(view.findViewById(R.id.left))
        val middle = CoachCellHolder(view.findViewById(R.id.middle))
        val right = CoachCellHolder(view.findViewById(R.id.right))

        init {
            // Each cell gets a click handler for its own column. A coach whose registerCode is
            // null does nothing when tapped.
            setItemClickList(0, left.root, this, coaches) { _, data -> data.registerCode?.openHomepage() }
            setItemClickList(1, middle.root, this, coaches) { _, data -> data.registerCode?.openHomepage() }
            setItemClickList(2, right.root, this, coaches) { _, data -> data.registerCode?.openHomepage() }
        }
    }

    private inner class CoachCellHolder(view: View) {
        val root: View = view
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val nameView: TextView = view.findViewById(R.id.name)
        val swordTypeView: TextView = view.findViewById(R.id.sword_type)
        val gradeView: TextView = view.findViewById(R.id.grade)

        init {
            // Avatar height is 1.2 times a third of the width left after dp(60f). For example,
            // 1080 - 180 = 900, and 900/3 = 300, giving a height of 360.
            val w = (Dimens.screenWidth() - Dimens.dp(60f)) / 3
            ViewUtils.setHeight(avatar, (w * 1.2f).toInt())
        }
    }

    fun loadCoaches() {
        // The page number is captured here, so the callback handles the page it asked for even if
        // pageIndex changes before the reply arrives.
        val requestIndex = pageIndex
        val request = GetClubPageDataParam(
            keyword, requestIndex, PAGE_SIZE
        )
        ApiConfig.apiService
            .getCoachByDelegation(request)
            .enqueue(object : BaseCallback<CoachBean>() {
                override fun onFinished(succeed: Boolean, isLoadMore: Boolean) {
                    // A failed load of a later page undoes the increment, but only if no newer
                    // load has moved pageIndex since. For example, if page 3 fails while pageIndex
                    // is still 3, it goes back to 2, so the next load-more asks for page 3 again.
                    if (!succeed && requestIndex > 1 && pageIndex == requestIndex) pageIndex = requestIndex - 1
                    finishLoading(succeed, isLoadMore, loadMoreRecyclerView, null, checkNetworkLayout)
                }

                override fun onSuccess(result: HttpResult) {
                    // handleLoadResult receives requestIndex, not the current pageIndex.
                    handleLoadResult<CoachData>((result as CoachBean).datas, requestIndex, PAGE_SIZE, coaches, loadMoreRecyclerView, adapter, emptyDataPage2)
                }
            })
    }

    // Reloads the list, from the first page when reset is set.
    fun refresh(reset: Boolean) {
        // With reset false, the current pageIndex is requested again.
        if (reset) pageIndex = 1
        loadCoaches()
    }

    // Opens the coach homepage for this register code.
    private fun String.openHomepage() {
        // The receiver string, which is the coach's register code, is passed as the activity's
        // parameter.
        requireContext().startActivityWithParam(CoachHomepageActivity::class.java, this)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * Each request asks for 30 coaches, which is 10 rows of three.
         */
        private const val PAGE_SIZE = 30
    }
}
