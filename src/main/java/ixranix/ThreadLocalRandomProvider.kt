/*
 * Backs AbstractRandom with ThreadLocalRandom.current(), so each calling thread gets its own
 * generator without managing storage itself.
 */
package ixranix

import random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

@Suppress("DEPRECATION")
class ThreadLocalRandomProvider : AbstractRandom() {
    override fun getJavaRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
