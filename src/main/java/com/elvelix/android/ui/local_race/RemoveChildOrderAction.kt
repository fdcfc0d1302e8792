/*
 * Removes one chosen athlete from the order screen: drops the entry at position, refreshes the
 * adapter, forgets its registerCode in RaceSharedState.cachedSet, then updates visibility and the
 * commit button.
 */
package com.elvelix.android.ui.local_race

import app.lorvera.RaceSharedState
import com.elvelix.android.bean.MyChildrenBean

class RemoveChildOrderAction(
    private val activity: AddLorveRaOrderActivity,
    private val position: Int,
    private val data: MyChildrenBean.Data
) : () -> Unit {
    override fun invoke() {
        activity.selectedAthletes.removeAt(position)
        activity.adapter.notifyDataSetChanged()
        RaceSharedState.cachedSet.remove(data.userdata?.registerCode)
        activity.updatePeoplesVisibility()
        activity.updateCommitButton()
    }
}
