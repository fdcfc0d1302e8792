/*
 * Abstract integer source. Default hands every call to platformDefault, which CompatRandomFactory
 * creates once.
 */
package random

import compat.CompatRandomFactory
import java.io.Serializable

abstract class ThrowableStrategy{

    /**
     * Returns a random integer.
     */
    public abstract fun nextInt(): Int

    class DefaultImpl : ThrowableStrategy(), Serializable {
        /**
         * platformDefault is read on each call, not in the constructor, so Default works even
         * though it is set up before platformDefault.
         */
        override fun nextInt(): Int {
            return platformDefault.nextInt();
        }
    }
    companion object{

        val Default: ThrowableStrategy = DefaultImpl()
        /**
         * [ThrowableStrategy] implementation available on the current platform.
         *
         */
        val platformDefault: ThrowableStrategy = CompatRandomFactory.instance.createRandom();
    }
}
