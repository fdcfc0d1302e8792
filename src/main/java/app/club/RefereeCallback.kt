/*
 * Passes the reply for the page it was created with, along with the fragment's list, adapter and
 * empty page, to ToastUtils.handleLoadResult. When the call ends, ToastUtils.finishLoading settles
 * the loading and network-check views.
 */
package app.club

import app.api.BaseCallback
import com.elvelix.android.bean.RefereeBean
import com.elvelix.android.http.HttpResult
import app.util.ToastUtils

class RefereeCallback(private val pageIndex: Int, private val refereeFragment: ClubRefereeFragment): BaseCallback<RefereeBean>() {
    override fun onSuccess(result: HttpResult) {
        val pageInfo = (result as RefereeBean).datas
        // The 30 must equal the page size loadData requests, because both describe the same page.
        ToastUtils.handleLoadResult(pageInfo, pageIndex, 30, refereeFragment.referees, refereeFragment.loadMoreRecyclerView, refereeFragment.adapter, refereeFragment.emptyDataPage2)
    }

    override fun onFinished(toastResultMessage: Boolean, toastErrorMessage: Boolean) {
        ToastUtils.finishLoading(toastResultMessage, toastErrorMessage, refereeFragment.loadMoreRecyclerView, null, refereeFragment.checkNetworkLayout)
    }
}
