/*
 * Function object that switches the fragment's load-more helper into its footer state.
 */
package app.fencing.content

class BlogLoadMoreRetryAction(private val fragment: BlogFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadMoreHelperView.showFooterState()
    }
}
