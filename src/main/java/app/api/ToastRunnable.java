/*
 * Runnable that invokes a stored action. Kind 2 and the default kind show a success toast first.
 */
package app.api;

import com.elvelix.android.R;

import kotlin.jvm.internal.Intrinsics;

import app.avatar.BaseFragment;
import app.comment.DeleteCommentCallback;
import app.comment.ShieldCallback;

import app.util.ToastUtils;

import kotlin.jvm.functions.Function0;

public final class ToastRunnable implements Runnable {
    // Selects which toast, if any, is shown before the next action runs.
    public final int kind;
    public final Function0 next;

    /**
     * next must be non-null by the time run() executes, or the Intrinsics check throws.
     */
    public ToastRunnable(Function0 next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kinds 0 and 1 only check the action for null and invoke it.
            case 0:
                Function0 action = this.next;
                Intrinsics.checkNotNullParameter(action, "$it");
                action.invoke();
                return;
            case 1:
                Function0 action2 = this.next;
                String[] strArr = BaseFragment.IMAGE_PERMISSIONS;
                Intrinsics.checkNotNullParameter(action2, "$next");
                action2.invoke();
                return;
            // Kind 2 shows the del_success toast before the action runs, so the message appears
            // even if the action then throws.
            case 2:
                Function0 action3 = this.next;
                int i = DeleteCommentCallback.NONE;
                Intrinsics.checkNotNullParameter(action3, "$next");
                ToastUtils.showToast(R.string.del_success);
                action3.invoke();
                return;
            // Every kind above 2 shows shield_success, then runs the action.
            default:
                Function0 action4 = this.next;
                int i2 = ShieldCallback.NONE;
                Intrinsics.checkNotNullParameter(action4, "$next");
                ToastUtils.showToast(R.string.shield_success);
                action4.invoke();
                return;
        }
    }
}
