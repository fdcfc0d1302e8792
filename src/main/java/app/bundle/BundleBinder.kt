/*
 * Kotlin prefers member functions over extensions, so the body calls Bundle's own putBinder.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

/**
 * Puts an [IBinder] into the bundle under [key].
 */
fun Bundle.putBinder(key: String, value: IBinder?) {
    putBinder(key, value)
}
