/*
 * Copies the medals response into the fragment's three lists, refreshes each adapter and hides any
 * colour section that ended up empty. It then decides whether the whole page shows the empty-data
 * view.
 */
package app.club

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.MedalsDataBean
import com.elvelix.android.http.HttpResult

class MedalsLoadCallback internal constructor(private val fragment: ClubMedalsFragment) :
    BaseCallback<MedalsDataBean>() {
    public override fun onSuccess(result: HttpResult) {
        val medalList = (result as MedalsDataBean).datas?.gold
        // A null category is skipped, so that list keeps whatever it held before and its section's
        // visibility is left as it was. An empty but non-null list clears the grid and hides the
        // section.
        if (medalList != null) {
            fragment.goldMedals.clear()
            fragment.goldMedals.addAll(medalList)
            fragment.goldAdapter.notifyDataSetChanged()
            fragment.goldMedalLayout.visibility = if (fragment.goldMedals.isEmpty())
                View.GONE else View.VISIBLE
        }
        val medalList2 = result.datas?.silver
        if (medalList2 != null) {
            fragment.silverMedals.clear()
            fragment.silverMedals.addAll(medalList2)
            fragment.silverAdapter.notifyDataSetChanged()
            fragment.silverMedalLayout.visibility = if (fragment.silverMedals.isEmpty())
                View.GONE else View.VISIBLE
        }
        val medalList3 = result.datas?.bronze
        if (medalList3 != null) {
            fragment.bronzeMedals.clear()
            fragment.bronzeMedals.addAll(medalList3)
            fragment.bronzeAdapter.notifyDataSetChanged()
            fragment.bronzeMedalLayout.visibility = if (fragment.bronzeMedals.isNotEmpty())
                View.VISIBLE else View.GONE
        }

        if (fragment.goldMedals.isEmpty() && fragment.silverMedals.isEmpty()
            && fragment.bronzeMedals.isEmpty()
        ) {
            fragment.emptyDataPage2.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE hides the empty page but keeps its space in the layout.
            fragment.emptyDataPage2.visibility = View.INVISIBLE
        }
    }
}
