/*
 * Fills the picker's province list from the club city response and, when nothing is selected yet,
 * selects the remembered province. Except in SelectProvinceCity2Activity, an "all" entry goes
 * first. That entry has empty values and a single "all cities" child.
 */
package app.city

import app.api.BaseCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.EltaTiaListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity

class CityListCallback(val owner: CityPickerActivity) : BaseCallback<EltaTiaListBean>() {

    override fun onSuccess(bean: HttpResult) {
        bean as EltaTiaListBean
        // Cleared before the null check, so a response without data leaves the list empty.
        owner.provinces.clear()

        val datas: List<EltaTiaListBean.Data>? = bean.getDatas()
        if (datas != null) {
            if (owner !is SelectProvinceCity2Activity) {
                val provinces = owner.provinces
                val data = EltaTiaListBean.Data().apply {
                    label = DreamApp.getLocalizedString(R.string.all)
                    value = ""
                }
                val children = EltaTiaListBean.CityData().apply {
                    label = DreamApp.getLocalizedString(R.string.all_city)
                    value = ""
                }
                data.children = arrayListOf(children)
                provinces.add(data)
            }
            owner.provinces.addAll(datas)
        }
        // Notifies the adapter so the rows match the new list.
        owner.adapter.notifyDataSetChanged()

        if (owner.selectedItem == null) {
            val size = owner.provinces.size
            if (size > 0) {
                // An index saved against a longer list is clamped; for example, index 7 with 5
                // provinces becomes 4.
                if (owner.selectedProvince >= size) {
                    owner.selectedProvince = size - 1
                }
                owner.selectedItem = owner.provinces[owner.selectedProvince]
                owner.onSelectionChanged()
            }
        }
    }

    override fun onFinished(isNetworkError: Boolean, isTimeout: Boolean) {
        // On failure only the spinner stops; provinces keep their previous contents.
        owner.refreshLayout.setRefreshing(false)
    }
}
