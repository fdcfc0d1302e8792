/*
 * Extensions for Size and SizeF. Their bodies call Bundle's member methods, which Kotlin resolves
 * before extensions.
 */
package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/**
 * Helpers for [Bundle] that delegate to the platform methods for dimension types.
 */
fun Bundle.putSize(key: String, value: Size?) {
    putSize(key, value)
}

fun Bundle.putSizeF(key: String, value: SizeF?) {
    putSizeF(key, value)
}
