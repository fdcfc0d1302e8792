/*
 * Fills the country selection screen from a country list response. On success it replaces the
 * activity's countries, rebuilds the letter index and refreshes the adapter. On finish it stops
 * the refresh spinner and sets the network-check layout's visibility.
 */
package app.country.select

import android.view.View
import app.api.BaseCallback
import app.letter.LetterListHelper
import com.elvelix.android.bean.CountryListBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.select_country.SelectCountryActivity

internal class CountryListCallback(private val activity: SelectCountryActivity) : BaseCallback<CountryListBean>() {
    override fun onSuccess(result: HttpResult) {
        result as CountryListBean
        val datas = result.datas
        // A null datas keeps the previous countries, but the letter index and adapter are still
        // refreshed from them.
        if (datas != null) {
            activity.countries.clear()
            activity.countries.addAll(datas)
        }
        activity.letterListView.setLetterListData(LetterListHelper.toLetterList(activity.countries))
        activity.adapter.notifyDataSetChanged()
    }

    override fun onFinished(ok: Boolean, networkOk: Boolean) {
        activity.refreshLayout.isRefreshing = false
        activity.checkNetworkLayout.visibility = if (networkOk) View.VISIBLE else View.INVISIBLE
    }
}
