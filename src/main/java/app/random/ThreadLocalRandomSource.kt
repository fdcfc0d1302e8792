/*
 * Supplies RandomSource's Random from a RandomInitializer holder, which is asked again on each
 * nextInt call.
 */
package app.random

import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    private val randomHolder = RandomInitializer()

    override fun getRandom(): Random {
        return randomHolder.get()
    }
}
