/*
 * Acts on the menu choice for one record, where indexes follow ItemMoreAction's order: 0 opens
 * AddAthleteScoreActivity with the record id, and 1 shows a wait dialog and sends a delete
 * request. ScoreReloadCallback receives the reply to the delete request. Any other index does
 * nothing.
 */
package com.elvelix.android.ui.mine.athlete_score

import app.api.ApiConfig
import app.athlete.listeners.ScoreReloadCallback
import app.avatar.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.bean.ProcessAthleteRecordParam

// 战绩操作回调
class ScoreActionCallback constructor(
    val activity: AthleteScoreActivity,
    private val recordId: String
) : Function2<Int, String, Unit> {
  override fun invoke(which: Int, option: String) {
    when {
      which == 0 -> { // 编辑
        activity.launchActivity(AddAthleteScoreActivity::class.java, "", recordId)
      }
      which == 1 -> { // 删除
        activity.waitDlgHelper.show(R.string.delete, true)
        val param = ProcessAthleteRecordParam(recordId, "1", null)
        ApiConfig.apiService.processAthleteRecord(param).enqueue(ScoreReloadCallback(activity))
      }
    }
  }
}
