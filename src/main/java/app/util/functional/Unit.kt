/*
 * A singleton whose text form is kotlin.Unit, the same as the standard Unit.
 */
package app.util.functional

object Unit {

    override fun toString() = "kotlin.Unit"

}
