/*
 * Declares an abstract integer generator. The serializable nested variant forwards every call to
 * the shared defaultSource kept in the companion object.
 */
package app.random

import java.io.Serializable

abstract class IntSource() {
    abstract fun nextInt(): Int

    class SerialIntSource(seed: Int) : IntSource(), Serializable {
        override fun nextInt(): Int {
            return defaultSource.nextInt()
        }
    }

    companion object {
        @JvmField
        val serialSource = SerialIntSource(0)

        @JvmField
        val defaultSource: IntSource = v8.b_2.a.b()
    }
}
