/*
 * Shows a toast for a finished action when run, choosing the text by kind.
 */
package app.complaint;

import app.reserved.RefreshOrderEvent;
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

                // Only the cancel path also posts a new RefreshOrderEvent on the EventBus; the saved
                // path shows the toast alone.
                org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshOrderEvent());
                break;
            }
        }
    }
}
