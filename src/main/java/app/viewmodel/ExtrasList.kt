/*
 * Holder exposing one mutable list that accepts any values, including null.
 */
package app.viewmodel

class ExtrasList {
    val items = ArrayList<Any?>()
}
