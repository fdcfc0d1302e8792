/*
 * Shows a toast for a finished action when run, choosing the text by kind.
 */
package app.complaint;

import app.reserved.ReservedTypeK;
import app.ui.AppUtils;

import com.elvelix.android.R;

public final class ResultToastTask implements Runnable {

    // 0: saved; anything else: order cancelled
    public final int kind;

    public ResultToastTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AppUtils.showToastRes(R.string.save_success);
                break;
            }
            default: {
                AppUtils.showToastRes(R.string.cancel_order1);

                // Only the cancel path also hands a new ReservedTypeK to y7.c.b().e; the saved
                // path shows the toast alone.
                y7.c.b().e(new ReservedTypeK());
                break;
            }
        }
    }
}
