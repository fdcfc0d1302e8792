/*
 * Adapts a java.util.Random to IntSource: subclasses only supply the Random, and nextInt is final.
 */
package app.random

import java.util.Random

abstract class RandomSource : IntSource() {
    final override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    abstract fun getRandom(): Random
}
