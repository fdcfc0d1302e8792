/*
 * Runnable that hands a failed OkHttp call and its IOException to a two-argument Kotlin listener,
 * so the failure can be delivered by whatever later runs it.
 */
package app.api;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;

import kotlin.jvm.functions.Function2;

public final class FailureRunnable implements Runnable {
    // Selects which branch run() takes; both notify the listener of the failure.
    public final int kind;
    public final Function2 listener;
    public final Call call;
    public final IOException error;

    /**
     * kind only picks the branch in run(), and any value other than 0 takes the default branch.
     */
    public FailureRunnable(Function2 listener, Call call, IOException error, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.call = call;
        this.error = error;
    }

    @Override
    public final void run() {
        // Both branches do the same thing: check the three captured values with Intrinsics, which
        // throws if any is null, then invoke listener(call, error).
        switch (this.kind) {
            case 0:
                Function2 function2 = this.listener;
                Call downloadResponse = this.call;
                IOException iOException = this.error;
                Intrinsics.checkNotNullParameter(function2, "$it");
                Intrinsics.checkNotNullParameter(downloadResponse, "$call");
                Intrinsics.checkNotNullParameter(iOException, "$e");
                function2.invoke(downloadResponse, iOException);
                return;
            default:
                Function2 function22 = this.listener;
                Call downloadResponse2 = this.call;
                IOException iOException2 = this.error;
                Intrinsics.checkNotNullParameter(function22, "$it");
                Intrinsics.checkNotNullParameter(downloadResponse2, "$call");
                Intrinsics.checkNotNullParameter(iOException2, "$e");
                function22.invoke(downloadResponse2, iOException2);
                return;
        }
    }
}
