/*
 * Fills the add-score screen from one fetched athlete record. onSuccess copies each returned field
 * into the activity's state and its matching view. onFinished stops the refresh spinner whatever
 * the outcome. The stored codes (swordType, category, sex) are the same fields the picker setters
 * in this package overwrite later.
 */
package app.athlete.listeners

import app.api.BaseCallback
import app.display.swordLabel
import com.elvelix.android.DreamApp
import com.elvelix.android.R
import com.elvelix.android.bean.OneAthleteRecordBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity

class AthleteRecordCallback(val activity: AddAthleteScoreActivity) : BaseCallback<OneAthleteRecordBean>() {
    override fun onFinished(error: Boolean, cancel: Boolean) {
        activity.refreshLayout.isRefreshing = false
    }

    override fun onSuccess(response: HttpResult) {
        // The cast assumes the response is a OneAthleteRecordBean; any other HttpResult throws. A
        // null datas leaves every view and field unchanged.
        val datas = (response as OneAthleteRecordBean).datas
        if (datas != null) {
            activity.contestDate = datas.sporttime ?: ""
            activity.timeView.setTextColor(0xff333437.toInt())
            activity.timeView.text = activity.contestDate

            activity.infoView.text = datas.sportname
            activity.rankView.text = datas.rank

            activity.groupView.setTextColor(0xff333437.toInt())
            activity.groupView.text = datas.groupname

            activity.swordType = datas.species ?: ""
            activity.swordView.text = activity.swordType.swordLabel()
            activity.swordView.setTextColor(0xff333437.toInt())

            // A missing eventtype defaults to "1", which shows the personal label; any other
            // value, such as "2", shows the group label.
            activity.category = datas.eventtype ?: "1"
            activity.categoryView.text = DreamApp.getStr(
                if (activity.category == "1") R.string.personal else R.string.group1
            )
            activity.categoryView.setTextColor(0xff333437.toInt())

            activity.sex = datas.sex ?: "M"
            // Both upper- and lower-case codes are accepted. An unknown code such as "X" blanks
            // the view but is still kept in sex.
            activity.sexView.text = when (activity.sex) {
                "M", "m" -> DreamApp.getStr(R.string.male1)
                "F", "f" -> DreamApp.getStr(R.string.female1)
                else -> ""
            }
            activity.sexView.setTextColor(0xff333437.toInt())

            activity.regCode = datas.regcode ?: ""
            activity.recordId = datas.recordid ?: ""
        }
    }

}
