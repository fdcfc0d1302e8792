/*
 * Handles the reply to the team group request for ClubCompetitionFragment by storing the group
 * names on the fragment. If there are any names, it sets up the group filter popup, whose choice
 * writes the fragment's group and reloads its list.
 */
package app.club

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.api.BaseCallback
import app.ui.common.showSelectPopup
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.StringListBean
import com.elvelix.android.http.HttpResult

class GroupListCallback(
    private val f: ClubCompetitionFragment
) : BaseCallback<StringListBean>() {

    override fun onSuccess(result: HttpResult) {
        result as StringListBean
        val list = result.datas
        // A null list adds nothing, and names are appended to those the fragment already holds.
        if (list != null)
            f.groups.addAll(list)
        // With no groups, the popup is never set up.
        if (f.groups.isEmpty())
            return

        // These views come from the fragment's rootView, which createContentView inflates before
        // it sends any group request.
        val groupLayout: View = f.rootView.findViewById(R.id.select_group_layout)
        val groupTxt: TextView = f.rootView.findViewById(R.id.select_group_txt)
        val groupArrow: ImageView = f.rootView.findViewById(R.id.select_group_arrow)
        val groups = ArrayList<String>()
        // Position 0 is the localized all-groups entry, so the trimmed names follow from position
        // 1.
        groups.add(DreamApp.getLocalizedString(R.string.all_group))
        f.groups.forEach {
            val en = it.trim()
            groups.add(en)
        }
        // Position 0 clears the filter with an empty string, and any other position sends the
        // chosen entry's text. refresh then reloads from page 1.
        showSelectPopup(groupLayout,
            groupTxt,
            groupArrow,
            groups
        ) { position, item ->
            f.group = if (position == 0) "" else item
            f.refresh()
        }
    }
}
