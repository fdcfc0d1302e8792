/*
 * Fun interface for two-argument functions, so a lambda can implement it directly.
 */
package app.functions

fun interface Function2<P1, P2, R> {
    fun invoke(p1: P1, p2: P2): R
}
