/*
 * Handles the province list response for EltaTiaActivity. It replaces the activity's items,
 * refreshes the adapter and picks a starting province when none is selected yet.
 */
package app.eltatia

import app.api.BaseCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.EltaTiaListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.select_address.SelectProvinceCity2Activity

class EltaTiaCallback(val owner: EltaTiaActivity) : BaseCallback<EltaTiaListBean>() {
    override fun onFinished(isSuccess: Boolean, isCancelled: Boolean) {
        // Stops the spinner whatever the outcome flags say.
        owner.refreshLayout.setRefreshing(false)
    }

    override fun onSuccess(result: HttpResult) {
        val bean = result as EltaTiaListBean
        owner.items.clear()
        val datas = bean.datas
        if (datas != null) {
            // In every owner except SelectProvinceCity2Activity, an "all" province with one "all
            // city" child and empty values goes first in the list.
            if (owner !is SelectProvinceCity2Activity) {
                val data = EltaTiaListBean.Data()
                data.label = DreamApp.getLocalizedString(R.string.all)
                data.value = ""

                val cd = EltaTiaListBean.CityData()
                cd.label = DreamApp.getLocalizedString(R.string.all_city)
                cd.value = ""

                data.children = arrayListOf(cd)
                owner.items.add(data)
            }
            owner.items.addAll(datas)
        }
        owner.adapter.notifyDataSetChanged()

        if (owner.selectedCity == null) {
            val provinceSize = owner.items.size
            // With no data the list stays empty and nothing is selected. A saved index past the
            // end is clamped: for example, index 5 with 3 provinces becomes 2.
            if (provinceSize > 0) {
                if (owner.selectedProvinceIndex >= provinceSize) {
                    owner.selectedProvinceIndex = provinceSize - 1
                }
                owner.selectedCity = owner.items.get(owner.selectedProvinceIndex)
                owner.onCitySelected()
            }
        }
    }


}
