/*
 * Shows a knockout bracket as a horizontal strip of round names above a vertical list of pairings
 * for the selected round. Creating the view starts a load: requestMatchRounds sends the four
 * filter fields, stores the response in roundData, rebuilds roundNames from totalround, then calls
 * updatePkList to copy the pairings of the selected round into pkDataList. Both adapters read
 * these fragment lists directly, so each change to a list is followed by a notify call. Tapping a
 * round label changes selectedRound and reruns updatePkList; tapping a player name opens that
 * player's homepage by regcode.
 */
package app.match.rank

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseFragment
import app.display.setItemClick
import app.display.startActivityWithParam
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.MatchScoreParam
import com.elvelix.android.bean.RaceRoundListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.user.UserHomepageActivity
import com.elvelix.android.widget.recycler_view.LoadMoreRecyclerView
import com.elvelix.android.widget.show_page_state.CheckNetworkLayout
import com.elvelix.android.widget.show_page_state.EmptyDataPage2
import widget.loadmore.BaseRecyclerAdapter

class MatchRoundFragment : BaseFragment() {

    companion object {
        /**
         * Index of the leftmost label, which is the earliest round, because labels are inserted at
         * the front and the finals stay last; bindRank shows the bye text only in this round.
         */
        const val INITIAL_ROUND = 0
    }

    lateinit var inflater: LayoutInflater
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var typeListView: RecyclerView
    lateinit var loadMoreRecyclerView: LoadMoreRecyclerView
    lateinit var pkAdapter: PkAdapter
    lateinit var emptyDataPage2: EmptyDataPage2
    lateinit var checkNetworkLayout: CheckNetworkLayout

    /**
     * Last successful response, null until the first one arrives; updatePkList reads its round
     * list each time the selection changes.
     */
    var roundData: RaceRoundListBean.Data? = null
    /**
     * Index into roundNames and also the round key, since updatePkList maps index i to the name
     * "round" + (i + 1); it is kept across reloads.
     */
    var selectedRound = INITIAL_ROUND
    var initialized = false
    val roundNameAdapter = RoundNameAdapter()
    /**
     * These four filters are read each time requestMatchRounds builds its MatchScoreParam, so they
     * must be set before a load starts; they default to empty strings.
     */
    var matchId = ""
    var competitionId = ""
    var groupName = ""
    var categoryId = ""

    /**
     * Round labels ordered earliest first, finals last.
     */
    val roundNames=ArrayList<String>()
    /**
     * Cleared and refilled in place rather than replaced, so PkAdapter and the click handlers in
     * PkHolder keep reading the same list instance.
     */
    val pkDataList = mutableListOf<RaceRoundListBean.PKData>()


    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?): View? {
        this.inflater = inflater
        val rootView = inflater.inflate(R.layout.fragment_match_score, parent, false) as SwipeRefreshLayout
        refreshLayout = rootView
        // Pull-to-refresh reloads everything; the layout sets its own spinner in this case.
        rootView.setOnRefreshListener { runWhenAdded { requestMatchRounds() } }

        typeListView = rootView.findViewById(R.id.match_round)
        typeListView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        typeListView.adapter = roundNameAdapter

        loadMoreRecyclerView = rootView.findViewById(R.id.match_info)
        loadMoreRecyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        pkAdapter = PkAdapter(requireContext())
        loadMoreRecyclerView.adapter = pkAdapter

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.round_data_empty)

        checkNetworkLayout = rootView.findViewById(R.id.check_network)
        checkNetworkLayout.run {
            btn.setOnClickListener { runWhenAdded { requestMatchRounds() } }
            setBottomWeight(1)
        }


        // Setting isRefreshing from code does not call the refresh listener, so the spinner is
        // turned on here by hand and the request is started directly.
        runWhenAdded {
            refreshLayout.isRefreshing = true
            requestMatchRounds()
        }
        initialized = true
        return rootView
    }


    fun requestMatchRounds() {
        val networkApi = ApiConfig.apiService
        val param = MatchScoreParam(matchId, groupName, competitionId, categoryId)
        val call = networkApi.getDisuseSchedule(param)

        call.enqueue(object : BaseCallback<RaceRoundListBean>() {
            override fun onSuccess(result: HttpResult) {
                val data = (result as RaceRoundListBean).datas
                roundData = data
                // Shown before branching on the result; updatePkList hides it again when the
                // chosen round has pairings.
                emptyDataPage2.isVisible = true

                // A null body or a round count below 1 empties both lists, so the page shows no
                // tabs and no pairings.
                if (data == null || data.totalround < 1) {//无轮次信息
                    roundNames.clear()
                    pkDataList.clear()
                    roundNameAdapter.notifyDataSetChanged()
                    pkAdapter.notifyDataSetChanged()
                    return
                }

                // Labels are built from the finals backwards; for totalround 4 the finals are
                // added, the semifinals go in front, then the loop runs for rounds 3 and 4 with
                // rankNum 8 and 16, giving [table 16, table 8, semifinals, finals].
                roundNames.clear()
                roundNames.add(DreamApp.getStr(R.string.finals))
                if (data.totalround >= 2) {
                    roundNames.add(0, DreamApp.getStr(R.string.semifinals))//半决赛

                    if (data.totalround >= 3) {
                        var rankNum = 4
                        for (round in 3..data.totalround) {//3,4,5,...
                            rankNum *= 2
                            roundNames.add(0, DreamApp.getFormattedString(R.string.table1, rankNum))//xxxx表
                        }
                    }
                }

                roundNameAdapter.notifyDataSetChanged()
                updatePkList()
            }

            // Stops the spinner after any outcome; the network-check layout becomes visible only
            // when connect is false.
            override fun onFinished(isSuccess: Boolean, connect: Boolean) {
                refreshLayout.isRefreshing = false
                checkNetworkLayout.isInvisible = !connect
            }

        })

    }


    fun updatePkList() {
        // Rounds are matched by name, not by array position, e.g. selectedRound 0 looks for
        // "round1"; a missing name leaves the list empty.
        val roundName = "round" + (selectedRound + 1)
        pkDataList.clear()
        var nextArray = roundData?.dataarray

        nextArray?.run {
            val round = find { item -> item.name == roundName }
            round?.dataarray?.run { pkDataList.addAll(this) }
        }

        // An empty round shows the empty page; a round with pairings hides it and makes sure the
        // round strip is visible.
        if (pkDataList.isEmpty()) {
            loadMoreRecyclerView.setLoadFinish(5)
            emptyDataPage2.isVisible = true
        } else {
            loadMoreRecyclerView.setLoadFinish(1)
            emptyDataPage2.isInvisible = true
            typeListView.isVisible = true
        }

        pkAdapter.notifyDataSetChanged()
    }

    /**
     * Binds roundNames; only the label at selectedRound is marked as selected.
     */
    inner class RoundNameAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return roundNames.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_match_round_name, parent, false) as View
            return RoundNameHolder(itemView)
        }


        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as RoundNameHolder
            holder.nameView.run {
                text = roundNames[position]
                isSelected=(position== selectedRound)
            }
        }

    }

    inner class RoundNameHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView=itemView.findViewById<TextView>(R.id.name)
        init {
            itemView.setOnClickListener {
                // The whole strip is redrawn so the old label loses its highlight, then the
                // pairings list is rebuilt for the new round.
                selectedRound=adapterPosition
                typeListView.adapter?.notifyDataSetChanged()
                updatePkList()
            }
        }

    }



    /**
     * Binds one row per pairing in pkDataList; each row has a top card for player1 and a bottom
     * card for player2.
     */
    inner class PkAdapter(context: Context?) : BaseRecyclerAdapter(context) {
        override fun getDataCount(): Int {
            return pkDataList.size
        }


        override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PkHolder) {
                val item = pkDataList[position]//一组队员的对战信息

                // A side is unknown when the player is null or has a blank regcode or a blank
                // name.
                val player1Unknown = isEmptyPlayer(item.player1)
                val player2Unknown = isEmptyPlayer(item.player2)


                // If either side is unknown no score is shown; an unknown side shows only its
                // rank, while a known side shows its details with score and absence marker hidden.
                if (player1Unknown || player2Unknown) {
                    if (player1Unknown) {
                        holder.topPlayer.bindRank(item.player1?.rank)
                    } else {
                        holder.topPlayer.bindPlayer(item.player1)
                        holder.topPlayer.scoreInfoView.isInvisible = true
                        holder.topPlayer.missGameView.isInvisible = true
                    }

                    if (player2Unknown) {
                        holder.bottomPlayer.bindRank(item.player2?.rank)
                    } else {
                        holder.bottomPlayer.bindPlayer(item.player2)
                        holder.bottomPlayer.scoreInfoView.isInvisible = true
                        holder.bottomPlayer.missGameView.isInvisible = true
                    }


                } else {//对战双方都明确
                    // A point value of "-1" marks an absent player; both players are still shown,
                    // and only the absent side gets the missed-game marker.
                    val player1Absent = (item.point1 == "-1")
                    val player2Absent = (item.point2 == "-1")
                    if (player1Absent || player2Absent) {//有人缺席
                        if (player1Absent) {
                            holder.topPlayer.bindPlayer(item.player1)
                            holder.topPlayer.scoreInfoView.isInvisible = true
                            holder.topPlayer.missGameView.isVisible = true
                        } else {
                            holder.topPlayer.bindPlayer(item.player1)
                            holder.topPlayer.scoreInfoView.isInvisible = true
                            holder.topPlayer.missGameView.isInvisible = true
                        }

                        if (player2Absent) {
                            holder.bottomPlayer.bindPlayer(item.player2)
                            holder.bottomPlayer.scoreInfoView.isInvisible = true
                            holder.bottomPlayer.missGameView.isVisible = true
                        } else {
                            holder.bottomPlayer.bindPlayer(item.player2)
                            holder.bottomPlayer.scoreInfoView.isInvisible = true
                            holder.bottomPlayer.missGameView.isInvisible = true
                        }

                    } else if (item.winner.isNullOrBlank()) {//此轮还没有开始对战
                        holder.topPlayer.bindPlayer(item.player1)
                        holder.topPlayer.scoreInfoView.isInvisible = true
                        holder.topPlayer.missGameView.isInvisible = true

                        holder.bottomPlayer.bindPlayer(item.player2)
                        holder.bottomPlayer.scoreInfoView.isInvisible = true
                        holder.bottomPlayer.missGameView.isInvisible = true
                    } else {//此轮已经出了比赛结果
                        holder.topPlayer.bindResult(item.point1, item.player1, item.winner == "1")
                        holder.bottomPlayer.bindResult(item.point2, item.player2, item.winner == "2")
                    }
                }

                // Backgrounds alternate in blocks of two rows: positions 0 and 1 are tinted, 2 and
                // 3 white, 4 and 5 tinted again.
                if (position % 4 == 0 || position % 4 == 1) {
                    holder.rootLayout.setBackgroundResource(R.drawable.shape_corner8_f1f5fc)
                } else {
                    holder.rootLayout.setBackgroundResource(R.drawable.shape_corner8_fff)
                }

            }

        }


        override fun onCreateDataViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_round_pk_data, parent, false)
            return PkHolder(itemView)
        }


    }

    inner class PkHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootLayout = itemView.findViewById<View>(R.id.all_data_layout)
        val topPlayer = PlayerViewHolder(itemView.findViewById<View>(R.id.top_data))
        val bottomPlayer = PlayerViewHolder(itemView.findViewById<View>(R.id.bottom_data))

        init {
            // The handler receives the pkDataList entry for this row; a blank regcode ends it
            // without opening any page.
            setItemClick(0, topPlayer.nameView, this, pkDataList) { _, data ->
                val regCode = data.player1?.regcode
                if (regCode.isNullOrBlank()) return@setItemClick
                requireContext().startActivityWithParam(UserHomepageActivity::class.java, regCode)
            }


            setItemClick(0, bottomPlayer.nameView, this, pkDataList) { _, data ->
                val regCode = data.player2?.regcode
                if (regCode.isNullOrBlank()) return@setItemClick
                requireContext().startActivityWithParam(UserHomepageActivity::class.java, regCode)
            }
        }

    }

    inner class PlayerViewHolder(root: View) {
        val rankView = root.findViewById<TextView>(R.id.rank)
        val clubNameView = root.findViewById<TextView>(R.id.club_name)
        val nameView = root.findViewById<TextView>(R.id.name)
        val scoreInfoView = root.findViewById<TextView>(R.id.score_info)
        val missGameView = root.findViewById<View>(R.id.miss_game)

        /**
         * Used for an unknown side: shows the rank only, clears the club, and hides score and
         * absence views.
         */
        fun bindRank(rank: String?) {
            rankView.text = rank
            clubNameView.text = ""
            nameView.run {
                if (selectedRound == INITIAL_ROUND) {
                    setText(R.string.bye)
                    // The grey colour is undone by bindPlayer, which sets the dark colour again,
                    // so a recycled card does not keep it.
                    setTextColor(0xFF999CA0.toInt())
                } else {
                    // Outside the first round an unknown side just has an empty name.
                    text = ""
                }
            }
            scoreInfoView.isInvisible = true
            missGameView.isInvisible = true
        }


        /**
         * Shows the player, then a tag such as "V3" on a green background for a win with point
         * "3", or "D1" on red for a loss with point "1".
         */
        fun bindResult(point: String?, player: RaceRoundListBean.PlayerData?, win: Boolean) {
            bindPlayer(player)
            scoreInfoView.run {
                isVisible = true
                text = "${if (win) "V" else "D"}$point"
                if (win) {
                    setBackgroundResource(R.drawable.shape_corner2_29ab97)
                } else {
                    setBackgroundResource(R.drawable.shape_corner2_e41b1b)
                }
            }

            missGameView.isInvisible = true
        }


        /**
         * Sets rank, club and name only; the callers decide whether the score and absence views
         * are shown.
         */
        fun bindPlayer(player: RaceRoundListBean.PlayerData?) {
            rankView.text = player?.rank
            val club = player?.delegationname
            if (club.isNullOrBlank()) {
                // A blank delegation name is shown as the personal-entry string.
                clubNameView.text = DreamApp.getStr(R.string.personal)
            } else {
                clubNameView.text = club
            }
            nameView.run {
                text = player?.name ?: ""
                setTextColor(0xFF333437.toInt())
            }
        }
    }

    /**
     * Returns true for null, a blank regcode or a blank name; the PkAdapter branches rely on this
     * to choose between rank-only and full display.
     */
    fun isEmptyPlayer(player: RaceRoundListBean.PlayerData?): Boolean {
        player ?: return true
        val regCode = player.regcode
        if (regCode.isNullOrBlank()) return true
        val name = player.name
        if (name.isNullOrBlank()) return true
        return false
    }

}
