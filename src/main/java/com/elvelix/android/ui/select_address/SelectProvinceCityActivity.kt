/*
 * Builds the city list for the current province and puts a localized all option first, unless the
 * province code is blank or listed in municipalityCodes. On a tap it returns the province and city
 * codes and names with RESULT_OK. cityList is shared by loadItems and onItemClick, so click
 * indices count that extra first row.
 */
package com.elvelix.android.ui.select_address

import android.content.Intent
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.EltaTiaListBean
import select.BaseSelectActivity

class SelectProvinceCityActivity : BaseSelectActivity() {
    private val cityList = ArrayList<EltaTiaListBean.CityData>()

    private val municipalityCodes = listOf("BEJ", "TIJ", "SHH", "CHQ", "XIG", "AOM")
    override fun onItemClick(index: Int) {
        val province = provinces[provinceIndex]
        val provinceCode = province.value ?: return
        val provinceName = province.label ?: ""
        // When the all option is present, index 0 returns it with an empty city_code. With three
        // children, index 2 gives children[1]. Without the option, indices map directly onto
        // children.
        val cityCode = cityList[index].value ?: ""
        val cityName = cityList[index].label ?: ""
        val intent = Intent()
        intent.putExtra("province_code", provinceCode)
        intent.putExtra("province_name", provinceName)
        intent.putExtra("city_code", cityCode)
        intent.putExtra("city_name", cityName)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun loadItems() {
        val provinceCode = provinces[provinceIndex].value ?: return
        val selectedProv = selectedProvince ?: return
        val children = selectedProv.children ?: return
        // The list is cleared only after the early returns. If a lookup fails, the previous list
        // and flowView contents stay in place.
        cityList.clear()
        if (!provinceCode.isBlank()) {
            if (!municipalityCodes.contains(provinceCode)) {
                // 非直辖市时，在最前面加一个全部的选项
                val asAll = EltaTiaListBean.CityData()
                asAll.label = DreamApp.getLocalizedString(R.string.all)
                asAll.value = ""
                cityList.add(asAll)
            }
        }
        for (city in children) {
            cityList.add(city)
        }
        // Labels are passed in cityList order, so flowView positions line up with cityList
        // indices.
        flowView.setInfoList(cityList.map {
            // 有可能为null(接口给的)
            @Suppress("UnnecessaryVariable")
            val label = it.label
            label
        })
        val count = flowView.childCount
        if (count > 0) {
            if (selectedIndex >= count) {
                selectedIndex = count - 1
            }
            flowView.getChildAt(selectedIndex).isSelected = true
        }
    }
}
