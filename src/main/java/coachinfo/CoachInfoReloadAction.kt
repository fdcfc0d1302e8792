/*
 * Function object that calls the activity's reload each time it is invoked.
 */
package coachinfo

import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity

class CoachInfoReloadAction(private val activity: CoachInfoActivity) : () -> Unit {
  override fun invoke() {
    activity.reload()
  }
}
