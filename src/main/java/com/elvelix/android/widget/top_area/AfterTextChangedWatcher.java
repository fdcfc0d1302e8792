/*
 * Adapts a Runnable to TextWatcher so it runs once after each text change, while the before and
 * during callbacks do nothing.
 */
package com.elvelix.android.widget.top_area;

import android.text.Editable;
import android.text.TextWatcher;

public final class AfterTextChangedWatcher implements TextWatcher {
    public final Runnable action;

    public AfterTextChangedWatcher(final Runnable action) {
        super();
        this.action = action;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // A null action is allowed and turns every change into a no-op.
        if (action != null) {
            action.run();
        }
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
