/*
 * Shows a club's coaches as a three-column grid that loads 30 coaches per page. createContentView
 * wires up the list, the empty page and the retry button, then fires the first request.
 * loadCoaches sends clubCode and the current page. CoachPageCallback then reads this fragment's
 * coaches, list view, adapter and empty page to apply the result. CoachAdapter turns the flat
 * coaches list into rows of three CoachItemHolder cells, and tapping a cell opens that coach's
 * homepage by registerCode.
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
import widget.loadmore.BaseRecyclerAdapter
import app.api.ApiConfig
import app.ui.AppUtils
import app.display.Dimens
import app.display.ViewUtils
import app.ui.base.BaseFragment
import com.bumptech.glide.Glide
import com.elvelix.android.R
import com.elvelix.android.bean.CoachData
import com.elvelix.android.bean.GetClubPageDataParam
import com.elvelix.android.ui.coach.CoachHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

class CoachFragment : BaseFragment() {
    lateinit var rootView: View

    companion object {
        const val NO_FILTER: Int = 0
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_club_coach_referee, container, false);
        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view);
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext());
        adapter = CoachAdapter(requireContext());
        loadMoreRecyclerView.adapter = adapter;
        // Load-more advances page before sending the request, so each scroll to the end asks for
        // the next page of 30.
        loadMoreRecyclerView.setOnLoadMoreListener {
            page++
            loadCoaches()
        };

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2);
        emptyDataPage2.infoView.setText(R.string.empty_data1);

        checkNetworkLayout = rootView.findViewById(R.id.check_network);
        // Retry sends the request again for the current page; it does not go back to page 1.
        checkNetworkLayout.btn.setOnClickListener {
            loadCoaches();
        };

        // Runs last so that every lateinit field the callback reads is assigned before a response
        // can arrive; clubCode must already be set, because this first request uses it.
        loadCoaches();
        return rootView;
    }

    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView;

    lateinit var adapter: CoachAdapter;

    /**
     * Each adapter position is a row of three coaches, not a single coach.
     */
    inner class CoachAdapter(context: Context) : BaseRecyclerAdapter(context) {
        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_club_coach, parent, false);
            return CoachRowHolder(view);
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CoachRowHolder) {
                bindCell(holder.leftCell, position, 0)
                bindCell(holder.middleCell, position, 1)
                bindCell(holder.rightCell, position, 2)
            }
        }

        private fun bindCell(cell: CoachItemHolder, rowPosition: Int, columnPosition: Int) {
            // Maps a cell to the flat list; for example, row 2, column 1 reads coaches[7].
            val dataIndex = rowPosition * 3 + columnPosition
            if (dataIndex < coaches.size) {
                cell.itemView.visibility = View.VISIBLE
                val coach = coaches[dataIndex]
                Glide.with(requireContext())
                    .load(ApiConfig.resolveUrl(coach.photoUrl))
                    .centerCrop()
                    .placeholder(AppUtils.getSwordIconRes(coach.teachingSword))
                    .into(cell.avatarView)
                cell.nameView.text = coach.name
                cell.swordTypeView.text = AppUtils.getSwordName(coach.teachingSword)
                cell.gradeView.text = AppUtils.getCoachGradeName(coach.gradeCert, coach.gradeStatus)
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space in the row.
                cell.itemView.visibility = View.INVISIBLE
            }
        }

        override fun getDataCount(): Int {
            // Rounds up: 7 coaches give 7 / 3 = 2 full rows plus one more for the remainder of 1,
            // so 3 rows, with only the left cell of the last row shown.
            val count = coaches.size / 3
            return if (coaches.size % 3 > 0) count + 1 else count
        }
    }

    inner class CoachRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val leftCell: CoachItemHolder = CoachItemHolder(itemView.findViewById(R.id.left))
        val middleCell: CoachItemHolder = CoachItemHolder(itemView.findViewById(R.id.middle))
        val rightCell: CoachItemHolder = CoachItemHolder(itemView.findViewById(R.id.right))

        /**
         * Each column's click handler gets its column index, this holder and the shared coaches
         * list; a coach with a null registerCode opens nothing.
         */
        init {
            AppUtils.setOnItemClick(0, leftCell.itemView, this, coaches) { _, coach ->
                coach.registerCode?.let { openHomepage(this, it) }
            }
            AppUtils.setOnItemClick(1, middleCell.itemView, this, coaches) { _, coach ->
                coach.registerCode?.let { openHomepage(this, it) }
            }
            AppUtils.setOnItemClick(2, rightCell.itemView, this, coaches) { _, coach ->
                coach.registerCode?.let { openHomepage(this, it) }
            }
        }

        /**
         * Starts CoachHomepageActivity with the coach's registerCode as its parameter.
         */
        private fun openHomepage(holder: CoachRowHolder, code: String) {
            AppUtils.startActivityWithParam(requireContext(), CoachHomepageActivity::class.java, code);
        }
    }

    inner class CoachItemHolder(val itemView: View) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val swordTypeView: TextView = itemView.findViewById(R.id.sword_type)
        val gradeView: TextView = itemView.findViewById(R.id.grade)

        /**
         * Sizes the avatar from the screen width: with a 1080 px screen and 180 px from
         * dp2px(60f), each item is 900 / 3 = 300 px, so the avatar is set 360 px wide.
         */
        init {
            val screenWidth = Dimens.screenWidth()
            val spacingPx = Dimens.dpToPx(60f)
            val itemWidth = (screenWidth - spacingPx) / 3
            ViewUtils.setHeight(avatarView, (itemWidth * 1.2f).toInt())
        }
    }

    /**
     * The next page to request, starting at 1; load-more increments it.
     */
    var page = 1

    /**
     * Shared with CoachPageCallback, which hands it to AppUtils.handleLoadResult with each
     * response; the adapter reads it when building every row and when counting rows.
     */
    val coaches = ArrayList<CoachData>()
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout

    var clubCode: String = ""

    fun loadCoaches() {
        // Copied into a local so the callback keeps the page this request asked for, even if
        // load-more changes page before the response arrives.
        val page = this.page
        // The page size of 30 must match the 30 that CoachPageCallback passes to handleLoadResult,
        // so change both together.
        val param = GetClubPageDataParam(
            clubCode,
            page,
            30
        )

        ApiConfig.apiService.getCoachByDelegation(param).enqueue(CoachPageCallback(page, this))
    }
}
