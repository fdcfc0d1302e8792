/*
 * Fun interface for one-argument functions, so a lambda can implement it directly.
 */
package app.functions

fun interface Function1<P1, R> {
    fun invoke(p1: P1): R
}
