/*
 * Adapts a dispatcher to ValueConsumer: whatever value arrives, it calls the dispatcher's c() only
 * when PlatformCheck.isSupported() returns true, and otherwise does nothing.
 */
package androidx.activity;

import app.bundle.PlatformCheck;

import util.ValueConsumer;

public final class OnBackPressedDispatcherConsumer implements ValueConsumer {
    public final OnBackPressedDispatcher dispatcher;

    public OnBackPressedDispatcherConsumer(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void accept(Object value) {
        OnBackPressedDispatcher dispatcher = this.dispatcher;
        Boolean enabled = (Boolean) value;
        // getClass() throws NullPointerException here if dispatcher is null, before any platform
        // check runs.
        dispatcher.getClass();
        if (PlatformCheck.isSupported()) {
            dispatcher.c();
        }
    }
}
