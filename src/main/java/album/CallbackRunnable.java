/*
 * Wraps a Kotlin Function0 as a Runnable, so it can be posted or scheduled wherever a Runnable is
 * required. Every action code does the same thing: a null check on next, then invoking it. The
 * codes differ only in the parameter name reported when next is null, so the value of action never
 * changes behaviour.
 */
package album;

import app.comment.CommentActionsActivity.AddSubCommentCallback;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackRunnable implements Runnable {

    public final int action;
    public final Function0 next;

    public CallbackRunnable(Function0 next, int action) {
        this.action = action;
        this.next = next;
    }

    @Override
    public final void run() {
        int action = this.action;
        Function0 next = this.next;
        switch (action) {
            case 0:
                // A null next throws here, naming "$next", before anything is invoked.
                Intrinsics.checkNotNullParameter(next, "$next");
                next.invoke();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(next, "$it");
                next.invoke();
                break;
            case 2:
                Intrinsics.checkNotNullParameter(next, "$next");
                next.invoke();
                break;
            case 3:
                Intrinsics.checkNotNullParameter(next, "$next");
                next.invoke();
                break;
            case 4:
                int none = AddSubCommentCallback.NONE;
                Intrinsics.checkNotNullParameter(next, "$next");
                next.invoke();
                break;
            default:
                Intrinsics.checkNotNullParameter(next, "$next");
                next.invoke();
                break;
        }
    }
}
