/*
 * Fetches the competition groups for one register code, sorts them into a fixed display order and
 * shows them as a horizontal row of selectable tabs. loadGroups picks one of two endpoints by
 * isIndividual, replaces groupNames on success, sorts them by groupScore, clamps selectedIndex and
 * then calls refreshCallback. A tab click also changes selectedIndex and calls refreshCallback.
 * groupNames and selectedIndex are shared by the adapter, the holders and getSelectedGroup, which
 * callers read to learn which group to load data for. Set isIndividual before calling loadGroups,
 * because it chooses both the endpoint and the score table.
 */
package app.user.competition

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.setItemClick
import app.display.ViewUtils
import app.display.Dimens
import com.elvelix.android.R
import com.elvelix.android.bean.GroupDataBean
import com.elvelix.android.bean.RegisterCodeParam
import com.elvelix.android.http.HttpResult
import retrofit2.Call

/**
 * view must contain the category_view RecyclerView. registerCode is captured once. refreshCallback
 * runs after every successful group load and on every change of the selected tab.
 */
class GroupDataHelper(view: View, private val registerCode: String, private val refreshCallback: () -> Unit) {
    private val inflater = LayoutInflater.from(view.context)
    private val tabAdapter = GroupTabAdapter()
    private val groupNames = ArrayList<String>()
    private val tabRecyclerView: RecyclerView = view.findViewById(R.id.category_view)
    /**
     * Read on each loadGroups and groupScore call: true uses the rank group endpoint and the
     * shorter score table, false uses the plain group endpoint and the longer table.
     */
    var isIndividual: Boolean = false
    /**
     * Index into groupNames of the highlighted tab. It is clamped after each load and is -1 only
     * when the loaded list is empty.
     */
    private var selectedIndex = 0

    init {
        tabRecyclerView.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        tabRecyclerView.adapter = tabAdapter
    }

    private inner class GroupTabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return groupNames.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_text, parent, false) as TextView
            return GroupTabHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tab = holder as GroupTabHolder
            val groupName: CharSequence = groupNames[position]
            val v = tab.tabText
            v.text = groupName
            // Selected state and bold typeface are set on every bind, because reused holders may
            // still carry them from another position.
            val selected = (position == selectedIndex)
            v.setSelected(selected)
            v.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

    }

    private inner class GroupTabHolder(val tabText: TextView) : RecyclerView.ViewHolder(tabText) {
        init {
            // Clicking the tab that is already selected does nothing. Any other tab becomes
            // selected, every tab is rebound so the old one loses its highlight, and dependent
            // data is reloaded.
            setItemClick(0, tabText, this, groupNames) { position: Int, _: String ->
                if (selectedIndex != position) {
                    selectedIndex = position
                    tabAdapter.notifyDataSetChanged()
                    refreshCallback()
                }
            }
        }
    }

    fun loadGroups() {
        val call: Call<GroupDataBean>
        if (isIndividual) {
            call = ApiConfig.apiService
                .getRankGroupData(
                    RegisterCodeParam(
                        this.registerCode
                    )
                )
        } else {
            call = ApiConfig.apiService
                .getGroupData(RegisterCodeParam(registerCode))
        }

        call.enqueue(object : BaseCallback<GroupDataBean>() {
            override fun onSuccess(result: HttpResult) {
                val groupDataBean = result as GroupDataBean
                val datas = groupDataBean.datas
                // A null payload keeps the previous names, which are still re-sorted and redrawn
                // below.
                if (datas != null) {
                    groupNames.clear()
                    groupNames.addAll(datas)
                }

                // Sorts by descending groupScore. With isIndividual false, "U6" scores 400 and
                // "U8" 380, so U6 comes first. Unlisted names score 1000 and go ahead of all
                // listed ones. Equal scores keep the server order, since the sort is stable.
                groupNames.sortWith(
                    Comparator { o1: String?, o2: String? ->
                        val s1 = groupScore(o1)
                        val s2 = groupScore(o2)
                        if (s1 > s2) -1 else (if ((s1 == s2)) 0 else 1)
                    })

                // Keeps the old selection where it still fits. For example, index 3 with a new
                // list of 2 names becomes 1. With an empty list it becomes -1, and the next check
                // leaves it there.
                if (selectedIndex >= groupNames.size) {
                    selectedIndex = groupNames.size - 1
                }
                // Reached when a -1 is left over from an earlier empty load; a non-empty list then
                // selects its first tab.
                if (selectedIndex < 0 && groupNames.isNotEmpty()) {
                    selectedIndex = 0
                }

                tabAdapter.notifyDataSetChanged()
                // Adds a 12 dp bottom margin when there are no tabs and removes it otherwise.
                ViewUtils.setBottomMargin(
                    tabRecyclerView, Dimens.dp(if (groupNames.isEmpty()) 12 else 0)
                )
                // Runs even when datas was null, so dependent data reloads for the current
                // selection after every successful reply.
                refreshCallback()
            }
        })
    }

    /**
     * Returns an empty string when no tab is selected, for example after an empty load, so callers
     * always get a non-null group.
     */
    fun getSelectedGroup(): String {
        return if (selectedIndex >= 0 && selectedIndex < groupNames.size) groupNames[selectedIndex] else ""
    }

    /**
     * Maps a group name to a sort weight, where higher means earlier in the tab row. Matching is
     * exact, with lower- and upper-case spellings listed separately, so a name such as "U6 " with
     * a trailing space falls to the default.
     */
    fun groupScore(name: String?): Int {
        // The fallback is 1000 in both modes, above every listed score, so null and unknown names
        // lead the sort.
        val builder: Int = if (isIndividual) 1000 else 1000
        if (!this.isIndividual) {
            if (name == null) {
                return builder
            }
            // Some spellings share a score, such as "A组U19" and "a组u19" at 100, and so sort as
            // ties.
            when (name) {
                "u6", "U6" -> {
                    return 400
                }

                "u8", "U8" -> {
                    return 380
                }

                "u10", "U10" -> {
                    return 370
                }

                "儿童u10", "儿童U10" -> {
                    return 360
                }

                "u12", "U12" -> {
                    return 280
                }

                "儿童u12", "儿童U12" -> {
                    return 320
                }

                "u14", "U14" -> {
                    return 240
                }

                "少年u14", "少年U14" -> {
                    return 250
                }

                "u16", "U16" -> {
                    return 180
                }

                "少年u16", "少年U16" -> {
                    return 220
                }

                "u18", "U18" -> {
                    return 130
                }

                "老将组" -> {
                    return 10
                }

                "PU40s" -> {
                    return 40
                }

                "40+团体" -> {
                    return 50
                }

                "17+" -> {
                    return 140
                }

                "17+团体" -> {
                    return 160
                }

                "儿童组" -> {
                    return 350
                }

                "公开组" -> {
                    return 70
                }

                "青年组" -> {
                    return 90
                }

                "少年组" -> {
                    return 230
                }

                "成年组" -> {
                    return 80
                }

                "B组17+" -> {
                    return 170
                }

                "A组17+" -> {
                    return 150
                }

                "A组U12" -> {
                    return 300
                }

                "B组U12" -> {
                    return 310
                }

                "B组U19" -> {
                    return 110
                }

                "A组U19" -> {
                    return 100
                }

                "B组U16" -> {
                    return 200
                }

                "A组U16" -> {
                    return 190
                }

                "A组U14" -> {
                    return 30
                }

                "U6团体", "u6团体" -> {
                    return 410
                }

                "U8团体", "u8团体" -> {
                    return 390
                }

                "U10团体", "u10团体" -> {
                    return 340
                }

                "U12团体", "u12团体" -> {
                    return 290
                }

                "U14团体", "u14团体" -> {
                    return 270
                }

                "U16团体", "u16团体" -> {
                    return 210
                }

                "U19团体", "u19团体" -> {
                    return 120
                }

                "a组u19" -> {
                    return 100
                }

                "a组17+" -> {
                    return 150
                }

                "a组u12" -> {
                    return 300
                }

                "b组u19" -> {
                    return 110
                }

                "b组17+" -> {
                    return 170
                }

                "b组u16" -> {
                    return 200
                }

                "b组u14" -> {
                    return 260
                }

                "b组u10" -> {
                    return 330
                }

                "b组u12" -> {
                    return 310
                }

                "a组u16" -> {
                    return 190
                }

                "a组u14" -> {
                    return 30
                }

                "B组U10" -> {
                    return 330
                }

                "B组U14" -> {
                    return 260
                }
                "pu40s" -> {
                    return 40
                }

                "A组40+" -> {
                    return 20
                }

                "a组40+" -> {
                    return 20
                }

                "年龄开放组" -> {
                    return 60
                }
                else -> {
                    return builder
                }
            }
        } else {
            if (name == null) {
                return builder
            }
            // In this table "U10" scores 100 and "U12" 90, so U10 comes before U12. "U6" is absent
            // here and falls to 1000.
            when (name) {
                "U10", "u10" -> {
                    return 100
                }

                "U12", "u12" -> {
                    return 90
                }

                "U14", "u14" -> {
                    return 80
                }

                "U16", "u16" -> {
                    return 70
                }

                "17+" -> {
                    return 60
                }

                "年龄开放组" -> {
                    return 20
                }

                "老将组" -> {
                    return 30
                }

                "成年组" -> {
                    return 40
                }

                "公开组" -> {
                    return 10
                }

                "青年组" -> {
                    return 50
                }

                else -> {
                    return builder
                }
            }
        }
    }
}
