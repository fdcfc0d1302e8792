/*
 * Generic marker interface with no members, parameterised only by the type T.
 */
package app.generic

interface TypedMarker<T>
