/*
 * Formats a video's length for the cloud video lists: "mm:ss", or "h:mm:ss" from one hour on.
 */
package timeutil

import java.util.Locale

object TimeFormat {
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val seconds = millis / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
