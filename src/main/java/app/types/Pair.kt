/*
 * Serializable immutable pair whose toString gives "(1, x)" for Pair(1, "x").
 */
package app.types

import java.io.Serializable

public data class Pair<out A, out B>(
    public val first: A,
    public val second: B
) : Serializable {

    override fun toString(): String = "($first, $second)"
}
