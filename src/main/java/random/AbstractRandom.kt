/*
 * Base for generators backed by java.util.Random. nextInt asks getJavaRandom for a generator on
 * every call.
 */
package random

import java.util.Random

abstract class AbstractRandom : ThrowableStrategy() {
    abstract fun getJavaRandom(): Random

    public final override fun nextInt(): Int {
        return getJavaRandom().nextInt()
    }

}
