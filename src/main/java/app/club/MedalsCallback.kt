/*
 * Fills ClubMedalsFragment's three medal lists from a successful reply. For each tier present in
 * the reply, the fragment's list is replaced, its adapter refreshed and its section hidden if the
 * list is empty. A tier missing from the reply leaves that list and section as they were. The
 * empty page is shown only when all three lists end up empty.
 */
package app.club

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.MedalsDataBean
import com.elvelix.android.http.HttpResult

class MedalsCallback(private val fragment: ClubMedalsFragment): BaseCallback<MedalsDataBean>() {
    override fun onSuccess(result: HttpResult) {
        with(result as MedalsDataBean) {
            datas?.gold?.let { gold ->
                fragment.goldMedals.clear()
                fragment.goldMedals.addAll(gold)
                fragment.goldAdapter.notifyDataSetChanged()
                // An empty tier hides its whole section layout, not just the grid.
                fragment.goldMedalLayout.visibility = if (fragment.goldMedals.isEmpty()) View.GONE else View.VISIBLE
            }
            datas?.silver?.let { silver ->
                fragment.silverMedals.clear()
                fragment.silverMedals.addAll(silver)
                fragment.silverAdapter.notifyDataSetChanged()
                fragment.silverMedalLayout.visibility = if (fragment.silverMedals.isEmpty()) View.GONE else View.VISIBLE
            }
            datas?.bronze?.let { bronze ->
                fragment.bronzeMedals.clear()
                fragment.bronzeMedals.addAll(bronze)
                fragment.bronzeAdapter.notifyDataSetChanged()
                fragment.bronzeMedalLayout.visibility = if (fragment.bronzeMedals.isEmpty()) View.GONE else View.VISIBLE
            }
            // Checked after all tiers are handled. For example, a reply with no gold but two
            // bronze medals keeps the empty page hidden.
            if (fragment.goldMedals.isEmpty() && fragment.silverMedals.isEmpty() && fragment.bronzeMedals.isEmpty()) {
                fragment.emptyDataPage2.visibility = View.VISIBLE
            } else {
                fragment.emptyDataPage2.visibility = View.INVISIBLE
            }
        }
    }
}
