/*
 * Declares a source exposing a Context2; its member does not use the type parameter T.
 */
package app.context

interface ContextProvider<out T> {
    val context: Context2
}
