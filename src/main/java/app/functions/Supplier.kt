/*
 * A fun interface, so a Kotlin lambda with no arguments can implement it.
 */
package app.functions

/**
 * Supplies a value without taking any parameters.
 */
fun interface Supplier<R> {
    fun get(): R
}
