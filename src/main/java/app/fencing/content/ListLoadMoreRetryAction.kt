/*
 * Function object that switches FollowFragment's load-more helper into its footer state.
 */
package app.fencing.content

class ListLoadMoreRetryAction(private val fragment: FollowFragment) : () -> Unit {
    override fun invoke() {
        fragment.loadMoreHelperView.showFooterState()
    }
}
