package app.api;

import com.elvelix.android.R;

import runtime.Intrinsics;

import app.avatar.BaseFragment;
import app.comment.DeleteCommentCallback;
import app.comment.ShieldCallback;

import app.util.ToastUtils;

import functions.Action;

public final class ToastRunnable implements Runnable {
    // Selects which toast, if any, is shown before the next action runs.
    public final int kind;
    public final Action next;

    public ToastRunnable(Action next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Action action = this.next;
                Intrinsics.e(action, "$it");
                action.a();
                return;
            case 1:
                Action action2 = this.next;
                String[] strArr = BaseFragment.IMAGE_PERMISSIONS;
                Intrinsics.e(action2, "$next");
                action2.a();
                return;
            case 2:
                Action action3 = this.next;
                int i = DeleteCommentCallback.NONE;
                Intrinsics.e(action3, "$next");
                ToastUtils.showToast(R.string.del_success);
                action3.a();
                return;
            default:
                Action action4 = this.next;
                int i2 = ShieldCallback.NONE;
                Intrinsics.e(action4, "$next");
                ToastUtils.showToast(R.string.shield_success);
                action4.a();
                return;
        }
    }
}
