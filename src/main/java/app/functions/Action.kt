/*
 * A callback with no arguments: the Kotlin function type () -> R under the name the callers use.
 * Java code takes the same value as kotlin.jvm.functions.Function0.
 */
package app.functions

typealias Action<R> = () -> R
