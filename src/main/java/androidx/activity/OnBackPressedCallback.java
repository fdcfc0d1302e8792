/*
 * Base for a back-press handler: subclasses implement handleOnBackPressed, while enabled, the
 * cancellables list and enabledCallback hold its state.
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

import util.ValueConsumer;

public abstract class OnBackPressedCallback {
    public boolean enabled = false;
    public CopyOnWriteArrayList<a_2> cancellables = new CopyOnWriteArrayList<>();
    public ValueConsumer<Boolean> enabledCallback;

    public abstract void handleOnBackPressed();
}
