/*
 * Shows a province list and a flow view of city names, loading the provinces from the club city
 * list API once the views are set up. CityListCallback fills provinces and picks the first
 * selection. Tapping a row records that province, resets the city index to 0 and calls
 * onSelectionChanged. Subclasses override that hook and onCitySelected. The last province and city
 * indices come from stored preferences in onCreate, and the adapter marks the row at
 * selectedProvince as selected.
 */
package app.city

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.store.PrefsStore as AppStorePrefs
import app.ui.AppUtils
import app.ui.RefreshListener
import app.ui.base.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.bean.EltaTiaListBean
import com.elvelix.android.widget.flow_layout.TxtFlowView

open class CityPickerActivity : BaseActivity() {
    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }

    lateinit var inflater: LayoutInflater

    lateinit var refreshLayout: SwipeRefreshLayout

    lateinit var cityView: TxtFlowView

    /**
     * 当前选中的省份
     */
    var selectedItem: EltaTiaListBean.Data? = null

    /**
     * Created with the activity so that CityListCallback can notify it whenever the province list
     * changes.
     */
    val adapter = CityAdapter()

    /**
     * 上次选中的省份
     */
    var selectedProvince = 0

    /**
     * 上次选中的城市
     */
    var selectedCityIndex = 0

    /**
     * 省份列表
     */
    val provinces = ArrayList<EltaTiaListBean.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_city)
        inflater = LayoutInflater.from(this)
        refreshLayout = getRefreshLayout(R.string.area_select)!!
        // Pull-to-refresh reloads the province list.
        refreshLayout!!.setOnRefreshListener { ApiClient.instance.getEltaTiaList().enqueue(CityListCallback(this)) }

        findViewById<RecyclerView>(R.id.city_list).run {
            setLayoutManager(LinearLayoutManager(this@CityPickerActivity))
            setAdapter(this@CityPickerActivity.adapter)
        }

        cityView = findViewById(R.id.city_name)
        cityView.setItemColorStateList(resources.getColorStateList(R.color.pressed_66686c_29ab97))
        cityView.setItemTxtSize(14f)
        cityView.setItemBackground(R.drawable.xml_club_city_bg)
        cityView.setHorizontalInterval(12)
        cityView.setVerticalInterval(12)
        // 内边距由dp换算为像素
        val density = cityView.context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 12dp gives 33
        // + 0.5 = 33.5, which becomes 33.
        val horizontalPadding = (12f * density + 0.5f).toInt()
        cityView.itemPaddingLeft = horizontalPadding
        cityView.itemPaddingRight = horizontalPadding
        cityView.itemPaddingTop = (8f * density + 0.5f).toInt()
        // Bottom padding uses 9dp, one more than the top's 8dp. At density 2.75 that gives 25 px
        // against 22 px.
        cityView.itemPaddingBottom = (density * 9f + 0.5f).toInt()
        cityView.setListener(RefreshListener(20, this))

        // Restores the saved indices. If selectedProvince is past the end of the new list,
        // CityListCallback clamps it to the last item.
        selectedProvince = AppStorePrefs.getInt2("select_province_index")
        selectedCityIndex = AppStorePrefs.getInt2("select_city_index")

        // Starts the first load: it shows the spinner and enqueues a CityListCallback that fills
        // provinces.
        runDelayed {
            refreshLayout!!.setRefreshing(true)
            ApiConfig.apiService.getChinaCityList().enqueue(CityListCallback(this))
        }
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Choosing a province makes it the current item and resets the city choice to the
            // first city.
            AppUtils.setOnItemClick(0, itemView, this, provinces) { position: Int, data: EltaTiaListBean.Data ->
                selectedProvince = position
                selectedItem = data
                selectedCityIndex = 0

                onSelectionChanged()

                // Rebinds every row so the old row loses its selected state and the new row gains
                // it.
                adapter.notifyDataSetChanged()
            }
        }
    }

     inner class CityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int {
            return provinces.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = inflater.inflate(R.layout.item_club_city, parent, false)
            return CityViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // onCreateViewHolder only ever returns CityViewHolder, so this cast always holds.
            holder as CityViewHolder
            (holder.itemView as TextView).text = provinces[position].label
            // Exactly one row is selected, the one whose position equals selectedProvince.
            holder.itemView.isSelected = position == selectedProvince
        }


    }

    /**
     * Empty hooks for subclasses to override.
     */
    open fun onCitySelected(index: Int) {}

    open fun onSelectionChanged() {}
}
