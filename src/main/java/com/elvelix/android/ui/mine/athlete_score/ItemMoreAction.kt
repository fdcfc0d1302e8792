/*
 * Opens a menu with edit and delete for a score row's record, passing the choice to
 * ScoreActionCallback with that record's id.
 */
package com.elvelix.android.ui.mine.athlete_score

import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.AthleteScoreBean
import app.ui.common.DialogUtils

// 运动员信息项更多功能
class ItemMoreAction constructor(val activity: AthleteScoreActivity) : Function2<Int, AthleteScoreBean.Data, Unit>  {
  override fun invoke(position: Int, data: AthleteScoreBean.Data) {
    val recordId = data.recordid
    // Rows without a recordid get no menu, because both options need the id.
    if (recordId != null) {
      val options = arrayOf(DreamApp.getLocalizedString(R.string.edit), DreamApp.getLocalizedString(R.string.del))
      DialogUtils.showStringListDialog(activity, options, ScoreActionCallback(activity, recordId))
    }
  }
}
