/*
 * Open class that adds no members to BaseBridge; LeafBridge extends it.
 */
package app.base

open class MidBridge : BaseBridge()
