/*
 * Builds the group filter dropdown on the competition screen once the delegation names arrive.
 * Received names are appended to host.delegations. The dropdown is set up only when that list is
 * non-empty, so no group filter appears when there are no groups.
 */
package app.club

import app.api.BaseCallback
import app.filter.FilterDropdown
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.StringListBean
import com.elvelix.android.http.HttpResult
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class GroupFilterCallback internal constructor(private val host: CompetitionFragment) :
    BaseCallback<StringListBean>() {
    override fun onSuccess(result: HttpResult) {
        val delegationList = (result as StringListBean).datas
        if (delegationList != null) host.delegations.addAll(delegationList)
        if (host.delegations.isNotEmpty()) {
            val filterLayout = host.rootView.findViewById<View>(R.id.select_group_layout)
            val filterTxt = host.rootView.findViewById<TextView>(R.id.select_group_txt)
            val filterArrow =
                host.rootView.findViewById<ImageView>(R.id.select_group_arrow)
            // The all-groups label sits at index 0, so each delegation appears one position after
            // its index in host.delegations. Names are trimmed for display.
            val list = ArrayList<String>()
            list.add(DreamApp.getStr(R.string.all_group))
            for (group in host.delegations) list.add(group.trim().toString())
            FilterDropdown.setupDropdown(
                filterLayout,
                filterTxt,
                filterArrow,
                list,
                null,
                GroupSelectListener(host),
                112
            )
        }
    }
}
