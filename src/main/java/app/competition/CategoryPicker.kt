/*
 * Shows a horizontal strip of competition categories for one registration code and lets the user
 * select one. loadCategories picks one of two endpoints by newRule, fills the shared categories
 * list, orders it with getGroupScore and keeps selectedIndex in range. The adapter reads
 * categories and selectedIndex directly, so both must be updated before notifyDataSetChanged.
 * onLoaded runs after every load and again whenever a tap changes the selection, and
 * getSelectedCategory can be read at either point.
 */
package app.competition

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiConfig
import app.api.BaseCallback
import app.display.Dimens
import app.display.setItemClick
import com.elvelix.android.R
import com.elvelix.android.bean.GroupDataBean
import com.elvelix.android.bean.RegisterCodeParam
import com.elvelix.android.http.HttpResult

//项目类别选择
class CategoryPicker(rootView: View, private val registerCode: String,
                     private val onLoaded: () -> Unit) {
    private val inflater = LayoutInflater.from(rootView.context)
    private val recyclerView = rootView.findViewById<RecyclerView>(R.id.category_view)
    private val adapter = CategoryAdapter()
    private val categories = ArrayList<String>()
    /**
     * Position of the highlighted item in categories; a reload only clamps it and never resets it,
     * so the same position stays selected when the new list is long enough.
     */
    var selectedIndex = 0
    /**
     * Set this before calling loadCategories: it picks the endpoint, and the callback reads it
     * again while sorting.
     */
    var newRule = false //true-新规则

    init {
        recyclerView.layoutManager = LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    /**
     * Returns an empty string when the list is empty, because the clamp in loadCategories then
     * sets selectedIndex to -1.
     */
    fun getSelectedCategory(): String =
        if (selectedIndex in categories.indices) categories[selectedIndex] else ""

    fun loadCategories() {
        val call = if (newRule)
            ApiConfig.apiService.getRankGroupData(RegisterCodeParam(registerCode))
        else
            ApiConfig.apiService.getGroupData(RegisterCodeParam(registerCode))
        call.enqueue(object : BaseCallback<GroupDataBean>() {
            override fun onSuccess(result: HttpResult?) {
                (result as GroupDataBean).datas?.run {
                    categories.clear()
                    categories.addAll(this)
                }

                // Sorts in ascending score order, so lower scores come first. Unknown names score
                // 1000 and go last, keeping their response order because the sort is stable. Under
                // the new rule, for example, 公开组 (10) comes before U10 (100).
                categories.sortWith(Comparator { category1, category2 ->
                    getGroupScore(category1) - getGroupScore(category2)
                })

                // Example: selectedIndex 5 with three categories becomes 2; with no categories it
                // becomes -1.
                if(selectedIndex >= categories.size) {
                    selectedIndex = categories.size - 1
                }
                if (selectedIndex < 0 && categories.isNotEmpty()) {
                    selectedIndex = 0
                }
                adapter.notifyDataSetChanged()
                // Adds a 12dp bottom margin only while the strip is empty and clears it once items
                // arrive.
                val margin = if (categories.isEmpty()) 12 else 0
                val layoutParams = recyclerView.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.bottomMargin = Dimens.dp(margin)
                }
                onLoaded()
            }
        })
    }

    //类别排序权重，数值越小越靠前
    private fun getGroupScore(category: String?) =
        if (newRule) {
            // Matches exact strings, so only the case variants listed here get a score.
            when (category) {
                "u10", "U10" -> 100
                "u12", "U12" -> 90
                "u14", "U14" -> 80
                "u16", "U16" -> 70
                "17+" -> 60
                "青年组" -> 50
                "成年组" -> 40
                "老将组" -> 30
                "年龄开放组" -> 20
                "公开组" -> 10
                else -> 1000
            }
        } else {
            // Entries are not listed in score order, so read the numbers to see the result: for
            // example, 老将组 (10) sorts before 公开组 (70), and U6团体 (410) is last among the known
            // names.
            when (category) {
                "儿童U10", "儿童u10" -> 360
                "儿童U12", "儿童u12" -> 320
                "U6", "u6" -> 400
                "U8", "u8" -> 380
                "17+" -> 140
                "U10", "u10" -> 370
                "U12", "u12" -> 280
                "U14", "u14" -> 240
                "U16", "u16" -> 180
                "U18", "u18" -> 130
                "U6团体", "u6团体" -> 410
                "U8团体", "u8团体" -> 390
                "公开组" -> 70
                "儿童组" -> 350
                "少年组" -> 230
                "成年组" -> 80
                "老将组" -> 10
                "青年组" -> 90
                "17+团体" -> 160
                "40+团体" -> 50
                "PU40s", "pu40s" -> 40
                "U10团体", "u10团体" -> 340
                "U12团体", "u12团体" -> 290
                "U14团体", "u14团体" -> 270
                "U16团体", "u16团体" -> 210
                "U19团体", "u19团体" -> 120
                "少年U14", "少年u14" -> 250
                "少年U16", "少年u16" -> 220
                "A组17+", "a组17+" -> 150
                "A组40+", "a组40+" -> 20
                "A组U12", "a组u12" -> 300
                "A组U14", "a组u14" -> 30
                "A组U16", "a组u16" -> 190
                "A组U19", "a组u19" -> 100
                "B组17+", "b组17+" -> 170
                "B组U10", "b组u10" -> 330
                "B组U12", "b组u12" -> 310
                "B组U14", "b组u14" -> 260
                "B组U16", "b组u16" -> 200
                "B组U19", "b组u19" -> 110
                "年龄开放组" -> 60
                else -> 1000
            }
        }

    private inner class CategoryHolder(val label: TextView): RecyclerView.ViewHolder(label) {
        init {
            // A tap changes state only when it lands on a different item. It then redraws every
            // row, so the old and new selection both update, and calls onLoaded as a
            // selection-changed signal.
            setItemClick(0, label, this, categories) { position, _ ->
                if (selectedIndex != position) {
                    selectedIndex = position
                    adapter.notifyDataSetChanged()
                    onLoaded()
                }
            }
        }
    }

    private inner class CategoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                CategoryHolder(inflater.inflate(R.layout.item_text, parent, false) as TextView)

        /**
         * Sets the selected flag and bold type on every bind, because recycled holders may still
         * show the state of another row.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val label = (holder as CategoryHolder).label
            label.text = categories[position]
            val selected = (position == selectedIndex)
            label.isSelected = selected
            label.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        }

        override fun getItemCount() = categories.size
    }
}
