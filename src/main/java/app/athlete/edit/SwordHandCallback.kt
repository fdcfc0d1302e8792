/*
 * Applies a pick from a two-item hand list to the editor. It shows and recolours the label, stores
 * L or R in swordHand, then signals a form change.
 */
package app.athlete.edit

import kotlin.jvm.internal.Lambda

class SwordHandCallback(private val editor: AthleteInfoEditor) : Lambda<Unit>(2), Function2<Int, String, Unit> {


    override fun invoke(index: Int, info: String) {
        editor.swordHandView.text = info
        editor.swordHandView.setTextColor(0xff333437.toInt())
        when (index) {
            0 -> editor.swordHand = "L"
            1 -> editor.swordHand = "R"
        }
        editor.onFormChanged()
    }
}
