/*
 * File sizes as the transfer lists and the media picker show them: bytes in B, K, M or G with up to
 * two decimals ("0B", "512B", "1.5K", "23.08M", "1.2G").
 */
package app.display

import java.util.Locale

object FileUtils {
    @JvmStatic
    fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "K", "M", "G")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        val text = if (unit == 0) bytes.toString() else String.format(Locale.US, "%.2f", value).trimEnd('0').trimEnd('.')
        return text + units[unit]
    }

    @JvmStatic
    fun getFileSize(bytes: Long): String = formatSize(bytes)

    @JvmStatic
    fun formatFileSize(bytes: Long): String = formatSize(bytes)
}
