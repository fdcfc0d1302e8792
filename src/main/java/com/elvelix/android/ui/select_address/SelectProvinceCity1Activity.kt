/*
 * Shows the cities of selectedProvince. On a tap it hands the province and city codes and names
 * back with RESULT_OK, then finishes.
 */
package com.elvelix.android.ui.select_address

import android.content.Intent
import select.BaseSelectActivity

open class SelectProvinceCity1Activity : BaseSelectActivity() {
    override fun onItemClick(index: Int) {
        val province = selectedProvince ?: return
        val provinceCode = province.value ?: return
        val provinceName = province.label ?: ""
        // The index maps straight onto province.children, because loadItems adds no extra rows. A
        // null city or city code ends the click without setting a result.
        val city = province.children?.get(index) ?: return
        val cityCode = city.value ?: return
        val cityName = city.label
        val intent = Intent()
        intent.putExtra("province_code", provinceCode)
        intent.putExtra("province_name", provinceName)
        intent.putExtra("city_code", cityCode)
        intent.putExtra("city_name", cityName)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun loadItems() {
        val selectedProvince1 = selectedProvince ?: return
        val cities = selectedProvince1.children ?: return
        flowView.setInfoList(cities.map { it.label }) // 显示省的城市列表
        val count = flowView.childCount
        if (count > 0) {
            // Clamps a stale index to the last row. For example, selectedIndex 5 with 3 cities
            // becomes 2.
            if (selectedIndex >= count) selectedIndex = count - 1
            flowView.getChildAt(selectedIndex).isSelected = true
        }
    }

}
