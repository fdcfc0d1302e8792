/*
 * Base of the province/city pickers (ui.select_address): the provinces of the backend's China city
 * list (getchncity) in a list, the chosen province's cities in a flow view. Subclasses fill the flow
 * view in loadItems and return the tapped city in onItemClick. The last chosen province and city
 * indices are kept in PrefsStore, so the picker reopens on them (the screens using it remove them
 * when they close). Except in SelectProvinceCity2Activity, the provinces start with an "all" entry
 * whose one child is "all cities".
 */
package select

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiConfig
import app.api.BaseCallback
import app.avatar.BaseActivity
import app.display.setItemClick
import app.store.PrefsStore
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.EltaTiaListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity
import com.elvelix.android.widget.flow_layout.TxtFlowView

abstract class BaseSelectActivity : BaseActivity() {
    val provinces = ArrayList<EltaTiaListBean.Data>()
    var provinceIndex = 0
    var selectedProvince: EltaTiaListBean.Data? = null
    /** The city (flow view item) shown as chosen. */
    var selectedIndex = 0
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var flowView: TxtFlowView
    private val provinceAdapter = ProvinceAdapter()

    abstract fun loadItems()

    abstract fun onItemClick(index: Int)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_city)
        refreshLayout = getRefreshLayoutByRes(R.string.area_select)!!
        refreshLayout.setOnRefreshListener { loadProvinces() }
        val provinceList = findViewById<RecyclerView>(R.id.city_list)
        provinceList.layoutManager = LinearLayoutManager(this)
        provinceList.adapter = provinceAdapter

        flowView = findViewById(R.id.city_name)
        flowView.setItemColorStateList(ContextCompat.getColorStateList(this, R.color.pressed_66686c_29ab97))
        flowView.setItemTxtSize(14f)
        flowView.setItemBackground(R.drawable.xml_club_city_bg)
        flowView.setHorizontalInterval(12)
        flowView.setVerticalInterval(12)

        provinceIndex = PrefsStore.getInt2("select_province_index")
        selectedIndex = PrefsStore.getInt2("select_city_index")
        runDelayed {
            refreshLayout.isRefreshing = true
            loadProvinces()
        }
    }

    fun loadProvinces() {
        ApiConfig.apiService.getChinaCityList().enqueue(object : BaseCallback<EltaTiaListBean>() {
            override fun onSuccess(result: HttpResult) {
                val datas = (result as EltaTiaListBean).datas
                provinces.clear()
                if (datas != null) {
                    if (this@BaseSelectActivity !is SelectProvinceCity2Activity) {
                        val all = EltaTiaListBean.Data()
                        all.label = DreamApp.getLocalizedString(R.string.all)
                        all.value = ""
                        val allCities = EltaTiaListBean.CityData()
                        allCities.label = DreamApp.getLocalizedString(R.string.all_city)
                        allCities.value = ""
                        all.children = arrayListOf(allCities)
                        provinces.add(all)
                    }
                    provinces.addAll(datas)
                }
                provinceAdapter.notifyDataSetChanged()
                if (selectedProvince == null && provinces.isNotEmpty()) {
                    if (provinceIndex >= provinces.size) provinceIndex = provinces.size - 1
                    selectedProvince = provinces[provinceIndex]
                    showCities()
                }
            }

            override fun onFinished(success: Boolean, networkError: Boolean) {
                refreshLayout.isRefreshing = false
            }
        })
    }

    /** Lets the subclass fill the flow view; a tapped city keeps both indices and goes to onItemClick. */
    fun showCities() {
        loadItems()
        for (i in 0 until flowView.childCount) {
            flowView.getChildAt(i).setOnClickListener {
                selectedIndex = i
                PrefsStore.putInt2(provinceIndex, "select_province_index")
                PrefsStore.putInt2(i, "select_city_index")
                onItemClick(i)
            }
        }
    }

    inner class ProvinceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            setItemClick(0, itemView, this, provinces) { position, data ->
                provinceIndex = position
                selectedProvince = data
                selectedIndex = 0
                showCities()
                provinceAdapter.notifyDataSetChanged()
            }
        }
    }

    inner class ProvinceAdapter : RecyclerView.Adapter<ProvinceHolder>() {
        override fun getItemCount() = provinces.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ProvinceHolder(layoutInflater.inflate(R.layout.item_club_city, parent, false))

        override fun onBindViewHolder(holder: ProvinceHolder, position: Int) {
            (holder.itemView as TextView).text = provinces[position].label
            holder.itemView.isSelected = position == provinceIndex
        }
    }
}
