/*
 * Fills the add-score form from a fetched record. On success it copies the record's fields into
 * the activity's state and visible labels. When the request ends, it clears the refresh indicator.
 */
package app.athlete.score

import app.api.BaseCallback
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.OneAthleteRecordBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity
import app.ui.AppUtils

class AddScoreRecordCallback(private val activity: AddAthleteScoreActivity) : BaseCallback<OneAthleteRecordBean>() {

    override fun onSuccess(result: HttpResult) {
        result as OneAthleteRecordBean
        // A null datas leaves the form untouched.
        result.datas?.let { detail ->
            activity.contestTime = detail.sporttime ?: ""
            activity.timeView.setTextColor(0xff333437.toInt())
            activity.timeView.text = activity.contestTime
            activity.infoView.text = detail.sportname
            activity.rankView.text = detail.rank
            activity.groupView.setTextColor(0xff333437.toInt())
            activity.groupView.text = detail.groupname

            // The record's fields are stored under different names: species goes into sportTime,
            // sex into sortValue, regcode into groupName and recordid into swordType. The pick
            // listeners write these same fields later.
            activity.sportTime = detail.species ?: ""
            activity.swordView.text = AppUtils.getSwordName(activity.sportTime)
            activity.swordView.setTextColor(0xff333437.toInt())
            // A null eventtype defaults to "1". The value "1" gives the personal label and any
            // other value, such as "2", gives the group label.
            activity.sportName = detail.eventtype ?: "1"
            activity.categoryView.text = if (activity.sportName == "1") DreamApp.getStr(R.string.personal)
            else DreamApp.getStr(R.string.group1)
            activity.categoryView.setTextColor(0xff333437.toInt())

            activity.sortValue = detail.sex ?: "M"
            // Upper- and lower-case M and F are both matched. Any other value, such as "X", gives
            // an empty label while sortValue keeps the raw value.
            activity.sexView.text = when (activity.sortValue) {
                "M" -> DreamApp.getStr(R.string.male1)
                "F" -> DreamApp.getStr(R.string.female1)
                "m" -> DreamApp.getStr(R.string.male1)
                "f" -> DreamApp.getStr(R.string.female1)
                else -> ""
            }
            activity.sexView.setTextColor(0xff333437.toInt())

            activity.groupName = detail.regcode ?: ""
            activity.swordType = detail.recordid ?: ""
        }
    }

    /**
     * The success flag is ignored, so the indicator is cleared whatever the outcome.
     */
    override fun onFinished(success: Boolean, finished: Boolean) {
        activity.refreshLayout.isRefreshing = false
    }
}
