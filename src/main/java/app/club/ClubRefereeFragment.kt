/*
 * Lists a club's referees in rows of three cards, loaded page by page. createContentView sets up
 * the list, a load-more listener, the empty page and a retry button, then loads the first page.
 * loadData requests one page of 30 for clubId and passes the reply to RefereeCallback, which
 * merges it into referees and updates the list and state views. The adapter maps each row to three
 * consecutive entries of referees and hides cards past the end. Each card opens that referee's
 * homepage when the entry has a register code.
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
import app.avatar.BaseFragment
import app.display.Dimens
import app.display.ViewUtils
import app.display.gradeLabel
import app.display.gradeLabelOrDefault
import app.display.setItemClickList
import app.display.startActivityWithParam
import app.display.swordIconRes
import app.display.swordLabel
import app.display.swordTypeName
import com.bumptech.glide.Glide
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.GetClubPageDataParam
import com.elvelix.android.bean.RefereeData
import com.elvelix.android.ui.referee.RefereeHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter

class ClubRefereeFragment: BaseFragment() {
    private lateinit var rootView: View
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var checkNetworkLayout: CheckNetworkLayout
    lateinit var adapter: RefereeAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    var clubId = ""
    @JvmField
    var pageIndex = 1
    /**
     * Shared by the adapter, the row holders' click handlers and RefereeCallback, which fills it.
     */
    val referees = ArrayList<RefereeData>()
    override fun createContentView( inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_club_coach_referee, container, false)

        loadMoreRecyclerView = rootView.findViewById(R.id.recycler_view)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        adapter = RefereeAdapter(requireContext())
        loadMoreRecyclerView.adapter = adapter
        // The increment must come before loadData so the request asks for the following page.
        loadMoreRecyclerView.setOnLoadMoreListener { pageIndex++; loadData() }

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)

        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        // Retry leaves pageIndex unchanged, so a failed page is requested again rather than
        // skipped.
        checkNetworkLayout.btn.setOnClickListener { loadData() }

        loadData()
        return rootView
    }

    fun loadData() {
        // Captured so the callback knows which page its reply belongs to, even if pageIndex
        // changes before the reply arrives.
        val pageIndex: Int = this.pageIndex
        val callback = RefereeCallback(pageIndex, this)
        // The page size 30 must match the 30 that RefereeCallback passes on for the same page.
        ApiConfig.apiService.getRefereeByDelegation(GetClubPageDataParam(clubId, pageIndex, 30)).enqueue(callback)
    }

    inner class RefereeAdapter(context: Context): BaseRecyclerAdapter(context) {
        // Three referees per row
        override fun getDataCount(): Int {
            // Rounds up. For example, 7 referees give 7 / 3 = 2 full rows plus 1 for the
            // remainder, so 3 rows.
            return referees.size / 3 + if (referees.size % 3 > 0) 1 else 0
        }

        override fun onCreateDataViewHolder(parent: RecyclerView, type: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_club_referee, parent, false)
            return RefereeRowHolder(view)
        }

        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, row: Int) {
            if (holder is RefereeRowHolder) {
                bindReferee(holder.leftCard, row, 0)
                bindReferee(holder.middleCard, row, 1)
                bindReferee(holder.rightCard, row, 2)
            }
        }

        private fun bindReferee(holder: RefereeCardHolder, row: Int, column: Int) {
            // Row 2, column 1 maps to position 2 * 3 + 1 = 7.
            val position = row * 3 + column
            // Cards past the end become INVISIBLE rather than GONE, so the row keeps its
            // three-column spacing. For example, with 7 referees the last two cards of row 2 are
            // hidden this way.
            if (position < referees.size) {
                holder.itemView.visibility = View.VISIBLE
                val referee = referees[position]

                // While the photo loads, the placeholder shows the icon for the referee's main
                // sword.
                Glide.with(requireContext()).load(ApiConfig.resolveUrl(referee.photoUrl))
                    .centerCrop().placeholder(referee.mainSword.swordIconRes()).into(holder.avatarView)
                holder.nameView.text = referee.name
                holder.swordTypeView.text = referee.mainSword.swordLabel()

                holder.grade1View.text = DreamApp.getFormattedString(R.string.referee_grade1, referee.grade.gradeLabel())
                holder.grade2View.text = DreamApp.getFormattedString(R.string.competitive_level1,
                    referee.gradeidPro.gradeLabelOrDefault(DreamApp.getStr(R.string.empty)))
                holder.grade3View.text = DreamApp.getFormattedString(R.string.fie_level1,
                    referee.fieGrade.swordTypeName(DreamApp.getStr(R.string.empty)))
            } else {
                // Needed because a recycled row may still show a referee from an earlier bind.
                holder.itemView.visibility = View.INVISIBLE
            }
        }
    }

    private inner class RefereeRowHolder(view: View): RecyclerView.ViewHolder(view){
        val leftCard = RefereeCardHolder(itemView.findViewById(R.id.left))
        val middleCard = RefereeCardHolder(itemView.findViewById(R.id.middle))
        val rightCard = RefereeCardHolder(itemView.findViewById(R.id.right))

        init {
            // Each card registers with its column number and the shared referees list. The handler
            // does nothing for entries whose registerCode is null.
            setItemClickList(0, leftCard.itemView, this, referees) { _, data ->
                data.registerCode?.let { navigateToHomepage(it) }
            }
            setItemClickList(1, middleCard.itemView, this, referees) { _, data ->
                data.registerCode?.let { navigateToHomepage(it) }
            }
            setItemClickList(2, rightCard.itemView, this, referees) { _, data ->
                data.registerCode?.let { navigateToHomepage(it) }
            }
        }

        private fun navigateToHomepage(registerCode: String) {
            requireContext().startActivityWithParam(RefereeHomepageActivity::class.java, registerCode)
        }
    }

    private inner class RefereeCardHolder(val itemView: View) {
        val avatarView: ImageView = itemView.findViewById(R.id.avatar)
        val nameView: TextView = itemView.findViewById(R.id.name)
        val swordTypeView: TextView = itemView.findViewById(R.id.sword_type)
        val grade1View: TextView = itemView.findViewById(R.id.grade1)
        val grade2View: TextView = itemView.findViewById(R.id.grade2)
        val grade3View: TextView = itemView.findViewById(R.id.grade3)

        init {
            // Avatar width: a third of the screen minus margins, scaled by 1.2
            val width = ((Dimens.screenWidth() - Dimens.dpToPx(60f)) / 3 * 1.2f).toInt()
            // The computed value sets only the avatar's height; its width is left to the layout.
            ViewUtils.setHeight(avatarView, width)
        }
    }

    companion object {
        const val defaultFlag = 0
        const val DEFAULT_FLAG = 0
    }
}
