/* The recorder screen's one toast, reused so a new message replaces the shown one. */
package share;

import android.widget.Toast;

public final class ToastHolder {
    public static Toast toast;

    private ToastHolder() {
    }
}
