/*
 * Shows a pull-to-refresh list of provinces fetched from the API beside a flow view of city names.
 * onCreate wires the views, restores the saved indices and starts the first fetch. EltaTiaCallback
 * fills the shared items list and picks a province, and tapping a row changes the selection
 * fields. Subclasses respond through the empty open hooks, because onCreate itself is final.
 */
package app.eltatia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.avatar.BaseActivity
import app.callback3.ActionCallback
import app.coach.CallbackDispatcher
import app.display.setItemClick
import app.store.PrefsStore
import com.elvelix.android.R
import com.elvelix.android.bean.EltaTiaListBean
import com.elvelix.android.widget.flow_layout.TxtFlowView

open class EltaTiaActivity : BaseActivity() {
    /**
     * EltaTiaCallback fills items and the adapter reads it directly, so each change must be
     * followed by notifyDataSetChanged.
     */
    val adapter = ItemAdapter()
    val items = ArrayList<EltaTiaListBean.Data>()

    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var cityView: TxtFlowView

    var selectedProvinceIndex: Int = DEFAULT_INDEX
    var selectedCity: EltaTiaListBean.Data? = null
    var selectedCityIndex: Int = DEFAULT_INDEX
    /**
     * Set in onCreate before any fetch starts, and used by the adapter to inflate rows.
     */
    lateinit var inflater: LayoutInflater

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_club_city)

        inflater = LayoutInflater.from(this)

        refreshLayout = getRefreshLayoutByRes(R.string.area_select)!!
        // Both a manual refresh and the first load use a new EltaTiaCallback, which stops the
        // spinner when the request finishes.
        refreshLayout.setOnRefreshListener { ApiConfig.apiService.getChinaCityList().enqueue(EltaTiaCallback(this)) }

        val cityListView: RecyclerView = findViewById(R.id.city_list)
        cityListView.setLayoutManager(LinearLayoutManager(this))
        cityListView.setAdapter(adapter)

        cityView = findViewById(R.id.city_name)
        cityView.setItemColorStateList(getResources().getColorStateList(R.color.pressed_66686c_29ab97))
        cityView.setItemTxtSize(14f)
        cityView.setItemBackground(R.drawable.xml_club_city_bg)
        cityView.setHorizontalInterval(12)
        cityView.setVerticalInterval(12)
        val scale = cityView.getContext().getResources().getDisplayMetrics().density
        // Converts 12 dp to pixels with rounding: at density 2.0, 12 * 2 + 0.5 = 24.5, which
        // truncates to 24.
        cityView.paddingLeft = (12.0f * scale + 0.5f).toInt()
        cityView.paddingRight = cityView.paddingLeft
        cityView.paddingTop = (8.0f * scale + 0.5f).toInt()
        cityView.paddingBottom = (9.0f * scale + 0.5f).toInt()
        cityView.setListener(CallbackDispatcher(21, this))

        // The saved indices replace DEFAULT_INDEX. selectedProvinceIndex may point past the loaded
        // list, and EltaTiaCallback clamps it while selectedCity is still null.
        selectedProvinceIndex = PrefsStore.getInt2("select_province_index")
        selectedCityIndex = PrefsStore.getInt2("select_city_index")

        // The spinner is turned on by hand because setRefreshing does not fire the refresh
        // listener, so the fetch is enqueued here as well.
        runDelayed {
            refreshLayout.setRefreshing(true)
            ApiConfig.apiService.getChinaCityList().enqueue(EltaTiaCallback(this@EltaTiaActivity))
        }
    }

    open fun onCitySelected() {}

    /** A city of the selected province was tapped (CallbackDispatcher kind 21). */
    open fun onItemClick(index: Int) {}

    open fun onProvinceSelected(provinceIndex: Int) {}

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // A row tap makes that province selectedCity, resets the city index to 0 and runs the
            // hook. It then rebinds all rows so that only the tapped row shows as selected.
            setItemClick(0,
                itemView,
                this,
                items,
                { pos: Int, itemData: EltaTiaListBean.Data ->
                    selectedProvinceIndex = pos
                    selectedCity = itemData
                    selectedCityIndex = 0
                    onCitySelected()
                    adapter.notifyDataSetChanged()
                })
        }
    }

    inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            val view = inflater.inflate(R.layout.item_club_city, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            // The row layout's root must be a TextView, or this cast throws.
            val tv = holder.itemView as TextView
            tv.setText(items.get(position).label)
            tv.setSelected(position == selectedProvinceIndex)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
