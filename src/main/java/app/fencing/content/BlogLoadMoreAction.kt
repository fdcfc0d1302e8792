/*
 * Lets BlogFragment's load-more helper fetch the next page through loadBlogs(false).
 */
package app.fencing.content

class BlogLoadMoreAction(private val fragment: BlogFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadBlogs(false)
    }
}
