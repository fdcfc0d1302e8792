/*
 * Function object that calls loadCoachInfo on the given CoachInfoActivity when invoked.
 */
package app.coach2

import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity

class CoachInfoLoadAction(private val activity: CoachInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.loadCoachInfo()
    }
}
