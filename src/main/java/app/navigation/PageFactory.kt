/*
 * Chooses which ThrowableStrategy this BaseFactory subclass creates, based on the SDK level that
 * the nested SdkVersion object reads once by reflection when first accessed.
 */
package app.navigation

import app.platform.BaseFactory
import random.DefaultThrowableStrategy
import random.ThrowableStrategy
import app.strategy.api24.Api24ThrowableStrategy

/**
 * Picks the strategy by the Android SDK version:
 *
 * - API 24+ or unknown version: uses [Api24ThrowableStrategy]
 * - API < 24: uses [DefaultThrowableStrategy]
 */
open class PageFactory : BaseFactory() {

    final override fun createStrategy(): ThrowableStrategy {
        val sdkInt = SdkVersion.sdkInt
        // Only a known level below 24 selects the default strategy: for example, 23 gives
        // DefaultThrowableStrategy, while 24, 30 or a null (unreadable) level give
        // Api24ThrowableStrategy.
        return if (sdkInt != null && sdkInt < 24) {
            DefaultThrowableStrategy()
        } else {
            Api24ThrowableStrategy()
        }
    }

    object SdkVersion {
        /** `Build.VERSION.SDK_INT` read by reflection, or null when it is missing or not positive. */
        @JvmField
        val sdkInt: Int? = try {
            val field = Class.forName("android.os.Build\$VERSION").getField("SDK_INT")
            val value = field.get(null)
            if (value is Int && value > 0) value else null
        } catch (e: Throwable) {
            null
        }
    }
}
