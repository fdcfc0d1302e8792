/*
 * Singleton whose toString returns "kotlin.Unit".
 */
package app.types

public object Unit {
    override fun toString() = "kotlin.Unit"
}
