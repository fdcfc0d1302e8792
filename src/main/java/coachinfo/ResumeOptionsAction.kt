/*
 * Handles the choice made in a resume entry's option picker. Index 0 opens AddCoachScoreActivity
 * with the entry's id, time and remark. Index 1 sends processCoachResume for the entry, and
 * DeleteResumeCallback handles its end. Any other index does nothing.
 */
package coachinfo

import app.api.ApiConfig
import app.ui.AppUtils
import com.elvelix.android.R
import com.elvelix.android.bean.ProcessCoachResumeParam
import com.elvelix.android.ui.mine.role_info.coach_info.AddCoachScoreActivity

class ResumeOptionsAction(
  private val fragment: CoachScoreFragment,
  private val resumeId: String,
  private val datetime: String,
  private val remark: String
) : ((Int, String) -> Unit) {
  override fun invoke(index: Int, text: String) {
    when (index) {
      0 -> {
        val context = fragment.requireContext()
        AppUtils.startActivityWithDefaults(context, AddCoachScoreActivity::class.java,
          "", resumeId, datetime, remark)
      }
      1 -> {
        fragment.apply {
          waitDlgHelper.show(R.string.delete, true)
          ApiConfig.apiService.processCoachResume(ProcessCoachResumeParam(resumeId,
            "1", null)).enqueue(DeleteResumeCallback(this))
        }
      }
    }
  }
}
