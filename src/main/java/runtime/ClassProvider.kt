/*
 * Declares one method that returns a Class object for the implementer.
 */
package runtime

interface ClassProvider {
    fun classOf(): Class<*>
}
