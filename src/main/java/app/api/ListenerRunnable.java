/*
 * Runnable that delivers one integer to a Kotlin listener when run, so the value can be posted to
 * another thread.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ListenerRunnable implements Runnable {
    // Selects which callback run() notifies.
    public final int kind;
    public final Object target;
    public final int argument;

    public ListenerRunnable(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // For kind 0, target is a FileDownloader and its onProgress callback receives the
            // value. Nothing happens if no callback is set.
            case 0:
                FileDownloader screenHolder = (FileDownloader) this.target;
                int i = this.argument;
                Intrinsics.checkNotNullParameter(screenHolder, "this$0");
                Function1 function1 = screenHolder.onProgress;
                if (function1 != null) {
                    function1.invoke(Integer.valueOf(i));
                    return;
                }
                return;
            // For any other kind, target is itself the Function1, which must be non-null and
            // receives the value.
            default:
                Function1 function12 = (Function1) this.target;
                int i2 = this.argument;
                Intrinsics.checkNotNullParameter(function12, "$it");
                function12.invoke(Integer.valueOf(i2));
                return;
        }
    }
}
