/*
 * Removes one chosen athlete from the team order screen: drops the entry at position, refreshes
 * athleteAdapter, forgets its registerCode in RaceSharedState.cachedSet, then updates list
 * visibility and the commit button.
 */
package com.elvelix.android.ui.local_race

import app.lorvera.RaceSharedState
import com.elvelix.android.bean.MyChildrenBean

class RemoveTeamChildAction(
    private val activity: AddTeamRaceOrderActivity,
    private val position: Int,
    private val data: MyChildrenBean.Data
) : () -> Unit {
    override fun invoke() {
        activity.selectedAthletes.removeAt(position)
        activity.athleteAdapter.notifyDataSetChanged()
        RaceSharedState.cachedSet.remove(data.userdata?.registerCode)
        activity.updateListVisibility()
        activity.updateCommitButton()
    }
}
