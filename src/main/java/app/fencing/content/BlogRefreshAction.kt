/*
 * Function object that starts a page-1 reload and shows the refresh spinner.
 */
package app.fencing.content

class BlogRefreshAction(private val fragment: BlogFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadBlogs(true)
        fragment.refreshLayout.isRefreshing = true
    }
}
