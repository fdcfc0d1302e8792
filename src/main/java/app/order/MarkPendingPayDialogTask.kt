/*
 * Payment-success callback that only flags the fragment to show its pay dialog on the next resume.
 */
package app.order

class MarkPendingPayDialogTask(private val fragment: OrderListFragment) : () -> Unit {
    override fun invoke() {
        fragment.needShowPayDialog = true
    }
}
