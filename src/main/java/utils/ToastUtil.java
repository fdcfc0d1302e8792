/* The recorder's one toast for the video-making result, reused so a new message replaces the shown one. */
package utils;

import android.widget.Toast;

public final class ToastUtil {
    public static Toast toast;

    private ToastUtil() {
    }
}
