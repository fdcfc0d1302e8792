/*
 * Shared singleton Supplier of Unit whose get has no effect.
 */
package app.match

import app.functions.Supplier

/**
 * [Supplier] that does nothing.
 */
object NoOpSupplier : Supplier<Unit> {
    override fun get() {}
}
