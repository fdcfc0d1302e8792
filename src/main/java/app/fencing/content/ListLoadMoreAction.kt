/*
 * Lets FollowFragment's load-more helper fetch the next page through loadBlogs(false).
 */
package app.fencing.content

class ListLoadMoreAction(private val fragment: FollowFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadBlogs(false)
    }
}
