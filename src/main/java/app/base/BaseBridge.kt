/*
 * Open subclass of ArrayUtils with no members of its own; MidBridge extends it.
 */
package app.base

import app.util.ArrayUtils

open class BaseBridge : ArrayUtils()
