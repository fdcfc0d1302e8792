/*
 * Launches BuyVipActivity from the given CloudVideoFragment when invoked; requireContext needs the
 * fragment to be attached.
 */
package album

import android.content.Intent
import com.elvelix.android.ui.vip.BuyVipActivity

/** 购买VIP. */
class BuyVipAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            startActivity(Intent(requireContext(), BuyVipActivity::class.java))
        }
    }

}
