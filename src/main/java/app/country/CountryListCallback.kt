/*
 * Handles the country list response for SelectCountryActivity by refilling its countries list,
 * rebuilding the letter index and refreshing the adapter.
 */
package app.country

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.CountryListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.select_country.SelectCountryActivity
import pinyin.PinyinUtils

class CountryListCallback(private val activity: SelectCountryActivity) : BaseCallback<CountryListBean>() {
    override fun onSuccess(body: HttpResult) {
        body as CountryListBean
        val countries = body.datas
        // A null list keeps the previous countries, but the letter index and adapter are still
        // refreshed.
        if (countries != null) {
            activity.countries.clear()
            activity.countries.addAll(countries)
        }
        //生成字母表数据
        val letterList = PinyinUtils.buildLetterList(activity.countries)
        activity.letterListView.setLetterListData(letterList)
        activity.adapter.notifyDataSetChanged()
    }

    /**
     * Runs after success or failure; the network-check layout is visible only for network errors.
     */
    override fun onFinished(success: Boolean, isNetError: Boolean) {
        activity.refreshLayout.isRefreshing = false
        activity.checkNetworkLayout.visibility = if (isNetError) View.VISIBLE else View.INVISIBLE
    }
}
