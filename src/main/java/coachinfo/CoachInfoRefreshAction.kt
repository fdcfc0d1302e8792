/*
 * Function object that calls the coach info activity's loadData each time it is invoked.
 */
package coachinfo

import com.elvelix.android.ui.mine.role_info.coach_info.CoachInfoActivity

class CoachInfoRefreshAction(
  private val activity: CoachInfoActivity,
) : () -> Unit {
  override fun invoke() {
    activity.loadData()
  }
}
