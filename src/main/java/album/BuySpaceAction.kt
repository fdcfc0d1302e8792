/*
 * Opens BuySpaceActivity from the given CloudVideoFragment when invoked; requireContext needs the
 * fragment to be attached.
 */
package album

import android.content.Intent
import com.elvelix.android.ui.vip.BuySpaceActivity

/** 购买空间功能. */
class BuySpaceAction(private val fragment: CloudVideoFragment) : () -> Unit {
    override fun invoke() {
        fragment.apply {
            startActivity(Intent(requireContext(), BuySpaceActivity::class.java))
        }
    }

}
