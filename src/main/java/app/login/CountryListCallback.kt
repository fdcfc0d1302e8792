/*
 * Fills RegisterCountryActivity's country list from the server. Every onSuccess call clears the
 * list, but the list is refreshed only when datas is non-null. onFinished stops the refresh
 * spinner and shows the network check layout when showErrors is true; otherwise the layout becomes
 * invisible but keeps its space.
 */
package app.login

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.AllCountryNumberBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.login.RegisterCountryActivity

class CountryListCallback(private val activity: RegisterCountryActivity) : BaseCallback<AllCountryNumberBean>() {
    override fun onFinished(useResultMessage: Boolean, showErrors: Boolean) {
        activity.refreshLayout.isRefreshing = false
        activity.checkNetworkLayout.visibility = if (showErrors) View.VISIBLE else View.INVISIBLE
    }

    override fun onSuccess(result: HttpResult) {
        result as AllCountryNumberBean
        activity.countries.clear()
        result.datas?.let {
            activity.countries.addAll(it)
            RegisterCountryActivity.updateList(activity)
        }
    }
}
