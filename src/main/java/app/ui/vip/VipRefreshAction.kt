/*
 * Calls VipStatus.requestVipData with the stored context and passes the RefreshDelayedAction as
 * its follow-up.
 */
package app.ui.vip

import android.content.Context
import album.RefreshDelayedAction

internal class VipRefreshAction(
    private val context: Context,
    private val next: RefreshDelayedAction
) : () -> Unit {
    override fun invoke() {
        VipStatus.requestVipData(context, next)
    }
}
