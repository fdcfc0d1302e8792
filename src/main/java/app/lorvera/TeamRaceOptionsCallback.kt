/*
 * Loads the team order screen's option lists from the options response. Sexes, weapon species and
 * groups each replace the activity's list only when present. The sex and sword display labels are
 * then rebuilt from the current lists.
 */
package app.lorvera

import app.api.BaseCallback
import app.display.sexLabel
import app.display.swordLabel
import com.elvelix.android.bean.EventOptionsBean
import com.elvelix.android.http.HttpResult
import com.elvelix.android.ui.local_race.AddTeamRaceOrderActivity

class TeamRaceOptionsCallback(private val activity: AddTeamRaceOrderActivity) : BaseCallback<EventOptionsBean>() {

    override fun onSuccess(result: HttpResult) {
        result as EventOptionsBean
        val sexlst = result.datas?.sexlst
        if (sexlst != null) {
            activity.sexItems.clear()
            activity.sexItems.addAll(sexlst)
        }
        val species = result.datas?.species
        if (species != null) {
            activity.swordItems.clear()
            activity.swordItems.addAll(species)
        }
        val grouplst = result.datas?.grouplst
        if (grouplst != null) {
            activity.groupItems.clear()
            activity.groupItems.addAll(grouplst)
        }
        // Labels are rebuilt even when a list was absent, so they stay aligned, index by index,
        // with the items the select listeners read.
        activity.sexLabels.clear()
        activity.sexItems.forEach { activity.sexLabels.add(sexLabel(it)) }
        activity.swordLabels.clear()
        activity.swordItems.forEach { activity.swordLabels.add(swordLabel(it)) }
    }

}
