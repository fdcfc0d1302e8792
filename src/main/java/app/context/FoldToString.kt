/*
 * Fold step that joins the elements' strings with ", ", treating an empty accumulator as the first
 * step.
 */
package app.context

internal object FoldToString : (String, Context2.Element) -> String {
    override fun invoke(acc: String, element: Context2.Element): String =
            if (acc.isEmpty()) element.toString() else "$acc, $element"
}
