/*
 * Shows a user's gold, silver and bronze medals as three grid lists and opens a MedalInfoDialog
 * for a tapped medal. createContentView inflates the layout, gives each tier its own MedalsAdapter
 * with a type, and sends one request with code whose MedalsCallback writes into this fragment's
 * public lists and views. Each adapter finds its list through its type, so those lists are state
 * shared between the callback and the adapters.
 */
package app.user.competition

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
import com.elvelix.android.R
import com.elvelix.android.bean.MedalsDataBean
import com.elvelix.android.bean.RegisterCodeParam
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

// 我的奖牌
class MedalsFragment : BaseFragment() {
    /**
     * Kept because the adapters inflate item views with it, so it must be set before any list
     * creates views.
     */
    lateinit var inflater: LayoutInflater
    lateinit var rootView: View
    /**
     * This is sent in the medal request when the view is created, so it must be set before then;
     * otherwise the empty default is sent.
     */
    var code: String = ""
    /**
     * These views are assigned in createContentView and toggled by MedalsCallback; reading them
     * before that throws.
     */
    lateinit var goldMedalLayout: View
    lateinit var silverMedalLayout: View
    lateinit var bronzeMedalLayout: View
    lateinit var emptyDataPage2: EmptyDataPage2
    val goldAdapter = MedalsAdapter()
    val goldMedals = ArrayList<MedalsDataBean.MedalsData>()
    val silverAdapter = MedalsAdapter()
    val silverMedals = ArrayList<MedalsDataBean.MedalsData>()
    val bronzeAdapter = MedalsAdapter()
    val bronzeMedals = ArrayList<MedalsDataBean.MedalsData>()

    override fun createContentView(inflater: LayoutInflater, groupView: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_user_medals, groupView, false)
        this.inflater = inflater
        goldMedalLayout = rootView.findViewById(R.id.gold_medal_layout)
        val goldMedalList: RecyclerView = rootView.findViewById(R.id.gold_medal_list)
        goldMedalList.setupGridList(goldAdapter, spanCount = 3)
        silverMedalLayout = rootView.findViewById(R.id.silver_medal_layout)
        val silverMedalList: RecyclerView = rootView.findViewById(R.id.silver_medal_list)
        // The type is set before the adapter is attached because both getItems and the icon depend
        // on it; gold keeps the default 0.
        silverAdapter.type = 1
        silverMedalList.setupGridList(silverAdapter, spanCount = 3)
        bronzeMedalLayout = rootView.findViewById(R.id.bronze_medal_layout)
        val bronzeMedalList: RecyclerView = rootView.findViewById(R.id.bronze_medal_list)
        bronzeAdapter.type = 2
        bronzeMedalList.setupGridList(bronzeAdapter, spanCount = 3)
        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)
        // A request is sent each time the view is created, and its callback updates these views
        // and lists.
        ApiConfig.apiService.getMedalData(RegisterCodeParam(code)).enqueue(MedalsCallback(this))
        return rootView
    }

    inner class MedalsAdapter : RecyclerView.Adapter<MedalViewHolder>() {
        // 0 金牌, 1 银牌, 2 铜牌
        var type = 0

        /**
         * The count comes from the shared list, so a refill becomes visible after the callback
         * calls notifyDataSetChanged.
         */
        override fun getItemCount() = getItems().size

        /**
         * The holder gets the same list instance the adapter reads; the callback clears and
         * refills it rather than replacing it, so the holder's reference stays current.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = MedalViewHolder(inflater.inflate(R.layout.item_user_medals, parent, false), getItems())

        override fun onBindViewHolder(holder: MedalViewHolder, position: Int) {
            holder.medalIcon.setImageResource(
                when (type) {
                    1 -> R.drawable.icon_silver_medal
                    2 -> R.drawable.icon_bronze_medal
                    else -> R.drawable.icon_gold_medal
                }
            )
            val item = getItems()[position]
            holder.titleView.text = item.projectinfo?.groupName
            // A null grade becomes an empty string, and a blank grade hides the type label instead
            // of showing empty text.
            val grade = item.sportinfo?.gradeDes.orEmpty()
            if (grade.isBlank()) {
                holder.typeView.visibility = View.GONE
            } else {
                holder.typeView.visibility = View.VISIBLE
                holder.typeView.text = grade
            }
            holder.descView.text = item.sportinfo?.sportName
        }

        /**
         * Any type other than 1 or 2 falls back to the gold list.
         */
        fun getItems() = when (type) {
            1 -> silverMedals
            2 -> bronzeMedals
            else -> goldMedals
        }
    }

    inner class MedalViewHolder(
        itemView: View,
        dataList: ArrayList<MedalsDataBean.MedalsData>
    ) : RecyclerView.ViewHolder(itemView) {
        val medalIcon: ImageView = itemView.findViewById(R.id.icon_medals)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val typeView: TextView = itemView.findViewById(R.id.type)
        val descView: TextView = itemView.findViewById(R.id.desc)

        init {
            // The lambda's second argument is passed as the item to a MedalInfoDialog built on the
            // fragment's context.
            itemView.setItemClick(this, dataList) { _, item ->
                MedalInfoDialog(requireContext(), item).show()
            }
        }
    }
}
