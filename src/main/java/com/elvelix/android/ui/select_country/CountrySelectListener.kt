/*
 * Handles a tapped country row. A country without a code is ignored. Otherwise the code and
 * name_chn (an empty string if null) become the activity's RESULT_OK result, and the activity
 * finishes.
 */
package com.elvelix.android.ui.select_country

import android.app.Activity
import android.content.Intent
import com.elvelix.android.bean.CountryListBean

class CountrySelectListener(private val activity: SelectCountryActivity) :
    Function2<Int, CountryListBean.Data, Unit> {
    override fun invoke(position: Int, country: CountryListBean.Data) {
        val code = country.code ?: return
        val name = country.name_chn ?: ""
        val intent = Intent()
        intent.putExtra("select_country_code", code) // 不会为null
        intent.putExtra("select_country_name", name)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
