/*
 * Adapts a Runnable to TextWatcher: only afterTextChanged acts, running the callback once per
 * change, and a null callback turns every notification into a no-op.
 */
package com.elvelix.android.widget.top_area;

import android.text.Editable;
import android.text.TextWatcher;

public final class RunnableTextWatcher implements TextWatcher {
    public final Runnable callback;

    public RunnableTextWatcher(Runnable runnable) {
        callback = runnable;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
