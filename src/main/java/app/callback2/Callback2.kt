/*
 * A generic interface with one no-argument invoke operator; T appears in no member.
 */
package app.callback2

interface Callback2<T> {
    operator fun invoke()
}
