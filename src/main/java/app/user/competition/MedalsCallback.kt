/*
 * Fills the three medal sections of a MedalsFragment from a medal response: each tier list present
 * in the response replaces that tier's list in the fragment, refreshes its adapter and shows or
 * hides its section, and the shared empty view appears only when all three tiers end up empty.
 */
package app.user.competition

import android.view.View
import app.api.BaseCallback
import com.elvelix.android.bean.MedalsDataBean
import com.elvelix.android.http.HttpResult

class MedalsCallback(val fragment: MedalsFragment) :
    BaseCallback<MedalsDataBean>() {
    override fun onSuccess(result: HttpResult) {
        result as MedalsDataBean
        // A null tier list skips this block, so that tier keeps whatever it already held rather
        // than being cleared.
        result.datas?.gold?.let {
            fragment.goldMedals.clear()
            fragment.goldMedals.addAll(it)
            fragment.goldAdapter.notifyDataSetChanged()
            fragment.goldMedalLayout.visibility = if (fragment.goldMedals.isEmpty()) View.GONE
            else View.VISIBLE
        }
        result.datas?.silver?.let {
            fragment.silverMedals.clear()
            fragment.silverMedals.addAll(it)
            fragment.silverAdapter.notifyDataSetChanged()
            fragment.silverMedalLayout.visibility = if (fragment.silverMedals.isEmpty()) View.GONE
            else View.VISIBLE
        }
        result.datas?.bronze?.let {
            fragment.bronzeMedals.clear()
            fragment.bronzeMedals.addAll(it)
            fragment.bronzeAdapter.notifyDataSetChanged()
            fragment.bronzeMedalLayout.visibility = if (fragment.bronzeMedals.isEmpty()) View.GONE
            else View.VISIBLE
        }
        // This checks the fragment's lists, not the response, so tiers skipped above still count;
        // INVISIBLE rather than GONE keeps the empty view's space in the layout.
        if (fragment.goldMedals.isEmpty() && fragment.silverMedals.isEmpty() && fragment.bronzeMedals.isEmpty()) {
            fragment.emptyDataPage2.visibility = View.VISIBLE
        } else {
            fragment.emptyDataPage2.visibility = View.INVISIBLE
        }
    }
}
