/*
 * Returns the fragment's current keyword on every call, matching the adapter's keyword provider
 * shape.
 */
package app.competition2

internal class KeywordSupplier(private val fragment: CompetitionPageFragment) : () -> String {
    override fun invoke(): String {
        return fragment.keyword
    }
}
