/*
 * Receives the hot-contest request result for one HotContestFragment and writes into that
 * fragment's public fields. Page-state changes go to AppUtils.finishLoading with the fragment's
 * list and refresh layout. A successful result goes through AppUtils.refreshList into the
 * fragment's shared list, adapter and empty page.
 */
package app.contest

import app.api.BaseCallback
import app.ui.AppUtils
import com.elvelix.android.bean.CompetitionBean
import com.elvelix.android.http.HttpResult

class HotContestCallback(
    val fragment: HotContestFragment
) : BaseCallback<CompetitionBean>() {
    override fun onFinished(
        refresh: Boolean,
        success: Boolean
    ) {
        AppUtils.finishLoading(
            refresh, success,
            fragment.listView,
            fragment.refreshLayout, null
        )
    }

    override fun onSuccess(result: HttpResult?) {
        // The cast throws if the result is null or is not a CompetitionBean.
        val data = result as CompetitionBean
        AppUtils.refreshList(
            data.datas,
            fragment.datas,
            fragment.listView,
            fragment.adapter,
            fragment.emptyDataPage2
        )
    }
}
