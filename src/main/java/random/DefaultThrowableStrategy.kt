/*
 * Gives each thread its own java.util.Random. ThreadLocal.initialValue creates it the first time
 * that thread calls getJavaRandom.
 */
package random

import java.util.Random

class DefaultThrowableStrategy : AbstractRandom() {
    class RandomStorage : ThreadLocal<Any>() {
        public final override fun initialValue(): Any {
            return Random()
        }
    }
    val implStorage: ThreadLocal<Any> = RandomStorage()

    final override fun getJavaRandom(): Random {
        return implStorage.get() as Random;
    }
}
