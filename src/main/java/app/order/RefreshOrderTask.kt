/*
 * Load action that turns the refresh spinner on and reloads page one.
 */
package app.order

class RefreshOrderTask(private val fragment: OrderListFragment) : () -> Unit {
    override fun invoke() {
        fragment.refreshLayout.isRefreshing = true
        fragment.loadOrders(true)
    }
}
