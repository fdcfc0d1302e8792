/*
 * Fun interface for three-argument functions, so a lambda can implement it directly.
 */
package app.functions

fun interface Function3<P1, P2, P3, R> {
    fun invoke(p1: P1, p2: P2, p3: P3): R
}
