/*
 * Stores typed search text as the fragment's keyword, shows the spinner and reloads from page 1.
 */
package app.match.rank

class SearchTextChangeHandler(private val fragment: MatchRankFragment) :
    (String) -> Unit {
    override fun invoke(text: String) {
        fragment.keyword = text
        fragment.refreshLayout.isRefreshing = true
        fragment.loadData(true)
    }
}
