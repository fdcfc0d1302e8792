/*
 * Shows the user's gold, silver and bronze medals in three three-column grids, hiding empty
 * sections and showing an empty page when all three are empty. createContentView binds the views,
 * then requests the medals for registerCode each time the view is created and fills the three
 * lists in the callback. One inner adapter class serves all three grids, and its tier field picks
 * both the backing list and the medal icon. Each holder keeps a reference to its tier's list, so a
 * tap opens MedalsInfoDialog with an item from the list as it is now.
 */
package app.competition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.ui.base.BaseFragment
import app.display.setItemClick
import app.display.setupGridList
import com.elvelix.android.R
import com.elvelix.android.bean.MedalsDataBean
import com.elvelix.android.bean.RegisterCodeParam
import com.elvelix.android.http.HttpResult
import com.elvelix.android.widget.show_page_state.EmptyDataPage2

//我的奖牌
class MedalsFragment: BaseFragment() {

    private lateinit var inflater: LayoutInflater
    private lateinit var rootView: View

    private lateinit var goldMedalLayout: View
    private lateinit var silverMedalLayout: View
    private lateinit var bronzeMedalLayout: View
    private lateinit var emptyDataPage2: EmptyDataPage2

    var registerCode = ""

    /**
     * Each adapter is paired with the list of the same tier through MedalAdapter.tier, and gold
     * relies on the default 0.
     */
    private val goldAdapter = MedalAdapter()
    private val goldMedals = ArrayList<MedalsDataBean.MedalsData>()
    private val silverAdapter = MedalAdapter()
    private val silverMedals = ArrayList<MedalsDataBean.MedalsData>()
    private val bronzeAdapter = MedalAdapter()
    private val bronzeMedals = ArrayList<MedalsDataBean.MedalsData>()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        rootView = inflater.inflate(R.layout.fragment_user_medals, container, false)
        this.inflater = inflater
        goldMedalLayout = rootView.findViewById(R.id.gold_medal_layout)
        rootView.findViewById<RecyclerView>(R.id.gold_medal_list).setupGridList(goldAdapter, 3)
        silverMedalLayout = rootView.findViewById(R.id.silver_medal_layout)
        // The tier is set before the list is attached, because getItems, getItemCount and
        // onCreateViewHolder all read it.
        silverAdapter.tier = 1
        rootView.findViewById<RecyclerView>(R.id.silver_medal_list).setupGridList(silverAdapter, 3)
        bronzeMedalLayout = rootView.findViewById(R.id.bronze_medal_layout)
        bronzeAdapter.tier = 2
        rootView.findViewById<RecyclerView>(R.id.bronze_medal_list).setupGridList(bronzeAdapter, 3)

        emptyDataPage2 = rootView.findViewById(R.id.empty_page2)
        emptyDataPage2.infoView.setText(R.string.empty_data1)

        ApiConfig.apiService.getMedalData(RegisterCodeParam(registerCode))
                .enqueue(object : BaseCallback<MedalsDataBean>() {
            override fun onSuccess(result: HttpResult?) {
                // A tier is replaced only when the response carries its list. A null list leaves
                // that tier's earlier items and section visibility unchanged.
                if ((result as MedalsDataBean).datas?.gold != null) {
                    goldMedals.clear()
                    goldMedals.addAll(result.datas?.gold!!)
                    goldAdapter.notifyDataSetChanged()
                    goldMedalLayout.visibility = if (goldMedals.isEmpty()) View.GONE else { View.VISIBLE }
                }
                if (result.datas?.silver != null) {
                    silverMedals.clear()
                    silverMedals.addAll(result.datas?.silver!!)
                    silverAdapter.notifyDataSetChanged()
                    silverMedalLayout.visibility = if (silverMedals.isEmpty()) View.GONE else { View.VISIBLE }
                }
                if (result.datas?.bronze != null) {
                    bronzeMedals.clear()
                    bronzeMedals.addAll(result.datas?.bronze!!)
                    bronzeAdapter.notifyDataSetChanged()
                    bronzeMedalLayout.visibility = if (bronzeMedals.isEmpty()) View.GONE else { View.VISIBLE }
                }
                // The empty page appears only when all three lists are empty. Otherwise it is made
                // INVISIBLE, so it keeps its layout space instead of being removed.
                emptyDataPage2.visibility = if(goldMedals.isEmpty() && silverMedals.isEmpty()
                    && bronzeMedals.isEmpty()) { View.VISIBLE } else View.INVISIBLE
            }
        })

        return rootView
    }

    private inner class MedalHolder(view: View, dataList: ArrayList<MedalsDataBean.MedalsData>):
            RecyclerView.ViewHolder(view) {
        val icon = view.findViewById<ImageView>(R.id.icon_medals)
        val title = view.findViewById<TextView>(R.id.title)
        val type = view.findViewById<TextView>(R.id.type)
        val description = view.findViewById<TextView>(R.id.desc)

        init {
            // The handler's second argument comes from dataList, the same list the callback clears
            // and refills, so the dialog gets data from the latest response.
            setItemClick(0, view, this, dataList) {_, data ->
                MedalsInfoDialog(requireContext(), data).show()
            }
        }
    }

    private inner class MedalAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * 0 is gold, 1 silver and 2 bronze; any other value falls back to gold for both the list
         * and the icon.
         */
        var tier = 0

        override fun getItemCount() = getItems().size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as MedalHolder
            // The icon is chosen by tier, not by the item, so every row in one grid shows the same
            // medal.
            holder.icon.setImageResource(when(tier) {
                1 -> R.drawable.icon_silver_medal
                2 -> R.drawable.icon_bronze_medal
                else -> R.drawable.icon_gold_medal
            })
            val data = getItems()[position]
            holder.title.text = data.projectinfo?.groupName
            val gradeDes = data.sportinfo?.gradeDes
            // Hides the grade label when the description is missing or only whitespace and shows
            // it again otherwise, since a recycled holder may carry the other state.
            if (gradeDes == null || gradeDes.isBlank()) {
                holder.type.visibility = View.GONE
            } else {
                holder.type.visibility = View.VISIBLE
                holder.type.text = gradeDes
            }
            holder.description.text = data.sportinfo?.sportName
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            MedalHolder(inflater.inflate(R.layout.item_user_medals, parent, false),
                    getItems() as ArrayList<MedalsDataBean.MedalsData>)

        fun getItems(): List<MedalsDataBean.MedalsData> = when (tier) {
            1 -> silverMedals
            2 -> bronzeMedals
            else -> goldMedals
        }
    }
}
