/*
 * A function object that opens the athlete list screen from the fragment's context each time it is
 * invoked.
 */
package app.user.competition

import android.content.Intent
import com.elvelix.android.ui.mine.athlete_info.MyAthleteListActivity

class OpenAthleteListAction(private val fragment: UserBaseInfoFragment) : () -> Unit {
    override fun invoke() {
        // requireContext throws if the fragment is not attached, so this should only be invoked
        // while it is.
        val context = fragment.requireContext()
        context.startActivity(Intent(context, MyAthleteListActivity::class.java))
    }
}
