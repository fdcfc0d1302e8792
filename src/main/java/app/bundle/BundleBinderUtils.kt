/*
 * Exposes Bundle.putBinder as a static helper that Java code can call.
 */
package app.bundle

import android.os.Bundle
import android.os.IBinder

object BundleBinderUtils {

    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
        bundle.putBinder(key, binder)
    }

}
