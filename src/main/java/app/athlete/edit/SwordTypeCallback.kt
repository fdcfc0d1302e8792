/*
 * Applies a pick from a three-item weapon list to the editor. It shows the label, recolours it,
 * stores F, S or E in species, then signals a form change.
 */
package app.athlete.edit

import kotlin.jvm.internal.Lambda

class SwordTypeCallback(private val editor: AthleteInfoEditor) : Lambda<Unit>(2), Function2<Int, String, Unit> {

    override fun invoke(index: Int, info: String) {
        editor.swordTypeView.text = info
        editor.swordTypeView.setTextColor(0xff333437.toInt())
        // Any index outside 0 to 2 leaves species as it was, but the label still changes and
        // onFormChanged still runs.
        when (index) {
            0 -> editor.species = "F"
            1 -> editor.species = "S"
            2 -> editor.species = "E"
        }
        editor.onFormChanged()
    }
}
