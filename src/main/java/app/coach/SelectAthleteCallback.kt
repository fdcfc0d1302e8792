/*
 * Refreshes the athlete picker from the server. On any outcome it stops the pull-to-refresh
 * spinner and sets the network hint. On success it replaces the list, shows the empty page when
 * nothing came back, and redraws the adapter.
 */
package app.coach

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.AuthAthleteBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.find_coach.SelectAuthAthleteActivity

class SelectAthleteCallback(private val activity: SelectAuthAthleteActivity) : BaseCallback<AuthAthleteBean>() {
    override fun onFinished(success: Boolean, networkError: Boolean) {
        activity.refreshLayout.isRefreshing = false
        // The network hint is shown only when the request failed for network reasons
        activity.checkNetworkLayout.visibility = if (networkError) View.VISIBLE else View.INVISIBLE
    }

    override fun onSuccess(result: HttpResult) {
        val authBean = result as AuthAthleteBean
        activity.athletes.clear()
        // A null datas counts as an empty list, so the old entries are cleared and the empty page
        // appears.
        activity.athletes.addAll(authBean.datas ?: ArrayList())
        activity.emptyDataPage2.visibility = if (activity.athletes.isEmpty()) View.VISIBLE else View.INVISIBLE
        // Every row is redrawn, because the whole backing list was replaced rather than edited.
        activity.adapter.notifyDataSetChanged()
    }
}
