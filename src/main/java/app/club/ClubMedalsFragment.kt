/*
 * Shows a club's medals as three grids of three columns (gold, silver and bronze), each with its
 * own list and adapter. createContentView wires the grids and the empty page, then requests the
 * medal data for clubId and passes the reply to MedalsCallback. MedalsCallback fills the lists,
 * refreshes the adapters and shows or hides each section and the empty page. clubId must be set
 * before the view is created, because the request is sent only from createContentView. Tapping a
 * medal opens MedalInfoDialog for that entry.
 */
package app.club

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.avatar.BaseFragment
import app.display.setItemClick
import app.display.setupGridList
import app.user.competition.MedalInfoDialog
import com.elvelix.android.R
import com.elvelix.android.bean.GetDelegationParam
import com.elvelix.android.bean.MedalsDataBean.MedalsData
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

class ClubMedalsFragment: BaseFragment() {
    private lateinit var rootView: View
    private lateinit var inflater: LayoutInflater
    lateinit var goldMedalLayout: View
    lateinit var silverMedalLayout: View
    lateinit var bronzeMedalLayout: View
    lateinit var emptyDataPage2: EmptyDataPage2
    /**
     * goldAdapter keeps the default medalType 0, so it reads goldMedals. The silver and bronze
     * adapters get types 1 and 2 in createContentView.
     */
    val goldAdapter = MedalsAdapter()
    val goldMedals = ArrayList<MedalsData>()
    val silverAdapter = MedalsAdapter()
    val silverMedals = ArrayList<MedalsData>()
    val bronzeAdapter = MedalsAdapter()
    val bronzeMedals = ArrayList<MedalsData>()
    /**
     * Read only when the medal request is built in createContentView, so changing it later has no
     * effect until the view is created again.
     */
    var clubId = ""
    override fun createContentView( inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_club_medals, container, false)
        // Kept so the inner adapters can inflate item rows after this method returns.
        this.inflater = inflater


        goldMedalLayout = rootView.findViewById(R.id.gold_medal_layout)
        setupGridList(rootView.findViewById<RecyclerView>(R.id.gold_medal_list), goldAdapter, 3)

        silverMedalLayout = rootView.findViewById(R.id.silver_medal_layout)
        // Must be set before the adapter counts or binds anything, because getMedalsByType picks
        // the list from medalType.
        silverAdapter.medalType = 1
        setupGridList(rootView.findViewById<RecyclerView>(R.id.silver_medal_list), silverAdapter, 3)

        bronzeMedalLayout = rootView.findViewById(R.id.bronze_medal_layout)
        bronzeAdapter.medalType = 2
        setupGridList(rootView.findViewById<RecyclerView>(R.id.bronze_medal_list), bronzeAdapter, 3)

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)

        // Sent after every view MedalsCallback touches has been assigned, so those lateinit fields
        // are ready when the reply is handled.
        ApiConfig.apiService.getDelegationMedalData(GetDelegationParam(clubId)).enqueue(MedalsCallback(this))
        return rootView
    }


    // medalType: 0 gold, 1 silver, 2 bronze
    inner class MedalsAdapter : RecyclerView.Adapter<MedalViewHolder>() {
        var medalType = 0
        /**
         * The count follows whichever list medalType selects, so each grid sizes itself from its
         * own tier.
         */
        override fun getItemCount() = getMedalsByType().size
        override fun onBindViewHolder(holder: MedalViewHolder, position: Int) {
            // Unknown types fall back to the gold icon, matching the fallback in getMedalsByType.
            val iconId = when(medalType) {
                1 -> R.drawable.icon_silver_medal
                2 -> R.drawable.icon_bronze_medal
                else -> R.drawable.icon_gold_medal
            }
            holder.iconView.setImageResource(iconId)

            val medal = getMedalsByType()[position]
            holder.titleView.text = medal.projectinfo?.groupName
            // A missing or blank grade hides the label with GONE so it takes no space. Both
            // branches set visibility because holders are recycled.
            if (!medal.sportinfo?.gradeDes.isNullOrBlank()) {
                holder.typeView.visibility = View.VISIBLE
                holder.typeView.text = medal.sportinfo?.gradeDes
            } else {
                holder.typeView.visibility = View.GONE
            }
            holder.descView.text = medal.sportinfo?.sportName
        }

        override fun onCreateViewHolder(parent: ViewGroup, type: Int): MedalViewHolder {
            val view = inflater.inflate(R.layout.item_user_medals, parent, false)
            // The holder receives the same list this adapter reads, so its click handler is tied
            // to this medal type.
            return MedalViewHolder(view, getMedalsByType())
        }

        fun getMedalsByType() = when(medalType) {
            1 -> silverMedals
            2 -> bronzeMedals
            else -> goldMedals
        }
    }

    inner class MedalViewHolder(itemView: View, dataList: ArrayList<MedalsData>): RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.icon_medals)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val typeView: TextView = itemView.findViewById(R.id.type)
        val descView: TextView = itemView.findViewById(R.id.desc)
        init {
            // The dialog is built with requireContext, so this handler must only run while the
            // fragment is attached.
            setItemClick(0, itemView, this, dataList) { _, data ->
                MedalInfoDialog(requireContext(), data).show()
            }
        }
    }
}
