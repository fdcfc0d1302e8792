/*
 * Callback for OptionSelectPopup that stores the chosen index in a shared IntRef, shows the option
 * or the hint in valueView, and then forwards the choice to onSelected.
 */
package app.dialog

import android.widget.TextView
import kotlin.jvm.internal.Ref

class SelectionTextCallback(
    private val selectedIndexRef: Ref.IntRef,
    private val emptyHint: String,
    private val valueView: TextView,
    private val onSelected: (Int, String) -> Unit
) : (Int, String) -> Unit {
    override fun invoke(index: Int, option: String) {
        selectedIndexRef.element = index
        // Index 0 shows emptyHint instead of its option text, unless the hint is empty.
        if (emptyHint.isNotEmpty() && index == 0) {
            valueView.text = emptyHint
        } else {
            valueView.text = option
        }
        onSelected.invoke(index, option)
    }
}
