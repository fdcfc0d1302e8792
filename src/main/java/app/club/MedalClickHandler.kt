/*
 * Opens a MedalsInfoDialog for the clicked medal using the fragment's context. The position is
 * ignored, so the dialog depends only on the data item.
 */
package app.club

import app.competition.MedalsInfoDialog
import com.elvelix.android.bean.MedalsDataBean.MedalsData

internal class MedalClickHandler(fragment: ClubMedalsFragment) :
    (Int, MedalsData) -> Unit {
    private val fragment: ClubMedalsFragment

    init {
        this.fragment = fragment
    }

    override fun invoke(
        position: Int,
        data: MedalsData
    ) {
        MedalsInfoDialog(fragment.requireContext(), data).show()
    }
}
