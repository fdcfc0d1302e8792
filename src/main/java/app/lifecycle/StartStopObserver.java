/*
 * Keeps a holder's started flag in step with lifecycle events: it is true after ON_START and false
 * after ON_STOP.
 */
package app.lifecycle;

import a9.e_2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class StartStopObserver implements LifecycleEventObserver {

    public final StartedStateHolder owner;

    public StartStopObserver(StartedStateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        StartedStateHolder owner = this.owner;
        e_2.e(owner, "this$0");
        // Any other event, such as ON_PAUSE, leaves the flag as it was.
        if (event == Lifecycle.Event.ON_START) {
            owner.started = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            owner.started = false;
        }
    }
}
