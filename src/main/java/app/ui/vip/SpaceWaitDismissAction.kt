/*
 * Cancel action for a pay dialog that closes the buy-space screen's wait dialog.
 */
package app.ui.vip

import com.elvelix.android.ui.vip.BuySpaceActivity

internal class SpaceWaitDismissAction(
    private val activity: BuySpaceActivity
) : () -> Unit {
    override fun invoke() {
        activity.waitDlgHelper.dismiss()
    }
}
