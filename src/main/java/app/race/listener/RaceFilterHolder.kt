/*
 * Process-wide mutable store: pending items, insertion-ordered unique keys and a dirty flag.
 */
package app.race.listener

object RaceFilterHolder {

    @JvmField
    val pendingItems = ArrayList<Any>()
    @JvmField
    val uniqueKeys = LinkedHashSet<Any>()
    @JvmField
    var dirty = false
}
