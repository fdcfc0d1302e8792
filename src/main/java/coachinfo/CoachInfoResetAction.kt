/*
 * Function object that calls the activity's resetLinksIfInitial each time it is invoked.
 */
package coachinfo

import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity

class CoachInfoResetAction(private val activity: CoachInfoActivity) : () -> Unit {
  override fun invoke() {
    activity.resetLinksIfInitial()
  }
}
