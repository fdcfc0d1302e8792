/*
 * Function object that starts a page-1 reload of FollowFragment and shows its refresh spinner.
 */
package app.fencing.content

class ListRefreshAction(private val fragment: FollowFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadBlogs(true)
        fragment.refreshLayout.isRefreshing = true
    }
}
