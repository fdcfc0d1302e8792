/*
 * Handles the record menu from AthleteScoreActivity by index: 0 opens the form in edit mode and 1
 * sends a record action request.
 */
package com.elvelix.android.ui.mine.athlete_score

import app.api.ApiConfig
import app.ui.base.BaseActivity
import com.elvelix.android.R
import com.elvelix.android.bean.ProcessAthleteRecordParam
import app.athlete.score.AthleteScoreDelayedCallback

/**
 * 比赛记录的编辑与删除
 */
class ScoreActionListener(private val activity: AthleteScoreActivity,
                          private val recordId: String) : (Int, String) -> Unit {
    override fun invoke(index: Int, action: String) {
        // Index values other than 0 and 1 do nothing.
        when (index) {
            // A blank athlete name together with the record id makes AddAthleteScoreActivity load
            // that record.
            0 -> BaseActivity.launchPage(activity, AddAthleteScoreActivity::class.java, "", recordId)
            1 -> {
                val obj = ProcessAthleteRecordParam(recordId, "1", null)
                activity.waitDlgHelper.show(R.string.delete, true)
                ApiConfig.apiService.processAthleteRecord(obj)
                    .enqueue(AthleteScoreDelayedCallback(activity))
            }
        }
    }
}
