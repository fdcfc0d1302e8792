/*
 * Declares a generic interface with no members, typed by T.
 */
package app.callback

interface Callback2<T>
