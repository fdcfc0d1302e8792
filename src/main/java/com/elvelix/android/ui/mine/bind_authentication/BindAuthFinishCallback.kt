/*
 * When invoked, closes the bind screen first and then posts a BindChangedEvent on the default
 * EventBus.
 */
package com.elvelix.android.ui.mine.bind_authentication

import app.model.BindChangedEvent
import org.greenrobot.eventbus.EventBus

class BindAuthFinishCallback(val activity: BindAthleteActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
        EventBus.getDefault().post(BindChangedEvent())
    }
}
