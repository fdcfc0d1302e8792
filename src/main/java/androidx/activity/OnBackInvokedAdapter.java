/*
 * Implements the platform OnBackInvokedCallback by switching on kind: kinds 0 and 1 run the target
 * as a Runnable, and any other kind forwards to a BackDelegate's handleBackInvoked.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import delegate.BackDelegate;

public final class OnBackInvokedAdapter implements OnBackInvokedCallback {
    public final int kind;
    /**
     * Must be a Runnable for kinds 0 and 1 and a BackDelegate otherwise, since each branch casts
     * it without checking.
     */
    public final Object target;

    public OnBackInvokedAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((Runnable) this.target).run();
                return;
            case 1:
                ((Runnable) this.target).run();
                return;
            default:
                ((BackDelegate) this.target).handleBackInvoked();
                return;
        }
    }
}
