/*
 * Posts a fresh MyClubChangedEvent to the default EventBus every time it runs.
 */
package app.club;

import app.model.MyClubChangedEvent;
import org.greenrobot.eventbus.EventBus;

public final class PostEventRunnable implements Runnable
{
    @Override
    public final void run() {
        EventBus.getDefault().post(new MyClubChangedEvent());
    }
}
