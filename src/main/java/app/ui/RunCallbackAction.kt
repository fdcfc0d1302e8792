/*
 * Wraps a lambda as a no-argument function object that runs it when invoked.
 */
package app.ui

class RunCallbackAction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
