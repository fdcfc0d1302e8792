/*
 * Open class with no members; everything comes from MidBridge, BaseBridge and ArrayUtils.
 */
package app.base

open class LeafBridge : MidBridge()
