/*
 * Confirm action for a submitted bind: it closes the bind screen, then posts a BindChangedEvent so
 * that subscribers can react to the new bind.
 */
package com.elvelix.android.ui.mine.bind_authentication

import app.bus.EventDispatcher
import app.model.BindChangedEvent

class FinishBindAthleteAction(val activity: BindAthleteActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        EventDispatcher.getDefault().post(BindChangedEvent())
    }
}
