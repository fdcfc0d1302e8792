/*
 * Declares an open subclass of ShareUtils that adds no members of its own.
 */
package app.util.iter

import helpers.ShareUtils

open class IteratorBase : ShareUtils()
