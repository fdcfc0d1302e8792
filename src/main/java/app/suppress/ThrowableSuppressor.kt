/*
 * Supplies Kotlin's internal addSuppressed hook. It calls Throwable.addSuppressed directly when
 * the SDK level is unknown or at least KITKAT, and otherwise falls back to the base
 * implementation. For example, level 16 goes to super, while 19 or an unreadable level calls
 * directly.
 */
package app.suppress

import android.os.Build
import kotlin.internal.PlatformImplementations

open class ThrowableSuppressor : PlatformImplementations() {

    /**
     * The level is read once, when the holder is first used.
     */
    object SdkIntHolder {
        // Build.VERSION.SDK_INT read by reflection; null when it cannot be read or is not positive
        @JvmField
        val sdkInt: Int? = (try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        })?.takeIf { it > 0 }
    }

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        if (sdkInt == null || sdkInt >= Build.VERSION_CODES.KITKAT) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
