/*
 * Cancel action for a pay dialog that closes the buy-VIP screen's wait dialog.
 */
package app.ui.vip

import com.elvelix.android.ui.vip.BuyVipActivity

internal class VipWaitDismissAction(
    private val activity: BuyVipActivity
) : () -> Unit {
    override fun invoke() {
        activity.waitDlgHelper.dismiss()
    }
}
