/*
 * Picks an IntSource by platform API level: create() returns RandomProvider for level 24 or above,
 * and ThreadLocalRandomSource below it.
 */
package app.compat

import android.annotation.SuppressLint
import app.random.IntSource
import app.random.ThreadLocalRandomSource
import app.random2.RandomProvider
import app.suppress.ThrowableSuppressor

/**
 * [Build.VERSION]兼容处理
 */
internal open class BuildVersionFactory : ThrowableSuppressor() {
    override fun create(): IntSource {
        val sdkInt = SdkVersion.sdkInt

        // Null covers failed reflection and levels of zero or less, so an unknown level also gets
        // RandomProvider.
        return if (sdkInt == null || sdkInt >= 24/*Build.VERSION_CODES.N*/) {
            RandomProvider()
        } else {
            ThreadLocalRandomSource()
        }
    }

    /**
     * 通过反射读取一次的SDK_INT, 无效时为null
     */
    object SdkVersion {
        @SuppressLint("PrivateApi")
        @JvmField
        val sdkInt: Int? = try {
            // Evaluated once, on first access to SdkVersion; as? turns a non-Int result into null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ex: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
