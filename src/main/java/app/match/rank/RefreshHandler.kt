package app.match.rank

/**
 * Shows the refresh spinner, then reloads the fragment's ranking from page 1.
 */
class RefreshHandler(private val fragment: MatchRankFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshLayout.isRefreshing = true
        fragment.loadData(true)
    }


}
